package com.lib.commonlib;

import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.iflytek.thread.ExecutorHelper;

/**
 * Holds the application context that CloudVoiceLib sets before any other use, and the looper of
 * one long-lived background thread.
 */
public class CommonLib {

    /**
     * The ThreadPools id of the background thread; ThreadId uses other ids.
     */
    private static final int BACK_THREAD_ID = 10;

    private static final CommonLib instance = new CommonLib();

    private volatile Context context;

    private CommonLib() {
    }

    public static CommonLib getInstance() {
        return instance;
    }

    /**
     * The application context is kept, so an Activity passed here is not leaked.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The thread lives for the whole process; ThreadPools restarts it under the same id if it has
     * quit.
     */
    public Looper getBackLooper() {
        return ExecutorHelper.getHandlerThread(BACK_THREAD_ID, "common_back", Process.THREAD_PRIORITY_BACKGROUND).getLooper();
    }
}

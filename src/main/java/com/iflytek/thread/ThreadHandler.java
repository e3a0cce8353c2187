/*
 * Handler base class whose messages run on a shared HandlerThread picked by ThreadId. Handlers
 * built with the same id share one looper thread, and subclasses receive each message through
 * onMessage.
 */
package com.iflytek.thread;

import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.iflytek.thread.id.ThreadId;

public abstract class ThreadHandler extends Handler {
	public ThreadHandler(ThreadId threadId) {
		// 默认使用后台线程优先级
		super(ExecutorHelper.getHandlerThread(threadId.getId(), threadId.getLabel(), Process.THREAD_PRIORITY_BACKGROUND).getLooper());
	}
	public ThreadHandler(ThreadId threadId, int priority) {
		super(ExecutorHelper.getHandlerThread(threadId.getId(), threadId.getLabel(), priority).getLooper());
	}
	
	@Override
	public void handleMessage(Message msg) {
		onMessage(msg);
	}
	
	/**
	 * On message.
	 * @param msg
	 */
	abstract protected void onMessage(Message msg);
}

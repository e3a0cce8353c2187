/*
 * Checks that MessageDispatch hands every dispatch to its callbacks on the main looper, in the
 * order they were sent. A callback added twice is still called once per dispatch, and a removed
 * callback hears nothing more.
 */
package com.lib.commonlib.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the shell's GameApplication is not needed here
public class MessageDispatchTest {

    @Test
    public void deliversOnMainThreadOncePerCallback() throws Exception {
        final List<String> calls = new ArrayList<>();
        MessageCallback callback = new MessageCallback() {
            void add(String s) {
                // Each entry records whether it ran on the main looper, so the expected string
                // checks the thread as well as the arguments.
                calls.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "other ") + s);
            }
            public void onError(int code, Object message) { add("error " + code + " " + message); }
            public void onMessage(int code, Object msg) { add("message " + code + " " + msg); }
            public void onSend(boolean success, int code, Object msg) { add("send " + success + " " + code + " " + msg); }
            public void onStatus(int code, Object message) { add("status " + code + " " + message); }
        };
        MessageDispatch dispatch = MessageDispatch.getInstance();
        dispatch.addMessageCallback(callback);
        // The callback is added twice on purpose; the four entries expected below for four
        // dispatches show that duplicates are not called twice.
        dispatch.addMessageCallback(callback);
        Thread worker = new Thread(() -> {
            dispatch.dispatchStatus(3, "init finish");
            dispatch.dispatchError(10006, "no mic");
            dispatch.dispatchMessage(false, 5, "req");
            dispatch.dispatchMessage(2, "res");
        });
        worker.start();
        worker.join();
        // The worker has finished, yet nothing has run: the dispatches were queued for the main
        // looper rather than called on the worker.
        assertEquals(0, calls.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[main status 3 init finish, main error 10006 no mic, main send false 5 req, main message 2 res]",
                calls.toString());

        dispatch.removeMessageCallback(callback);
        dispatch.dispatchStatus(1, "gone");
        shadowOf(Looper.getMainLooper()).idle();
        // Still four: the status sent after removal reached no callback.
        assertEquals(4, calls.size());
    }
}

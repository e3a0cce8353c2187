/*
 * Checks that ExecutorHelper runs tasks through both of its execute overloads. It also checks that
 * a ThreadHandler created for ThreadId.NET_ENGINE_THREAD delivers messages to onMessage on that
 * named thread rather than on the test thread.
 */
package com.iflytek.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Message;

import com.iflytek.thread.id.ThreadId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the shell's GameApplication is not needed here
public class ThreadPoolsTest {

    @Test
    public void executorsRunTasksAndHandlerGetsMessages() throws Exception {
        // One count for each execute call; the await fails after five seconds if either task never
        // runs.
        CountDownLatch ran = new CountDownLatch(2);
        ExecutorHelper.execute(ran::countDown);
        ExecutorHelper.execute(ran::countDown, true);
        assertTrue(ran.await(5, TimeUnit.SECONDS));

        CountDownLatch received = new CountDownLatch(1);
        // A one-element array lets the anonymous handler pass its result back to the test thread.
        String[] seen = new String[1];
        ThreadHandler handler = new ThreadHandler(ThreadId.NET_ENGINE_THREAD) {
            @Override
            protected void onMessage(Message msg) {
                seen[0] = msg.what + " on " + Thread.currentThread().getName();
                received.countDown();
            }
        };
        handler.sendEmptyMessage(7);
        assertTrue(received.await(5, TimeUnit.SECONDS));
        // The expected text combines the message's what value with the thread name, net_engine.
        assertEquals("7 on net_engine", seen[0]);
    }
}

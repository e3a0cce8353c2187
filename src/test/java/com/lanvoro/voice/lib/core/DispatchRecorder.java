package com.lanvoro.voice.lib.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lib.commonlib.CommonLib;
import com.lib.commonlib.dispatch.MessageCallback;
import com.lib.commonlib.dispatch.MessageDispatch;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * For the voice service tests: records what MessageDispatch hands its callbacks, and starts
 * services and releases them; close waits for the releases, so that none of one test's work runs
 * on into the next (a late release would unregister receivers of a test already over).
 */
public class DispatchRecorder implements MessageCallback {
    public final List<Object> messages = new CopyOnWriteArrayList<>();
    public final List<Object> sentOk = new CopyOnWriteArrayList<>();
    public final List<Object> sentFail = new CopyOnWriteArrayList<>();
    public final List<Integer> statuses = new CopyOnWriteArrayList<>();
    private final List<VoiceServiceImpl> services = new CopyOnWriteArrayList<>();

    public DispatchRecorder() {
        CommonLib.getInstance().setContext(RuntimeEnvironment.getApplication());
        MessageDispatch.getInstance().addMessageCallback(this);
    }

    public void onError(int code, Object message) {
    }

    public void onMessage(int code, Object msg) {
        messages.add(msg);
    }

    public void onSend(boolean success, int code, Object msg) {
        (success ? sentOk : sentFail).add(msg);
    }

    public void onStatus(int code, Object message) {
        statuses.add(code);
    }

    /**
     * Inits the service without waiting; close releases it.
     */
    public <T extends VoiceServiceImpl> T init(T service) {
        services.add(service);
        service.init(RuntimeEnvironment.getApplication(), "app1", null);
        return service;
    }

    /**
     * Inits the service and waits for its status 3.
     */
    public <T extends VoiceServiceImpl> T start(T service) {
        int before = statuses.size();
        init(service);
        await(() -> statuses.subList(before, statuses.size()).contains(3));
        return service;
    }

    public void release(VoiceServiceImpl service) {
        services.remove(service);
        service.release();
    }

    /**
     * Releases every service still running and waits until the shared worker has run the
     * releases, then stops recording.
     */
    public void close() {
        CountDownLatch released = new CountDownLatch(services.size());
        for (VoiceServiceImpl service : services) {
            release(service);
            service.worker.post(released::countDown);
        }
        await(() -> released.getCount() == 0);
        MessageDispatch.getInstance().removeMessageCallback(this);
    }

    /**
     * Runs main-thread work until the condition holds; fails after 10 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            pause(10);
        }
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}

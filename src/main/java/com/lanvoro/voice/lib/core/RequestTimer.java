/*
 * Each request sent is wrapped in a Pending runnable, added to a list and posted to the back
 * looper after the timeout. removeMessage and removeAllMessage take entries out of the list and
 * cancel their posts. A Pending that still finds itself in the list when it runs reports the
 * timeout. The list and the handler are guarded by the object lock, and start must run before
 * requests are tracked.
 */
package com.lanvoro.voice.lib.core;

import android.os.Handler;

import com.lib.commonlib.CommonLib;
import com.lanvoro.voice.lib.api.MessageService;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks sent requests; one not removed within the timeout is dropped and handed to the timeout
 * listener. The serial number is read when a reply removes the request, so a request may be
 * registered before its serial number is set.
 */
public class RequestTimer implements MessageService {
    private final long timeout;
    private final List<Pending> pending = new ArrayList<>();
    private Handler handler;
    private TimeoutListener listener;

    public RequestTimer(long timeoutMillis) {
        this.timeout = timeoutMillis;
    }

    @Override
    public synchronized void start() {
        if (handler == null) {
            handler = new Handler(CommonLib.getInstance().getBackLooper());
        }
    }

    @Override
    public synchronized void stop() {
        removeAllMessage();
        // The handler is cleared after removeAllMessage, which still needs it; until start runs
        // again, sendMessage ignores requests.
        handler = null;
    }

    /**
     * Ignored before start.
     */
    @Override
    public synchronized <Msg extends BaseMessage> void sendMessage(int requestType, Msg msg) {
        if (handler != null) {
            // Sending the same message twice makes two entries with separate timeouts.
            Pending p = new Pending(requestType, msg);
            pending.add(p);
            handler.postDelayed(p, timeout);
        }
    }

    @Override
    public synchronized void setTimeoutListener(TimeoutListener timeoutListener) {
        listener = timeoutListener;
    }

    @Override
    public synchronized void removeAllMessage() {
        for (Pending p : pending) {
            // A non-empty list implies a handler, since entries are added only while one is set
            // and stop clears them before dropping it.
            handler.removeCallbacks(p);
        }
        pending.clear();
    }

    @Override
    public synchronized void removeMessage(int serialNum) {
        for (Pending p : pending) {
            // The serial number is read now and cast to int; only the earliest match is removed,
            // so two pending requests with serial 7 need two calls.
            if ((int) p.msg.getMessageSerialNum() == serialNum) {
                // Returning right after the removal keeps the for-each iterator from being used on
                // the changed list.
                pending.remove(p);
                handler.removeCallbacks(p);
                return;
            }
        }
    }

    class Pending implements Runnable {
        final int type;
        final BaseMessage msg;

        Pending(int type, BaseMessage msg) {
            this.type = type;
            this.msg = msg;
        }

        public void run() {
            TimeoutListener l;
            synchronized (RequestTimer.this) {
                // If a reply removed this entry before the post ran, remove returns false and no
                // timeout is reported.
                if (!pending.remove(this)) {
                    return;
                }
                l = listener;
            }
            if (l != null) {
                // The listener is called after the lock is released, so the timer is not locked
                // while it runs.
                l.onTimeout(type, msg);
            }
        }
    }
}

package com.lib.commonlib.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Fans each dispatch out to every registered callback. Every delivery is posted to the main
 * thread, whatever thread dispatches, so callbacks may touch views and keep the dispatch order.
 * The callbacks are a copy-on-write set: adding one twice keeps one, and adding or removing during
 * a delivery is safe.
 */
public class MessageDispatch {

    private static final int STATUS = 0;
    private static final int ERROR = 1;
    private static final int SEND = 2;
    private static final int MESSAGE = 3;

    private static final MessageDispatch instance = new MessageDispatch();

    private final CopyOnWriteArraySet<MessageCallback> callbacks = new CopyOnWriteArraySet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MessageDispatch() {
    }

    public static MessageDispatch getInstance() {
        return instance;
    }

    public void addMessageCallback(MessageCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void removeMessageCallback(MessageCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * → onStatus
     */
    public void dispatchStatus(int code, String msg) {
        mainHandler.post(new Delivery(STATUS, false, code, msg));
    }

    /**
     * → onError
     */
    public void dispatchError(int code, String msg) {
        mainHandler.post(new Delivery(ERROR, false, code, msg));
    }

    /**
     * → onSend: the result of sending a request.
     */
    public void dispatchMessage(boolean success, int messageId, Object msg) {
        mainHandler.post(new Delivery(SEND, success, messageId, msg));
    }

    /**
     * → onMessage: an incoming business message.
     */
    public void dispatchMessage(int messageId, Object msg) {
        mainHandler.post(new Delivery(MESSAGE, false, messageId, msg));
    }

    private final class Delivery implements Runnable {
        final int kind;
        final boolean success;
        final int code;
        final Object msg;

        Delivery(int kind, boolean success, int code, Object msg) {
            this.kind = kind;
            this.success = success;
            this.code = code;
            this.msg = msg;
        }

        @Override
        public void run() {
            for (MessageCallback callback : callbacks) {
                switch (kind) {
                    case STATUS:
                        callback.onStatus(code, msg);
                        break;
                    case ERROR:
                        callback.onError(code, msg);
                        break;
                    case SEND:
                        callback.onSend(success, code, msg);
                        break;
                    default:
                        callback.onMessage(code, msg);
                        break;
                }
            }
        }
    }
}

package com.lib.commonlib.dispatch;

/**
 * Receives what MessageDispatch fans out, always on the main thread.
 */
public interface MessageCallback {

    /**
     * 错误回调，message 为错误描述
     */
    void onError(int code, Object message);

    /**
     * 收到业务消息
     */
    void onMessage(int code, Object msg);

    /**
     * 消息发送的回调
     *
     * @param success 是否发送成功
     */
    void onSend(boolean success, int code, Object msg);

    /**
     * 业务状态变化，message 为状态描述
     */
    void onStatus(int code, Object message);
}

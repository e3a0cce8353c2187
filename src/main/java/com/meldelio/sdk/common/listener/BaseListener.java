/*
 * Callback pair that reports an outcome as an integer code and a message.
 */
package com.meldelio.sdk.common.listener;

/**
 * 外部监听接口
 */
public interface BaseListener {
    void onSuccess(int code, String msg);
    void onFail(int code,String msg);
}

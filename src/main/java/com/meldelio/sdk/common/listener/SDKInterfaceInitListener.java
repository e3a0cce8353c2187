/*
 * Init outcome callbacks, each getting an integer code and a message.
 */
package com.meldelio.sdk.common.listener;

public interface SDKInterfaceInitListener {
    void initSuccess(int code, String msg);
    void initFail(int code, String msg);
}

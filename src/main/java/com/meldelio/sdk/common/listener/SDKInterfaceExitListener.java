/*
 * Exit outcome callbacks, each getting an integer code and a message.
 */
package com.meldelio.sdk.common.listener;

public interface SDKInterfaceExitListener {
    void exitSuccess(int code, String msg);
    void exitFail(int code, String msg);
}

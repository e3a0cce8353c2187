/*
 * Server-id outcome callbacks, each getting an integer code and a message.
 */
package com.meldelio.sdk.common.listener;

public interface SDKInterfaceServerIdListener {
    void serverIdSuccess(int code, String msg);
    void serverIdFail(int code, String msg);
}

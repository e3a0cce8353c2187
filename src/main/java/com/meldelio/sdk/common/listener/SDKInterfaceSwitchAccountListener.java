/*
 * Account-switch outcome callbacks, each getting an integer code and a message.
 */
package com.meldelio.sdk.common.listener;

public interface SDKInterfaceSwitchAccountListener {
    void switchSuccess(int code, String msg);
    void switchFail(int code, String msg);

}

/*
 * Login outcome callbacks, each getting an integer code and a message.
 */
package com.meldelio.sdk.common.listener;

public interface SDKInterfaceLoginListener {
     void loginSuccess(int code, String msg);
     void loginFail(int code, String msg);
}

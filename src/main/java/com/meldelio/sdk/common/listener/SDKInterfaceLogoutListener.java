/*
 * Logout outcome callbacks, each getting an integer code and a message.
 */
package com.meldelio.sdk.common.listener;

public interface SDKInterfaceLogoutListener {
    void logoutSuccess(int code, String msg);
    void logoutFail(int code, String msg);
}

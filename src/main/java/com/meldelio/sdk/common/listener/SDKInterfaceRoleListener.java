/*
 * Role outcome callbacks, each getting an integer code and a message.
 */
package com.meldelio.sdk.common.listener;

public interface SDKInterfaceRoleListener {
    void roleSuccess(int code, String msg);
    void roleFail(int code, String msg);
}

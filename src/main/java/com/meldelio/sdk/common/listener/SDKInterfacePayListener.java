/*
 * Payment outcome callbacks, each getting an integer code and a message.
 */
package com.meldelio.sdk.common.listener;

public interface SDKInterfacePayListener {
    void paySuccess(int code, String msg);
    void payFail(int code, String msg);
}

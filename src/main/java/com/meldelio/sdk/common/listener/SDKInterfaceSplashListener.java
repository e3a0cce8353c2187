/*
 * Splash callback with a success method only; it declares no failure callback.
 */
package com.meldelio.sdk.common.listener;

public interface SDKInterfaceSplashListener {
    void onSuccess(int code, String msg);
}

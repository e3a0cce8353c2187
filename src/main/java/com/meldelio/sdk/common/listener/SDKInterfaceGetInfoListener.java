/*
 * Declares no methods of its own; it takes onSuccess and onFail from BaseListener.
 */
package com.meldelio.sdk.common.listener;

public interface SDKInterfaceGetInfoListener extends BaseListener {
}

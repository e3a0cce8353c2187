/*
 * Adapts dispatcher callbacks, whose payloads arrive as Object, to the host LegacyJsInterfaces.
 * Error and status payloads are cast to String, and message payloads to BaseMessage; a payload of
 * any other type fails with ClassCastException.
 */
package com.lanvoro.voice.lib.bridge;

import com.lib.commonlib.dispatch.MessageCallback;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;

class MessageForwarder implements MessageCallback {

    final LegacyJsInterfaces target;

    @Override
    public void onError(int code, Object errorMessage) {
        target.onMessageError(code, (String) errorMessage);
    }

    @Override
    public void onMessage(int code, Object message) {
        target.onMessage(code, (BaseMessage) message);
    }

    @Override
    public void onSend(boolean ok, int code, Object message) {
        target.onMessageSent(ok, code, (BaseMessage) message);
    }

    @Override
    public void onStatus(int stage, Object statusMessage) {
        // On status 3, send the held message again if one is waiting
        if (stage == 3) {
            // The held login message and the voice library must both be set, or the resend is
            // skipped and only the status is forwarded.
            if (target.loginMessage != null && target.voiceLib != null) {
                target.voiceLib.sendMessage(target.loginMessage);
            }
        }
        target.onStatus(stage, (String) statusMessage);
    }

    MessageForwarder(LegacyJsInterfaces host) {
        target = host;
    }
}

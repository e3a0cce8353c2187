package com.lanvoro.voice.lib.tlv.protocolv1.message;

import com.renvatec.tlv.meta.TlvMsg;

/**
 * A chat message of another user (yunvaId), passed on by the server.
 */
@TlvMsg(4105)
public class TextMessageNotify extends TextMessageReq {
}

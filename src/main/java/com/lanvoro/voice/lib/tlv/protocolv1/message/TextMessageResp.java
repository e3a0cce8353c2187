package com.lanvoro.voice.lib.tlv.protocolv1.message;

import com.lanvoro.voice.lib.tlv.protocolv1.RespSignal;
import com.renvatec.tlv.meta.TlvMsg;

/**
 * Reply to TextMessageReq.
 */
@TlvMsg(4102)
public class TextMessageResp extends RespSignal {
}

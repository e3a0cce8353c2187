package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;

/**
 * Reply to ShutupReq.
 */
@TlvMsg(37)
public class ShutupResp extends RespSignal {
}

package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;

/**
 * Reply to LogoutReq.
 */
@TlvMsg(6)
public class LogoutResp extends RespSignal {
}

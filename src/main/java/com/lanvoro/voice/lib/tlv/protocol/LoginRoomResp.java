package com.lanvoro.voice.lib.tlv.protocol;

import com.renvatec.tlv.meta.TlvMsg;

/**
 * Reply to LoginRoomReq.
 */
@TlvMsg(2)
public class LoginRoomResp extends RespSignal {
}

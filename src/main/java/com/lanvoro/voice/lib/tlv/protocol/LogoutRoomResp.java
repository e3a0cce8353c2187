package com.lanvoro.voice.lib.tlv.protocol;

import com.renvatec.tlv.meta.TlvMsg;

/**
 * Reply to LogoutRoomReq.
 */
@TlvMsg(4)
public class LogoutRoomResp extends RespSignal {
}

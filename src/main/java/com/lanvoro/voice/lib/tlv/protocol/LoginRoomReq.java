package com.lanvoro.voice.lib.tlv.protocol;

import com.renvatec.tlv.meta.TlvMsg;

/**
 * Enters the session's room.
 */
@TlvMsg(1)
public class LoginRoomReq extends RoomSignal {
}

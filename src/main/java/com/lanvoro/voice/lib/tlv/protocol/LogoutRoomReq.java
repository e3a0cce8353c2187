package com.lanvoro.voice.lib.tlv.protocol;

import com.renvatec.tlv.meta.TlvMsg;

/**
 * Leaves the session's room.
 */
@TlvMsg(3)
public class LogoutRoomReq extends RoomSignal {
}

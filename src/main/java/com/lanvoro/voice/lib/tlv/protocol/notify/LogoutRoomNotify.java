package com.lanvoro.voice.lib.tlv.protocol.notify;

import com.lanvoro.voice.lib.tlv.protocol.RoomSignal;
import com.renvatec.tlv.meta.TlvMsg;

/**
 * A user left the room.
 */
@TlvMsg(9)
public class LogoutRoomNotify extends RoomSignal {
}

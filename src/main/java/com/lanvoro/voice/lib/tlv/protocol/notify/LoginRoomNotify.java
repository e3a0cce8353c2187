package com.lanvoro.voice.lib.tlv.protocol.notify;

import com.lanvoro.voice.lib.tlv.protocol.RoomSignal;
import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

/**
 * A user entered the room.
 */
@TlvMsg(7)
public class LoginRoomNotify extends RoomSignal {

    // whether the login pushed out an earlier one of the same user
    @TlvTag(4)
    private Byte type;

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }
}

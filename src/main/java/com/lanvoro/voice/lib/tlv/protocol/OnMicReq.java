package com.lanvoro.voice.lib.tlv.protocol;

import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

/**
 * Asks for a mic; sent over UDP (header type 5), answered by OnMicResp.
 */
@TlvMsg(21)
public class OnMicReq extends RoomSignal {

    // 1: member mic, 2: commander mic
    @TlvTag(4)
    private Byte micType;

    public Byte getMicType() {
        return micType;
    }

    public void setMicType(Byte micType) {
        this.micType = micType;
    }
}

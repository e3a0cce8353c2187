package com.lanvoro.voice.lib.tlv.protocol;

import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

/**
 * Reply to OnMicReq, with the mic type asked for.
 */
@TlvMsg(22)
public class OnMicResp extends RespSignal {

    @TlvTag(3)
    private Byte micType;

    public Byte getMicType() {
        return micType;
    }

    public void setMicType(Byte micType) {
        this.micType = micType;
    }
}

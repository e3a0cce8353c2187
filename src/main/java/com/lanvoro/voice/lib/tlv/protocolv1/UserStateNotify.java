/*
 * Version-1 notify under code 19, registered through MessageBuilderV1.registerSignals. After
 * TroopsSignal's troops and user ids, tags 3 to 5 carry a message string, a state byte and a type
 * byte.
 */
package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

/**
 * Tells that a user's state changed, e.g. it was muted.
 */
@TlvMsg(19)
public class UserStateNotify extends TroopsSignal {

    @TlvTag(3)
    private String msg;

    @TlvTag(4)
    private Byte state;

    @TlvTag(5)
    private Byte type;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Byte getState() {
        return state;
    }

    public void setState(Byte state) {
        this.state = state;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }
}

package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvTag;
import com.renvatec.tlv.v1.TlvSignal;

/**
 * A version-1 signal of one user (yunvaId, numeric) in one troops (the room), tags 1 and 2.
 */
public abstract class TroopsSignal extends TlvSignal {

    @TlvTag(1)
    private String troopsId;

    @TlvTag(2)
    private Long yunvaId;

    public String getTroopsId() {
        return troopsId;
    }

    public void setTroopsId(String troopsId) {
        this.troopsId = troopsId;
    }

    public Long getYunvaId() {
        return yunvaId;
    }

    public void setYunvaId(Long yunvaId) {
        this.yunvaId = yunvaId;
    }
}

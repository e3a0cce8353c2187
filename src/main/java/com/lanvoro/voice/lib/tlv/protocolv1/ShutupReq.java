/*
 * Unlike the other version-1 requests, ShutupReq extends TlvSignal directly, so its own tags start
 * at 1 and it carries no troopsId or yunvaId; the target is the only user id in it. ShutupNotify
 * (code 4117) extends it and so reuses these four tags, and ShutupResp (code 37) answers it.
 */
package com.lanvoro.voice.lib.tlv.protocolv1;

import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;
import com.renvatec.tlv.v1.TlvSignal;

/**
 * Mutes or unmutes (type) another user (targetYunvaId) for timeout seconds, msgType telling
 * what. Answered by ShutupResp.
 */
@TlvMsg(36)
public class ShutupReq extends TlvSignal {

    @TlvTag(1)
    private Byte type;

    @TlvTag(2)
    private Long targetYunvaId;

    @TlvTag(3)
    private Integer timeout;

    @TlvTag(4)
    private Byte msgType;

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public Long getTargetYunvaId() {
        return targetYunvaId;
    }

    public void setTargetYunvaId(Long targetYunvaId) {
        this.targetYunvaId = targetYunvaId;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public Byte getMsgType() {
        return msgType;
    }

    public void setMsgType(Byte msgType) {
        this.msgType = msgType;
    }
}

package com.renvatec.tlv.header;

import com.renvatec.tlv.meta.TlvTag;

/**
 * The 12-byte frame header, big-endian, fields in tag order with the width of their type: length
 * (the whole frame, header included), message id, message code, message type (5 travels over UDP),
 * one reserved byte.
 */
public class TlvAccessHeader {

    @TlvTag(1)
    private Integer length;

    @TlvTag(2)
    private Integer msgId;

    @TlvTag(3)
    private Short msgCode;

    @TlvTag(4)
    private Byte msgType;

    @TlvTag(5)
    private Byte reserved = 0;

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getMsgId() {
        return msgId;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public Short getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(Short msgCode) {
        this.msgCode = msgCode;
    }

    public Byte getMsgType() {
        return msgType;
    }

    public void setMsgType(Byte msgType) {
        this.msgType = msgType;
    }
}

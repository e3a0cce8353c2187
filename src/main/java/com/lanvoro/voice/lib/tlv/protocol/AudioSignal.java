package com.lanvoro.voice.lib.tlv.protocol;

import com.renvatec.tlv.meta.TlvMsg;
import com.renvatec.tlv.meta.TlvTag;

/**
 * One encoded audio packet of a user, sent over UDP (header type 5) and passed on by the server
 * to the room with the same code. A packet without data is a heartbeat.
 */
@TlvMsg(30)
public class AudioSignal extends RoomSignal {

    // 0: OPUS, 1: AMR
    @TlvTag(4)
    private Byte encodeType;

    @TlvTag(5)
    private Integer sampleRate;

    @TlvTag(6)
    private Long timeStamp;

    @TlvTag(7)
    private byte[] data;

    // the sender's mic, 1: member mic, 2: commander mic
    @TlvTag(8)
    private Byte micType;

    public Byte getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(Byte encodeType) {
        this.encodeType = encodeType;
    }

    public Integer getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(Integer sampleRate) {
        this.sampleRate = sampleRate;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Byte getMicType() {
        return micType;
    }

    public void setMicType(Byte micType) {
        this.micType = micType;
    }
}

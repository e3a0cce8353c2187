/*
 * Carries one chunk of audio, generic over its payload type T, with the metadata that goes with
 * it: a context string, level, sample rate, channel, average power, a sequence number, a timestamp
 * and an encoding type byte. It is a plain mutable holder that checks nothing.
 */
package com.norletix.audio.model;

public class AudioData<T> {

    private T data;
    private String context;
    private int level;
    private int sampleRate;//采样率
    private int channel;
    private float agvPower;
    private int num;
    private long timeStamp;
    private byte voiceEncodeType;

    public float getAgvPower() {
        return agvPower;
    }
    public int getChannel() {
        return channel;
    }
    public String getContext() {
        return context;
    }
    public T getData() {
        return data;
    }
    public int getLevel() {
        return level;
    }
    public int getNum() {
        return num;
    }
    public int getSampleRate() {
        return sampleRate;
    }
    public long getTimeStamp() {
        return timeStamp;
    }
    public byte getVoiceEncodeType() {
        return voiceEncodeType;
    }
    public void setAgvPower(float agvPower) {
        this.agvPower = agvPower;
    }
    public void setChannel(int channel) {
        this.channel = channel;
    }
    public void setContext(String context) {
        this.context = context;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setLevel(int level) {
        this.level = level;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
    public void setVoiceEncodeType(byte voiceEncodeType) {
        this.voiceEncodeType = voiceEncodeType;
    }
    /**
     * Leaves data and context null and every number at zero until setters fill them.
     */
    public AudioData () {

    }

    /**
     * Sets only the payload and the context; sample rate, channel and the other fields stay zero.
     */
    public AudioData (T data, String context) {
        this.data = data;
        this.context = context;
    }
}

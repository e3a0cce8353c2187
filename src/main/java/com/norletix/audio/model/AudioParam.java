/*
 * Mutable bundle of capture, playback and codec settings used by recording tasks and the mixer.
 * The defaults describe 8000 Hz mono 16-bit PCM on a streaming music track, 160-sample buffers and
 * AMR encoding, while sending defaults to 48000 Hz. Most fields are public and also have plain
 * getters and setters that do no validation. Fields marked volatile can be changed on one thread
 * and read on another without locks.
 */
package com.norletix.audio.model;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioParam {
    /**
     * Default for codeNum.
     */
    public static final int CODE_NUM = 5;
    public static final int CODE_NUM_1 = 1;
    /**
     * Codec codes stored in audioCodeFormat; PCM uses -1, outside the 0 to 2 codec range.
     */
    public static final byte AUDIO_FORMAT_OPUS = 0;
    public static final byte AUDIO_FORMAT_AMR = 1;
    public static final byte AUDIO_FORMAT_AAC = 2;
    public static final byte AUDIO_FORMAT_PCM = -1;
    /**
     * Volatile like the other fields tuned at run time, so a new rate set on one thread is seen by
     * readers on others.
     */
    public volatile int sampleSizeInHz = 8000;//采样频率
    public int channelConfigPlay = AudioFormat.CHANNEL_OUT_MONO;
    public int channelConfigRecord = AudioFormat.CHANNEL_IN_MONO;
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public int streamType = AudioManager.STREAM_MUSIC;
    public int mode = AudioTrack.MODE_STREAM;
    public int channels = 1;//通道
    public volatile int callbackBufferSizeMs = 10;
    public int bufferSizeFactor = 2;
    public int bitsPerSample = 16;
    /**
     * Copied from the static FRAMES_PER_BUFFER when the object is built; at the default 160
     * samples and 8000 Hz one buffer spans 160 / 8000 = 20 ms, or 320 bytes of 16-bit mono.
     */
    public volatile int framesPerBuffer = FRAMES_PER_BUFFER;//采样点个数
    /**
     * Samples handed to the encoder per call, also defaulting to 160.
     */
    public volatile int framesPerLittleBuffer = FRAMES_PER_BUFFER_160;//编码一次采样点个数
    public int codeNum = CODE_NUM;//编码帧
    public final static int rtmpHeadLen_0 = 0;
    public final static int rtmpHeadLen_7 = 7;

    //语音编码音频格式 0:OPUS   1：AMR
    public byte audioCodeFormat = AUDIO_FORMAT_AMR;//默认AMR

    public volatile int aecLoopCount = 1; //回声消除循环次数
    public volatile int aacPcmEncodeLen = 1024; //aac pcm编码帧数
    public volatile int aacPerFramesBufferlen = 480;

    private boolean jniPlayRecordFlag = false;//是否使用Jni录音放音

    /**
     * The send rate is separate from sampleSizeInHz, so by default audio is captured at 8000 Hz
     * and sent at 48000 Hz.
     */
    public volatile int sendSampleSizeInHz = SAMPLE_SIZE_IN_HZ_48000;//发送采样频率
    /**
     * Defaults to the 7-byte value; rtmpHeadLen_0 is the other defined choice.
     */
    public int rtmpHeadLen = rtmpHeadLen_7;
    public boolean audioBufferSortFlag = true;
    /**
     * An int field holding a byte codec constant, defaulting to AMR like audioCodeFormat.
     */
    public int bufferCacheAudioFomat = AUDIO_FORMAT_AMR;
    public int playSize = 1600;//放音内容大小

    /**
     * 采样点常量
     */
    public final static int FRAMES_PER_BUFFER_160 = 160;
    public final static int FRAMES_PER_BUFFER_320 = 320;
    public final static int FRAMES_PER_BUFFER_480 = 480;
    public final static int SAMPLE_SIZE_IN_HZ_8000 = 8000;//窄带
    public final static int SAMPLE_SIZE_IN_HZ_16000 = 16000;//宽带
    public final static int SAMPLE_SIZE_IN_HZ_48000 = 48000;
    /**
     * Static and not final, so changing it alters the default framesPerBuffer only for instances
     * created afterwards; existing objects keep their copy.
     */
    public static int FRAMES_PER_BUFFER = FRAMES_PER_BUFFER_160;
    public final static int CACHE_AUDIO_DATA_TIME = 500;

    /**
     * Integer flags that are also static and writable.
     */
    public static int C_TRUE = 1;
    public static int C_FALSE = 0;


    /**
     * jniPlayRecordFlag is the only private field, reachable only through this getter and its
     * setter.
     */
    public boolean getJniPlayRecordFlag() {
        return jniPlayRecordFlag;
    }

    public void setJniPlayRecordFlag(boolean jniPlayRecordFlag) {
        this.jniPlayRecordFlag = jniPlayRecordFlag;
    }

    public int getFramesPerLittleBuffer() {
        return framesPerLittleBuffer;
    }

    public void setFramesPerLittleBuffer(int framesPerLittleBuffer) {
        this.framesPerLittleBuffer = framesPerLittleBuffer;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public int getBufferSizeFactor() {
        return bufferSizeFactor;
    }

    public int getCallbackBufferSizeMs() {
        return callbackBufferSizeMs;
    }

    public int getChannelConfigPlay() {
        return channelConfigPlay;
    }

    public int getChannelConfigRecord() {
        return channelConfigRecord;
    }

    public int getChannels() {
        return channels;
    }

    public int getCodeNum() {
        return codeNum;
    }

    /**
     * MixHandler passes this value to the mixer as the frame length.
     */
    public int getFramesPerBuffer() {
        return framesPerBuffer;
    }

    public int getMode() {
        return mode;
    }

    public int getSampleSizeInHz() {
        return sampleSizeInHz;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setBitsPerSample(int bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
    }

    public void setBufferSizeFactor(int bufferSizeFactor) {
        this.bufferSizeFactor = bufferSizeFactor;
    }

    public void setCallbackBufferSizeMs(int callbackBufferSizeMs) {
        this.callbackBufferSizeMs = callbackBufferSizeMs;
    }

    public void setChannelConfigPlay(int channelConfigPlay) {
        this.channelConfigPlay = channelConfigPlay;
    }

    public void setChannelConfigRecord(int channelConfigRecord) {
        this.channelConfigRecord = channelConfigRecord;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setCodeNum(int codeNum) {
        this.codeNum = codeNum;
    }

    public void setFramesPerBuffer(int framesPerBuffer) {
        this.framesPerBuffer = framesPerBuffer;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Changes only the rate; framesPerBuffer stays as it is, so at 16000 Hz the default 160
     * samples span 10 ms instead of 20.
     */
    public void setSampleSizeInHz(int sampleSizeInHz) {
        this.sampleSizeInHz = sampleSizeInHz;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }
}

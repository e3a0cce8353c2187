package com.lanvoro.voice.lib.model;

/**
 * Voice configuration: stream type, environment, audio format, sample rate and version. The public
 * format, environment and version constants are meant for these fields. The no-arg constructor is
 * private, so instances come from create().builder() or from new VoiceParam(builder). The
 * Builder's defaults match the field defaults, so a param built with no setters has the same
 * values as the fields' own initializers. Setters on the built object can still change every
 * value.
 */
public class VoiceParam {
    public static final int ENV_PRODUCT_INLAND = 1;
    public static final int ENV_TEST = 0;

    //声音类型：扬声器 听筒
    private int streamType = 3;
    //环境，测试 正式
    private int env = ENV_PRODUCT_INLAND;
    //音频编码格式：OPUS AMR
    private byte audioFormat = AUDIO_FORMAT_AMR;
    //音频采率:默认16000
    private int sampleSize = 16000;
    //设置版本：默认版本2
    private int version = VERSION_2;

    /**
     * Static constants can be referenced by the instance field initializers above, even though
     * they are declared after them.
     */
    public static final byte AUDIO_FORMAT_OPUS = 0;
    public static final byte AUDIO_FORMAT_AMR = 1;
    public static final int VERSION_1 = 1;
    public static final int VERSION_2 = 2;


    private VoiceParam(){}

    /**
     * Copies all five builder values. Changing the Builder later does not affect a VoiceParam
     * already built.
     */
    public VoiceParam(Builder builder){
        this.streamType = builder.streamType ;
        this.env = builder.env ;
        this.audioFormat = builder.audioFormat ;
        this.sampleSize = builder.sampleSize ;
        this.version = builder.version ;
    }

    public static Builder create() {
        return new Builder();
    }

    public int getStreamType() {
        return streamType;
    }

    public int getEnv() {
        return env;
    }

    public byte getAudioFormat() {
        return audioFormat;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public int getVersion() {
        return version;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public void setAudioFormat(byte audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public static class Builder{
        private int streamType = 3 ;
        private int env = ENV_PRODUCT_INLAND;
        private byte audioFormat = AUDIO_FORMAT_AMR;
        private int sampleSize = 16000;
        private int version = VERSION_2;

        /**
         * Each call builds a new VoiceParam from the current builder values.
         */
        public VoiceParam builder(){
            return new VoiceParam(this);
        }

        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder setEnv(int env) {
            this.env = env;
            return this;
        }

        public Builder setAudioFormat(byte audioFormat) {
            this.audioFormat = audioFormat;
            return this;
        }

        public Builder setSampleSize(int sampleSize) {
            this.sampleSize = sampleSize;
            return this;
        }

        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }
    }
}

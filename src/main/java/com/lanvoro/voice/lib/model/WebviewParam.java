package com.lanvoro.voice.lib.model;

/**
 * Carries only a version, which defaults to VoiceParam.VERSION_2 both on the object and on the
 * Builder. With no setter, the value chosen through the Builder is fixed once the object is built.
 */
public class WebviewParam {
    private int version = VoiceParam.VERSION_2 ;

    private WebviewParam(){}

    public WebviewParam(Builder builder){
        this.version = builder.version ;
    }

    public static Builder create(){
        return new Builder();
    }


    public int getVersion() {
        return version;
    }

    public static class Builder{
        private int version = VoiceParam.VERSION_2 ;

        public WebviewParam builder(){
            return new WebviewParam(this);
        }

        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }
    }

}

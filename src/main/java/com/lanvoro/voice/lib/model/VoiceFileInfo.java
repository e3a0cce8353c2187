package com.lanvoro.voice.lib.model;

/**
 * Mutable description of a voice file: path, id, MD5, length, url, text, ext1, duration and
 * gender. Instances come from the public no-arg constructor or from the Builder that create
 * returns. The Builder carries only path, length, url, text, ext1 and gender. File id, MD5 and
 * duration therefore have to be set through setters afterwards.
 */
public class VoiceFileInfo {
    /**
     * These "" defaults hold only for the no-arg constructor. The Builder's string fields start as
     * null and are copied over them. Example: create().setFilePath("a").builder() leaves url, text
     * and ext1 null.
     */
    private String filePath= "";
    private String fileId;
    private String fileMd5;
    private long fileLen;
    private String url = "";
    private String text = "";
    private String ext1 = "";
    private long duration;
    private int gender;

    public long getDuration() {
        return duration;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileLen() {
        return fileLen;
    }

    public void setFileLen(long fileLen) {
        this.fileLen = fileLen;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public VoiceFileInfo(){}

    /**
     * fileId, fileMd5 and duration have no Builder fields, so after this constructor they keep
     * their defaults of null, null and 0.
     */
    private VoiceFileInfo(Builder builder) {
        this.filePath = builder.filePath;
        this.fileLen = builder.fileLen;
        this.url = builder.url;
        this.text = builder.text;
        this.ext1 = builder.ext1;
        this.gender = builder.gender ;
    }

    public static Builder create(){
        return new Builder();
    }

    public static class Builder{
        private String filePath;
        private long fileLen;
        private String url;
        private String text;
        private String ext1;
        private int gender;

        public Builder() {
        }

        /**
         * Builds a new VoiceFileInfo from the current builder values on each call. The Builder can
         * be reused.
         */
        public VoiceFileInfo builder(){
            return new VoiceFileInfo(this);
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setFileLen(long fileLen) {
            this.fileLen = fileLen;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setExt1(String ext1) {
            this.ext1 = ext1;
            return this;
        }

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }
    }
}

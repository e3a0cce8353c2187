/*
 * Parameters for a recording: mode, file path, file id, ext1, a gender-recognition flag and a
 * language code. Both constructors are private, so instances come only from the Builder that
 * create returns. The Builder's builder method copies all six builder fields into a new
 * RecordParam. After that, setters can change mode, path, id and ext1. The gender flag and
 * language can only be set through the Builder.
 */
package com.lanvoro.voice.lib.model;

public class RecordParam {
    /**
     * This 1 applies only to the private no-arg constructor. The Builder's mode defaults to 0, so
     * a param built without setMode has mode 0.
     */
    private int mode = 1;
    private String filePath;
    private String fileId;
    private String ext1;
    private boolean genderRecognitionFlag = false ;
    private int language = 0 ;

    public int getMode() {
        return mode;
    }

    public boolean isGenderRecognitionFlag() {
        return genderRecognitionFlag;
    }

    public int getLanguage() {
        return language;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    private RecordParam(){}

    private RecordParam(Builder builder) {
        this.filePath = builder.filePath;
        this.mode = builder.mode;
        this.fileId = builder.fileId;
        this.ext1 = builder.ext1;
        this.genderRecognitionFlag = builder.genderRecognitionFlag ;
        this.language = builder.language ;
    }
    public static Builder create(){
        return new Builder();
    }

    public static class Builder{
        private int mode ;
        private String filePath;
        private String fileId;
        private String ext1;
        private boolean genderRecognitionFlag = false ;
        private int language = 0 ;

        /**
         * Each call copies the builder's current values into a new RecordParam. The Builder can be
         * reused, and earlier results do not change.
         */
        public RecordParam builder(){
            return new RecordParam(this);
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setFileId(String fileId) {
            this.fileId = fileId;
            return this;
        }

        public Builder setExt1(String ext1) {
            this.ext1 = ext1;
            return this;
        }

        public Builder setGenderRecognitionFlag(boolean genderRecognitionFlag) {
            this.genderRecognitionFlag = genderRecognitionFlag;
            return this;
        }

        public Builder setLanguage(int language) {
            this.language = language;
            return this;
        }
    }


}

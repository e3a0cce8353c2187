package com.lanvoro.voice.lib.interfaces;

import com.lanvoro.voice.lib.model.RecordParam;

/**
 * Recording and playback in one service; its methods have the same signatures as
 * VoiceRecordService and VoicePlayService, but it does not extend them.
 */
public interface VoiceFileService {

    /**
     * 开始录一段音
     *
     * @param recordParam    录音参数
     * @param recordCallback 录音回调
     */
    void startVoiceRecord(RecordParam recordParam, RecordCallback recordCallback);

    /**
     * 停止录音
     */
    void stopVoiceRecord();

    /**
     * 录音是否已经开始
     *
     * @return true：已经开始，false：没有开始
     */
    boolean isRecording();

    /**
     * 播放一段音
     *
     * @param filePath     音频文件路径
     * @param playCallback 播放回调
     */
    void startPlayVoice(String filePath, PlayCallback playCallback);

    /**
     * 播放一段音
     *
     * @param fileUrl      音频文件url
     * @param filePath     要保存的路径
     * @param playCallback 回调
     */
    void startPlayVoiceByUrl(String fileUrl, String filePath, PlayCallback playCallback);

    /**
     * 停止播放
     */
    void stopPlayVoice();

    /**
     * 是否已经开始播放
     *
     * @return true：已经开始；false：没有开始
     */
    boolean isPlaying();
}

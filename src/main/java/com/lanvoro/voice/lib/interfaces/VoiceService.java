package com.lanvoro.voice.lib.interfaces;

import android.content.Context;

import com.norletix.audio.interfaces.VolumeCallback;
import com.norletix.audio.interfaces.VolumeSizeCallback;
import com.lanvoro.voice.lib.model.VoiceParam;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;

/**
 * 说明：对外暴露的服务
 *
 */

public interface VoiceService {

    /**
     * 初始化语音控制中心
     *
     * @param context    上下文
     * @param streamUrl  媒体流url
     * @param voiceParam 参数
     */
    void init(Context context, String streamUrl, VoiceParam voiceParam);

    /**
     * 开启语音流推流
     */
    void startPush();

    /**
     * 停止语音流推流
     */
    void stopPush();

    /**
     * 启动语音流拉流
     */
    void startPull();

    /**
     * 启动语音流拉流
     */
    void startPull(String userId);

    /**
     * 停止语音流拉流
     */
    void stopPull();

    /**
     * 停止语音流拉流
     */
    void stopPull(String userId);

    /**
     * 调整用户音量，用于混音处理
     *
     * @param userId 用户标识
     * @param gain   增益
     */
    void adjustUserVolume(String userId, float gain);

    /**
     * 发送消息。
     *
     * @param msg 消息
     * @param <Msg> 泛型参数
     */
    <Msg extends BaseMessage> void sendMessage(Msg msg);

    /**
     * 释放资源
     */
    void release();

    /**
     * Takes a VolumeSizeCallback, a different type from the VolumeCallback that setVolumeCallback
     * accepts; each has its own setter.
     */
    void setVolumeSizeCallback(VolumeSizeCallback volumeCallback);

    /**
     * Registers the VolumeCallback listener for volume levels.
     */
    void setVolumeCallback(VolumeCallback volumeCallback);
}

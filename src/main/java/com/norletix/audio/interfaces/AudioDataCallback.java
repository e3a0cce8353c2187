package com.norletix.audio.interfaces;

/**
 * 音频数据回调. Type 2 carries a short[] PCM frame with its level; type 4 an encoded ByteAudioData
 * packet.
 */
public interface AudioDataCallback {
    void onData(int type, Object data, int volume);
}

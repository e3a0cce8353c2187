/*
 * Turns captured PCM frames into encoded packets: each type-2 callback may run echo cancellation,
 * encodes the frame under engine.recordId and appends the bytes to the engine's byteBuffer. After
 * codeNum successful encodes the bytes become one packet in engine.audioData, sent to dataCallback
 * as type 4 along with a volume report for userId.
 */
package com.lanvoro.voice.lib.audio;

import com.norletix.audio.codec.CodecManager;
import com.norletix.audio.interfaces.AudioDataCallback;

import java.nio.ByteBuffer;

class EncodeDataCallback implements AudioDataCallback {
    final AudioEngine engine;

    EncodeDataCallback(AudioEngine engine) {
        this.engine = engine;
    }


    @Override
    public void onData(int type, Object data, int volume) {

        if (engine.encodedBuffer == null || engine.encodedBuffer.length != engine.audioParam.framesPerBuffer) {
            engine.encodedBuffer = new byte[engine.audioParam.framesPerBuffer];
        }
        if (engine.byteBuffer == null) {
            engine.byteBuffer = ByteBuffer.allocate(1024);
        }
        if (type == 2) {
            short[] pcmData = (short[]) data;
            // Echo cancellation runs only with no wired headset, the JNI play-record flag off and
            // playback active.
            if (!engine.wiredHeadsetOn && !engine.audioParam.getJniPlayRecordFlag() && engine.playing) {
                pcmData = CodecManager.getInstance().echoCancellation(pcmData);
            }
            int encodeCount = CodecManager.getInstance().encode(engine.recordId, pcmData, engine.encodedBuffer, 0);
            if (encodeCount > 0) {
                engine.counter++;
                engine.byteBuffer.put(engine.encodedBuffer, 0, encodeCount);
                // Example: with codeNum 5, five encoded frames are joined into one packet.
                if (engine.counter == engine.audioParam.codeNum) {
                    engine.byteBuffer.flip(); // 压缩后的数据
                    // The packet array is reused from encodedCache by length, so packets of the
                    // same size share one array object.
                    byte[] buffer = engine.encodedCache.get(engine.byteBuffer.remaining());
                    if (buffer == null) {
                        buffer = new byte[engine.byteBuffer.remaining()];
                        engine.encodedCache.put(engine.byteBuffer.remaining(), buffer);
                    }
                    engine.byteBuffer.get(buffer);
                    engine.audioData.setSampleRate(engine.audioParam.sampleSizeInHz);
                    engine.audioData.setData(buffer);
                    engine.audioData.setVoiceEncodeType(engine.audioParam.audioCodeFormat);
                    // startTime is post-incremented, so successive packets get timestamps one
                    // apart.
                    engine.audioData.setTimeStamp(engine.startTime++);
                    engine.audioData.setLevel(volume);
                    // Example: volume 45 gives an average power of 4.5.
                    engine.audioData.setAgvPower(volume / 10.0f);
                    if(engine.dataCallback != null){
                        engine.dataCallback.onData(4, engine.audioData, volume);
                    }
                    if (engine.volumeCallback != null && engine.userId != null) {
                        engine.volumeCallback.onVolumeLevel(engine.userId, volume);
                    }
                    engine.counter = 0;
                    engine.byteBuffer.clear();
                }
            }
        }
    }
}

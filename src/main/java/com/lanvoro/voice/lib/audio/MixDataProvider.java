package com.lanvoro.voice.lib.audio;

import com.norletix.audio.interfaces.AudioDataObtain;
import com.norletix.audio.mix.Mix;
import com.norletix.audio.model.AudioParam;
import com.norletix.audio.model.ByteAudioData;
import com.norletix.audio.utils.AudioDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 混音数据提供
 */
class MixDataProvider implements AudioDataObtain<short[]> {

    final AudioEngine engine;

    MixDataProvider(AudioEngine engine) {
        this.engine = engine;
    }

    /**
     * Decodes every buffered stream to PCM, mixes them into one frame and returns it; returns null
     * when not ready, not playing, or when nothing decoded.
     */
    @Override
    public short[] getData() {

        // Without a buffer or audio parameters there is nothing to mix.
        if (null == engine.audioBuffer
                || null == engine.audioParam) {
            return null;
        }

        if (engine.mixFrames == null) {
            engine.mixFrames = new ArrayList<>();
        }
        // mixFrames holds only the frames decoded in this call.
        engine.mixFrames.clear();

        if (engine.framePool == null) {
            engine.framePool = new ArrayList<>();
        }

        if (engine.decodedPcm == null) {
            // Room for codeNum frames of framesPerBuffer samples, e.g. 160 × 3 = 480 samples.
            engine.decodedPcm = new short[engine.audioParam.framesPerBuffer * engine.audioParam.codeNum];
        }

        List<ByteAudioData> audioDatas = engine.audioBuffer.getData();
        if (!engine.playing) {
            return null;
        }
        int decodeCount = 0;
        for (ByteAudioData audioData : audioDatas) {
            // Samples decoded from this stream; an unhandled encode type decodes none.
            int count = 0;
            Boolean sw = engine.contextStates.get(audioData.getContext());
            // A context switched off in contextStates is skipped; a context with no entry is
            // decoded.
            if (sw != null && !sw) {
                continue;
            }
            switch (audioData.getVoiceEncodeType()) {
                // Encode type 0 (OPUS, length-prefixed frames) goes to framedTransform and type 1
                // (AMR) to amrTransform; other types go to neither.
                case AudioParam.AUDIO_FORMAT_OPUS:
                    count = engine.framedTransform.transform(audioData, engine.decodedPcm);
                    break;
                case AudioParam.AUDIO_FORMAT_AMR:
                    count = engine.amrTransform.transform(audioData, engine.decodedPcm);
                    break;
                default:
                    break;
            }
            if (count > 0) {
                decodeCount = count;
                short[] pcmData;
                // Arrays from the previous call are taken back from framePool so frames are not
                // allocated every call.
                if (engine.framePool.size() > 0) {
                    pcmData = engine.framePool.remove(0);
                } else {
                    pcmData = new short[decodeCount];
                }
                // An array of another length is dropped for one that fits this stream.
                if (pcmData.length != decodeCount) {
                    pcmData = new short[decodeCount];
                }
                System.arraycopy(engine.decodedPcm, 0, pcmData, 0, decodeCount);
                engine.mixFrames.add(pcmData);
                // The level is computed on the samples after the per-user volume adjustment.
                engine.adjustVolume(audioData.getContext(), pcmData);
                audioData.setLevel(AudioDataUtils.computeLevel(pcmData));
                engine.audioBuffer.cache(audioData);
                if (engine.volumeCallback != null) {
                    engine.volumeCallback.onVolumeLevel(audioData.getContext(), audioData.getLevel());
                }
            }
        }
        // The frames of this call become the pool of reusable arrays for the next call.
        for (short[] pcmData : engine.mixFrames) {
            engine.framePool.add(pcmData);
        }
        engine.releaseInactiveDecoders();
        if (engine.mixFrames.size() > 0) {
            if (engine.mixedPcm == null || engine.mixedPcm.length != decodeCount) {
                engine.mixedPcm = new short[decodeCount];
            }
            // The mix length follows mixedPcm, which was resized to the last decode count.
            engine.mixedPcm = Mix.mixAudio(engine.mixFrames, engine.mixedPcm.length, engine.mixedPcm);
            if (engine.gain == 0) {
                AudioDataUtils.adjustVolume(engine.mixedPcm, engine.mixedPcm, engine.gain);
            }
            return engine.mixedPcm;
        } else {
            return null;
        }
    }
}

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

        if (engine.inputQueue == null) {
            engine.inputQueue = new ArrayList<>();
        }
        // inputQueue holds only the frames decoded in this call.
        engine.inputQueue.clear();

        if (engine.outputQueue == null) {
            engine.outputQueue = new ArrayList<>();
        }

        if (engine.outputPcm == null) {
            // Room for codeNum frames of framesPerBuffer samples, e.g. 160 × 3 = 480 samples.
            engine.outputPcm = new short[engine.audioParam.framesPerBuffer * engine.audioParam.codeNum];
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
                // Encode type 0 (OPUS, length-prefixed frames) goes to outputTransform and type 1
                // (AMR) to inputTransform; other types go to neither.
                case AudioParam.AUDIO_FORMAT_OPUS:
                    count = engine.outputTransform.transform(audioData, engine.outputPcm);
                    break;
                case AudioParam.AUDIO_FORMAT_AMR:
                    count = engine.inputTransform.transform(audioData, engine.outputPcm);
                    break;
                default:
                    break;
            }
            if (count > 0) {
                decodeCount = count;
                short[] pcmData;
                // Arrays from the previous call are taken back from outputQueue so frames are not
                // allocated every call.
                if (engine.outputQueue.size() > 0) {
                    pcmData = engine.outputQueue.remove(0);
                } else {
                    pcmData = new short[decodeCount];
                }
                // An array of another length is dropped for one that fits this stream.
                if (pcmData.length != decodeCount) {
                    pcmData = new short[decodeCount];
                }
                System.arraycopy(engine.outputPcm, 0, pcmData, 0, decodeCount);
                engine.inputQueue.add(pcmData);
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
        for (short[] pcmData : engine.inputQueue) {
            engine.outputQueue.add(pcmData);
        }
        engine.releaseInactiveDecoders();
        if (engine.inputQueue.size() > 0) {
            if (engine.inputPcm == null || engine.inputPcm.length != decodeCount) {
                engine.inputPcm = new short[decodeCount];
            }
            // The mix length follows inputPcm, which was resized to the last decode count.
            engine.inputPcm = Mix.mixAudio(engine.inputQueue, engine.inputPcm.length, engine.inputPcm);
            if (engine.gain == 0) {
                AudioDataUtils.adjustVolume(engine.inputPcm, engine.inputPcm, engine.gain);
            }
            return engine.inputPcm;
        } else {
            return null;
        }
    }
}

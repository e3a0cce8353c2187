package com.norletix.audio.base;

import android.media.AudioTrack;

import com.norletix.audio.interfaces.AudioDataObtain;
import com.norletix.audio.interfaces.IAudioPlayer;
import com.norletix.audio.model.AudioParam;

/**
 * Java player: on its own thread pulls frames from the data source, hands each to the data
 * callback as type 2 with its level and writes it to an AudioTrack. Status 0 when started, 1 when
 * stopped. When the source has nothing, it waits one frame.
 */
public class AudioPlayerImpl extends AudioLoop implements IAudioPlayer {
    private AudioDataObtain<short[]> audioDataObtain;

    @Override
    public void setAudioDataObtain(AudioDataObtain<short[]> audioDataObtain) {
        this.audioDataObtain = audioDataObtain;
    }

    @Override
    public void run() {
        AudioTrack track = createTrack(audioParam, audioParam.sampleSizeInHz);
        track.play();
        notifyStatus(0, "start play");
        try {
            while (isRunning()) {
                short[] pcm = audioDataObtain.getData();
                if (pcm == null) {
                    Thread.sleep(frameMillis());
                    continue;
                }
                notifyData(pcm);
                track.write(pcm, 0, pcm.length);
            }
        } catch (InterruptedException e) {
            // stopped
        } finally {
            track.stop();
            track.release();
            notifyStatus(1, "stop play");
        }
    }

    /**
     * A streaming track of the parameters' stream, channels and format at sampleRate.
     */
    public static AudioTrack createTrack(AudioParam audioParam, int sampleRate) {
        int minSize = AudioTrack.getMinBufferSize(sampleRate, audioParam.channelConfigPlay, audioParam.audioFormat);
        return new AudioTrack(audioParam.streamType, sampleRate, audioParam.channelConfigPlay,
                audioParam.audioFormat, minSize * audioParam.bufferSizeFactor, audioParam.mode);
    }
}

/*
 * Plays one voice file at a time on a single-thread executor. startPlayVoice first stops any
 * current playback, then sets up a VoiceFilePlayTask and submits it, keeping a weak reference and
 * the future. isPlaying and stopPlayVoice use that pair; stopping clears the callback, stops the
 * task and cancels the future.
 */
package com.lanvoro.voice.lib.task;

import android.media.AudioManager;

import com.lib.commonlib.utils.MLog;
import com.norletix.audio.model.AudioParam;
import com.lanvoro.voice.lib.audio.AudioEngine;
import com.lanvoro.voice.lib.interfaces.PlayCallback;
import com.lanvoro.voice.lib.interfaces.VoicePlayService;
import com.lanvoro.voice.lib.model.VoiceParam;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class VoicePlayer implements VoicePlayService {

    private ExecutorService executor;
    private WeakReference<VoiceFilePlayTask> playTaskRef;
    private Future<?> future;
    private VoiceParam voiceParam;

    public VoicePlayer(VoiceParam voiceParam) {
        executor = Executors.newSingleThreadExecutor();
        this.voiceParam = voiceParam;
    }

    @Override
    public boolean isPlaying() {
        // The weak reference can already be cleared, in which case nothing counts as playing.
        if (future != null && playTaskRef != null && playTaskRef.get() != null) {
            return playTaskRef.get().isPlay();
        } else {
            return false;
        }
    }

    @Override
    public void startPlayVoice(String filePath, PlayCallback callback) {
        stopPlayVoice();

        VoiceFilePlayTask task = new VoiceFilePlayTask();
        AudioParam audioParam = new AudioParam();
        // When the engine is already playing, the stream type from VoiceParam is used; otherwise
        // the file plays on the music stream.
        if (AudioEngine.getInstance().isPlaying()) {
            MLog.i("is play ing ");
            audioParam.setStreamType(this.voiceParam.getStreamType());
        } else {
            MLog.i("is not play, music play ");
            audioParam.setStreamType(AudioManager.STREAM_MUSIC);
        }
        task.setAudioParam(audioParam);
        task.setDataSource( filePath);
        task.setPlayCallback(callback);
        task.start();

        playTaskRef = new WeakReference<>(task);
        future = executor.submit(task);
    }

    @Override
    public void stopPlayVoice() {
        if (playTaskRef != null) {
            MLog.i("voiceFilePlayTask stop");
            VoiceFilePlayTask task = playTaskRef.get();
            if (task != null) {
                // Clearing the callback first keeps the stopped task from reporting finish, error
                // or volume to the old caller.
                task.setPlayCallback(null);
                task.stop();
            }
            playTaskRef = null;
        }
        if (future != null) {
            MLog.i("voiceFilePlayTask future cancel");
            // cancel(true) interrupts the thread if the task is running and drops it if it is
            // still queued.
            future.cancel(true);
            future = null;
        }

    }

}

package com.lanvoro.voice.lib.task;

import com.norletix.audio.model.ShortAudioData;
import com.norletix.audio.music.MusicDataCallback;
import com.norletix.audio.music.MusicPlayerTaskImpl;
import com.norletix.audio.music.PlayStatusListener;
import com.lanvoro.voice.lib.contants.ErrorCode;
import com.lanvoro.voice.lib.interfaces.PlayCallback;

/**
 * Plays a file and reports to a PlayCallback, acting as its own status listener and data callback.
 * Status 0 means start, 1 finish and 3 an error with code 10012; other statuses are ignored. Each
 * data item gives a level and average power that are posted through the base class handler to
 * onVolume.
 */
public class VoiceFilePlayTask extends MusicPlayerTaskImpl implements PlayStatusListener, MusicDataCallback {

    @Override
    public void onData(int status, Object data) {
        // The cast expects every data item from the base player to be a ShortAudioData.
        ShortAudioData item = (ShortAudioData) data;
        notifyVolume(item.getLevel(), item.getAgvPower());
    }

    @Override
    public void onStatus(int status, String info) {
        switch (status) {
            case 0:
                if (callback != null) {
                    callback.onStart();
                }
                break;
            case 1:
                if (callback != null) {
                    callback.onFinish();
                }
                break;
            case 3:
                if (callback != null) {
                    callback.onError(ErrorCode.RtvRespResultType_VoicePlayError, info);
                }
                break;
        }
    }

    PlayCallback callback;

    public VoiceFilePlayTask() {
        setStatusListener(this);
        setMusicDataCallback(this);
    }

    public void setPlayCallback(PlayCallback callback) {
        this.callback = callback;
    }

    private void notifyVolume(int level, float volume) {
        // The callback is read only when the post runs, so one cleared in the meantime gets no
        // volume update.
        handler.post(new VolumeNotifier(this, level, volume));
    }
}

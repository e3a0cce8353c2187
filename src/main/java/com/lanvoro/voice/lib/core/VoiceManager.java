/*
 * Plays and records voice files in one storage directory chosen on first use. Local playback
 * checks the path and the file, and stops any current playback first. URL playback maps the URL to
 * a file name in that directory, then plays the cached copy or downloads it and lets
 * DownloadCallback play it. Recording fills in missing parameters before starting the recorder.
 * Parameter and file errors are posted to the main looper, so callbacks get them after the calling
 * method returns.
 */
package com.lanvoro.voice.lib.core;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lib.commonlib.CommonLib;
import com.lib.commonlib.utils.MLog;
import com.lib.commonlib.utils.PermssionUtils;
import com.lanvoro.voice.lib.contants.ErrorCode;
import com.lanvoro.voice.lib.api.PathHolder;
import com.lanvoro.voice.lib.util.FilePathStore;
import com.lanvoro.voice.lib.util.http.FileTransfer;
import com.lanvoro.voice.lib.util.http.HttpDownloader;
import com.lanvoro.voice.lib.interfaces.PlayCallback;
import com.lanvoro.voice.lib.interfaces.RecordCallback;
import com.lanvoro.voice.lib.interfaces.VoiceFileService;
import com.lanvoro.voice.lib.interfaces.VoicePlayService;
import com.lanvoro.voice.lib.interfaces.VoiceRecordService;
import com.lanvoro.voice.lib.model.RecordParam;
import com.lanvoro.voice.lib.model.VoiceParam;
import com.lanvoro.voice.lib.task.VoicePlayer;
import com.lanvoro.voice.lib.task.VoiceRecorder;

import java.io.File;

public class VoiceManager implements VoiceFileService {
    /**
     * Package-private so DownloadCallback can hand it a finished download.
     */
    PathHolder pathHolder = new FilePathStore();
    private FileTransfer downloader = new HttpDownloader();
    private VoiceRecordService recorder = new VoiceRecorder();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private VoicePlayService player;
    private String voicePath;

    /**
     * The holder gets the storage directory before clear is called; this first call also fixes
     * voicePath for the manager's lifetime.
     */
    public VoiceManager(VoiceParam voiceParam) {
        this.pathHolder.setFilePath(this.getVoicePath());
        this.pathHolder.clear();
        this.player = new VoicePlayer(voiceParam);
    }

    public boolean isPlaying() {
        return this.player.isPlaying();
    }

    public boolean isRecording() {
        return this.recorder.isRecording();
    }

    public void startPlayVoice(String filePath, PlayCallback callback) {
        if (TextUtils.isEmpty(filePath)) {
            this.postPlayError(ErrorCode.RtvRespResultType_VoicePlayParamError, "filePath is null", callback);
            return;
        }
        // Playback already running is stopped before the file check, so a missing file still ends
        // it.
        if (this.player.isPlaying()) {
            this.player.stopPlayVoice();
        }
        File file = new File(filePath);
        if (!file.exists()) {
            this.postPlayError(ErrorCode.RtvRespResultType_VoicePlayParamError, "file is not exist", callback);
        } else {
            this.player.startPlayVoice(filePath, callback);
        }
    }

    /**
     * Example: a URL ending in "a/b/clip.amr" gives fileName "/clip.amr", because lastIndexOf
     * keeps the slash, and localPath is the storage directory plus "/clip.amr". Any two URLs with
     * the same last segment share that one local file.
     */
    public void startPlayVoiceByUrl(String fileUrl, String voiceId, PlayCallback callback) {
        if (TextUtils.isEmpty(fileUrl)) {
            this.postPlayError(ErrorCode.RtvRespResultType_VoicePlayParamError, "url is null", callback);
            return;
        }
        if (!fileUrl.contains("/")) {
            this.postPlayError(ErrorCode.RtvRespResultType_VoicePlayParamError, "url is error 1", callback);
            return;
        }
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/"));
        String localPath = this.pathHolder.getFilePath() + fileName;
        MLog.i("play voice file : " + localPath);
        File file = new File(localPath);
        if (file.exists()) {
            this.startPlayVoice(localPath, callback);
        } else {
            MLog.i("download voice file : " + localPath);
            // For an uncached URL, playback starts only from DownloadCallback.onResult once the
            // download finishes.
            this.downloader.download(fileUrl, localPath, new DownloadCallback(this, localPath, callback, fileUrl));
        }
    }

    /**
     * Missing fields are written into the caller's RecordParam, so the caller sees the filled-in
     * id, path and ext1 afterwards.
     */
    public void startVoiceRecord(RecordParam recordParam, RecordCallback recordCallback) {
        if (recordParam == null) {
            // Null parameters are reported through ErrorRunnable on the main looper, and the
            // recorder is never called.
            this.mainHandler.post(new ErrorRunnable(this, recordCallback));
            return;
        }
        if (recordParam.getFileId() == null) {
            recordParam.setFileId(String.valueOf(System.currentTimeMillis()));
        }
        if (recordParam.getFilePath() == null) {
            // The file id and the default path each read the clock separately, so their
            // millisecond values can differ.
            recordParam.setFilePath(this.getVoicePath() + "/voice" + System.currentTimeMillis() + ".amr");
        }
        if (recordParam.getExt1() == null) {
            recordParam.setExt1("");
        }
        this.recorder.startVoiceRecord(recordParam, recordCallback);
        // The path holder is told about the file only after the recorder has been asked to start.
        this.pathHolder.prepare(recordParam.getFilePath());
    }

    public void stopPlayVoice() {
        this.player.stopPlayVoice();
    }

    public void stopVoiceRecord() {
        this.recorder.stopVoiceRecord();
    }

    /**
     * Computed once: the external app files dir when storage reads "mounted" and write permission
     * is granted, otherwise the internal files dir. The cached value is reused even if that state
     * changes later.
     */
    private String getVoicePath() {
        if (this.voicePath != null) {
            return this.voicePath;
        } else {
            if (Environment.getExternalStorageState().equals("mounted") && PermssionUtils.checkPermision(CommonLib.getInstance().getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                MLog.i("had WRITE_EXTERNAL_STORAGE permission");
                this.voicePath = CommonLib.getInstance().getContext().getExternalFilesDir(null).getPath();
            } else {
                MLog.i("had not WRITE_EXTERNAL_STORAGE permission");
                this.voicePath = CommonLib.getInstance().getContext().getFilesDir().getPath();
            }

            MLog.i("voice path : " + this.voicePath);
            return this.voicePath;
        }
    }

    /**
     * Always posts, even when called on the main thread, so the callback runs after the current
     * method returns.
     */
    private void postPlayError(int code, String message, PlayCallback callback) {
        this.mainHandler.post(new PlayErrorRunnable(this, callback, code, message));
    }
}

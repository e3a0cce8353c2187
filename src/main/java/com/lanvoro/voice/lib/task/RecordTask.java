/*
 * Records audio through the GenderRecognitionTask base, which calls onStart and onStop around a
 * recording while runFlag holds. onData and onError end a recording by clearing runFlag. onStop
 * checks the file, builds a VoiceFileInfo, and then either finishes or posts an upload step with
 * the file and query pieces. transmitPieces reads the info from the fileInfo field, not from a
 * parameter, so it always works with the info saved by the latest onStop. Errors go out through
 * reportError or RecordFailNotifier.
 */
package com.lanvoro.voice.lib.task;

import com.iflytek.cloud.storage.file.FormFile;
import com.iflytek.cloud.storage.util.HttpUtil;
import com.iflytek.util.file.FileUtils;
import com.lib.commonlib.utils.bytes.ByteTools;
import com.lanvoro.voice.lib.contants.ErrorCode;
import com.lanvoro.voice.lib.contants.VoiceConstant;
import com.lanvoro.voice.lib.http.model.Recparam;
import com.lanvoro.voice.lib.http.model.TransmitPiece;
import com.lanvoro.voice.lib.interfaces.RecordCallback;
import com.lanvoro.voice.lib.model.RecordParam;
import com.lanvoro.voice.lib.model.VoiceFileInfo;
import com.lanvoro.voice.lib.util.http.FileTransfer;
import com.norletix.audio.interfaces.AudioDataCallback;
import com.norletix.audio.interfaces.AudioErrorCallback;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Records the param's file while runFlag holds, reporting the volume. On stop the param's mode
 * decides: 1 only records, 2 also uploads the file, 3 also has the service recognise it in the
 * param's language. Every callback runs on the main thread.
 */
public class RecordTask extends GenderRecognitionTask implements AudioDataCallback, AudioErrorCallback {
    /**
     * A shorter recording answers 10007.
     */
    static final long MIN_RECORD_TIME = 1000;

    RecordCallback recordCallback;
    RecordParam recordParam;
    final Recparam transmitParam;
    private final FileTransfer uploader;
    private VoiceFileInfo fileInfo;
    private long startTime;
    private String failure = "record fail";

    public RecordTask(Recparam transmitParam, FileTransfer uploader) {
        this.transmitParam = transmitParam;
        this.uploader = uploader;
        // The recording rate comes from Recparam (16000 by default), so it matches the rate named
        // to the recognition service.
        this.audioParam.sampleSizeInHz = transmitParam.getSampleRate();
        setAudioDataCallback(this);
        setAudioErrorCallback(this);
    }

    public void setRecordParam(RecordParam recordParam) {
        this.recordParam = recordParam;
    }

    public void setRecordCallback(RecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    public boolean isRecordRunning() {
        return runFlag;
    }

    @Override
    protected void onStart() {
        setGenderRecognition(recordParam.isGenderRecognitionFlag());
        // The start time is taken before the base starts recording, so the duration in onStop
        // counts from here.
        startTime = System.currentTimeMillis();
        mainHandler.post(new RecordStepNotifier(recordCallback, recordParam, null));
        super.onStart();
    }

    @Override
    public void onData(int status, Object data, int volume) {
        // Only status 2 carries a volume reading; any other status is ignored.
        if (status != 2) {
            return;
        }
        // The raw volume and a tenth of it are both reported, for example 55 and 5.5.
        mainHandler.post(new RecordVolumeNotifier(this, recordCallback, volume, volume / 10f));
        // Once the maximum length has passed, clearing runFlag ends the recording, and onStop then
        // handles the file as usual.
        if (System.currentTimeMillis() - startTime >= VoiceConstant.MAX_RECORD_AUDIO_FILE_LEN) {
            runFlag = false;
        }
    }

    @Override
    public void onError(int code, String msg) {
        // The message is kept so that onStop can report it through RecordFailNotifier.
        failure = msg;
        recordErrorFlag = true;
        runFlag = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The duration is measured after the base has stopped.
        long duration = System.currentTimeMillis() - startTime;
        File file = new File(recordParam.getFilePath());
        if (recordErrorFlag || !file.isFile()) {
            // The failure notifier is run directly on this thread, not posted, and no file info is
            // built.
            new RecordFailNotifier(this, failure).run();
            return;
        }
        // For example, a recording of 800 ms is below 1000 and is reported as too short, with no
        // file info.
        if (duration < MIN_RECORD_TIME) {
            reportError(this, ErrorCode.RtvRespResultType_RecordTimeIsTooShortError, "record time is too short", recordCallback, recordParam);
            return;
        }
        VoiceFileInfo info = new VoiceFileInfo();
        info.setFilePath(file.getPath());
        info.setFileId(recordParam.getFileId());
        // The MD5 is null when the file cannot be read.
        info.setFileMd5(md5(file));
        info.setFileLen(file.length());
        info.setDuration(duration);
        info.setExt1(recordParam.getExt1());
        info.setGender(recognitionResult);
        int mode = recordParam.getMode();
        // Every mode other than the two upload modes finishes here with the local file info only.
        if (mode != VoiceConstant.RECORD_MODE_UPLOAD && mode != VoiceConstant.RECORD_MODE_UPLOAD_DISCERN) {
            finish(recordCallback, info);
            return;
        }
        FormFile formFile = new FormFile();
        formFile.setName("file");
        formFile.setFileName(file.getName());
        formFile.setFilePath(file.getPath());
        // This piece has no file. In upload-only mode it stays empty, so the query carries only
        // fid and ext1.
        TransmitPiece recognition = new TransmitPiece(null);
        if (mode == VoiceConstant.RECORD_MODE_UPLOAD_DISCERN) {
            recognition.put("language", String.valueOf(recordParam.getLanguage()))
                    .put("format", transmitParam.getFormat())
                    .put("rate", String.valueOf(transmitParam.getSampleRate()));
        }
        TransmitPiece ids = new TransmitPiece(null).put("fid", info.getFileId()).put("ext1", info.getExt1());
        // Saved for transmitPieces, which builds the UploadCallback from this field.
        this.fileInfo = info;
        // Posted so the upload does not start on this thread, which stopping interrupts.
        mainHandler.post(new RecordTransmitRunnable(this, new TransmitPiece(formFile), ids, recognition));
    }

    /**
     * The file goes up with its id as the last path part of the URL; the other values are its
     * query. The answer completes the file info.
     */
    void transmitPieces(TransmitPiece file, TransmitPiece ids, TransmitPiece recognition, RecordCallback callback, RecordParam param, Recparam transmitParam) {
        // The ids are copied into a new map so the piece itself is not changed. The recognition
        // values are added after them, and their names do not overlap.
        Map<String, String> query = new HashMap<>(ids.getValues());
        query.putAll(recognition.getValues());
        uploader.upload(HttpUtil.buildUrl(query, Recparam.uploadUrl), file.getFile(), new UploadCallback(this, fileInfo, callback, param));
    }

    void finish(RecordCallback callback, VoiceFileInfo info) {
        mainHandler.post(new RecordStepNotifier(callback, null, info));
    }

    static void reportError(RecordTask task, int code, String msg, RecordCallback callback, RecordParam param) {
        task.mainHandler.post(new RecordErrorNotifier(task, callback, code, msg, param));
    }

    /**
     * Reads the whole file into memory and returns the hex digest, or null on any exception.
     */
    private static String md5(File file) {
        try {
            return ByteTools.bytesToHexString(MessageDigest.getInstance("MD5").digest(FileUtils.readFileBytes(file.getPath())));
        } catch (Exception e) {
            return null;
        }
    }
}

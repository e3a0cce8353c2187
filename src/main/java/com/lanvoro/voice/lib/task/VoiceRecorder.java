/*
 * Runs voice recordings one at a time on a single-thread executor. The constructor submits the
 * copy of model.dat from assets first, so any recording queues behind it and starts only after the
 * copy is done. Each start stops the previous RecordTask, then builds a new one that shares this
 * recorder's Recparam and HttpDownloader. A weak reference and the future track it for isRecording
 * and stopVoiceRecord.
 */
package com.lanvoro.voice.lib.task;

import com.lib.commonlib.CommonLib;
import com.lib.commonlib.utils.FileUtil;
import com.lib.commonlib.utils.MLog;
import com.lanvoro.voice.lib.http.model.Recparam;
import com.lanvoro.voice.lib.interfaces.RecordCallback;
import com.lanvoro.voice.lib.interfaces.VoiceRecordService;
import com.lanvoro.voice.lib.util.http.FileTransfer;
import com.lanvoro.voice.lib.util.http.HttpDownloader;
import com.lanvoro.voice.lib.model.RecordParam;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class VoiceRecorder implements VoiceRecordService {

    private ExecutorService executor;
    private WeakReference<RecordTask> taskRef;
    private Future<?> future;
    /**
     * One instance is given to every RecordTask this recorder creates.
     */
    private volatile Recparam recParam;
    private FileTransfer recorder;

    public VoiceRecorder() {
        executor = Executors.newSingleThreadExecutor();
        this.recorder = new HttpDownloader();
        this.recParam = new Recparam();
        prepareModel();
    }

    private void prepareModel() {
        executor.submit(new ModelCopyTask(this));
    }

    @Override
    public boolean isRecording() {
        // The second null check guards against the reference being cleared between the two get
        // calls.
        if (future != null && taskRef != null && taskRef.get() != null) {
            RecordTask task = taskRef.get();
            if (task != null) {
                return task.isRecordRunning();
            }
        }
        return false;

    }

    @Override
    public void startVoiceRecord(RecordParam recordparam, RecordCallback callback) {
        // Stopping first ensures only the newest task has a run flag set and a live future.
        this.stopVoiceRecord();
        startRecord(recordparam, callback);
    }

    @Override
    public void stopVoiceRecord() {
        if (taskRef != null) {
            MLog.i("VoiceRecordUploadTask stop");
            RecordTask task = taskRef.get();
            if (task != null) {
                MLog.i("voiceRecordUploadTask setRunFlag false  ");
                // The run flag is cleared before the future is cancelled, so the task is told to
                // stop and is also interrupted.
                task.setRunFlag(false);
            }
            taskRef = null;
        }
        if (future != null) {
            MLog.i("VoiceRecordUploadTask future cancel");
            future.cancel(true);
            future = null;
        }

    }

    final void copyModel() {
        MLog.i("copy model.dat");
        String path = CommonLib.getInstance().getContext().getFilesDir().getPath() + "/model.dat";
        // Writes to the same files dir path that GenderRecognitionTask checks before it loads the
        // model.
        FileUtil.copyFilesFassets(CommonLib.getInstance().getContext(), "model.dat", path);
    }

    private void startRecord(RecordParam recordParam, RecordCallback callback) {
        RecordTask task = new RecordTask(this.recParam, this.recorder);
        task.setFilePath(recordParam.getFilePath());
        task.setRecordParam(recordParam);
        task.setRecordCallback(callback);
        task.setRunFlag(true);
        MLog.i("startVoiceRecordAction");
        taskRef = new WeakReference<>(task);
        // Shares the executor with the model copy, so a start right after construction waits for
        // the copy to finish.
        future = executor.submit(task);
    }

}

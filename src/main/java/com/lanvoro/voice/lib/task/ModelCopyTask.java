/*
 * Runs the recorder's copy of model.dat from assets onto its executor thread.
 */
package com.lanvoro.voice.lib.task;

class ModelCopyTask implements Runnable {
    final VoiceRecorder recorder;

    ModelCopyTask(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        recorder.copyModel();
    }
}

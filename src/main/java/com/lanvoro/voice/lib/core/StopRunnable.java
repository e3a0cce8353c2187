package com.lanvoro.voice.lib.core;

class StopRunnable implements Runnable {
    final VoiceServiceImpl owner;

    StopRunnable(VoiceServiceImpl service) {
        this.owner = service;
    }

    /**
     * Stops only the engine's recorder; the engine is released by ReleaseRunnable.
     */
    public void run() {
        this.owner.audioEngine.getAudioRecord().stop();
    }
}

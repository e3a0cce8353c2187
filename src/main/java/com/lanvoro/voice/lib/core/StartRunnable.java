package com.lanvoro.voice.lib.core;

class StartRunnable implements Runnable {
    final VoiceServiceImpl owner;

    StartRunnable(VoiceServiceImpl service) {
        this.owner = service;
    }

    /**
     * Starts only the engine's recorder; StopRunnable does the reverse.
     */
    public void run() {
        this.owner.audioEngine.getAudioRecord().start();
    }
}

/*
 * Opens or closes the native encoder tied to engine.recordId when the audio layer reports a status
 * command: command 0 opens a handler whose numeric type depends on codec format and sample rate,
 * command 1 closes it.
 */
package com.lanvoro.voice.lib.audio;

import com.norletix.audio.codec.CodecManager;
import com.norletix.audio.interfaces.AudioStatusCallback;
import com.norletix.audio.model.AudioParam;

class EncodeHandlerCallback implements AudioStatusCallback {
    final AudioEngine engine;

    EncodeHandlerCallback(AudioEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onStatus(int command, String status, String result) {
        switch (command) {
            case 0:
                // OPUS opens type 1 at any rate; AMR opens type 0 at 8000 Hz and type 4 at 16000
                // Hz; any other rate or format opens nothing.
                switch (engine.audioParam.audioCodeFormat) {
                    case AudioParam.AUDIO_FORMAT_OPUS:
                        CodecManager.getInstance().openEncodeHandler(engine.recordId, 1, 0, 0);
                        break;
                    case AudioParam.AUDIO_FORMAT_AMR:
                        if (engine.audioParam.sampleSizeInHz == AudioParam.SAMPLE_SIZE_IN_HZ_8000) {
                            CodecManager.getInstance().openEncodeHandler(engine.recordId, 0, 0, 0);
                        } else if (engine.audioParam.sampleSizeInHz == AudioParam.SAMPLE_SIZE_IN_HZ_16000) {
                            CodecManager.getInstance().openEncodeHandler(engine.recordId, 4, 0, 0);
                        }
                        break;
                }
                break;
            case 1:
                CodecManager.getInstance().closeEncodeHandler(engine.recordId);
                break;

            default:
                break;
        }
    }
}

/*
 * Relays player start, finish and error events one to one to the host LegacyJsInterfaces. Volume
 * reports are dropped, so the host never sees playback levels.
 */
package com.lanvoro.voice.lib.bridge;

import com.lanvoro.voice.lib.interfaces.PlayCallback;

class PlayEventForwarder implements PlayCallback {

    final LegacyJsInterfaces target;

    @Override
    public void onError(int code, String errorMessage) {
        target.onPlayError(code, errorMessage);
    }

    @Override
    public void onFinish() {
        target.onPlayFinish();
    }

    @Override
    public void onStart() {
        target.onPlayStart();
    }

    @Override
    public void onVolume(int volume, float level) {
    }

    PlayEventForwarder(LegacyJsInterfaces host) {
        target = host;
    }
}

/*
 * A ValueCallback that receives a String result and ignores it; the stored host is never read.
 */
package com.lanvoro.voice.lib.bridge;

import android.webkit.ValueCallback;

class ScriptResultDiscarder implements ValueCallback<String> {

    final LegacyJsInterfaces target;

    @Override
    public void onReceiveValue(String ignored) {
    }

    ScriptResultDiscarder(LegacyJsInterfaces host) {
        target = host;
    }
}

/*
 * Discards the result of the no-argument script evaluations that VoiceJsInterfaces.callJs makes.
 */
package com.lanvoro.voice.lib;

import android.webkit.ValueCallback;

class EvalResultIgnorer implements ValueCallback<String> {
    final VoiceJsInterfaces jsInterface;

    EvalResultIgnorer(VoiceJsInterfaces jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onReceiveValue(String ret) {
        // js的返回值不需要处理
    }
}

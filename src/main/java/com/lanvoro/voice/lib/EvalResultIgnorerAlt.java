/*
 * Discards the result of the script evaluations that VoiceJsInterfaces.callJs makes with an
 * escaped string argument.
 */
package com.lanvoro.voice.lib;

import android.webkit.ValueCallback;

class EvalResultIgnorerAlt implements ValueCallback<String> {
    final VoiceJsInterfaces jsInterface;

    EvalResultIgnorerAlt(VoiceJsInterfaces jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onReceiveValue(String ret) {
        // js的返回值不需要处理
    }
}

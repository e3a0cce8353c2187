package com.lanvoro.voice.lib;

import com.lib.commonlib.utils.SharedPreferencesUtil;
import com.lanvoro.voice.lib.config.ConfigCallback;
import com.lanvoro.voice.lib.config.ConfigResultParser;

/**
 * 配置回调
 */
class CloudVoiceConfigCallback implements ConfigCallback {
    final CloudVoiceLib owner;

    CloudVoiceConfigCallback(CloudVoiceLib owner) {
        this.owner = owner;
    }

    /**
     * 配置接口回调
     *
     * @param code
     * @param resultStr
     */
    @Override
    public void handleConfigResult(int code, String resultStr) {
        // Branches on the code parsed from resultStr, not the code argument. 0 stores "InitVoice"
        // and then initialises, 1 only initialises, and all other codes do nothing.
        switch (ConfigResultParser.parseCode(resultStr)) {
            case 0:
                SharedPreferencesUtil.putBooleanValue(owner._context, "InitVoice", true);
                owner.InitVoice();
                break;

            case 1:
                owner.InitVoice();
                break;

            case -1:
            default:
                break;
        }
    }

    /**
     * 配置重试回调，最多重试3次
     *
     * @param code
     * @param resultStr
     */
    @Override
    public void retryConfig(int code, String resultStr) {
        // The counter lives on the owner. Retries 1 to 3 request config again, and later failures
        // stop.
        owner.count++;
        if (owner.count <= 3) {
            owner.ConfigSDK(owner._context, owner._appId);
        }
    }
}

package com.lanvoro.voice.lib.config;

import android.content.Context;

import com.lib.commonlib.utils.MLog;
import com.lanvoro.voice.lib.model.VoiceInfo;

import java.io.IOException;

/**
 * Reports an event with the same app and device data as the config request, on a worker thread.
 * The answer is not read and a failure is only logged.
 */
public class ConfigReporter {

    /**
     * 事件上报地址
     */
    public static String reportUrl = "https://config.example/sdkconfig/speech/report";

    public static void report(Context context, String appId, final String eventCode) {
        final VoiceInfo info = SdkConfigurator.getInstance().buildConfig(context, appId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConfigRequester.post(reportUrl + "?eventCode=" + eventCode, info).getResponseCode();
                } catch (IOException e) {
                    MLog.e("report " + eventCode + " fail : " + e);
                }
            }
        }, "voice-report").start();
    }
}

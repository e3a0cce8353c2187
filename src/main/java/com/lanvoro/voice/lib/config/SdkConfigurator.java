package com.lanvoro.voice.lib.config;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lanvoro.voice.lib.contants.VoiceConstant;
import com.lanvoro.voice.lib.model.VoiceInfo;

import java.util.UUID;

/**
 * Builds the config request from the app and the device. The IMEIs stay empty: apps cannot read
 * them since Android 10.
 */
public class SdkConfigurator {

    private static final SdkConfigurator instance = new SdkConfigurator();

    /**
     * One id for the life of the process, sent with every request.
     */
    private final String uuid = UUID.randomUUID().toString();

    private SdkConfigurator() {
    }

    public static SdkConfigurator getInstance() {
        return instance;
    }

    public VoiceInfo buildConfig(Context context, String appId) {
        VoiceInfo info = new VoiceInfo();
        info.setUuid(uuid);
        info.setAppId(appId);
        info.setSdkId(VoiceConstant.SdkId);
        info.setAndroidId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        info.setOsType("android");
        info.setOsVer(Build.VERSION.RELEASE);
        info.setOsCode(String.valueOf(Build.VERSION.SDK_INT));
        info.setBrand(Build.BRAND);
        info.setModel(Build.MODEL);
        info.setFactory(Build.MANUFACTURER);
        info.setDeviceName(Build.DEVICE);
        return info;
    }
}

package com.lanvoro.voice.lib.manager;

import com.lib.commonlib.utils.MLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the latest speech-service token of each type (1 aliyun, 2 baidu) with its expiry time.
 */
public class VoiceLogger {

    private static final VoiceLogger instance = new VoiceLogger();

    /**
     * Type to {token, expireTime}.
     */
    final Map<Integer, String[]> tokens = new ConcurrentHashMap<>();

    private VoiceLogger() {
    }

    public static VoiceLogger getInstance() {
        return instance;
    }

    public void updateToken(int type, String token, String expireTime) {
        MLog.i("token type " + type + " expires " + expireTime);
        tokens.put(type, new String[]{token, expireTime});
    }
}

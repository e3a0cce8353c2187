package com.lanvoro.voice.lib.manager;

import com.lib.commonlib.utils.MLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the latest speech-service token of each type (1 aliyun, 2 baidu) with its expiry time.
 */
public class TokenManager {

    private static final TokenManager instance = new TokenManager();

    /**
     * Type to {token, expireTime}.
     */
    final Map<Integer, String[]> tokens = new ConcurrentHashMap<>();

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        return instance;
    }

    public void updateToken(int type, String token, String expireTime) {
        MLog.i("token type " + type + " expires " + expireTime);
        tokens.put(type, new String[]{token, expireTime});
    }
}

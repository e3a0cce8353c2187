package com.lanvoro.voice.lib.callback;

/**
 * Answer of the token fetch.
 */
public interface TokenCallback {

    /**
     * @param type       1 阿里云, 2 百度
     * @param token      语音服务的token
     * @param expireTime 过期时间
     */
    void onToken(int type, String token, String expireTime);

    /**
     * @param errorCode HTTP状态码
     */
    void onError(int errorCode);
}

package com.lanvoro.voice.lib.config;

/**
 * Answer of the config request: a reply's body goes to handleConfigResult, a failed request to
 * retryConfig.
 */
public interface ConfigCallback {

    /**
     * 配置接口回调
     *
     * @param code      HTTP状态码
     * @param resultStr 返回内容
     */
    void handleConfigResult(int code, String resultStr);

    /**
     * 配置重试回调
     *
     * @param code      HTTP状态码，连接失败时为-1
     * @param resultStr 失败原因
     */
    void retryConfig(int code, String resultStr);
}

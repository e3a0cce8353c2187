/*
 * request starts a new "voice-config" thread. There post opens the connection and writes the
 * VoiceInfo as UTF-8 JSON, request reads the status, and read drains the body of a 200 reply. The
 * callback runs on that worker thread, not on the caller's. ConfigReporter reuses post for event
 * reports.
 */
package com.lanvoro.voice.lib.config;

import com.lib.commonlib.utils.DataJsonTranslation;
import com.lanvoro.voice.lib.model.VoiceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the config request as JSON on a worker thread. A 200 reply's body goes to
 * handleConfigResult; any other status, or no connection (code -1), goes to retryConfig.
 */
public class ConfigRequester {

    /**
     * 配置接口地址
     */
    public static String configUrl = "https://config.example/sdkconfig/speech/init";

    /**
     * Each call starts its own thread and makes a single attempt; whether to try again is left to
     * the callback's retryConfig.
     */
    public static void request(final VoiceInfo config, final ConfigCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = post(configUrl, config);
                    // Reading the status completes the exchange and can block for up to the
                    // 30-second read timeout.
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        callback.handleConfigResult(code, read(conn.getInputStream()));
                    } else {
                        callback.retryConfig(code, conn.getResponseMessage());
                    }
                } catch (IOException e) {
                    // An IOException from connecting, writing, timing out or reading the body ends
                    // up here; a timeout, for example, gives retryConfig(-1,
                    // "java.net.SocketTimeoutException...").
                    callback.retryConfig(-1, e.toString());
                }
            }
        }, "voice-config").start();
    }

    /**
     * Sends the body; the caller reads the answer from the returned connection.
     */
    static HttpURLConnection post(String url, VoiceInfo body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = conn.getOutputStream();
        out.write(DataJsonTranslation.objectToJson(body).getBytes(StandardCharsets.UTF_8));
        // Closing the output stream finishes the body before the caller asks for the response.
        out.close();
        return conn;
    }

    private static String read(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int i;
        // Bytes gather until read returns -1 and are decoded once at the end, so a UTF-8 character
        // split across two 1024-byte reads stays whole.
        while ((i = is.read(buffer)) != -1) {
            bo.write(buffer, 0, i);
        }
        is.close();
        return new String(bo.toByteArray(), StandardCharsets.UTF_8);
    }
}

/*
 * Queues each download or upload as an HttpTransfer on one worker thread, so a slow transfer
 * delays every later one and all callbacks run on that thread.
 */
package com.lanvoro.voice.lib.util.http;

import com.iflytek.cloud.storage.file.FormFile;
import com.lib.commonlib.http.HttpRequestCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs its transfers one after another on its own worker thread.
 */
public class HttpDownloader implements FileTransfer {
    /**
     * One thread per instance; separate HttpDownloader objects each get their own queue.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void download(String url, String localPath, HttpRequestCallback<String> callback) {
        executor.execute(new HttpTransfer(url, null, localPath, callback));
    }

    @Override
    public void upload(String url, FormFile file, HttpRequestCallback<String> callback) {
        executor.execute(new HttpTransfer(url, file, null, callback));
    }
}

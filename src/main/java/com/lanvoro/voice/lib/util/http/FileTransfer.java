package com.lanvoro.voice.lib.util.http;

import com.iflytek.cloud.storage.file.FormFile;
import com.lib.commonlib.http.HttpRequestCallback;

/**
 * HTTP transfers of voice files. Both calls return at once; the callback runs on a worker thread.
 */
public interface FileTransfer {

    /**
     * Saves the file at url as localPath; onResult gets localPath.
     */
    void download(String url, String localPath, HttpRequestCallback<String> callback);

    /**
     * Posts the file to url as multipart form data; onResult gets the response body.
     */
    void upload(String url, FormFile file, HttpRequestCallback<String> callback);
}

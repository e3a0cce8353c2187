/*
 * Performs one HTTP transfer on the calling thread and ends in either onError or onResult, never
 * both. A non-null file selects a multipart POST whose response body, read as UTF-8, is the
 * result; a null file selects a GET whose body is written to localPath, and the result is that
 * path.
 */
package com.lanvoro.voice.lib.util.http;

import com.iflytek.cloud.storage.file.FormFile;
import com.iflytek.cloud.storage.util.HttpUtil;
import com.iflytek.http.request.HttpConstants;
import com.lib.commonlib.http.HttpRequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request of HttpDownloader: with a file, a multipart POST whose response body is the
 * result; without, a GET saved to localPath. Any status but 200 and any failure go to onError.
 */
class HttpTransfer implements Runnable {
    final String url;
    final FormFile file;
    final String localPath;
    final HttpRequestCallback<String> callback;

    HttpTransfer(String url, FormFile file, String localPath, HttpRequestCallback<String> callback) {
        this.url = url;
        this.file = file;
        this.localPath = localPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        String result;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // 30000 ms bounds the connect step only; reading uses the connection's default read
            // timeout.
            conn.setConnectTimeout(30000);
            if (file != null) {
                // The body is built before anything goes out, so a failure here reaches onError
                // without any network write.
                byte[] body = HttpUtil.buildMultiPartBody(file);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // The body's delimiter lines are "--" plus this boundary.
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=---" + HttpConstants.BOUNDARY);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            // With nothing written, this call sends a GET; for example a 404 becomes IOException
            // "http 404 : <url>" and goes to onError.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + conn.getResponseCode() + " : " + url);
            }
            if (file != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(conn.getInputStream(), out);
                result = out.toString("utf-8");
            } else {
                // Saved aside first: a file under localPath counts as already downloaded.
                File part = new File(localPath + ".part");
                // For example, localPath /x/a.amr streams into /x/a.amr.part, and the file is
                // renamed only after copy has closed it.
                copy(conn.getInputStream(), new FileOutputStream(part));
                // renameTo reports failure by returning false rather than throwing, so the false
                // is turned into an IOException to reach onError.
                if (!part.renameTo(new File(localPath))) {
                    throw new IOException("cannot save " + localPath);
                }
                result = localPath;
            }
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        // Calling onResult outside the try keeps an exception thrown by the callback from being
        // fed back into onError.
        callback.onResult(result);
    }

    /**
     * Reads in 4096-byte chunks until read returns -1 and closes both streams on success or
     * failure; this is what closes the response stream and the FileOutputStream.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        }
    }
}

/*
 * Checks two HttpUtil helpers under Robolectric: the multipart body built from a FormFile that
 * points at a temporary file, and the URL built from a parameter map.
 */
package com.iflytek.cloud.storage.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.iflytek.cloud.storage.file.FormFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the shell's GameApplication is not needed here
public class HttpUtilTest {

    @Test
    public void multiPartBodyWrapsTheFile() throws Exception {
        File file = File.createTempFile("voice", ".amr");
        Files.write(file.toPath(), "AMR-DATA".getBytes("utf-8"));
        FormFile formFile = new FormFile();
        formFile.setName("file");
        formFile.setFileName("voice.amr");
        formFile.setFilePath(file.getPath());

        // The body is decoded as UTF-8 so it can be compared whole. It holds the boundary line,
        // the headers with the part and file names, a blank line, the file's bytes, and then the
        // closing boundary with two trailing dashes.
        String body = new String(HttpUtil.buildMultiPartBody(formFile), "utf-8");

        assertEquals("-----7d4a6d158c9\r\nContent-Disposition: form-data;name=\"file\"; filename=\"voice.amr\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\nAMR-DATA\r\n-----7d4a6d158c9--\r\n", body);
    }

    @Test
    public void buildUrlPutsFidInPathAndDropsEmptyValues() {
        Map<String, String> params = new HashMap<>();
        params.put("fid", "f1");
        params.put("empty", "");
        params.put("name", "a b");

        // The expected URL shows that fid becomes a path segment rather than a query parameter.
        // The empty value is dropped, and the space in "a b" is form-encoded as '+'. Because only
        // one query parameter remains, HashMap order cannot change the result.
        assertEquals("http://host/files/f1?name=a+b", HttpUtil.buildUrl(params, "http://host/files"));
    }
}

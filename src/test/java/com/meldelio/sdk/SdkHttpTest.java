/*
 * Exercises SDK helpers against local HTTP servers and Robolectric shadows. It covers the WebView
 * client caching a resource on first request and serving the stored copy afterwards, the remote
 * log call reaching a log endpoint, payment-scheme links handed to the system, and the file size,
 * date and toast helpers. Downloads and log uploads finish off the test thread, so the tests poll
 * with await rather than checking at once.
 */
package com.meldelio.sdk;

import static com.lanvoro.voice.lib.core.DispatchRecorder.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.lanvoro.voice.lib.stub.VoiceFileServer;
import com.meldelio.sdk.common.constant.UrlConstant;
import com.meldelio.sdk.common.util.BaseSDKUtil;
import com.meldelio.sdk.common.util.FileUtil;
import com.meldelio.sdk.common.util.ToastUtil;
import com.meldelio.sdk.module.webview.MyWebViewClient;
import com.meldelio.sdk.module.webview.RBHWebview;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SdkHttpTest {

    @Test
    public void webViewCacheMissDownloadsOnceThenServesTheCopy() throws Exception {
        // Marks external storage as mounted before the client or getFilePath looks up the download
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cfg.json", exchange -> {
            hits.incrementAndGet();
            // The declared body length of 2 matches the two bytes of "{}".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        try {
            RBHWebview view = RBHWebview.getInstance(RuntimeEnvironment.getApplication());
            List<String> urlOverloadCalls = new ArrayList<>();
            // Records any call to the String overload, so the test can show that the request
            // overload does not route through it.
            MyWebViewClient client = new MyWebViewClient(RuntimeEnvironment.getApplication()) {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    urlOverloadCalls.add(url);
                    return super.shouldInterceptRequest(view, url);
                }
            };
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cfg.json";
            // The first request is a miss: null tells the WebView to load the URL itself, while
            // the client stores a copy in the background.
            assertNull(client.shouldInterceptRequest(view, request(url)));
            // The stored copy is named "jlw_" plus the MD5 of the full URL and sits in the SDK
            // download directory.
            File copy = new File(BaseSDKUtil.getFilePath(RuntimeEnvironment.getApplication(), "download"), "jlw_" + BaseSDKUtil.toMD5(url));
            await(copy::exists);
            // The second request finds the copy and answers from it without a new download, so the
            // server count stays at 1.
            WebResourceResponse cached = client.shouldInterceptRequest(view, request(url));
            assertEquals(200, cached.getStatusCode());
            assertEquals("application/json", cached.getMimeType());
            assertEquals(1, hits.get());
            assertEquals(new ArrayList<>(), urlOverloadCalls);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void remoteLogReachesTheLogService() throws Exception {
        VoiceFileServer server = new VoiceFileServer();
        try {
            // Points the log URL at the local server so the upload can be read back from its logs
            // list.
            UrlConstant.WRITE_LOG = server.url("/Log/writeLog");
            BaseSDKUtil.escalationLogMethod("login", "abc");
            await(() -> !server.logs.isEmpty());
            // The message joins describe, a timestamp made of digits and the parameter, with the
            // HTML breaks kept.
            assertTrue(server.logs.get(0), server.logs.get(0).matches("describe:login,<br/>times:\\d+, <br/>parameter:abc"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void paymentLinkGoesToTheSystemWhetherItsAppIsThereOrNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyWebViewClient client = new MyWebViewClient(activity);
        WebView view = new WebView(activity);
        String pay = "weixin://wap/pay?prepayid=1";
        // With activity checking on, starting an intent that no installed app handles throws, as
        // when the payment app is absent; the client must still claim the URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, request(pay)));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertTrue(client.shouldOverrideUrlLoading(view, request(pay)));
        // With checking off, the intent is recorded, and its data is the payment URL unchanged.
        assertEquals(pay, shadowOf(activity).getNextStartedActivity().getDataString());
        // Ordinary http links are left for the WebView to load.
        assertFalse(client.shouldOverrideUrlLoading(view, request("http://127.0.0.1/page.html")));
    }

    @Test
    public void fileDateAndToastHelpers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(BaseSDKUtil.getFilePath(app, "download"), "jlw_x");
        // 1536 bytes is exactly 1.5 KB at 1024 bytes per KB.
        Files.write(file.toPath(), new byte[1536]);
        assertTrue(FileUtil.fileIsExists(app, "jlw_x"));
        Locale locale = Locale.getDefault();
        // The German locale writes 1.5 as "1,5", so this checks that the size helper's result does
        // not depend on the default locale's number format.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1.5, FileUtil.getFileOrFilesSize(file.getPath(), FileUtil.SIZETYPE_KB), 0);
        } finally {
            Locale.setDefault(locale);
        }
        Calendar afternoon = Calendar.getInstance();
        // Milliseconds keep their current value, but the expected text stops at seconds, so they
        // do not matter. Hour 13 must come out as 13 in the 24-hour result.
        afternoon.set(2024, Calendar.MARCH, 5, 13, 5, 0);
        assertEquals("2024-03-05 13:05:00", BaseSDKUtil.getDate(afternoon.getTimeInMillis()));

        // The toast helper is called with the application targeting API level 30, and its text
        // must still be readable from the latest toast.
        app.getApplicationInfo().targetSdkVersion = 30;
        ToastUtil.ToastWithImage(app, "saved", android.R.drawable.ic_dialog_info);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a minimal GET request for the given URL: not the main frame, not a redirect, no
     * gesture and no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}

package com.meldelio.sdk.module.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldelio.sdk.common.util.BaseSDKUtil;
import com.meldelio.sdk.common.util.FileUtil;
import com.meldelio.sdk.external.canstant.SDKConstant;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class MyWebViewClient extends WebViewClient {
    private static final String TAG = SDKConstant.SDKTAG;


    /**
     * Used to start the external activity and to reach resources and the download directory.
     */
    private Context mContext = null;

    public MyWebViewClient(Context context) {
        mContext = context;

    }


    private static MyWebViewClient mInstance = null;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
        // A payment link is handed to the system by the URL overload.
        if (shouldOverrideUrlLoading(view, request.getUrl().toString())) {
            return true;
        }
        // Below API 26 the URL is loaded into this same view and true reports it handled. From O
        // on, false lets the WebView navigate by itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.loadUrl(request.getUrl().toString());
            } else {
                view.loadUrl(request.toString());
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //处理H5页面中的微信支付跳转
        if (url.startsWith("weixin://wap/pay?")) {
            // WeChat pay links are handed to the system as ACTION_VIEW. Returning true keeps the
            // WebView from trying to load the scheme, also when no app takes the link.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        } else
            return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (FileUtil.isContain(url)) {
            try {
                // The digest covers the whole URL, so the same file with a different query string
                // gets a different key.
                String fname = "jlw_" + BaseSDKUtil.toMD5(url);
                // The stream found is the one served.
                InputStream cached;

                if (FileUtil.isContain(url)) {
                    // Assets are checked first, so a bundled copy wins over a downloaded one with
                    // the same key.
                    if ((cached = FileUtil.getFromAssets(mContext.getResources(), fname)) != null) {
                        return new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension), "UTF-8", cached);
                    } else if ((cached = FileUtil.getFiles(fname)) != null) {
                        WebResourceResponse wr = new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension), "UTF-8", cached);
                        // Stamping the downloaded copy with the current time makes its age count
                        // from its last use rather than from its download.
                        new File(BaseSDKUtil.getFilePath(mContext, "download") + "/" + fname).setLastModified(System.currentTimeMillis());
                        return wr;

                    } else {
                        // Nothing is served from here on a miss; the request falls through to
                        // super and loads normally.
                        FileUtil.downloadImagesByUrl(mContext, url, fname, RBHWebview.filesSize, RBHWebview.filesAmount, RBHWebview.filesTime);
                    }
                }
            } catch (Exception e) {
                // Any failure, including in the key or the lookups, falls back to the default
                // handling below.
                e.printStackTrace();
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();//获取请求的URL地址

        if (FileUtil.isContain(url)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);

            // These headers go with the status-code constructor used below.
            // "Access-Control-Allow-Origin: *" lets scripts from any origin read the local
            // response.
            Map<String, String> heads = new HashMap<>();
            heads.put("Access-Control-Allow-Origin", "*");
            heads.put("Content-Type", FileUtil.getMimeType(extension));
            heads.put("Server", "nginx/1.10.2");
            heads.put("Content-Length", "-1");


            try {
                String fname = "jlw_" + BaseSDKUtil.toMD5(url);
                InputStream cached;

                if ((cached = FileUtil.getFromAssets(mContext.getResources(), fname)) != null) {
                    // A local hit is answered as a 200 "OK" with the headers above.
                    return new WebResourceResponse(FileUtil.getMimeType(extension), "UTF-8", 200, "OK", heads, cached);
                } else if ((cached = FileUtil.getFiles(fname)) != null) {

                    WebResourceResponse wr = new WebResourceResponse(FileUtil.getMimeType(extension), "UTF-8", 200, "OK", heads, cached);
                    // The same modification-time stamp as in the URL overload.
                    new File(BaseSDKUtil.getFilePath(mContext, "download") + "/" + fname).setLastModified(System.currentTimeMillis());
                    return wr;
                } else {
                    FileUtil.downloadImagesByUrl(mContext, url, fname, RBHWebview.filesSize, RBHWebview.filesAmount, RBHWebview.filesTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // null lets the WebView load from the network; the URL overload is not asked again.
        return null;
    }

}

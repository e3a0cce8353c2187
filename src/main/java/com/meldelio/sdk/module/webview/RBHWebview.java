/*
 * Holds one process-wide WebView, created by the first getInstance call with either
 * MyWebViewClient or a WebViewClient the caller passes in. Later calls return that view unchanged,
 * ignoring any new context or client. Construction applies the shared settings and calls
 * FileUtil.doSDCard with the application context. The static limit fields are set only by the
 * five-argument getInstance; otherwise they stay 0 when MyWebViewClient reads them.
 */
package com.meldelio.sdk.module.webview;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldelio.sdk.common.util.FileUtil;

public class RBHWebview extends WebView {
    // The cache limits MyWebViewClient passes on when it downloads a copy.
    static int filesAmount;
    static long filesSize;
    static long filesTime;

    private Context mContext = null;


    /**
     * Private, so views are made only through getInstance.
     */
    private RBHWebview(Context context, WebViewClient myWebViewClient) {
        super(context);
        mContext = context;
        setWebViewClient(myWebViewClient);
        initWebViewSettings();   //Set some common settings
        FileUtil.doSDCard(this.mContext.getApplicationContext());
    }

    /**
     * The static reference keeps the first caller's view, and through it that context, for as long
     * as the class stays loaded.
     */
    private static RBHWebview mInstance = null;


    public static RBHWebview getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RBHWebview(context, new MyWebViewClient(context));
        }
        return mInstance;
    }

    /**
     * The client argument takes effect only if no view exists yet.
     */
    public static RBHWebview getInstance(Context context, WebViewClient webViewClient) {//设置自定义WebViewClient
        if (mInstance == null) {
            mInstance = new RBHWebview(context, webViewClient);
        }
        return mInstance;
    }

    /**
     * Unlike the view, the limits are overwritten on every call. The ints are only widened, so
     * filesSize 50 becomes 50L.
     */
    public static RBHWebview getInstance(Context context, WebViewClient webViewClient, int filesSize, int filesAmount, int filesTime) {
        if (mInstance == null) {
            mInstance = new RBHWebview(context, webViewClient);
        }
        RBHWebview.filesAmount = filesAmount;
        RBHWebview.filesSize = filesSize;
        RBHWebview.filesTime = filesTime;
        return mInstance;
    }


    /**
     * Turns on JavaScript, DOM storage, file access, multiple windows, geolocation and the app
     * cache for every page the shared view loads.
     */
    private void initWebViewSettings() {
        WebSettings setting = this.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media start without a user tap; the API 17 guard matches when this setter
            // became available.
            setting.setMediaPlaybackRequiresUserGesture(false);
        }
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setAllowFileAccess(true);

        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setSupportZoom(true); //支持缩放
        setting.setBuiltInZoomControls(true); //启用内置缩放装置
        // 自适应屏幕
        setting.setUseWideViewPort(true);
        setting.setSupportMultipleWindows(true);
        setting.setAppCacheEnabled(true);// setAppCacheEnable已过期
        setting.setDomStorageEnabled(true);
        setting.setGeolocationEnabled(true);
        // Long.MAX_VALUE sets no practical cap on the app cache size.
        setting.setAppCacheMaxSize(Long.MAX_VALUE);
        setting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_DEFAULT follows the HTTP cache headers, so the network is used only when cached
        // data is missing or stale.
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

}

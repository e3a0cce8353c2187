/*
 * Singleton facade over the voice service. init stores the context, app id and parameters, then
 * ConfigSDK either builds the service at once, when a stored "InitVoice" preference is set, or
 * asks for remote config and lets CloudVoiceConfigCallback call InitVoice when the answer arrives.
 * InitVoice picks the legacy or current implementation by parameter version and sets initFlag.
 * Every streaming and message call is forwarded to that implementation only once initFlag is set.
 * Before then, the call is dropped and a STATUS_HAVE_NOT_INIT status is dispatched. configWebView
 * exposes JavaScript bridges, and release tears everything down and clears the flag so init can
 * run again.
 */
package com.lanvoro.voice.lib;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lib.commonlib.CommonLib;
import com.lib.commonlib.dispatch.MessageCallback;
import com.lib.commonlib.dispatch.MessageDispatch;
import com.lib.commonlib.utils.MLog;
import com.lib.commonlib.utils.SharedPreferencesUtil;
import com.norletix.audio.interfaces.VolumeCallback;
import com.norletix.audio.interfaces.VolumeSizeCallback;
import com.lanvoro.voice.lib.bridge.LegacyJsInterfaces;
import com.lanvoro.voice.lib.bridge.LegacyVoiceService;
import com.lanvoro.voice.lib.config.ConfigCallback;
import com.lanvoro.voice.lib.config.ConfigReporter;
import com.lanvoro.voice.lib.config.ConfigRequester;
import com.lanvoro.voice.lib.config.SdkConfigurator;
import com.lanvoro.voice.lib.contants.VoiceConstant;
import com.lanvoro.voice.lib.core.VoiceManager;
import com.lanvoro.voice.lib.core.VoiceServiceImpl;
import com.lanvoro.voice.lib.interfaces.VoiceFileService;
import com.lanvoro.voice.lib.interfaces.VoiceService;
import com.lanvoro.voice.lib.model.VoiceParam;
import com.lanvoro.voice.lib.model.WebviewParam;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;
import com.lanvoro.voice.lib.task.Bootstrap;

public class CloudVoiceLib implements VoiceService {

    /**
     * Package-private and synchronized. It is reached from ConfigSDK when the preference is
     * cached, and from the config callback for parsed codes 0 and 1. initFlag is set last, so
     * forwarding methods only see it once the service, file service and bootstrap fetch are in
     * place.
     */
    final synchronized void InitVoice() {
        // The answer to a second init call's config request finds the library built already.
        if (initFlag) return;
        // VERSION_1 selects LegacyVoiceService and VERSION_2 selects VoiceServiceImpl.
        switch (mVoiceParam.getVersion()) {
            case VoiceParam.VERSION_1:
                mVoiceService = new LegacyVoiceService();
                break;

            case VoiceParam.VERSION_2:
                mVoiceService = new VoiceServiceImpl();
                break;

            default:
                break;
        }
        mVoiceService.init(_context, _appId, mVoiceParam);
        // Replaces any VoiceManager that getVoiceFileService created before init finished.
        voiceFileService = new VoiceManager(mVoiceParam);
        Bootstrap bootstrap = new Bootstrap();
        bootstrap.fetchConfig();
        initFlag = true;
    }

    /**
     * Set by InitVoice and cleared by release. Every public forwarding method checks it.
     */
    private boolean initFlag = false;

    /**
     * volatile so the double-checked locking in getInstance sees a fully constructed object.
     */
    private static volatile CloudVoiceLib instance = null;

    /**
     * 单例模式
     */
    private CloudVoiceLib() {

    }

    /**
     * The first null check skips the lock once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static CloudVoiceLib getInstance() {

        if (instance == null) {
            synchronized (CloudVoiceLib.class) {
                if (instance == null) {
                    instance = new CloudVoiceLib();
                }
            }
        }

        return instance;

    }

    /**
     * 配置SDK
     *
     * @param context
     * @param appId
     */
    public void ConfigSDK(Context context, String appId) {
        // Reads the preference through the stored _context, not the argument; init and retryConfig
        // both set or pass that field first. The callback writes the flag on parsed code 0, so
        // later runs skip the network request.
        if (SharedPreferencesUtil.getBooleanValue(_context, "InitVoice", false)) {
            InitVoice();
        } else {
            // The answer goes to callBack. Its retry path calls ConfigSDK again while count stays
            // at 3 or below, so a first attempt plus three retries.
            ConfigRequester.request(SdkConfigurator.getInstance().buildConfig(context, appId), callBack);
        }
    }

    /**
     * Created during construction with this singleton as owner, and shared by every config
     * request.
     */
    private ConfigCallback callBack = new CloudVoiceConfigCallback(this);

    /**
     * 添加消息回调
     *
     * @param messageCallback
     */
    public void addMessageCallback(MessageCallback messageCallback) {
        MessageDispatch.getInstance().addMessageCallback(messageCallback);
    }

    /**
     * 调整某个人的音量
     *
     * @param userId 调整人音量的用户id
     * @param volume 音量
     */
    @Override
    public void adjustUserVolume(String userId, float volume) {
        // Same guard as the other forwarding methods: before InitVoice has run, nothing is
        // forwarded, and registered message callbacks receive STATUS_HAVE_NOT_INIT instead.
        if (initFlag) {
            mVoiceService.adjustUserVolume(userId, volume);
        } else {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_HAVE_NOT_INIT, " voice service have not config");
        }
    }

    /**
     * 设置WebView
     *
     * @param context 应用上下文
     * @param webView
     */
    public void configWebView(Context context, WebView webView) {
        // Unlike the three-argument overload, the null check here runs before the API level check.
        if (context == null) {
            throw new NullPointerException("applicationContext context is null");
        }
        CommonLib.getInstance().setContext(context);

        // On API 19 or later with a web view, one VoiceJsInterfaces is reused across calls and
        // exposed to the page as "voiceLib".
        if (webView != null && Build.VERSION.SDK_INT >= 19) {
            if (voiceJsInterfaces == null) voiceJsInterfaces = new VoiceJsInterfaces();
            webView.addJavascriptInterface(voiceJsInterfaces, "voiceLib");
            // Passes the static singleton, which is this object when it was obtained through
            // getInstance.
            voiceJsInterfaces.attachWebView(webView, instance);
        } else {
            MLog.i("cur api < 19, can not use");
        }
    }

    /**
     * V1 bridge, created lazily by the three-argument configWebView and released in release.
     */
    private LegacyJsInterfaces voiceJsInterfacesV1;

    /**
     * V2 bridge, shared by both configWebView overloads.
     */
    private VoiceJsInterfaces voiceJsInterfaces;

    public VoiceFileService getVoiceFileService() {
        // Still returns a service when not initialised; only a status is dispatched. The lazily
        // built VoiceManager uses whatever mVoiceParam holds at that moment.
        if (!initFlag) {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_HAVE_NOT_INIT, " voice service have not config");
        }
        if (voiceFileService == null) {
            voiceFileService = new VoiceManager(mVoiceParam);
        }
        return voiceFileService;
    }

    private VoiceFileService voiceFileService;

    private VoiceService mVoiceService;

    /**
     * 配置SDK
     *
     * @param applicationContext 应用上下文
     * @param appId              分配的应用id
     * @param voiceParam         语音参数，为空时使用默认参数
     */
    @Override
    public void init(Context applicationContext, String appId, VoiceParam voiceParam) {
        // A second init before InitVoice has finished passes this check and sends another config
        // request; InitVoice's own check absorbs the extra answer.
        if (initFlag) return;
        if (applicationContext == null || TextUtils.isEmpty(appId)) {
            throw new NullPointerException("applicationContext context is null");
        }
        CommonLib.getInstance().setContext(applicationContext);
        this._context = applicationContext;

        if (TextUtils.isEmpty(appId)) {
            throw new NullPointerException("appId is null");
        }
        this._appId = appId;
        // Each init starts a fresh retry budget for the config callback.
        count = 0;
        MLog.i("voice service config");
        // A null parameter falls back to the builder defaults.
        if (voiceParam == null) {
            mVoiceParam = VoiceParam.create().builder();
        } else {
            mVoiceParam = voiceParam;
        }
        // ConfigSDK may build the service right away or later through the callback. The report
        // with the fixed value "10001" is sent either way.
        ConfigSDK(applicationContext, appId);
        ConfigReporter.report(applicationContext, appId, "10001");
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Stops the service, releases both bridges (web view, saved login and message callback),
        // stops recording and playback, and drops the file service. The stored "InitVoice"
        // preference stays, so the next init goes straight to InitVoice.
        if (initFlag) {
            mVoiceService.release();
            if (voiceJsInterfaces != null) voiceJsInterfaces.release();
            if (voiceJsInterfacesV1 != null) voiceJsInterfacesV1.release();
            if (voiceFileService != null) {
                voiceFileService.stopVoiceRecord();
                voiceFileService.stopPlayVoice();
                voiceFileService = null;
            }
            initFlag = false;
        } else {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_HAVE_NOT_INIT, " voice service have not config");
        }
    }

    /**
     * 移除消息回调
     *
     * @param messageCallback
     */
    public void removeMessageCallback(MessageCallback messageCallback) {
        MessageDispatch.getInstance().removeMessageCallback(messageCallback);
    }

    /**
     * sendMessage 不同消息 发送不同的指令
     *
     * @param msg 不同的消息实体 {@link com.lanvoro.voice.lib.model.msg.base}
     * @param <Msg> <p>{@link com.lanvoro.voice.lib.model.msg.Login}          登录</p>
     *              <p>{@link com.lanvoro.voice.lib.model.msg.Logout}         登出</p>
     *              <p>{@link com.lanvoro.voice.lib.model.msg.MicReq}         申请上麦</p>
     *              <p>{@link com.lanvoro.voice.lib.model.msg.MultiMessage}   多个消息</p>
     */
    @Override
    public <Msg extends BaseMessage> void sendMessage(Msg msg) {
        if (initFlag) {
            mVoiceService.sendMessage(msg);
        } else {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_HAVE_NOT_INIT, " voice service have not config");
        }
    }

    /**
     * 设置音量的回调函数
     *
     * @param volumeCallback 音量回调
     */
    @Override
    public void setVolumeCallback(VolumeCallback volumeCallback) {
        if (initFlag) {
            mVoiceService.setVolumeCallback(volumeCallback);
        } else {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_HAVE_NOT_INIT, " voice service have not config");
        }
    }

    /**
     * 设置音量变化的回调
     *
     * @param volumeSizeCallback
     */
    @Override
    public void setVolumeSizeCallback(VolumeSizeCallback volumeSizeCallback) {
        if (initFlag) {
            mVoiceService.setVolumeSizeCallback(volumeSizeCallback);
        } else {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_HAVE_NOT_INIT, " voice service have not config");
        }
    }

    /**
     * 拉取所有人的音频流
     */
    @Override
    public void startPull() {
        if (initFlag) {
            mVoiceService.startPull();
        } else {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_HAVE_NOT_INIT, " voice service have not config");
        }
    }

    /**
     * 开始推流
     */
    @Override
    public void startPush() {
        if (initFlag) {
            mVoiceService.startPush();
        } else {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_HAVE_NOT_INIT, " voice service have not config");
        }
    }

    /**
     * 停止拉流
     */
    @Override
    public void stopPull() {
        if (initFlag) {
            mVoiceService.stopPull();
        } else {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_HAVE_NOT_INIT, " voice service have not config");
        }
    }

    /**
     * 停止推流
     */
    @Override
    public void stopPush() {
        if (initFlag) {
            mVoiceService.stopPush();
        } else {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_HAVE_NOT_INIT, " voice service have not config");
        }
    }

    /**
     * 拉取某个人的音频流
     *
     * @param userId 要拉取音频的用户id
     */
    @Override
    public void startPull(String userId) {
        if (initFlag) {
            mVoiceService.startPull(userId);
        } else {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_HAVE_NOT_INIT, " voice service have not config");
        }
    }

    /**
     * 停止拉取某个人的音频流
     *
     * @param userId 停止拉取的用户id
     */
    @Override
    public void stopPull(String userId) {
        if (initFlag) {
            mVoiceService.stopPull(userId);
        } else {
            MessageDispatch.getInstance().dispatchStatus(VoiceConstant.STATUS_HAVE_NOT_INIT, " voice service have not config");
        }
    }

    /**
     * Package-private so CloudVoiceConfigCallback can reuse them for retries and for the
     * preference write.
     */
    String _appId;
    Context _context;
    private VoiceParam mVoiceParam;


    /**
     * 设置WebView
     *
     * @param applicationContext 应用上下文
     * @param webviewParam       用来判断接口的版本，为空时使用默认参数
     * @param webView            用来初始化和js的绑定
     */
    public void configWebView(Context applicationContext, WebviewParam webviewParam, WebView webView) {
        // The API check comes first here, so below 19 a null context is only logged, not thrown.
        if (Build.VERSION.SDK_INT >= 19) {
            if (applicationContext == null) {
                throw new NullPointerException("applicationContext context is null");
            }
            CommonLib.getInstance().setContext(applicationContext);
            // A null WebviewParam takes the builder defaults, which decide the bridge version.
            if (webviewParam == null) {
                webviewParam = WebviewParam.create().builder();
            }
            // VERSION_1 exposes LegacyJsInterfaces as "voiceLibV1" and VERSION_2 exposes
            // VoiceJsInterfaces as "voiceLib". Separate calls can register both on the page.
            switch (webviewParam.getVersion()) {
                case VoiceParam.VERSION_1:
                    if (webView != null) {
                        if (voiceJsInterfacesV1 == null)
                            voiceJsInterfacesV1 = new LegacyJsInterfaces();
                        webView.addJavascriptInterface(voiceJsInterfacesV1, "voiceLibV1");
                        voiceJsInterfacesV1.attachWebView(webView, instance);
                    }
                    break;

                case VoiceParam.VERSION_2:
                    if (webView != null) {
                        if (voiceJsInterfaces == null)
                            voiceJsInterfaces = new VoiceJsInterfaces();
                        webView.addJavascriptInterface(voiceJsInterfaces, "voiceLib");
                        voiceJsInterfaces.attachWebView(webView, instance);
                    }
                    break;

                default:
                    break;
            }
        } else {
            MLog.i("cur api < 19, can not use");
        }
    }

    /**
     * Counts config retries. The config callback increments it and each init resets it.
     */
    int count = 0;
}

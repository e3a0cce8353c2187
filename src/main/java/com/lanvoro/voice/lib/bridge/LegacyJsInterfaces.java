/*
 * Bridges a WebView page to a CloudVoiceLib. Page calls parse their JSON arguments into message or
 * parameter objects and pass them to voiceLib. Results come back through forwarder objects that
 * hold this bridge; they call the package-private on* methods, which serialize their data and
 * evaluate a function of the same name in the page through callJs. attachWebView must run first to
 * set voiceLib and mWebView. release drops the page, the stored login and the message callback,
 * but it keeps voiceLib.
 */
package com.lanvoro.voice.lib.bridge;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lib.commonlib.CommonLib;
import com.lib.commonlib.dispatch.MessageCallback;
import com.lib.commonlib.utils.DataJsonTranslation;
import com.lib.commonlib.utils.MLog;
import com.lanvoro.voice.lib.CloudVoiceLib;
import com.lanvoro.voice.lib.VoiceJsInterfaces;
import com.lanvoro.voice.lib.contants.VoiceConstant;
import com.lanvoro.voice.lib.model.Info;
import com.lanvoro.voice.lib.model.RecordParam;
import com.lanvoro.voice.lib.model.VoiceFileInfo;
import com.lanvoro.voice.lib.model.VoiceParam;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;
import com.lanvoro.voice.lib.model.msgv1.GetTroopsListReq;
import com.lanvoro.voice.lib.model.msgv1.Login;
import com.lanvoro.voice.lib.model.msgv1.Logout;
import com.lanvoro.voice.lib.model.msgv1.MessageId;
import com.lanvoro.voice.lib.model.msgv1.MicReq;
import com.lanvoro.voice.lib.model.msgv1.ModeSettingReq;
import com.lanvoro.voice.lib.model.msgv1.MultiMessage;
import com.lanvoro.voice.lib.model.msgv1.ShutupReq;

/**
 * js交互接口V1, bound as "voiceLibV1". The page's messages are the msgv1 ones; the page is called
 * back through onStatus, onMessage, onMessageSent, onMessageError, the play and the record calls.
 */
public class LegacyJsInterfaces {

    /**
     * js调用初始化接口，参数里的version为1时使用V1服务
     *
     * @param appId  注册的appId
     * @param params 参数
     */
    @JavascriptInterface
    public void init(String appId, String params) {
        MLog.d("appid : " + appId + ", init  param : " + params);
        // The Context handed to the library comes from CommonLib, not from the WebView.
        VoiceParam voiceParam = DataJsonTranslation.jsonToObject(params, VoiceParam.class);
        voiceLib.init(CommonLib.getInstance().getContext(), appId, voiceParam);
    }

    /**
     * 使用js接口发消息
     *
     * @param messageId   1 登录 3 登出 5 申请上麦 7 查询成员列表 18 多个消息 22 锁麦模式 36 禁言
     * @param jsonMessage 消息的json内容
     */
    @JavascriptInterface
    public void sendMessage(String messageId, String jsonMessage) {
        MLog.d("messageId : " + messageId + ", jsonMessage : " + jsonMessage);
        // Both null and "" return here before the id is parsed, so nothing is sent.
        if (TextUtils.isEmpty(jsonMessage)) {
            MLog.d("jsonMessage is empty");
            return;
        }
        BaseMessage message;
        // The id must be a decimal integer: "5" selects MicReq, while a null or non-numeric id
        // makes Integer.valueOf throw NumberFormatException.
        switch (Integer.valueOf(messageId)) {
            case MessageId.MSG_LOGIN:
                // Kept so MessageForwarder sends it again on status 3.
                message = loginMessage = DataJsonTranslation.jsonToObject(jsonMessage, Login.class);
                break;
            case MessageId.MSG_LOOUT:
                // The stored login is cleared before the logout is sent, so MessageForwarder has
                // no login left to send again.
                loginMessage = null;
                message = DataJsonTranslation.jsonToObject(jsonMessage, Logout.class);
                break;
            case MessageId.MSG_MIC_REQ:
                message = DataJsonTranslation.jsonToObject(jsonMessage, MicReq.class);
                break;
            case MessageId.MSG_GET_TROOPS_LIST_REQ:
                message = DataJsonTranslation.jsonToObject(jsonMessage, GetTroopsListReq.class);
                break;
            case MessageId.MSG_MESSAGE:
                message = DataJsonTranslation.jsonToObject(jsonMessage, MultiMessage.class);
                break;
            case MessageId.MSG_MIC_MODE_SETTING:
                message = DataJsonTranslation.jsonToObject(jsonMessage, ModeSettingReq.class);
                break;
            case MessageId.MSG_SHUTUP_REQ:
                message = DataJsonTranslation.jsonToObject(jsonMessage, ShutupReq.class);
                break;
            // Ids not listed, such as 2, return without sending anything.
            default:
                return;
        }
        voiceLib.sendMessage(message);
    }

    /**
     * 播放本地语音文件
     */
    @JavascriptInterface
    public void startPlayVoice(String voiceFilePath) {
        // Each call creates a new forwarder that holds this bridge; local files use PlayForwarder
        // and URLs use PlayEventForwarder.
        voiceLib.getVoiceFileService().startPlayVoice(voiceFilePath, new PlayForwarder(this));
    }

    /**
     * 播放远程语音文件
     */
    @JavascriptInterface
    public void startPlayVoiceByUrl(String voiceFileUrl) {
        voiceLib.getVoiceFileService().startPlayVoiceByUrl(voiceFileUrl, null, new PlayEventForwarder(this));
    }

    @JavascriptInterface
    public void stopPlayVoice() {
        voiceLib.getVoiceFileService().stopPlayVoice();
    }

    /**
     * 录音，参数为空时使用默认参数(录音上传并识别)
     */
    @JavascriptInterface
    public void startVoiceRecord(String recordParam) {
        // A null or empty argument builds default parameters in RECORD_MODE_UPLOAD_DISCERN mode;
        // any other value is parsed as RecordParam JSON.
        RecordParam param = TextUtils.isEmpty(recordParam) ? RecordParam.create().setMode(VoiceConstant.RECORD_MODE_UPLOAD_DISCERN).builder()
                : DataJsonTranslation.jsonToObject(recordParam, RecordParam.class);
        voiceLib.getVoiceFileService().startVoiceRecord(param, new RecordForwarder(this));
    }

    @JavascriptInterface
    public void stopVoiceRecord() {
        voiceLib.getVoiceFileService().stopVoiceRecord();
    }

    @JavascriptInterface
    public void startPush() {
        voiceLib.startPush();
    }

    @JavascriptInterface
    public void stopPush() {
        voiceLib.stopPush();
    }

    @JavascriptInterface
    public void startPull() {
        voiceLib.startPull();
    }

    @JavascriptInterface
    public void stopPull() {
        voiceLib.stopPull();
    }

    @JavascriptInterface
    public void startPull(String userId) {
        voiceLib.startPull(userId);
    }

    @JavascriptInterface
    public void stopPull(String userId) {
        voiceLib.stopPull(userId);
    }

    /**
     * Set by attachWebView, which must run before any page call reaches this object.
     */
    CloudVoiceLib voiceLib;
    /**
     * The page's last login; logout and release clear it.
     */
    BaseMessage loginMessage;
    /**
     * One callback object lives as long as the bridge, so release removes exactly the object that
     * attachWebView added.
     */
    private final MessageCallback messageCallback = new MessageForwarder(this);
    private WebView mWebView;

    /**
     * Each call registers the message callback again, and release removes it.
     */
    public void attachWebView(WebView webView, CloudVoiceLib voiceLib) {
        mWebView = webView;
        this.voiceLib = voiceLib;
        // The callback is registered only after both fields are set, so a message arriving at once
        // already finds the WebView for callJs.
        voiceLib.addMessageCallback(messageCallback);
    }

    public void release() {
        mWebView = null;
        loginMessage = null;
        // This guard covers a release before any attach. After release, page calls still reach
        // voiceLib, but their results are only logged because mWebView is null.
        if (voiceLib != null) {
            voiceLib.removeMessageCallback(messageCallback);
        }
    }

    /**
     * The stage and text are wrapped in an Info and serialized, so the page receives one JSON
     * string argument.
     */
    void onStatus(int stage, String msg) {
        callJs("onStatus", DataJsonTranslation.objectToJson(new Info(stage, msg)));
    }

    void onMessage(int code, BaseMessage msg) {
        callJs("onMessage", DataJsonTranslation.objectToJson(msg));
    }

    void onMessageSent(boolean ok, int code, BaseMessage msg) {
        callJs("onMessageSent", DataJsonTranslation.objectToJson(msg));
    }

    void onMessageError(int code, String msg) {
        callJs("onMessageError", DataJsonTranslation.objectToJson(new Info(code, msg)));
    }

    /**
     * Passing null params selects the no-argument form, "javascript:onPlayStart()".
     */
    void onPlayStart() {
        callJs("onPlayStart", null);
    }

    void onPlayFinish() {
        callJs("onPlayFinish", null);
    }

    void onPlayError(int code, String msg) {
        callJs("onPlayError", DataJsonTranslation.objectToJson(new Info(code, msg)));
    }

    void onRecordStart() {
        callJs("onRecordStart", null);
    }

    void onRecordFinish(VoiceFileInfo info) {
        callJs("onRecordFinish", DataJsonTranslation.objectToJson(info));
    }

    void onRecordError(int code, String msg) {
        callJs("onRecordError", DataJsonTranslation.objectToJson(new Info(code, msg)));
    }

    /**
     * Same calls as VoiceJsInterfaces makes: method() without a value, (method)('value') with one.
     */
    private void callJs(String method, String params) {
        // evaluateJavascript exists only from API 19 (KitKat). Below that level, and before attach
        // or after release, the call is logged and dropped.
        if (mWebView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            MLog.d("mWebView  null");
        } else if (params == null) {
            mWebView.evaluateJavascript("javascript:" + method + "()", new ScriptResultDiscarder(this));
        } else {
            // The escaped JSON goes inside single quotes, so the page function gets a string it
            // must parse itself, for example "javascript:(onRecordFinish)('{...}')".
            mWebView.evaluateJavascript("javascript:(" + method + ")('" + VoiceJsInterfaces.escapeJsString(params) + "')",
                    new ScriptResultIgnorer(this));
        }
    }
}

/*
 * JavaScript bridge between a WebView page and CloudVoiceLib. The page calls the annotated
 * methods, which parse JSON arguments and forward them to the library. Results come back through
 * the play, record and message adapters, which call the notify methods; those evaluate a named
 * global function in the page through callJs. attachWebView must run first, since it sets voiceLib
 * and registers the message callback. release undoes that and forgets the saved login. The last
 * Login sent is kept so the message adapter can send it again on status 3.
 */
package com.lanvoro.voice.lib;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lib.commonlib.CommonLib;
import com.lib.commonlib.dispatch.MessageCallback;
import com.lib.commonlib.utils.DataJsonTranslation;
import com.lib.commonlib.utils.MLog;
import com.lanvoro.voice.lib.contants.VoiceConstant;
import com.lanvoro.voice.lib.model.Info;
import com.lanvoro.voice.lib.model.RecordParam;
import com.lanvoro.voice.lib.model.VoiceFileInfo;
import com.lanvoro.voice.lib.model.VoiceParam;
import com.lanvoro.voice.lib.model.msg.Login;
import com.lanvoro.voice.lib.model.msg.Logout;
import com.lanvoro.voice.lib.model.msg.MessageId;
import com.lanvoro.voice.lib.model.msg.MicReq;
import com.lanvoro.voice.lib.model.msg.MultiMessage;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;
import com.lanvoro.voice.lib.session.SessionManager;

/**
 * js交互接口V2
 */
public class VoiceJsInterfaces {

    /**
     * js调用初始化接口
     *
     * @param appId  注册的appId
     * @param params 参数
     */
    @JavascriptInterface
    public void init(String appId, String params) {
        MLog.d("appid : " + appId + ", init  param : " + params);

        // The context comes from CommonLib, which configWebView set before attaching this bridge.
        VoiceParam voiceParam = DataJsonTranslation.jsonToObject(params, VoiceParam.class);

        voiceLib.init(CommonLib.getInstance().getContext(), appId, voiceParam);
    }

    /**
     * 使用js接口发消息
     *
     * @param messageId   1 登录 3 登出 5 申请上麦 18 多个消息
     * @param jsonMessage 消息的json内容
     */
    @JavascriptInterface
    public void sendMessage(String messageId, String jsonMessage) {
        MLog.d("messageId : " + messageId + ", jsonMessage : " + jsonMessage);
        if (!TextUtils.isEmpty(jsonMessage)) {
            // A non-numeric id makes Integer.valueOf throw NumberFormatException.
            switch (Integer.valueOf(messageId)) {
                case MessageId.MSG_LOGIN:
                    // Kept for resending on status 3. The room id goes to SessionManager before
                    // the login is sent.
                    loginMessage = DataJsonTranslation.jsonToObject(jsonMessage, Login.class);

                    SessionManager.getInstance().setRoomId(loginMessage.getRoomId());
                    voiceLib.sendMessage(loginMessage);
                    break;

                case MessageId.MSG_LOOUT:
                    // Cleared before sending the logout, so a later status 3 no longer resends the
                    // login.
                    loginMessage = null;
                    voiceLib.sendMessage(DataJsonTranslation.jsonToObject(jsonMessage, Logout.class));
                    break;

                case MessageId.MSG_MIC_REQ:
                    voiceLib.sendMessage(DataJsonTranslation.jsonToObject(jsonMessage, MicReq.class));
                    break;

                case MessageId.MSG_MESSAGE:
                    voiceLib.sendMessage(DataJsonTranslation.jsonToObject(jsonMessage, MultiMessage.class));
                    break;

                // Unknown ids are ignored without logging.
                default:
                    break;
            }
        } else {
            MLog.d("jsonMessage is empty");
        }
    }

    /**
     * Package-private: MessageCallbackAdapter reads it, while sendMessage and release write it.
     */
    Login loginMessage;

    /**
     * 播放本地语音文件
     *
     * @param voiceFilePath 文件路径
     */
    @JavascriptInterface
    public void startPlayVoice(String voiceFilePath) {
        MLog.d("voiceFilePath : " + voiceFilePath);
        // A new adapter per call, so every playback reports to this bridge's current web view.
        voiceLib.getVoiceFileService().startPlayVoice(voiceFilePath, new PlayCallbackAdapter(this));

    }

    /**
     * 播放远程语音文件
     *
     * @param voiceFileUrl 文件路径
     */
    @JavascriptInterface
    public void startPlayVoiceByUrl(String voiceFileUrl) {
        MLog.d("voiceFileUrl : " + voiceFileUrl);
        voiceLib.getVoiceFileService().startPlayVoiceByUrl(voiceFileUrl, null, new UrlPlayCallbackAdapter(this));
    }

    /**
     * 拉取所有人的音频流
     */
    @JavascriptInterface
    public void startPull() {
        voiceLib.startPull();
    }

    /**
     * 开始推流
     */
    @JavascriptInterface
    public void startPush() {
        voiceLib.startPush();
    }

    /**
     * 录音
     *
     * @param recordParam 开始录音的参数，为空时使用默认参数
     */
    @JavascriptInterface
    public void startVoiceRecord(String recordParam) {
        MLog.d("jsonRecordParam : " + recordParam);
        RecordParam param;
        if (TextUtils.isEmpty(recordParam)) {
            // An empty argument defaults to RECORD_MODE_UPLOAD_DISCERN.
            param = RecordParam.create().setMode(VoiceConstant.RECORD_MODE_UPLOAD_DISCERN).builder();
        } else {
            param = DataJsonTranslation.jsonToObject(recordParam, RecordParam.class);
        }

        voiceLib.getVoiceFileService().startVoiceRecord(param, new RecordCallbackAdapter(this));
    }

    /**
     * 停止播放音频文件
     */
    @JavascriptInterface
    public void stopPlayVoice() {
        voiceLib.getVoiceFileService().stopPlayVoice();
    }

    /**
     * 停止拉流
     */
    @JavascriptInterface
    public void stopPull() {
        voiceLib.stopPull();
    }

    /**
     * 停止推流
     */
    @JavascriptInterface
    public void stopPush() {
        voiceLib.stopPush();
    }

    /**
     * 停止录音
     */
    @JavascriptInterface
    public void stopVoiceRecord() {
        voiceLib.getVoiceFileService().stopVoiceRecord();
    }

    /**
     * Set only by attachWebView. Every bridge method needs it to have run.
     */
    CloudVoiceLib voiceLib;
    /**
     * 消息回调接口
     */
    private MessageCallback messageCallback = new MessageCallbackAdapter(this);

    final void notifyPlayStart() {
        callJs("onPlayStart", null);
    }

    final void notifyPlayStop() {
        callJs("onPlayStop", null);
    }

    public void release() {
        mWebView = null;
        loginMessage = null;
        if (voiceLib != null) {
            voiceLib.removeMessageCallback(messageCallback);
        }
    }

    /**
     * 拉取某个人的音频流
     *
     * @param userId 用户id
     */
    @JavascriptInterface
    public void startPull(String userId) {
        MLog.d("startPull userId : " + userId);
        voiceLib.startPull(userId);
    }

    /**
     * 停止拉取某个人的音频流
     *
     * @param userId 用户id
     */
    @JavascriptInterface
    public void stopPull(String userId) {
        MLog.d("stopPull userId : " + userId);
        voiceLib.stopPull(userId);
    }

    final void notifyPlayError(int code, String msg) {
        // Errors reuse onPlayStop with text such as "5 : busy" for code 5 and reason "busy".
        callJs("onPlayStop", String.valueOf(code) + " : " + msg);
    }

    public void attachWebView(WebView webView, CloudVoiceLib voiceLib) {
        MLog.d("config webview");
        mWebView = webView;
        this.voiceLib = voiceLib;
        // Registers with the library's dispatcher, so status, message and send events reach this
        // page.
        voiceLib.addMessageCallback(messageCallback);
    }

    public void notifyStatus(int code, String message) {
        callJs("onStatus", DataJsonTranslation.objectToJson(new Info(code, message)));
    }

    void notifyRecordError(int code, String reason) {
        callJs("onRecordError", DataJsonTranslation.objectToJson(new Info(code, reason)));
    }

    private WebView mWebView;

    /**
     * No argument gives "javascript:onPlayStart()". An argument is escaped and quoted, as in
     * "javascript:(onStatus)('{...}')". Below API 19 nothing is evaluated, and without a web view
     * the call is only logged.
     */
    private void callJs(String method, String params) {
        if (mWebView != null) {
            if (params == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:" + method + "()", new EvalResultIgnorer(this));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript("javascript:(" + method + ")('" + escapeJsString(params) + "')", new EvalResultIgnorerAlt(this));
                }
            }
        } else {
            MLog.d("mWebView  null");
        }
    }

    /**
     * 转义后作为js单引号字符串的内容，防止参数改写脚本
     */
    public static String escapeJsString(String value) {
        // Backslashes are doubled first so the backslashes added later are not doubled again: a\b
        // becomes a\\b and it's becomes it\'s. U+2028 and U+2029 are escaped because JavaScript
        // can treat them as line breaks inside string literals.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    void notifyRecordStart() {
        callJs("onRecordStart", null);
    }

    void notifyRecordFinish(VoiceFileInfo voiceFileInfo) {
        callJs("onRecordFinish", DataJsonTranslation.objectToJson(voiceFileInfo));
    }

    public void notifyError(int code, String message) {
        callJs("onError", DataJsonTranslation.objectToJson(new Info(code, message)));
    }

    public <Msg extends BaseMessage> void notifyMessage(int messageId, Msg msg) {
        // messageId is not passed on; the page receives only the message JSON.
        callJs("onMessage", DataJsonTranslation.objectToJson(msg));
    }

    public <Msg extends BaseMessage> void notifySend(boolean success, int code, Msg msg) {
        // success and code are dropped; only the message JSON reaches onSend.
        callJs("onSend", DataJsonTranslation.objectToJson(msg));
    }
}

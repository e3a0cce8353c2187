package com.lanvoro.voice.lib;

import com.lib.commonlib.dispatch.MessageCallback;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;

/**
 * 注册业务消息的回调
 */
class MessageCallbackAdapter implements MessageCallback {
    /**
     * Passes business messages from MessageDispatch to the page.
     */
    final VoiceJsInterfaces jsInterface;

    MessageCallbackAdapter(VoiceJsInterfaces jsInterface) {
        this.jsInterface = jsInterface;
    }

    /**
     * 业务发生了错误
     *
     * @param code    错误码
     * @param message 原因
     */
    @Override
    public void onError(int code, Object message) {
        // message must be a String or null. Any other type throws ClassCastException on the cast.
        jsInterface.notifyError(code, (String) message);
    }

    /**
     * 收到业务消息
     *
     * @param code 消息类型
     * @param msg  具体消息内容
     */
    @Override
    public void onMessage(int code, Object msg) {
        // msg must be a BaseMessage.
        jsInterface.notifyMessage(code, (BaseMessage) msg);
    }

    /**
     * 消息发送的回调
     *
     * @param success 是否发送成功
     * @param code    消息类型
     * @param msg     发送的消息
     */
    @Override
    public void onSend(boolean success, int code, Object msg) {
        jsInterface.notifySend(success, code, (BaseMessage) msg);
    }

    /**
     * 业务状态变化，状态3时重新发送登录消息
     *
     * @param code    状态码
     * @param message 附加的参数
     */
    @Override
    public void onStatus(int code, Object message) {
        // On status 3 the last login from the page is sent again before the page hears of the
        // status. Logout and release clear loginMessage, so no resend follows them; it is read
        // once, as the page may clear it meanwhile.
        BaseMessage login = jsInterface.loginMessage;
        if (code == 3 && jsInterface.voiceLib != null && login != null) {
            jsInterface.voiceLib.sendMessage(login);
        }
        jsInterface.notifyStatus(code, (String) message);
    }
}

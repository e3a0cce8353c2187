/*
 * Timeout listener that the message service calls for requests that got no reply. A login timeout
 * becomes a LoginRes with the network-error result and the login's own serial number; it is
 * dispatched to listeners, and then the same Login object is sent again through the service. A mic
 * request timeout becomes a MicReqRes with the network-error result and the original mic type,
 * with no resend. Any other message id is only logged.
 */
package com.lanvoro.voice.lib.core;

import com.lib.commonlib.dispatch.MessageDispatch;
import com.lib.commonlib.utils.DataJsonTranslation;
import com.lib.commonlib.utils.MLog;
import com.lanvoro.voice.lib.contants.ErrorCode;
import com.lanvoro.voice.lib.api.MessageService;
import com.lanvoro.voice.lib.model.msg.Login;
import com.lanvoro.voice.lib.model.msg.LoginRes;
import com.lanvoro.voice.lib.model.msg.MessageId;
import com.lanvoro.voice.lib.model.msg.MicReq;
import com.lanvoro.voice.lib.model.msg.MicReqRes;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;

class TimeoutHandler implements MessageService.TimeoutListener {
    final VoiceServiceImpl service;

    TimeoutHandler(VoiceServiceImpl voiceService) {
        this.service = voiceService;
    }

    @Override
    public <Msg extends BaseMessage> void onTimeout(int mesageId, Msg msg) {
        MLog.i("time out message : " + msg.getClass().getSimpleName() + " : " + DataJsonTranslation.objectToJson(msg));
        switch (msg.getMessageId()) {
            case MessageId.MSG_LOGIN:
                MLog.i("login time out");
                Login login = (Login) msg;
                LoginRes loginRes = new LoginRes();
                // Reusing the request's serial number lets listeners pair this reply with the
                // login they sent.
                loginRes.setMessageSerialNum(login.getMessageSerialNum());
                loginRes.setResult(ErrorCode.RtvRespResultType_NetworkError);
                loginRes.setMsg("login time out, login again");
                // Dispatched before the resend, so listeners see the failure even though another
                // attempt follows.
                MessageDispatch.getInstance().dispatchMessage(loginRes.getMessageId(), loginRes);
                // A timed-out login is sent again
                this.service.sendMessage(msg);
                break;
            case MessageId.MSG_MIC_REQ:
                MLog.i("mic req time out");
                MicReq micReq = (MicReq) msg;
                MicReqRes micReqRes = new MicReqRes();
                micReqRes.setMicType(micReq.getMicType());
                micReqRes.setMessageSerialNum(micReq.getMessageSerialNum());
                micReqRes.setResult(ErrorCode.RtvRespResultType_NetworkError);
                micReqRes.setMsg("mic req time out");
                MessageDispatch.getInstance().dispatchMessage(micReqRes.getMessageId(), micReqRes);
        }

    }
}

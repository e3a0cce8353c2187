/*
 * Checks MessageMapper on its own, with no server. toSignal turns a Login into a LoginRoomReq. A
 * LoginRoomResp carrying that request's message id maps back to a LoginRes, and dispatchReply
 * reports the send through MessageDispatch. The anonymous callback records each onSend as "success
 * code simpleName".
 */
package com.lanvoro.voice.lib.core;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lanvoro.voice.lib.model.msg.Login;
import com.lanvoro.voice.lib.model.msg.LoginNotify;
import com.lanvoro.voice.lib.model.msg.LoginRes;
import com.lanvoro.voice.lib.model.msg.MultiMessage;
import com.lanvoro.voice.lib.tlv.protocol.LoginRoomReq;
import com.lanvoro.voice.lib.tlv.protocol.LoginRoomResp;
import com.lanvoro.voice.lib.tlv.protocol.SendMessageReq;
import com.lanvoro.voice.lib.tlv.protocol.notify.LoginRoomNotify;
import com.lib.commonlib.dispatch.MessageCallback;
import com.lib.commonlib.dispatch.MessageDispatch;
import com.renvatec.tlv.util.TlvCodecUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the shell's GameApplication is not needed here
public class MessageMapperTest {

    @Test
    public void replyFindsItsRequestOnceAndMessagesMapBothWays() {
        final List<Object> sent = new ArrayList<>();
        // This callback is added to the process-wide MessageDispatch and is not removed here.
        MessageDispatch.getInstance().addMessageCallback(new MessageCallback() {
            public void onError(int code, Object message) {
            }

            public void onMessage(int code, Object msg) {
            }

            public void onSend(boolean success, int code, Object msg) {
                sent.add(success + " " + code + " " + msg.getClass().getSimpleName());
            }

            public void onStatus(int code, Object message) {
            }
        });
        MessageMapper mapper = new MessageMapper();
        mapper.init();
        Login login = new Login();
        login.setAppId("app");
        login.setRoomId("room");
        login.setUserId("user");
        LoginRoomReq request = (LoginRoomReq) mapper.toSignal(login);
        assertEquals("app", request.getAppId());

        LoginRoomResp reply = new LoginRoomResp();
        // The reply reuses the request's msgId so that toMessage can tie it to the Login; the 0
        // and 2 are passed as they stand.
        reply.setHeader(TlvCodecUtil.buildHeader(request.getHeader().getMsgId(), 0, 2));
        reply.setResult(0);
        LoginRes res = (LoginRes) mapper.toMessage(reply);
        mapper.dispatchReply(res.getMessageSerialNum(), res.getResult() == 0);
        // A second reply for the same serial, this time with true, adds nothing: the expected list
        // has a single entry.
        mapper.dispatchReply(res.getMessageSerialNum(), true);
        // onSend arrives through the main looper, so the looper is idled before sent is read.
        shadowOf(getMainLooper()).idle();
        // "true 1 Login": success taken from result 0, code 1, and the original Login rather than
        // the reply.
        assertEquals(Collections.singletonList("true 1 Login"), sent);

        MultiMessage chat = new MultiMessage();
        // new char[1500] is all '\0', so the replace yields 1500 'a' characters.
        chat.setTextMsg(new String(new char[1500]).replace('\0', 'a'));
        assertEquals(1024, ((SendMessageReq) mapper.toSignal(chat)).getTextMsg().length());

        LoginRoomNotify notify = new LoginRoomNotify();
        // Message id 9 matches no request, showing that a notify maps without any pending request.
        notify.setHeader(TlvCodecUtil.buildHeader(9, 0, 7));
        notify.setAppId("app");
        assertEquals("app", ((LoginNotify) mapper.toMessage(notify)).getAppId());
    }
}

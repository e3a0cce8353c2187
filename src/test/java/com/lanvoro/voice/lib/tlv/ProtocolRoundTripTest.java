/*
 * Round-trips signals through the TlvManager singleton: each request from MessageBuilder and each
 * hand-built response or notify is encoded to bytes and decoded back, and must come out as the
 * same class with the same JSON form. A second test pins the exact bytes of one small frame. A
 * third checks that truncated frames or a corrupted length field make decode return null, for both
 * this manager and the v1 manager. Signal classes must be registered and session ids set before
 * any builder or decode runs, which setUp does.
 */
package com.lanvoro.voice.lib.tlv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.lanvoro.voice.lib.session.SessionManager;
import com.lanvoro.voice.lib.tlv.protocol.LoginRoomReq;
import com.lanvoro.voice.lib.tlv.protocolv1.LoginReq;
import com.lanvoro.voice.lib.tlv.protocol.LoginRoomResp;
import com.lanvoro.voice.lib.tlv.protocol.LogoutRoomResp;
import com.lanvoro.voice.lib.tlv.protocol.OnMicReq;
import com.lanvoro.voice.lib.tlv.protocol.OnMicResp;
import com.lanvoro.voice.lib.tlv.protocol.SendMessageReq;
import com.lanvoro.voice.lib.tlv.protocol.notify.LoginRoomNotify;
import com.lanvoro.voice.lib.tlv.protocol.notify.LogoutRoomNotify;
import com.lib.commonlib.utils.DataJsonTranslation;
import com.renvatec.tlv.TlvManager;
import com.renvatec.tlv.signal.TlvSignal;
import com.renvatec.tlv.util.TlvCodecUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the shell's GameApplication is not needed here
public class ProtocolRoundTripTest {

    private final TlvManager tlv = TlvManager.getInstance();

    @Before
    public void setUp() {
        MessageBuilder.registerSignals();
        SessionManager.getInstance().setAppId("app");
        SessionManager.getInstance().setRoomId("room");
        SessionManager.getInstance().setUserId("user");
    }

    /**
     * Responses and notifies are created bare, so this attaches a header from the manager carrying
     * the given code before encoding; the class check below shows that each code decodes back to
     * the same class.
     */
    private <T extends TlvSignal> T reply(T signal, int code) {
        signal.setHeader(tlv.buildHeader(code));
        return signal;
    }

    @Test
    public void everyRequestAndReplyDecodesToAnEqualSignal() {
        SendMessageReq chat = MessageBuilder.builderSendMessageReq();
        chat.setMsgType((byte) 2);
        chat.setTextMsg("你好");
        // Read as a signed 16-bit value, 40000 would come out as 40000 - 65536 = -25536.
        chat.setMsgBody(new byte[40000]); // a length over 32767 must be read unsigned
        chat.setExt1(new byte[]{1, -2});
        chat.setExt3("sign");
        chat.setVoiceDuration(7);
        OnMicReq mic = MessageBuilder.builderMicReq((byte) 2);
        assertEquals(5, (int) mic.getHeader().getMsgType());
        LoginRoomResp loginResp = reply(new LoginRoomResp(), 2);
        loginResp.setResult(0);
        loginResp.setMsg("ok");
        LogoutRoomResp logoutResp = reply(new LogoutRoomResp(), 4);
        logoutResp.setResult(1);
        OnMicResp micResp = reply(new OnMicResp(), 22);
        micResp.setMicType((byte) 1);
        micResp.setResult(0);
        LoginRoomNotify loginNotify = reply(new LoginRoomNotify(), 7);
        loginNotify.setUserId("other");
        loginNotify.setType((byte) 1);
        LogoutRoomNotify logoutNotify = reply(new LogoutRoomNotify(), 9);
        logoutNotify.setAppId("app");
        for (TlvSignal signal : Arrays.asList(MessageBuilder.builderLoginRoomReq(), MessageBuilder.builderLogoutRoomReq(),
                chat, mic, loginResp, logoutResp, micResp, loginNotify, logoutNotify)) {
            TlvSignal decoded = tlv.decode(tlv.encodeData(signal));
            assertEquals(signal.getClass(), decoded.getClass());
            // Equality is judged on the JSON form, so every field set above, including the byte
            // arrays and the non-ASCII text, must survive the trip.
            assertEquals(DataJsonTranslation.objectToJson(signal), DataJsonTranslation.objectToJson(decoded));
        }
        // The room id is never set on the request by hand; it comes from the session values set in
        // setUp.
        assertEquals("room", ((LoginRoomReq) tlv.decode(tlv.encodeData(MessageBuilder.builderLoginRoomReq()))).getRoomId());
    }

    @Test
    public void frameLayoutIsBigEndianHeaderThenTagLengthValue() throws Exception {
        LogoutRoomNotify notify = new LogoutRoomNotify();
        notify.setHeader(TlvCodecUtil.buildHeader(7, 0, 9));
        notify.setRoomId("r");
        // Read as: 0,0,0,16 is the whole frame's length in big-endian order, then the header
        // bytes, then tag 2, a two-byte length of 1 and the single value byte 'r'.
        assertArrayEquals(new byte[]{0, 0, 0, 16, 0, 0, 0, 7, 0, 9, 0, 0, 2, 0, 1, 'r'}, tlv.encodeData(notify));
    }

    @Test
    public void cutFramesAndBadLengthsDecodeToNull() {
        byte[] frame = tlv.encodeData(MessageBuilder.builderLoginRoomReq());
        // A frame missing even one trailing byte, or cut to 11 bytes, must give null rather than a
        // partial signal or an exception.
        assertNull(tlv.decode(Arrays.copyOf(frame, frame.length - 1)));
        assertNull(tlv.decode(Arrays.copyOf(frame, 11)));
        // Index 3 is the low byte of the big-endian length, so the declared length becomes 8 and
        // no longer matches the bytes present.
        frame[3] = 8;
        assertNull(tlv.decode(frame));

        // The v1 protocol has its own manager singleton and needs its own signal registration.
        MessageBuilderV1.registerSignals();
        com.renvatec.tlv.v1.TlvManager v1 = com.renvatec.tlv.v1.TlvManager.getInstance();
        LoginReq login = MessageBuilderV1.buildLoginReq();
        login.setThirdUser("{\"yunvaId\":7}");
        byte[] v1Frame = v1.encodeData(login);
        assertNull(v1.decode(Arrays.copyOf(v1Frame, v1Frame.length - 2)));
        v1Frame[3] = 8;
        assertNull(v1.decode(v1Frame));
    }
}

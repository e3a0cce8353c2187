package com.lanvoro.voice.lib.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvoro.voice.lib.model.msgv1.GetTroopsListReq;
import com.lanvoro.voice.lib.model.msgv1.GetTroopsListResp;
import com.lanvoro.voice.lib.model.msgv1.Login;
import com.lanvoro.voice.lib.model.msgv1.LoginNotify;
import com.lanvoro.voice.lib.model.msgv1.LoginRes;
import com.lanvoro.voice.lib.model.msgv1.MicReq;
import com.lanvoro.voice.lib.model.msgv1.MicReqRes;
import com.lanvoro.voice.lib.model.msgv1.ModeSettingReq;
import com.lanvoro.voice.lib.model.msgv1.ModeSettingReqRes;
import com.lanvoro.voice.lib.model.msgv1.MultiMessage;
import com.lanvoro.voice.lib.model.msgv1.ShutupReq;
import com.lanvoro.voice.lib.model.msgv1.ShutupResp;
import com.lanvoro.voice.lib.model.msgv1.ThirdUser;
import com.lanvoro.voice.lib.model.msgv1.TroopsChangeNotify;
import com.lanvoro.voice.lib.model.msgv1.UserMicInfo;
import com.lanvoro.voice.lib.stub.VoiceServerV1;
import com.lib.commonlib.CommonLib;
import com.lib.commonlib.dispatch.MessageCallback;
import com.lib.commonlib.dispatch.MessageDispatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class LegacyVoiceServiceTest {
    final List<Object> messages = new CopyOnWriteArrayList<>();
    final List<Object> sent = new CopyOnWriteArrayList<>();
    final List<Integer> statuses = new CopyOnWriteArrayList<>();
    final MessageCallback callback = new MessageCallback() {
        public void onError(int code, Object message) {
        }

        public void onMessage(int code, Object msg) {
            messages.add(msg);
        }

        public void onSend(boolean success, int code, Object msg) {
            sent.add(success ? msg : "failed");
        }

        public void onStatus(int code, Object message) {
            statuses.add(code);
        }
    };
    VoiceServerV1 server;
    LegacyVoiceService a;
    LegacyVoiceService b;

    @Before
    public void setUp() throws Exception {
        CommonLib.getInstance().setContext(RuntimeEnvironment.getApplication());
        MessageDispatch.getInstance().addMessageCallback(callback);
        server = new VoiceServerV1();
        LegacyVoiceService.serverHost = "127.0.0.1";
        LegacyVoiceService.tcpPort = server.tcpPort;
        LegacyVoiceService.udpPort = server.udpPort;
        a = start();
        b = start();
        login(a, "1001");
        login(b, "1002");
        await(() -> has(TroopsChangeNotify.class, m -> "1002".equals(m.getUserId()) && m.getChangeType() == 1));
    }

    @After
    public void tearDown() {
        a.release();
        b.release();
        MessageDispatch.getInstance().removeMessageCallback(callback);
        server.close();
    }

    @Test
    public void troopsMembersChatTakeTheMicAndSetModes() {
        MultiMessage chat = new MultiMessage();
        chat.setMsgType((byte) 1);
        chat.setTextMsg("hello");
        a.sendMessage(chat);
        await(() -> sent.contains(chat) && has(MultiMessage.class, m -> "1001".equals(m.getUserId()) && "hello".equals(m.getTextMsg())));

        MicReq mic = new MicReq();
        a.sendMessage(mic);
        ModeSettingReq mode = new ModeSettingReq();
        mode.setMicMode(1);
        a.sendMessage(mode);
        ShutupReq shutup = new ShutupReq();
        shutup.setTargetUserId("1002");
        a.sendMessage(shutup);
        await(() -> sent.contains(mic) && has(MicReqRes.class, m -> m.getResult() == 0 && m.getMicType() == 1)
                && sent.contains(mode) && has(ModeSettingReqRes.class, m -> m.getResult() == 0)
                && has(ShutupResp.class, m -> m.getResult() == 0));

        // The troops list lists both users, with the mic 1001 took.
        b.sendMessage(new GetTroopsListReq());
        await(() -> has(GetTroopsListResp.class, m -> m.getThirdUsers().size() == 2));
        GetTroopsListResp list = (GetTroopsListResp) messages.stream().filter(m -> m instanceof GetTroopsListResp).findFirst().get();
        UserMicInfo first = list.getThirdUsers().get(0);
        assertEquals("1001 a-1001 1", first.getUserId() + " " + first.getNickname() + " " + first.getMicType());
        assertEquals("1002", list.getThirdUsers().get(1).getUserId());
    }

    @Test
    public void messageTheTrackerDoesNotConvertSendsNothing() {
        LoginNotify notify = new LoginNotify();
        a.sendMessage(notify);
        a.sendMessage(new GetTroopsListReq());
        await(() -> has(GetTroopsListResp.class, m -> true));
        assertFalse(sent.contains(notify) || sent.contains("failed"));
    }

    LegacyVoiceService start() {
        int before = statuses.size();
        LegacyVoiceService service = new LegacyVoiceService();
        service.init(RuntimeEnvironment.getApplication(), "app1", null);
        await(() -> statuses.subList(before, statuses.size()).contains(3));
        return service;
    }

    void login(LegacyVoiceService service, String userId) {
        ThirdUser user = new ThirdUser();
        user.setNickname("a-" + userId);
        Login login = new Login();
        login.setAppId("app1");
        login.setRoomId("room1");
        login.setUserId(userId);
        login.setThirdUser(user);
        service.sendMessage(login);
        await(() -> has(LoginRes.class, m -> m.getResult() == 0 && userId.equals(m.getUserId())));
    }

    <T> boolean has(Class<T> type, Predicate<T> test) {
        return messages.stream().anyMatch(m -> type.isInstance(m) && test.test(type.cast(m)));
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

/*
 * Tests LegacyVoiceService against a local VoiceServerV1 stub, with two clients logged into the
 * same room. Before each test, setUp points the service's static host and ports at the stub,
 * starts both services through DispatchRecorder and logs them in as 1001 and 1002. Each test sends
 * with sendMessage and then checks what MessageDispatch handed the recorder: sentOk and sentFail
 * hold send outcomes, and messages holds what came back. The has helper scans the recorded
 * messages by type and predicate, and await polls the main looper until a condition holds.
 */
package com.lanvoro.voice.lib.bridge;

import static com.lanvoro.voice.lib.core.DispatchRecorder.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanvoro.voice.lib.core.DispatchRecorder;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class LegacyVoiceServiceTest {
    DispatchRecorder rec;
    VoiceServerV1 server;
    LegacyVoiceService a;
    LegacyVoiceService b;

    @Before
    public void setUp() throws Exception {
        rec = new DispatchRecorder();
        server = new VoiceServerV1();
        // These fields are static, so they must be set before the services start, and they apply
        // to every LegacyVoiceService in the process.
        LegacyVoiceService.serverHost = "127.0.0.1";
        LegacyVoiceService.tcpPort = server.tcpPort;
        LegacyVoiceService.udpPort = server.udpPort;
        a = rec.start(new LegacyVoiceService());
        b = rec.start(new LegacyVoiceService());
        login(a, "1001");
        login(b, "1002");
        // Waits for a TroopsChangeNotify with user 1002 and change type 1, so that both users are
        // in the room before any test runs.
        await(() -> has(TroopsChangeNotify.class, m -> "1002".equals(m.getUserId()) && m.getChangeType() == 1));
    }

    @After
    public void tearDown() {
        // The recorder closes first, so both services are released and their worker has run the
        // releases before the stub shuts.
        rec.close();
        server.close();
    }

    @Test
    public void troopsMembersChatTakeTheMicAndSetModes() {
        MultiMessage chat = new MultiMessage();
        chat.setMsgType((byte) 1);
        chat.setTextMsg("hello");
        a.sendMessage(chat);
        // Needs both the send outcome and the chat coming back with the sender's id 1001.
        await(() -> rec.sentOk.contains(chat) && has(MultiMessage.class, m -> "1001".equals(m.getUserId()) && "hello".equals(m.getTextMsg())));

        MicReq mic = new MicReq();
        a.sendMessage(mic);
        ModeSettingReq mode = new ModeSettingReq();
        mode.setMicMode(1);
        a.sendMessage(mode);
        ShutupReq shutup = new ShutupReq();
        shutup.setTargetUserId("1002");
        a.sendMessage(shutup);
        // The three requests go out back to back, and this one await accepts their replies in any
        // order.
        await(() -> rec.sentOk.contains(mic) && has(MicReqRes.class, m -> m.getResult() == 0 && m.getMicType() == 1)
                && rec.sentOk.contains(mode) && has(ModeSettingReqRes.class, m -> m.getResult() == 0)
                && has(ShutupResp.class, m -> m.getResult() == 0));

        // The troops list lists both users, with the mic 1001 took.
        b.sendMessage(new GetTroopsListReq());
        await(() -> has(GetTroopsListResp.class, m -> m.getThirdUsers().size() == 2));
        // Only one GetTroopsListReq is sent in this test, so the first recorded response is the
        // one the await above saw with two users.
        GetTroopsListResp list = (GetTroopsListResp) rec.messages.stream().filter(m -> m instanceof GetTroopsListResp).findFirst().get();
        UserMicInfo first = list.getThirdUsers().get(0);
        // Expected value: user id, the nickname login() built as "a-" plus the id, and mic type 1
        // from the MicReqRes checked above.
        assertEquals("1001 a-1001 1", first.getUserId() + " " + first.getNickname() + " " + first.getMicType());
        assertEquals("1002", list.getThirdUsers().get(1).getUserId());
    }

    @Test
    public void messageTheTrackerDoesNotConvertSendsNothing() {
        LoginNotify notify = new LoginNotify();
        a.sendMessage(notify);
        a.sendMessage(new GetTroopsListReq());
        // The troops list reply only marks a point after the LoginNotify was sent on the same
        // service.
        await(() -> has(GetTroopsListResp.class, m -> true));
        // Passes only if the LoginNotify is not in sentOk and no failure of any kind was recorded.
        assertFalse(rec.sentOk.contains(notify) || !rec.sentFail.isEmpty());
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
        // Matching on the user id keeps the two services' logins apart.
        await(() -> has(LoginRes.class, m -> m.getResult() == 0 && userId.equals(m.getUserId())));
    }

    <T> boolean has(Class<T> type, Predicate<T> test) {
        // isInstance filters before the cast, so the predicate only ever sees messages of type T.
        return rec.messages.stream().anyMatch(m -> type.isInstance(m) && test.test(type.cast(m)));
    }
}

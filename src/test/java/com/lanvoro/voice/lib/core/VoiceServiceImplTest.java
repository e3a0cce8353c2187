/*
 * Runs VoiceServiceImpl clients against a local VoiceServer stub. The tests cover room login,
 * chat, asking for the mic, refusing a login without a room, failing sends after release, carrying
 * pushed audio from one member to another, and a login timing out against a socket that never
 * answers. setUp points the static host and ports at the stub. Services are started through
 * DispatchRecorder, so tearDown's rec.close releases them and waits for the shared worker before
 * the stub closes.
 */
package com.lanvoro.voice.lib.core;

import static com.lanvoro.voice.lib.core.DispatchRecorder.await;
import static com.lanvoro.voice.lib.core.DispatchRecorder.pause;
import static org.junit.Assert.assertTrue;

import com.lanvoro.voice.lib.audio.AudioEngineTest;
import com.lanvoro.voice.lib.contants.ErrorCode;
import com.lanvoro.voice.lib.model.MicInfo;
import com.lanvoro.voice.lib.model.msg.Login;
import com.lanvoro.voice.lib.model.msg.LoginNotify;
import com.lanvoro.voice.lib.model.msg.LoginRes;
import com.lanvoro.voice.lib.model.msg.MicQueryList;
import com.lanvoro.voice.lib.model.msg.MicQueryListRes;
import com.lanvoro.voice.lib.model.msg.MicReq;
import com.lanvoro.voice.lib.model.msg.MicReqRes;
import com.lanvoro.voice.lib.model.msg.MultiMessage;
import com.lanvoro.voice.lib.model.msg.base.BaseRevMessage;
import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;
import com.lanvoro.voice.lib.stub.VoiceServer;
import com.norletix.audio.interfaces.VolumeCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VoiceServiceImplTest {
    DispatchRecorder rec;
    VoiceServer server;

    @Before
    public void setUp() throws Exception {
        rec = new DispatchRecorder();
        server = new VoiceServer();
        VoiceServiceImpl.serverHost = "127.0.0.1";
        VoiceServiceImpl.tcpPort = server.tcpPort;
        VoiceServiceImpl.udpPort = server.udpPort;
    }

    @After
    public void tearDown() {
        rec.close();
        server.close();
    }

    @Test
    public void roomMembersLogInChatAndAskForTheMic() {
        VoiceServiceImpl a = start();
        VoiceServiceImpl b = start();
        login(a, "1001");
        login(b, "1002");
        // 1002 logs in after 1001, so a LoginNotify carrying 1002 is expected.
        await(() -> has(LoginNotify.class, "1002"));
        // A login without its room is refused, and the others keep their chat and mic.
        Login roomless = new Login();
        roomless.setAppId("app1");
        roomless.setUserId("1003");
        // A fresh service is started only to send the roomless login.
        start().sendMessage(roomless);
        // Counting exactly one LoginParameterError shows that only the roomless login was refused.
        await(() -> rec.sentFail.contains(roomless) && results(LoginRes.class, ErrorCode.RtvRespResultType_LoginParameterError) == 1);

        MultiMessage chat = chat(a, "hello");
        await(() -> rec.sentOk.contains(chat) && has(MultiMessage.class, "1001"));
        MicReq mic = new MicReq();
        a.sendMessage(mic);
        // Exactly one MicReqRes with result 0, for the single MicReq sent.
        await(() -> rec.sentOk.contains(mic) && results(MicReqRes.class, 0) == 1);

        // release also drops a from the recorder's list, so close will not release it again.
        rec.release(a);
        MultiMessage late = chat(a, "late");
        // After release, sending is still reported, but as a failure through onSend.
        await(() -> rec.sentFail.contains(late));
    }

    @Test
    public void pushedAudioIsHeardByTheOtherMember() {
        // A new MicQueue starts with an empty mic list.
        assertTrue(new MicQueue().getMicQueryList().getMicInfoList().isEmpty());
        VoiceServiceImpl listener = start();
        // The pusher is started after the listener, as pushAndHear's comment requires.
        pushAndHear(listener, start());

        listener.sendMessage(new MicQueryList());
        // After pushing, the listener's mic query must list 1001.
        await(() -> rec.messages.stream().anyMatch(m -> m instanceof MicQueryListRes
                && ((MicQueryListRes) m).getMicInfoList().stream().map(MicInfo::getUserId).anyMatch("1001"::equals)));
    }

    @Test
    public void initRightAfterReleasingABusyServiceKeepsItsAudio() {
        VoiceServiceImpl listener = start();
        VoiceServiceImpl busy = start();
        // busy is still at work until the next service has inited, or for a second.
        int before = rec.statuses.size();
        long end = System.currentTimeMillis() + 1000;
        busy.worker.post(() -> {
            // lastIndexOf(3) < before means no status 3 has been recorded since this test began,
            // so the worker stays blocked until the next service reports status 3 or the second
            // runs out.
            while (rec.statuses.lastIndexOf(3) < before && System.currentTimeMillis() < end) {
                pause(10);
            }
        });
        // The release is queued behind that blocking job, so it runs about when the next service
        // inits.
        rec.release(busy);
        pushAndHear(listener, start());
    }

    @Test
    public void unansweredLoginTimesOutAndIsSentAgain() throws Exception {
        // Port 0 picks a free loopback port. The socket accepts connections but never answers, so
        // the login gets no reply.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Only the TCP port moves to the silent socket; host and UDP port stay on the stub.
            VoiceServiceImpl.tcpPort = silent.getLocalPort();
            // init rather than start, because start would wait for a status 3.
            VoiceServiceImpl service = rec.init(new VoiceServiceImpl());
            Login login = new Login();
            login.setRoomId("room1");
            login.setUserId("1003");
            // Sent before the init has run: it is timed all the same.
            service.sendMessage(login);
            // A second timeout comes only from the login sent again after the first.
            await(() -> {
                // Each poll moves Robolectric's clock one second forward, so the login timeout
                // passes without real waiting.
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
                // Two results of 10001 are needed: one for the first login and one for the login
                // sent again.
                return results(LoginRes.class, 10001) == 2;
            });
        }
    }

    /**
     * One engine serves the process: the pusher starts last, so the engine pushes for it, and
     * the listener logs in last, so levels under the pusher's id come only from the server.
     */
    void pushAndHear(VoiceServiceImpl listener, VoiceServiceImpl pusher) {
        // A feed of 12000 here, against the 8000 used in other tests.
        AudioEngineTest.feedMicrophone(12000);
        login(pusher, "1001");
        login(listener, "1002");
        List<String> heard = new CopyOnWriteArrayList<>();
        VolumeCallback volume = (userId, level) -> {
            // Only levels above zero count as heard.
            if (level > 0) {
                heard.add(userId);
            }
        };
        listener.setVolumeCallback(volume);
        // Both services get the callback, because with one engine for the process a level under
        // 1001 may arrive through either.
        pusher.setVolumeCallback(volume);
        listener.startPull();
        pusher.startPush();
        await(() -> heard.contains("1001"));
    }

    VoiceServiceImpl start() {
        return rec.start(new VoiceServiceImpl());
    }

    Login login(VoiceServiceImpl service, String userId) {
        Login login = new Login();
        login.setAppId("app1");
        login.setRoomId("room1");
        login.setUserId(userId);
        // Taking the count before sending means this login needs a new success, even when earlier
        // logins already returned result 0.
        int before = results(LoginRes.class, 0);
        service.sendMessage(login);
        await(() -> rec.sentOk.contains(login) && results(LoginRes.class, 0) > before);
        return login;
    }

    MultiMessage chat(VoiceServiceImpl service, String text) {
        MultiMessage chat = new MultiMessage();
        chat.setMsgType((byte) 1);
        chat.setTextMsg(text);
        service.sendMessage(chat);
        return chat;
    }

    boolean has(Class<?> type, String userId) {
        // Messages of the given type are cast to BaseSendMessage to read their user id.
        return rec.messages.stream().anyMatch(m -> type.isInstance(m) && userId.equals(((BaseSendMessage) m).getUserId()));
    }

    int results(Class<?> type, int result) {
        // Counting rather than testing for presence lets tests tell one reply from duplicates.
        return (int) rec.messages.stream().filter(m -> type.isInstance(m) && ((BaseRevMessage) m).getResult() == result).count();
    }
}

/*
 * Runs the voice library end to end on pages that each load their own copy of it. Each test starts
 * a voice server, a version-1 voice server and an HTTP file and config server, and closes them in
 * tearDown. Tests log pages into room1, chat, record and release. They check config requests,
 * reports, retries and token keeping by reading the HTTP server's fields and, through reflection,
 * TokenManager's map. The library's replies are matched by method name and a text fragment in the
 * page's recorded calls.
 */
package com.lanvoro.voice.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvoro.voice.lib.audio.AudioEngineTest;
import com.lanvoro.voice.lib.stub.VoiceFileServer;
import com.lanvoro.voice.lib.stub.VoiceServer;
import com.lanvoro.voice.lib.stub.VoiceServerV1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudVoiceLibTest {
    /**
     * Prefixes matched against onStatus arguments. Tests wait for id 3 after a successful init,
     * and expect id 1 from startPush while the library is unconfigured.
     */
    static final String STATUS_3 = "{\"id\":3,", STATUS_1 = "{\"id\":1,";
    VoiceServer voiceServer;
    VoiceServerV1 legacyServer;
    VoiceFileServer http;
    Map<String, Object> settings;

    @Before
    public void setUp() throws Exception {
        voiceServer = new VoiceServer();
        legacyServer = new VoiceServerV1();
        http = new VoiceFileServer();
        settings = Page.settings(voiceServer, http);
        // The version-1 bridge's host and ports go into the shared settings, so every page built
        // from them reaches legacyServer.
        settings.put("com.lanvoro.voice.lib.bridge.LegacyVoiceService#serverHost", "127.0.0.1");
        settings.put("com.lanvoro.voice.lib.bridge.LegacyVoiceService#tcpPort", legacyServer.tcpPort);
        settings.put("com.lanvoro.voice.lib.bridge.LegacyVoiceService#udpPort", legacyServer.udpPort);
        // From here on, every page's microphone yields a square wave of amplitude 8000.
        AudioEngineTest.feedMicrophone(8000);
    }

    @After
    public void tearDown() {
        voiceServer.close();
        legacyServer.close();
        http.stop();
    }

    @Test
    public void twoPagesChatRecordAndRelease() throws Exception {
        // Both pages use version 2 and distinct user ids in the same room, so a line sent by a
        // reaches b.
        Page a = page("a", 2, "1001");
        Page b = page("b", 2, "1002");
        chat(a, "onSend", b);

        a.js("startVoiceRecord", "");
        a.await("onRecordStart", "");
        Page.idleFor(1200);
        a.js("stopVoiceRecord");
        a.await("onRecordFinish", "\"url\":\"http://127.0.0.1:");

        a.lib("release");
        // Release detaches the bridge; the page is attached again to hear of the next call.
        a.open(2);
        a.js("startPush");
        a.await("onStatus", STATUS_1);
        b.lib("release");
    }

    @Test
    public void legacyPagesChatAndListTheTroops() throws Exception {
        Page a = page("a", 1, "2001");
        Page b = page("b", 1, "2002");
        // A version-1 page is told its line went out through onMessageSent instead of onSend.
        chat(a, "onMessageSent", b);
        // Command 7 with an empty JSON body must be answered with userMicInfos that list both user
        // ids.
        b.js("sendMessage", "7", "{}");
        String list = b.await("onMessage", "\"userMicInfos\"");
        assertTrue(list, list.contains("\"userId\":\"2001\"") && list.contains("\"userId\":\"2002\""));
        a.lib("release");
        b.lib("release");
    }

    @Test
    public void configAnswersAndToken() throws Exception {
        // A non-zero config code leaves the library unconfigured, which is why startPush below
        // answers status 1.
        http.configCode = 5;
        Page page = open("a", 2);
        Page.idleUntil(() -> http.reports.contains("app1 10001"), "no report");
        // Time for the answer to be handled: a library it configured would not answer status 1.
        Page.idleFor(300);
        page.js("startPush");
        page.await("onStatus", STATUS_1);

        // With code 0, a second init configures the library and reaches status 3.
        http.configCode = 0;
        page.js("init", "app1", "");
        page.await("onStatus", STATUS_3);
        // TokenManager is taken from this page's own copy of the library, and its private tokens
        // map is read by reflection; the token is expected under key 1.
        Object tokenManager = page.instance("com.lanvoro.voice.lib.manager.TokenManager");
        Field tokens = tokenManager.getClass().getDeclaredField("tokens");
        tokens.setAccessible(true);
        Map<?, ?> kept = (Map<?, ?>) tokens.get(tokenManager);
        Page.idleUntil(() -> kept.containsKey(1), "no token");

        page.lib("release");
        // Clearing calls stops the earlier status 3 from satisfying the next await.
        page.calls.clear();
        page.open(2);
        page.js("init", "app1", "");
        page.await("onStatus", STATUS_3);
        // Three init calls were made, but only two config requests may have reached the server.
        assertEquals(2, http.configRequests.get());
        page.lib("release");
    }

    @Test
    public void secondInitBeforeTheConfigAnswerBuildsNoSecondService() throws Exception {
        // The 300 ms delay keeps the first config answer pending while the second init is sent.
        http.configDelay = 300;
        Page page = open("a", 2);
        page.js("init", "app1", "{\"version\":2}");
        Page.idleUntil(() -> http.configRequests.get() == 2, "not asked");
        page.await("onStatus", STATUS_3);
        // Time for the second answer to come and be handled.
        Page.idleFor(600);
        // Exactly one onStatus with id 3 among all calls shows that the second answer built no
        // second service.
        assertEquals(1, page.calls.stream().filter(call -> call.startsWith("onStatus(" + STATUS_3)).count());
        page.lib("release");
    }

    @Test
    public void failedConfigRequestIsRetriedThreeTimes() throws Exception {
        // Every config request fails with HTTP 503, so one open must produce the first request
        // plus three retries.
        http.configStatus = 503;
        open("a", 2);
        Page.idleUntil(() -> http.configRequests.get() == 4, "not retried");
        // The pause checks that no fifth request follows the fourth.
        Thread.sleep(300);
        assertEquals(4, http.configRequests.get());
    }

    /**
     * A page with the bridge of the version, after its init call.
     */
    Page open(String name, int version) throws Exception {
        Page page = new Page(name, settings);
        page.open(version);
        // The version is also placed in init's JSON, so the bridge and the config agree.
        page.js("init", "app1", "{\"version\":" + version + "}");
        return page;
    }

    /**
     * A page with the bridge of the version, inited and logged into room1.
     */
    Page page(String name, int version, String userId) throws Exception {
        Page page = open(name, version);
        page.await("onStatus", STATUS_3);
        // Command 1 carries the login to room1; result 0 in the reply counts as success.
        page.js("sendMessage", "1", "{\"appId\":\"app1\",\"roomId\":\"room1\",\"userId\":\"" + userId + "\"}");
        page.await("onMessage", "\"result\":0");
        return page;
    }

    /**
     * A chat line from one page: it is told the line went out (sentCall), the other page gets it.
     */
    void chat(Page from, String sentCall, Page to) throws Exception {
        // Command 18 with msgType 1 carries the text line "hello".
        from.js("sendMessage", "18", "{\"msgType\":1,\"textMsg\":\"hello\"}");
        from.await(sentCall, "hello");
        to.await("onMessage", "\"textMsg\":\"hello\"");
    }
}

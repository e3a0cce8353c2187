package com.lanvoro.voice.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvoro.voice.lib.stub.VoiceFileServer;
import com.lanvoro.voice.server.VoiceServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudVoiceLibTest {
    VoiceServer voiceServer;
    VoiceFileServer http;
    Map<String, Object> settings;

    @Before
    public void setUp() throws Exception {
        voiceServer = new VoiceServer();
        http = new VoiceFileServer();
        settings = Page.settings(voiceServer, http);
    }

    @After
    public void tearDown() {
        voiceServer.close();
        http.stop();
    }

    @Test
    public void twoPagesChatRecordAndRelease() throws Exception {
        Page a = page("a", 2, "1001");
        Page b = page("b", 2, "1002");
        a.js("sendMessage", "18", "{\"msgType\":1,\"textMsg\":\"hello\"}");
        assertTrue(a.await("onSend(").contains("hello"));
        assertTrue(b.await("onMessage({\"msgType\":1").contains("\"userId\":\"1001\""));

        a.js("startVoiceRecord", "");
        a.await("onRecordStart()");
        Thread.sleep(300);
        a.js("stopVoiceRecord");
        assertTrue(a.await("onRecordFinish(").contains("\"url\":\"http://127.0.0.1:"));

        a.js("init", "app1", "");
        a.instance("com.lanvoro.voice.lib.CloudVoiceLib").getClass().getMethod("release").invoke(a.instance("com.lanvoro.voice.lib.CloudVoiceLib"));
        a.calls.clear();
        a.js("startPush");
        a.await("onStatus({\"id\":1");
    }

    /**
     * Opens a page with the bridge of the version, inits it and logs it into room1.
     */
    Page page(String name, int version, String userId) throws Exception {
        Page page = new Page(name, settings);
        page.open(version);
        page.js("init", "app1", "{\"version\":" + version + "}");
        page.await("onStatus({\"id\":3");
        page.js("sendMessage", "1", "{\"appId\":\"app1\",\"roomId\":\"room1\",\"userId\":\"" + userId + "\"}");
        page.await("onMessage({\"userId\":\"" + userId + "\"");
        return page;
    }
}

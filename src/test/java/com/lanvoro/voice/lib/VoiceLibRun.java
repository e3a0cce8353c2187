package com.lanvoro.voice.lib;

import android.app.Application;

import com.lanvoro.voice.lib.audio.AudioEngineTest;
import com.lanvoro.voice.lib.stub.VoiceFileServer;
import com.lanvoro.voice.lib.stub.VoiceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's voice example (not a test; run it with mvn -B -q test -Dtest=VoiceLibRun): starts
 * the voice server and the HTTP stand-in, then plays two pages that each configure their WebView,
 * init, log into room1, chat, push and pull audio, record a voice message and play it. Every call
 * a page makes is printed as "page -> call", every call the library makes into it as
 * "page <- call".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceLibRun {

    @Test
    public void twoPages() throws Exception {
        try (VoiceServer voiceServer = new VoiceServer()) {
            VoiceFileServer http = new VoiceFileServer();
            AudioEngineTest.feedMicrophone(8000);
            Page[] pages = {new Page("a", Page.settings(voiceServer, http)), new Page("b", Page.settings(voiceServer, http))};
            for (int i = 0; i < pages.length; i++) {
                Page page = pages[i];
                page.print = true;
                page.open(2);
                page.js("init", "app1", "");
                page.await("onStatus", "{\"id\":3,");
                page.js("sendMessage", "1", "{\"appId\":\"app1\",\"roomId\":\"room1\",\"userId\":\"100" + i + "\"}");
                page.await("onMessage", "\"result\":0");
            }
            for (Page page : pages) {
                page.js("sendMessage", "18", "{\"msgType\":1,\"textMsg\":\"hello from " + page.name + "\"}");
                page.js("startPush");
                page.js("startPull");
                page.await("onSend", "hello from " + page.name);
            }
            for (Page page : pages) {
                page.js("startVoiceRecord", "");
                Page.idleFor(1500);
                page.js("stopVoiceRecord");
                String url = page.await("onRecordFinish", "url").replaceFirst(".*\"url\":\"([^\"]*)\".*", "$1");
                page.js("startPlayVoiceByUrl", url);
                page.await("onPlayStop", "");
            }
            for (Page page : pages) {
                page.js("stopPush");
                page.js("stopPull");
                page.lib("release");
            }
            Page.idleFor(500);
            http.stop();
        }
    }
}

package org.cocos2dx.lua;

import android.content.Context;

import com.lib.commonlib.CommonLib;
import com.lanvoro.voice.lib.contants.VoiceConstant;
import com.lanvoro.voice.lib.core.VoiceManager;
import com.lanvoro.voice.lib.model.RecordParam;
import com.lanvoro.voice.lib.model.VoiceParam;

/**
 * The game's voice files, through one VoiceManager: Lua's recordings are only recorded (mode 1)
 * into the file it names, and stop ends recording and playback alike.
 */
public class AudioManager {
	private final VoiceManager voiceManager;

	public AudioManager(Context context) {
		// VoiceManager reads its folder from CommonLib's context.
		CommonLib.getInstance().setContext(context);
		voiceManager = new VoiceManager(VoiceParam.create().builder());
	}

	public void startRecord(String fileName) {
		voiceManager.startVoiceRecord(RecordParam.create().setMode(VoiceConstant.RECORD_MODE_DEFAULT).setFilePath(fileName).builder(), null);
	}

	public void stop() {
		voiceManager.stopVoiceRecord();
		voiceManager.stopPlayVoice();
	}
}

/*
 * Builds the login request: the constructor tags it MSG_LOGIN and fills the audio format and
 * sample rate from VoiceLoginConstant, so callers only need to add the user, room and app ids.
 */
package com.lanvoro.voice.lib.model.msg;

import com.lanvoro.voice.lib.contants.VoiceLoginConstant;
import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class Login extends BaseSendMessage {
	private String			audioFormat;
	private int				sampleRate;

	public Login() {
		super(MessageId.MSG_LOGIN);

		setAudioFormat(VoiceLoginConstant.audioFormat);
		setSampleRate(VoiceLoginConstant.sampleRate);
	}

	public String getAudioFormat() {
		return this.audioFormat;
	}

	public int getSampleRate() {
		return this.sampleRate;
	}

	//0:opus, 1:amr
	public void setAudioFormat(byte audioFormat) {
		// Any other code leaves the field unchanged, so it stays null if the constant is neither 0
		// nor 1.
		if(audioFormat==0) {
			this.audioFormat = "opus";
		}else if(audioFormat==1) {
			this.audioFormat = "amr";
		}
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

}

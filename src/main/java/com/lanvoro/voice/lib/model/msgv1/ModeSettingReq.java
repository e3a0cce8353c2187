/*
 * Request tagged MSG_MIC_MODE_SETTING to change modes; micMode is a primitive int, so an unset
 * request holds 0, free mode, while leaderMode stays null.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class ModeSettingReq extends BaseSendMessage{
	//0:FREE自由模式, 1:锁定模式
	private int		micMode;
	//是否指挥模式
	private Byte	leaderMode;

	public ModeSettingReq() {
		super(MessageId.MSG_MIC_MODE_SETTING);
	}

	public Byte getLeaderMode() {
		return leaderMode;
	}

	public int getMicMode() {
		return micMode;
	}

	public void setLeaderMode(Byte leaderMode) {
		this.leaderMode = leaderMode;
	}

	public void setMicMode(int micMode) {
		this.micMode = micMode;
	}

}

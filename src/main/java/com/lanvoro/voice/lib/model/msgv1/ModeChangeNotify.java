/*
 * Notice tagged MSG_MODE_CHANGE_NOTIFY that reports the new lock mode, the leader mode and the
 * operator's nickname, all null until set.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class ModeChangeNotify extends BaseSendMessage{
	//0:FREE自由模式, 1:锁定模式
	private Byte		mode;
	//是否指挥模式
	private Byte		LeaderMode;
	
	//操作人昵称
	private String nickname;

	public ModeChangeNotify() {
		super(MessageId.MSG_MODE_CHANGE_NOTIFY);
	}

	public Byte getLeaderMode() {
		return LeaderMode;
	}

	public Byte getMode() {
		return mode;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Assigns the capitalised LeaderMode field without this, which works only because the
	 * parameter name differs in case.
	 */
	public void setLeaderMode(Byte leaderMode) {
		LeaderMode = leaderMode;
	}

	public void setMode(Byte mode) {
		this.mode = mode;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}

/*
 * Login reply tagged MSG_LOGIN_RES that carries the user id, password, lock mode, leader mode and
 * leader id; every field is boxed or a reference, so each one reads null until it is set.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseRevMessage;

public class LoginRes extends BaseRevMessage {
	private String			userId;
	private String			password;
	//0:FREE自由模式, 1:锁定模式
	private Byte			mode;
	//是否指挥模式
	private Byte			leaderMode;
	//指挥ID
	private Long			leaderId;

	public LoginRes() {
		super(MessageId.MSG_LOGIN_RES);
	}

	public Long getLeaderId() {
		return leaderId;
	}

	public Byte getLeaderMode() {
		return leaderMode;
	}

	public Byte getMode() {
		return mode;
	}

	public String getPassword() {
		return password;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * Returns the same Byte as getLeaderMode rather than a boolean, so callers that unbox it must
	 * handle null and compare the numeric value.
	 */
	public Byte isLeaderMode() {
		return leaderMode;
	}

	public void setLeaderId(Long leaderId) {
		this.leaderId = leaderId;
	}

	public void setLeaderMode(Byte leaderMode) {
		this.leaderMode = leaderMode;
	}

	public void setMode(Byte mode) {
		this.mode = mode;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

}

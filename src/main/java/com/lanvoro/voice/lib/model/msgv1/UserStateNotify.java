/*
 * A BaseSendMessage tagged MSG_USER_STATE_NOTIFY that holds the text, state, troops id and type of
 * a user-state notice, with plain getters and setters.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

/**
 * Tagged MSG_USER_STATE_NOTIFY (35); userId is the user whose state changed.
 */
public class UserStateNotify extends BaseSendMessage {
	private String	msg;
	//状态
	private Byte	state;
	private String	troopsId;
	//类型
	private Byte	type;

	/**
	 * The message id is fixed here, and every field stays null until it is set.
	 */
	public UserStateNotify() {
		super(MessageId.MSG_USER_STATE_NOTIFY);
	}

	public String getMsg() {
		return msg;
	}

	public Byte getState() {
		return state;
	}

	public String getTroopsId() {
		return troopsId;
	}

	public Byte getType() {
		return type;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setState(Byte state) {
		this.state = state;
	}

	public void setTroopsId(String troopsId) {
		this.troopsId = troopsId;
	}

	public void setType(Byte type) {
		this.type = type;
	}
}

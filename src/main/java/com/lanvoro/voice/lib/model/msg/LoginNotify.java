/*
 * Notification tagged MSG_LOGIN_NOTIFY whose Byte type code starts at 0 until setType replaces it,
 * possibly with null.
 */
package com.lanvoro.voice.lib.model.msg;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class LoginNotify extends BaseSendMessage{
	//是否顶号
	private Byte	type = 0;

	public LoginNotify() {
		super(MessageId.MSG_LOGIN_NOTIFY);
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}
}

/*
 * Kick-out notice tagged MSG_TROOPS_KICK_OUT_NOTIFY that carries one text message, null until set.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class TroopsKickOutNotify extends BaseSendMessage {
	private String	msg;
	
	public TroopsKickOutNotify() {
		super(MessageId.MSG_TROOPS_KICK_OUT_NOTIFY);
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}

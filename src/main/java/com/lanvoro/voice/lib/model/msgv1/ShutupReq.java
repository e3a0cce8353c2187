/*
 * Mute request tagged MSG_SHUTUP_REQ that holds the target user, type, message type and timeout.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class ShutupReq extends BaseSendMessage{
	private String targetUserId = "";
	private Byte type = 0;
	private Byte msgType = 0;
	private int timeout = 0;
	
	/**
	 * Every field has a non-null default, an empty target and zeros, so unlike ShutupNotify a
	 * request built without setters holds no nulls.
	 */
	public ShutupReq() {
		super(MessageId.MSG_SHUTUP_REQ);
	}

	public Byte getMsgType() {
		return msgType;
	}

	public String getTargetUserId() {
		return targetUserId;
	}

	public int getTimeout() {
		return timeout;
	}

	public Byte getType() {
		return type;
	}

	public void setMsgType(Byte msgType) {
		this.msgType = msgType;
	}

	public void setTargetUserId(String targetUserId) {
		this.targetUserId = targetUserId;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setType(Byte type) {
		this.type = type;
	}
	
	
}

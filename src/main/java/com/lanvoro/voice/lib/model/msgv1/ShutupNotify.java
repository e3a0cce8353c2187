/*
 * Mute notice tagged MSG_SHUTUP_NOTIFY that names a target user, a Byte type, an int timeout and a
 * message type.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class ShutupNotify extends BaseSendMessage{
	private String targetUserId;
	private Byte type;
	private int timeout;
	//消息类型(1:文本,2:图片,3:语音)
	private Byte msgType = 0;
	
	/**
	 * Before any setter runs, targetUserId and type are null, timeout is 0 and msgType is 0, which
	 * matches none of the 1/2/3 codes listed.
	 */
	public ShutupNotify() {
		super(MessageId.MSG_SHUTUP_NOTIFY);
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

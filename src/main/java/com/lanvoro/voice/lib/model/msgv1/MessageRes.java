/*
 * Reply tagged MSG_MESSAGE_RES that carries a Byte message type in the 1/2/3 codes below, null
 * until set.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseRevMessage;

public class MessageRes extends BaseRevMessage {
	//消息类型(1:文本,2:图片,3:语音)
	private Byte			msgType;

	public MessageRes() {
		super(MessageId.MSG_MESSAGE_RES);
	}

	public Byte getMsgType() {
		return msgType;
	}

	public void setMsgType(Byte msgType) {
		this.msgType = msgType;
	}
}

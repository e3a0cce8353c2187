package com.lanvoro.voice.lib.model.msg;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

/**
 * Mic request tagged MSG_MIC_REQ whose Byte mic type starts at 1, a member mic, until setMicType
 * changes it.
 */
public class MicReq extends BaseSendMessage{
	//麦类型, 1:成员麦; 2:指挥麦
	private Byte			micType = 1;

	public MicReq() {
		super(MessageId.MSG_MIC_REQ);
	}

	public Byte getMicType() {
		return micType;
	}

	public void setMicType(Byte micType) {
		this.micType = micType;
	}

}

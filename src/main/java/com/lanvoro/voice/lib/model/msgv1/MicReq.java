/*
 * Speaking-right request tagged MSG_MIC_REQ whose mic type defaults to 1, a member mic, and whose
 * Long time limit stays null until it is set.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class MicReq extends BaseSendMessage{

	//麦类型, 1:成员麦; 2:指挥麦
	private Byte			micType = 1;
	//限时时间
	private Long			limitTime;

	public MicReq() {
		super(MessageId.MSG_MIC_REQ);
	}

	public Long getLimitTime() {
		return limitTime;
	}
	
	public Byte getMicType() {
		return micType;
	}

	public void setLimitTime(Long limitTime) {
		this.limitTime = limitTime;
	}
	
	public void setMicType(Byte micType) {
		this.micType = micType;
	}

}

package com.lanvoro.voice.lib.model;

/**
 * One user in the mic list, keyed by userId.
 */
public class MicInfo {

	//用户id
	private String	userId;

	//麦类型, 1:成员麦; 2:指挥麦
	private Byte	micType;

	public MicInfo(String userId, Byte micType) {
		this.userId = userId;
		this.micType = micType;
	}

	public String getUserId() {
		return userId;
	}

	public Byte getMicType() {
		return micType;
	}
}

/*
 * Adds user, room and app id strings to BaseMessage, all null until set, plus a success flag that
 * starts false.
 */
package com.lanvoro.voice.lib.model.msg.base;

public abstract class BaseSendMessage extends BaseMessage {
	//用户id
	private String			userId;
	//指挥组id
	private String			roomId;
	//应用id
	private String			appId;
	//登录成功标示
	private boolean			success = false;

	/**
	 * Subclasses pass their code straight through; construction sets none of the fields declared
	 * here.
	 */
	public BaseSendMessage(int messageId) {
		super(messageId);
	}

	public String getAppId() {
		return appId;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}

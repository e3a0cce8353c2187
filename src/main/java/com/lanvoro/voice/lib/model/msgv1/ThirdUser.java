package com.lanvoro.voice.lib.model.msgv1;

/**
 * One user as the page sends it with its login and as others get it back: in mic and troops
 * notices (UserInfo) and in the troops list (UserMicInfo), all the same JSON shape.
 */
public class ThirdUser {
	//用户id
	private String	userId;
	//昵称
	private String	nickname;
	//麦类型, 1:成员麦; 2:指挥麦; null:未上麦
	private Byte	micType;

	public Byte getMicType() {
		return micType;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserId() {
		return userId;
	}

	public void setMicType(Byte micType) {
		this.micType = micType;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}

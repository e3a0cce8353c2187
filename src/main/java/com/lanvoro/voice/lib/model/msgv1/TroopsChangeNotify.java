/*
 * Group change notice tagged MSG_TROOPS_CHANGE_NOTIFY, which MessageId describes as a member
 * joining or leaving; it carries an Integer change type, the troops id and the affected UserInfo,
 * and every field is null until its setter runs.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class TroopsChangeNotify extends BaseSendMessage {
	private Integer	changeType;
	private String	troopsId;
	private UserInfo userInfo;
	
	public TroopsChangeNotify() {
		super(MessageId.MSG_TROOPS_CHANGE_NOTIFY);
	}
	public Integer getChangeType() {
		return changeType;
	}
	public String getTroopsId() {
		return troopsId;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setChangeType(Integer changeType) {
		this.changeType = changeType;
	}
	public void setTroopsId(String troopsId) {
		this.troopsId = troopsId;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	

}

/*
 * Reply tagged MSG_GET_TROOPS_LIST_RES whose ThirdUsers getter and setter read and write the
 * userMicInfos list, which is kept by reference and is null until set.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseRevMessage;

import java.util.List;

public class GetTroopsListResp extends BaseRevMessage {
	private List<UserMicInfo> userMicInfos;

	public GetTroopsListResp() {
		super(MessageId.MSG_GET_TROOPS_LIST_RES);
	}

	public List<UserMicInfo> getThirdUsers() {
		return userMicInfos;
	}

	public void setThirdUsers(List<UserMicInfo> userMicInfos) {
		this.userMicInfos = userMicInfos;
	}

}

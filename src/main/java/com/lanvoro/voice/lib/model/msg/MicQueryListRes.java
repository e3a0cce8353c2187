/*
 * Reply tagged MSG_MIC_QUERY_LIST_RES that holds a MicInfo list; it extends BaseMessage directly,
 * so it has no user, room or app fields.
 */
package com.lanvoro.voice.lib.model.msg;

import com.lanvoro.voice.lib.model.MicInfo;
import com.lanvoro.voice.lib.model.msg.base.BaseMessage;

import java.util.List;

public class MicQueryListRes extends BaseMessage{
	private List<MicInfo>	micInfoList;

	public MicQueryListRes() {
		super(MessageId.MSG_MIC_QUERY_LIST_RES);
	}

	public List<MicInfo> getMicInfoList() {
		return micInfoList;
	}

	/**
	 * Stores the caller's list reference as given; the field is null until this is called.
	 */
	public void setMicInfoList(List<MicInfo> micInfoList) {
		this.micInfoList = micInfoList;
	}

}

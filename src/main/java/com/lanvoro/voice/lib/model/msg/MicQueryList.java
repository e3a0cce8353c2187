/*
 * Query tagged MSG_MIC_QUERY_LIST that holds only BaseMessage's code and serial number.
 */
package com.lanvoro.voice.lib.model.msg;

import com.lanvoro.voice.lib.model.msg.base.BaseMessage;

public class MicQueryList extends BaseMessage {

	public MicQueryList() {
		super(MessageId.MSG_MIC_QUERY_LIST);
	}

}

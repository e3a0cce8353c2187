/*
 * Request tagged msgv1's MSG_GET_TROOPS_LIST_REQ, carrying only the inherited id fields.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class GetTroopsListReq extends BaseSendMessage {

	public GetTroopsListReq() {
		super(MessageId.MSG_GET_TROOPS_LIST_REQ);
	}

}

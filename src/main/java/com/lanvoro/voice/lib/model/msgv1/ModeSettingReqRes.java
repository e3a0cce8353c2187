/*
 * Reply tagged MSG_MIC_MODE_SETTING_RES with no fields of its own.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseRevMessage;

public class ModeSettingReqRes extends BaseRevMessage {

	public ModeSettingReqRes() {
		super(MessageId.MSG_MIC_MODE_SETTING_RES);
	}
}

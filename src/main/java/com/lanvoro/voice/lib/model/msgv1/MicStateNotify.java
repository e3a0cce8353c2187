/*
 * Mic state notice tagged MSG_MIC_STATE_NOTIFY that pairs an action code with the UserInfo it
 * concerns.
 */
package com.lanvoro.voice.lib.model.msgv1;

import com.lanvoro.voice.lib.model.msg.base.BaseSendMessage;

public class MicStateNotify extends BaseSendMessage{
	
	/**  
	* 0-表示抢麦成功；   
	* 1-表示占用成功，订阅人可以通过本消息收声音；   
	* 2-表示抢麦失败，排队中  
	* 3-表示取消抢麦；   
	* 4-表示释放抢麦 
	* 5-接管帧（每秒一条） 
	*/
	private int			actionType;
	
	//表示用户信息
	private UserInfo	userInfo;

	/**
	 * actionType starts as int 0, the grab-succeeded code, so a notice whose type was never set
	 * reads as a successful grab; userInfo starts null.
	 */
	public MicStateNotify() {
		super(MessageId.MSG_MIC_STATE_NOTIFY);
	}

	public int getActionType() {
		return actionType;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}

/*
 * Integer message codes for the msgv1 models, passed to their BaseMessage constructors; requests
 * and replies sit in adjacent pairs such as 1/2, 5/6 and 36/37.
 */
package com.lanvoro.voice.lib.model.msgv1;

/**
 * The assigned codes run 1 to 8, 17 to 25 and 32 to 38, which leaves 9 to 16 and 26 to 31 free; 1
 * to 6 and 17 to 21 reuse the names and numbers of the msg package's MessageId, while 7 and 8 here
 * mean the troops list.
 */
public class MessageId {
	//登录
	public static final int MSG_LOGIN = 1;
	//登录返回
	public static final int MSG_LOGIN_RES = 2;
	
	//退出
	public static final int MSG_LOOUT = 3;
	//退出返回
	public static final int MSG_LOOUT_RES = 4;
	
	//申请讲话权
	public static final int MSG_MIC_REQ = 5;
	//申请讲话权返回
	public static final int MSG_MIC_REQ_RES =6;
	
	//查询对讲成员列表
	public static final int MSG_GET_TROOPS_LIST_REQ = 7;
	//查询对讲成员列表响应
	public static final int MSG_GET_TROOPS_LIST_RES = 8;
	//上下麦通知
	public static final int MSG_ACTION_NOTIFY = 17;
	//文本消息请求
	public static final int MSG_MESSAGE = 18;
	//发文本消息返回
	public static final int MSG_MESSAGE_RES = 19;
	//顶人通知
	public static final int MSG_LOGIN_NOTIFY = 20;
	//登出通知
	public static final int MSG_LOGOUT_NOTIFY = 21;
	//用户变更锁麦模式
	public static final int MSG_MIC_MODE_SETTING = 22;
	//锁麦模式返回
	public static final int MSG_MIC_MODE_SETTING_RES = 23;
	//锁麦消息通知
	public static final int MSG_MIC_STATE_NOTIFY = 24;
	//锁麦模式通知
	public static final int MSG_MODE_CHANGE_NOTIFY = 25;
	
	//对讲组变更通知--新进群成员/退群
	public static final int MSG_TROOPS_CHANGE_NOTIFY = 32;
	//踢人通知
	public static final int MSG_TROOPS_KICK_OUT_NOTIFY = 33;
	//修改群模式通知
	public static final int MSG_TROOPS_MODE_CHANGE_NOTIFY = 34;
	//用户禁言通知
	public static final int MSG_USER_STATE_NOTIFY = 35;
	//禁言请求
	public static final int MSG_SHUTUP_REQ = 36;
	//禁言Res
	public static final int MSG_SHUTUP_RESQ = 37;
	//禁言通知
	public static final int MSG_SHUTUP_NOTIFY = 38;

}

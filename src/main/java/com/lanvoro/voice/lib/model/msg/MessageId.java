/*
 * Integer message codes that this package's models pass to their BaseMessage constructors, with
 * each request next to its reply code.
 */
package com.lanvoro.voice.lib.model.msg;

/**
 * Codes are not contiguous, since 7, 8 and 10 to 15 are unassigned here; check new codes against
 * these gaps and against msgv1's MessageId, which reuses 1 to 6 and 17 to 21 under like names.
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
	
	//上麦
	public static final int MSG_MIC_REQ = 5;
	//上麦返回
	public static final int MSG_MIC_REQ_RES =6;
	
	//查询麦列表
	public static final int MSG_MIC_QUERY_LIST = 9;
	//查询麦列表返回
	public static final int MSG_MIC_QUERY_LIST_RES = 16;
	
	//抱麦/下麦通知
	public static final int MSG_ACTION_NOTIFY = 17;
	
	//消息(文本,图片)
	public static final int MSG_MESSAGE = 18;
	//消息返回
	public static final int MSG_MESSAGE_RES = 19;
	
	//顶号通知
	public static final int MSG_LOGIN_NOTIFY = 20;
	//退出登录通知
	public static final int MSG_LOGOUT_NOTIFY = 21;

}

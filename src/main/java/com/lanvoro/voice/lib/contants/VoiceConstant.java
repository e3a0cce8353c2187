/*
 * Shared byte and int constants for message types, mute actions, mic modes, status codes, record
 * modes and recognition languages. Several groups reuse the same small numbers, so a value only
 * has meaning together with the field or parameter it is passed in.
 */
package com.lanvoro.voice.lib.contants;

public class VoiceConstant {
	public static final byte MSG_TYPE_TEXT        = 1;//文本消息
	public static final byte MSG_TYPE_VOICE       = 0;//语音消息
	public static final byte MSG_TYPE_AUDIO_RECORD = 2;//语音录入
	public static final byte MSG_TYPE_TEXT_AND_AUDIO_RECORD = 3;
	
	/**
	 * SHUTUP and SHUTUP_TYPE_VOICE are both 0 but belong to different groups: one is the mute
	 * action, the other the mute target.
	 */
	public static final byte SHUTUP               = 0;//不闭麦
	public static final byte SHUTUP_TYPE_VOICE    = 0;//闭语音
	public static final byte SHUTUP_TYPE_TEXT     = 1;//闭文字
	public static final byte SHUTUP_TYPE_VOICE_AND_TEXT = 2;//同时闭语音和文字
	
	public static final byte CANCER_SHUTUP        = 1;//取消闭麦

	public static final byte MODE_NO_LEADER       = 0;//没有指定发言者
	public static final byte MIC_HAVE_LEADER      = 1;//有指定发言者
	public static final int MAX_MESSAGE_TEXT_LEN  = 1024;
	
	public static final String LogTag             = "RealTimeVoice";
	public static final String LogPath            = "Log";
	
	/**
	 * Status codes run from 0 to 7 without gaps, continuing at 144; new codes should take the next
	 * free number.
	 */
	public static final int STATUS_INITED                        = 0;//config has been configed
    public static final int STATUS_HAVE_NOT_INIT                 = 1;//config has not been configed
    public static final int STATUS_INIT_FINISH                   = 2;
    public static final int STATUS_CONNECTED_SUCCESS             = 3;
    public static final int STATUS_CONNECTED_FAIL                = 4;
	public static final int STATUS_FORMAT_MIS_MATCH		         = 5;//format not match

	/**
	 * Same number as ErrorCode.RtvRespResultType_VoiceRecordError, so both must change together.
	 */
	public static final int ERROR_RECORD_ERROR					= 10014;

	public static final int STATUS_HAVE_NOT_RECORD_AUDIO_PERMISSION    = 6;//enterroom failed，maybe open audio failed,checkout the audio authorization
	public static final int STATUS_NET_IS_NOT_CONNECTED                = 7;//checkout if net is connected

	
	public static final String SdkId              = "1123";
	public static final int LOGIN_NOTIFY          = 1;//用户进入语音房间广播消息
	public static final int LOGOUT_NOTIFY         = 2;//用户退出语音房间广播消息
	
	public static final boolean SEND_SUCCESS      = true;
	public static final boolean SEND_FAIL         = false;
	
	public static final byte MIC_TYPE_UP          = 1;//开麦
	public static final byte MIC_TYPE_DOWN        = 0;//闭麦
	
	public static final int MIC_MODE_FREE         = 0;//自由模式
	public static final int MIC_MODE_ROBMIC       = 1;//抢麦模式
	public static final int MIC_MODE_LEADER       = 2;//管理模式
	
	/**
	 * Same number as ErrorCode.RtvRespResultType_VoicePlayError; it is also the code
	 * VoiceFilePlayTask reports on playback failure.
	 */
	public static final int ERROR_PLAY_ERROR      = 10012;
	/**
	 * Shares the value 2 with ErrorCode.RtvRespResultType_ParamerError, so a bare 2 can't tell the
	 * two apart.
	 */
	public static final int ERROR_IP_ADDRESS_ERROR = 2;
	public static final int MAX_RECORD_AUDIO_FILE_LEN = 60000;
	public static final int RECORD_MODE_DEFAULT = 1;//默认录音
	public static final int RECORD_MODE_UPLOAD = 2;//录音上传
	public static final int RECORD_MODE_UPLOAD_DISCERN = 3;//录音上传并识别
	
	public static final int EVoiceRecognitionLanguageChinese = 0;//中文
	public static final int EVoiceRecognitionLanguageCantonese = 1;//粤语
	public static final int EVoiceRecognitionLanguageEnglish = 2;//英文
	public static final int EVoiceRecognitionLanguageSichuanDialect = 3;//四川话
}

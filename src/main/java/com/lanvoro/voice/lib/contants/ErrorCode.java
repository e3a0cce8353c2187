package com.lanvoro.voice.lib.contants;

/**
 * Result codes passed to callbacks, grouped by range: 0-3 generic request results, then the 3000s,
 * 10000s and 20000s. Values must stay unique. VoiceConstant repeats 10012 and 10014, so
 * renumbering those means changing both copies.
 */
public class ErrorCode {

	//---------录音 Begin---------
	public static final int RtvRespResultType_MicError = 3003;//麦克风错误（包括未获取到麦克风权限和未检测到麦克风设备）
	public static final int RtvRespResultType_ChatMicRepeatError = 10003;//上一场语音聊天的进入请求正在处理，不可重复请求
	public static final int RtvRespResultType_ChatMicNoNetworkError = 10004;//无网络状态，不可请求进入聊天
	public static final int RtvRespResultType_SendMsgNoNetworkError = 10005;//无网络状态，不可发消息
	public static final int RtvRespResultType_NoMicPermissionRecordError = 10006;//无麦克风开麦权限，不可录音
	public static final int RtvRespResultType_RecordTimeIsTooShortError = 10007;//录音上传时长过短，不可上传
	//---------录音 End---------

	//---------语音识别 Begin---------
	public static final int RtvRespResultType_VoiceRecognitionParameterError = 3300;//参数错误
	/**
	 * This group is not in numeric order, and 3302 is not defined here; match by value, not by
	 * position.
	 */
	public static final int RtvRespResultType_VoiceRecognitionFailed = 3301;//失败
	public static final int RtvRespResultType_VoiceRecognitionFileError = 3309;//文件错误
	public static final int RtvRespResultType_VoiceRecognitionServerError = 3303;//服务器错误
	//---------语音识别 End---------

	public static final int RtvRespResultType_ServerError = 3001;//服务器错误（非0且非占麦错误）
	public static final int RtvRespResultType_SendMsgOverError = 3002;//发消息状态超过限定时间
	public static final int RtvRespResultType_Success = 0;//请求成功
	public static final int RtvRespResultType_SystemError = 1;//系统错误
	public static final int RtvRespResultType_ParamerError = 2;//参数错误
	public static final int RtvRespResultType_TimeoutError = 3; //请求超时

	public static final int RtvRespResultType_NetworkError = 10001;//连接失败
	public static final int RtvRespResultType_LoginNoNetworkError = 10002;//无网络状态，不可请求进入聊天
	public static final int RtvRespResultType_LoginParameterError = 10000;//进入聊天参数错误

	public static final int RtvRespResultType_SpeechUrlIsError = 10008;//文字转语音的url为空，或者路劲有误

	public static final int RtvRespResultType_VoiceUploadError = 10009;//语音上传错误
	public static final int RtvRespResultType_VoicePlayParamError = 10010;//播放参数错误
	public static final int RtvRespResultType_VoicePlayDownloadError = 10011;//播放下载错误
	/**
	 * Equal to VoiceConstant.ERROR_PLAY_ERROR and to the literal in VoiceFilePlayTask.onStatus;
	 * keep all three the same.
	 */
	public static final int RtvRespResultType_VoicePlayError = 10012;//播放失败
	public static final int RtvRespResultType_VoiceRecordParamError = 10013;//录音参数错误
	/**
	 * Equal to VoiceConstant.ERROR_RECORD_ERROR; RecordFailNotifier reports this code.
	 */
	public static final int RtvRespResultType_VoiceRecordError = 10014;//录音失败


	public static final int RtvRespResultType_TextContentIsEmptyError = 20000;//文字转语音请求合成的文字不可为空
	public static final int RtvRespResultType_TextContentIsTooLongError = 20001;//文字转语音请求合成的文字过长

}

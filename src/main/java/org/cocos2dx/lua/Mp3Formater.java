/*
 * Exposes native MP3 encoder functions, plus a boolean wrapper around encodeFile.
 */
package org.cocos2dx.lua;

public class Mp3Formater {
	public static native void initEncoder(int inSampleRate, int outSampleRate, int bitRate, int numChannels, int mode);
	public static native int encodeFile(String fnIn, String fnOut);
	public static native void destroyEncoder();
	// 转换格式：fnIn 输入文件名，fnOut 输出文件名；返回 true 表示转换成功
	public static boolean translateFormat(String fnIn, String fnOut)
	{
		// A native result of 0 means success; any other code becomes false, and the code itself is
		// dropped.
		int ret = encodeFile(fnIn, fnOut);
		if (ret != 0) return false;
		return true;
	}
}

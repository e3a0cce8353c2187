/*
 * Turns a download error code into user-facing text by formatting the number into the
 * download_error_tip string resource.
 */
package com.iflytek.download;

import android.content.Context;

import com.iflytek.base.R;

/**
 * 下载工具
 */
public class DownloadUtils {

	/**
	 * 错误码对应的提示文字
	 */
	public static String getDownloadErrorDescription(Context context, int errorCode) {
		return context.getString(R.string.download_error_tip, errorCode);
	}
}

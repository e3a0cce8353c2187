package com.iflytek.download.display;

/**
 * 下载界面显示
 */
public interface DownloadDisplay {

	/**
	 * Shows download progress; a range download can also be hidden.
	 */
	void showDownload(int downloadType, String showName, boolean rangeDownload);

	/**
	 * Shows that installing has started.
	 */
	void showInstall(String showName);
}

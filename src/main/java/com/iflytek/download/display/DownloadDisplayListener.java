package com.iflytek.download.display;

/**
 * 下载界面操作监听
 */
public interface DownloadDisplayListener {

	/**
	 * The user hid the download; it goes on in the background.
	 */
	void onHide();

	/**
	 * The user cancelled the download.
	 */
	void onCancel();
}

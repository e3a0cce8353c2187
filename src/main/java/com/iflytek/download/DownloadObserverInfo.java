/*
 * Holds what an observer learns about one download: its URL, title, whether it resumes by range,
 * and an error code. All are set once in the constructor and only read afterwards, since the class
 * has no setters.
 */
package com.iflytek.download;

/**
 * 下载状态信息
 */
public class DownloadObserverInfo {

	private String url;
	private String title;
	private boolean range;// 是否断点续传
	private int errorCode;

	public DownloadObserverInfo(String url, String title, boolean range, int errorCode) {
		this.url = url;
		this.title = title;
		this.range = range;
		this.errorCode = errorCode;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public boolean isRange() {
		return range;
	}

	public int getErrorCode() {
		return errorCode;
	}
}

package com.iflytek.http.listener;

import com.iflytek.http.request.HttpRequest;

/**
 * HTTP请求监听
 */
public interface OnHttpRequestListener {

	/**
	 * The response has started to arrive.
	 */
	void onResponseStart(HttpRequest request);

	/**
	 * The request has ended.
	 */
	void onRequestEnd(HttpRequest request);
}

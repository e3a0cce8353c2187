/*
 * Base listener with empty onResponseStart and onRequestEnd, so subclasses override only the
 * callbacks they need.
 */
package com.iflytek.cloud.storage.listener;

import com.iflytek.http.listener.OnHttpRequestListener;
import com.iflytek.http.request.HttpRequest;

/**
 *HTTP请求监听基类
 */
public abstract class HttpRequestListener implements OnHttpRequestListener {

	@Override
	public void onResponseStart(HttpRequest request){
	}
	
	@Override
	public void onRequestEnd(HttpRequest request){
	}
}

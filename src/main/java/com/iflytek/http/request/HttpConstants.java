package com.iflytek.http.request;

/**
 * HTTP常量
 */
public class HttpConstants {

	/**
	 * Body delimiter lines are "-----" + BOUNDARY, so a Content-Type header names the boundary as
	 * "---" + BOUNDARY.
	 */
	public static final String BOUNDARY = "7d4a6d158c9";
}

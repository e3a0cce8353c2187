package com.iflytek.http.request;

/**
 * An HTTP request, as handed to OnHttpRequestListener.
 */
public class HttpRequest {
}

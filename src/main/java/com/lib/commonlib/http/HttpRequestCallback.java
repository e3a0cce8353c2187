package com.lib.commonlib.http;

/**
 * Result of an HTTP request: onResult on success, onError on failure.
 */
public interface HttpRequestCallback<T> {

    void onResult(T result);

    void onError(Exception e);
}

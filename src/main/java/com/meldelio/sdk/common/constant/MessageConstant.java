/*
 * Two boxed Integer status codes: SUCCESS is 0, STANDARDS is 1.
 */
package com.meldelio.sdk.common.constant;

/**
 *消息的代码固定值
 */
public class MessageConstant {
    public static final Integer SUCCESS = 0;
    public static final Integer STANDARDS = 1;
}

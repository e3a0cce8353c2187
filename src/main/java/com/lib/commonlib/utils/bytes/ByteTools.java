package com.lib.commonlib.utils.bytes;

import com.meldelio.sdk.common.util.BaseSDKUtil;

/**
 * 字节工具
 */
public class ByteTools {

    /**
     * Lower-case hex; null or empty input gives null (BaseSDKUtil does the work).
     */
    public static String bytesToHexString(byte[] bytes) {
        return BaseSDKUtil.bytesToHexString(bytes);
    }
}

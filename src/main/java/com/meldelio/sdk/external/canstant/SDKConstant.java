/*
 * Shared SDK constants: authorization and protocol result codes, the log tag and the orientation
 * values.
 */
package com.meldelio.sdk.external.canstant;

public class SDKConstant {
    public static final String AUTHORIZE_STATUS = "authorizeStatus";
    public static final int PERMISSIONS_UNAUTHORIZED_CODE = 0;
    public static final int MISSING_UNAUTHORIZED_CODE = 1;
    public static final int AUTHORIZED_CODE = 2;


    public static String SDKTAG ="myAimiplaySDK";
    public static int ORIENTATION_LANDSCAPE =2; // 横屏
    public static int ORIENTATION_PORTRAIT = 1; // 竖屏
    /**
     * Mutable and portrait (1) by default; AimiplayInterface.orientation overwrites it.
     */
    public static int SDK_ORIENTATION = ORIENTATION_PORTRAIT;


    public static final int AGREE_PROTOCOL_CODE = 10001;
    public static final int DISAGRESS_PROTOCOL_CODE = 10002;
}

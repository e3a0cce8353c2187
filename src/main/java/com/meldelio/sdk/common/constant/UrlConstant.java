/*
 * Collects the service endpoints as string fields, plus one fixed parameter for encryption. Some
 * fields are static final compile-time constants, which Java copies into the classes that read
 * them. The others are plain public static fields, so any code may reassign them at runtime, and
 * readers see the new value on their next access. BaseSDKUtil.escalationLogMethod reads WRITE_LOG.
 */
package com.meldelio.sdk.common.constant;

public class UrlConstant {
    public static final String  USER_POLICY="https://sdk.example/game/userPolicy";
    public static final String PRIVACY_POLICY = "https://sdk.example/Game/privacyPolicy";
    /**
     * Not final, so it can be changed at runtime; it starts with the same text as PRIVACY_POLICY.
     */
    public static String XIEYI_URL = "https://sdk.example/Game/privacyPolicy";
    public static String BING_ID_CARD_URL = "https://sdk.example/Mtapp/bindIdCard";
    public static String AUTOLOGIN_URL = "https://sdk.example/Mtapp/autoLogin";
    public static String ROLEINFO_URL = "https://sdk.example/Mtapp/roleInfo";
    public static String GUESTLOGIN_URL = "https://sdk.example/Mtapp/login";
    public static String PAY_SIGN_URL = "https://sdk.example/Mtapp/testPaySign";
    public static String MESSAGE_URL = "https://sdk.example/Mtapp/sendCode";
    public static String OLD_GUESTLOGIN_URL = "https://sdk.example/Mtapp/mobileLogin";
    // 加密的固定参数
    public static final String ENCRYPTION_PARAMETERS = "YOUR_ENCRYPTION_KEY";
    public static final String REGISTER_URL = "https://sdk.example/Mtapp/register";
    public static final String FOUND_PWD_URL = "https://sdk.example/Mtapp/foundPwd";
    public static final String UPDATE_PWD_URL = "https://sdk.example/Mtapp/updatePwd";
    public static final String REPORT_AREA_CLOTHING_URL = "https://sdk.example/Mtapp/reportServer";
    /**
     * escalationLogMethod reads this field each time it builds a request, so reassigning it
     * redirects every later report.
     */
    public static String WRITE_LOG = "https://sdk.example/Log/writeLog";
    public static final String FLOAT_INFO_URL = "https://sdk.example/Mtapp/initXfData";
    public static final String MAKE_UP_PAY_PAGE = "https://sdk.example/Mtapp/makeUpPayPage";
    public static final String APP_ALIPAY_URL = "https://sdk.example/Mtapp/aliPay";
    public static final String APP_WECHAT_URL = "https://sdk.example/Mtapp/wxPay";
    public static final String APP_WECHAT_RESULT_URL = "https://sdk.example/Mtapp/payReturn";
    public static final String APP_TOUTIAO_INIT_URL = "https://sdk.example/Mtapp/initTfData";
    public static final String APP_NEWOrder_URL = "https://sdk.example/Mtapp/placeOrder";
    public static final String GIFT_CODE_URL = "https://sdk.example/Mtapp/getGiftCode";
    public static final String ACTIVATION_URL = "https://sdk.example/Mtapp/jihuo";
    public static final String SET_PWD_URL = "https://sdk.example/Mtapp/setPwd";
    public static final String HEART_BEAT_DETECTION_URL = "https://sdk.example/Mtapp/heartbeatDetection";

}

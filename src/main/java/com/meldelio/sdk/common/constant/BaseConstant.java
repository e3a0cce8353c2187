/*
 * Holds string key names as public static final String constants, with Chinese Javadoc giving each
 * key's meaning. Each value is a compile-time constant, so Java copies it into the classes that
 * read it, and changing one means rebuilding those classes too. The values are case-sensitive and
 * mixed in style: "roleid" and "serverid" are all lower case, while "orderId", "deviceId" and
 * "channelName" are camel case. Anything matching keys against these must use them exactly as
 * written. HOME_URL holds the key text "mHomeUrl", not an address.
 */
package com.meldelio.sdk.common.constant;

/**
 * Declares only constants and no methods, so nothing needs to be set up or called before a field
 * is read.
 */
public class BaseConstant {
	/**
	 * 商品的ID
	 */
	public static final String PRODUCT_ID = "productid";
	/**
	 * 商品的名称
	 */
	public static final String PRODUCT_NAME = "productname";
	/**
	 * 角色的ID
	 */
	public static final String ROLE_ID = "roleid";
	/**
	 * 订单号
	 */
	public static final String ORDER_ID = "orderId";
	/**
	 * 服务器的ID
	 */
	public static final String SERVER_ID = "serverid";
	/**
	 * 支付的金额
	 */
	public static final String AMOUNT = "amount";
	/**
	 * 登录的token
	 */
	public static final String TOKEN = "token";
	/**
	 * 渠道
	 */
	public static final String CHANNEL = "channel";
	/**
	 * 渠道名称
	 */
	public static final String CHANNEL_NAME = "channelName";
	/**
	 * 登录的返回的数据
	 */
	public static final String DATA = "data";
	/**
	 * 返回的状态码
	 */
	public static final String CODE = "code";
	/**
	 * 返回的信息
	 */
	public static final String MSG = "msg";
	/**
	 * 加密后的签名
	 */
	public static final String SIGN = "sign";
	/**
	 * 广告ID
	 */
	public static final String AD_ID = "adid";
	/**
	 * 游戏来源ID,唯一标识
	 */
	public static final String APP_ID = "appid";
	/**
	 * 用户名称
	 */
	public static final String USER_NAME = "username";
	/**
	 * 密码
	 */
	public static final String PASSWORD = "password";
	/**
	 * 手机号码
	 */
	public static final String MOBILE = "mobile";
	/**
	 * 设备Id
	 */
	public static final String DEVICE_ID = "deviceId";
	/**
	 * 找回密码参数
	 */
	public static final String FOUNDPW = "foundpw";

	/**
	 * 游戏主页地址
	 */
	public static final String HOME_URL = "mHomeUrl";
	/**
	 * 游戏地址
	 */
	public static final String GAME_URL = "gameUrl";
	/**
	 * 是否首次运行
	 */
	public static final String IS_FIRST_RUN = "isFirstRun";
	/**
	 * 游客登录时间
	 */
	public static final String LOGIN_TIME = "loginTime";
	/**
	 * 是否可以游戏
	 */
	public static final String IS_GAME_TIME = "isGameTime";
	/**
	 * 是否是成年人
	 */
	public static final String IS_ADULT = "isAdult";
	/**
	 * 是否绑定了身份证号码参数
	 */
	public static final String IS_BIND_ID_CARD = "isBindIdCard";
	/**
	 * 是否已授权
	 */
	public static final String IS_PERMISSION = "isPermission";
	/**
	 * 绑定身份证号码参数
	 */
	public static final String ID_CARD_PARAMETER = "idCard";
	/**
	 * 实名认证绑定真实姓名参数
	 */
	public static final String REAL_NAME_PARAMETER = "realName";
	/**
	 * 绑定手机Type参数
	 */
	public static final String TYPE_PARAMETER = "type";
	/**
	 * 注册参数
	 */
	public static final String REG_PARMETER = "reg";
	/**
	 * 登陆参数
	 */
	public static final String LOGIN_PARMETER = "login";
	/**
	 * 协议
	 */
	public static final String PROTOCOL = "protocol";
	/**
	 * 备注
	 */
	public static final String REMARK = "remark";
	/**
	 * uauthToken
	 */
	public static final String UAUTH_TOKEN = "uauthToken";
	/**
	 * uid
	 */
	public static final String UID = "uid";
}

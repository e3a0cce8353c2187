// Stand-in for the SDK's business core (sign-in and billing service): a guest account computed from the device; orders stay unpaid unless a test sets them paid.
package com.meldelio.sdk.module.business;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.meldelio.sdk.common.constant.MessageConstant;
import com.meldelio.sdk.common.constant.UrlConstant;
import com.meldelio.sdk.common.listener.BaseListener;
import com.meldelio.sdk.common.listener.SDKInterfaceInitListener;
import com.meldelio.sdk.common.listener.SDKInterfaceLoginListener;
import com.meldelio.sdk.common.listener.SDKInterfaceLogoutListener;
import com.meldelio.sdk.common.listener.SDKInterfacePayListener;
import com.meldelio.sdk.common.listener.SDKInterfaceRoleListener;
import com.meldelio.sdk.common.listener.SDKInterfaceServerIdListener;
import com.meldelio.sdk.common.listener.SDKInterfaceSplashListener;
import com.meldelio.sdk.common.listener.SDKInterfaceSwitchAccountListener;
import com.meldelio.sdk.common.util.BaseSDKUtil;
import com.meldelio.sdk.external.canstant.SDKConstant;
import com.meldelio.sdk.external.vo.RoleInfo;
import com.meldelio.sdk.external.vo.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKImplement {

    private static final String TAG = SDKConstant.SDKTAG;
    private static final int SUCCESS = MessageConstant.SUCCESS;
    private static final int FAIL = MessageConstant.STANDARDS;
    // Accounts of this stand-in are guests of the official channel.
    private static final String CHANNEL_ID = "0";
    private static final String CHANNEL_NAME = "official";

    private static final SDKImplement instance = new SDKImplement();

    private Application application;
    private boolean inited;
    private SDKInterfaceLogoutListener logoutListener;
    /**
     * The signed-in account's uid, null before login and after logout.
     */
    private String uid;
    private boolean paid;

    public static SDKImplement getInstance() {
        return instance;
    }

    /**
     * Only a test sets this; otherwise every order answers unpaid.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void initApplication(Application application) {
        this.application = application;
    }

    public void SDKSplash(Activity activity, SDKInterfaceSplashListener listener) {
        listener.onSuccess(SUCCESS, "splash");
    }

    public void init(Activity activity, SDKInterfaceInitListener initListener, SDKInterfaceLogoutListener logoutListener) {
        if (activity == null) {
            initListener.initFail(FAIL, "no activity");
            return;
        }
        this.logoutListener = logoutListener;
        inited = true;
        initListener.initSuccess(SUCCESS, "orientation " + SDKConstant.SDK_ORIENTATION);
    }

    public void login(Activity activity, SDKInterfaceLoginListener listener) {
        if (!inited) {
            listener.loginFail(FAIL, "sdk not initialised");
            return;
        }
        String deviceId = BaseSDKUtil.getUniqueId(activity != null ? activity : application);
        uid = String.valueOf(Long.parseLong(deviceId.substring(0, 8), 16));
        String token = BaseSDKUtil.hmacSha1Encrypt(uid + System.currentTimeMillis(), UrlConstant.ENCRYPTION_PARAMETERS);
        listener.loginSuccess(SUCCESS, json("uid", uid, "username", "guest" + uid, "channel_id", CHANNEL_ID,
                "channel_name", CHANNEL_NAME, "token", token));
    }

    public void doPay(Activity activity, UserInfo userInfo, SDKInterfacePayListener listener) {
        if (uid == null) {
            listener.payFail(FAIL, "not logged in");
        } else if (TextUtils.isEmpty(userInfo.getAmount()) || TextUtils.isEmpty(userInfo.getProductId())) {
            listener.payFail(FAIL, "order without amount or product id");
        } else {
            String orderId = BaseSDKUtil.toMD5(uid + userInfo.getProductId() + System.currentTimeMillis());
            String order = json("orderId", orderId, "amount", userInfo.getAmount(), "productId", userInfo.getProductId());
            if (paid) {
                listener.paySuccess(SUCCESS, order);
            } else {
                listener.payFail(FAIL, order);
            }
        }
    }

    public void switchaccount(SDKInterfaceSwitchAccountListener listener) {
        if (uid == null) {
            listener.switchFail(FAIL, "not logged in");
            return;
        }
        uid = null;
        listener.switchSuccess(SUCCESS, "signed out, log in again");
    }

    /**
     * Answers through the logout listener kept by init.
     */
    public void logout(Activity activity) {
        if (logoutListener == null) {
            Log.d(TAG, "logout before init");
        } else if (uid == null) {
            logoutListener.logoutFail(FAIL, "not logged in");
        } else {
            uid = null;
            logoutListener.logoutSuccess(SUCCESS, "logout");
        }
    }

    public void exit(Activity activity, BaseListener listener) {
        if (inited) {
            listener.onSuccess(SUCCESS, "exit");
        } else {
            listener.onFail(FAIL, "sdk not initialised");
        }
    }

    public void uploadRole(Activity activity, RoleInfo roleInfo, SDKInterfaceRoleListener listener) {
        if (uid == null || TextUtils.isEmpty(roleInfo.getRoleId())) {
            listener.roleFail(FAIL, uid == null ? "not logged in" : "no role id");
            return;
        }
        listener.roleSuccess(SUCCESS, json("type", String.valueOf(roleInfo.getType()), "roleId", roleInfo.getRoleId(),
                "serverId", roleInfo.getServerId()));
    }

    public void serverReporthing(String serverId, SDKInterfaceServerIdListener listener) {
        if (uid == null || TextUtils.isEmpty(serverId)) {
            listener.serverIdFail(FAIL, uid == null ? "not logged in" : "no server id");
            return;
        }
        listener.serverIdSuccess(SUCCESS, serverId);
    }

    private static String json(String... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            Log.e(TAG, "json", e);
        }
        return object.toString();
    }
}

/*
 * Gives the game one singleton entry point for the SDK. Each override first calls the
 * SDKJavaInterface version, whose bodies are empty, and most then pass the same arguments to the
 * SDKImplement singleton, which does the work and answers through the given listener. Only
 * initApplication, SDKSplash, the three-argument SDKInit, SDKLogin, SDKPay, SDKSwitchAccount,
 * SDKExit, SDKUploadRole, SDKSelectServerId and the one-argument SDKLogout reach SDKImplement. The
 * other overrides stop at the base class. The only shared state written here is
 * SDKConstant.SDK_ORIENTATION, which orientation() sets.
 */
package com.meldelio.sdk.external;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.meldelio.sdk.common.listener.BaseListener;
import com.meldelio.sdk.common.listener.SDKInterfaceGetInfoListener;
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
import com.meldelio.sdk.module.business.SDKImplement;

/**
 * SDK对外的统一接口实现类
 */
public class AimiplayInterface extends SDKJavaInterface {

    /**
     * Kept for the life of the process once created; nothing in this class resets it to null.
     */
    private static AimiplayInterface mInstance = null;

    public static AimiplayInterface getInstance() {
        // Created lazily on the first call, and every later call returns this same object.
        if (mInstance == null) {
            mInstance = new AimiplayInterface();
        }
        return mInstance;
    }

    /**
     * 设置日志的输出(在初始化sdk前调用)
     *
     * @param isDebug true 开启 false 关闭
     */
    public void isStartLog(boolean isDebug) {
        BaseSDKUtil.isLog(isDebug);
    }


    /**
     * 在Application中初始化sdk所需的数据
     *
     * @param application 上下文
     */
    @Override
    public void initApplication(Application application) {
        super.initApplication(application);
        // The base call above does nothing, so this forward to SDKImplement is the only work done
        // with the Application.
        SDKImplement.getInstance().initApplication(application);
    }


    @Override
    public void SDKSplash(final Activity activity, SDKInterfaceSplashListener sdkInterfaceSplashListener) {
        super.SDKSplash(activity, sdkInterfaceSplashListener);
        // SDKImplement receives the activity and listener unchanged after the empty base call.
        SDKImplement.getInstance().SDKSplash(activity, sdkInterfaceSplashListener);
    }

    /**
     * 初始化sdk，只能调用一次
     *
     * @param activity                        上下文
     * @param sdkInterfaceInitListener        初始化回调
     */
    @Override
    public void SDKInit(Activity activity, SDKInterfaceInitListener sdkInterfaceInitListener) {
        // This overload goes no further than the base class; SDKImplement is initialised only
        // through the overload that also takes a logout listener.
        super.SDKInit(activity, sdkInterfaceInitListener);
    }


    /**
     * 初始化sdk，只能调用一次
     *
     * @param activity          上下文
     * @param initListener      初始化回调
     * @param logoutListener    注销回调
     */
    public void SDKInit(Activity activity, SDKInterfaceInitListener initListener, SDKInterfaceLogoutListener logoutListener) {
        super.SDKInit(activity, initListener);
        // This is the only place a logout listener reaches SDKImplement, because the two-argument
        // SDKLogout stops at the base class.
        SDKImplement.getInstance().init(activity, initListener, logoutListener);
    }

    /**
     * 设置横竖屏，必须在初始化之前调用
     * @param screenOrientation    SDKConstant.ORIENTATION_LANDSCAPE 横屏  SDKConstant.ORIENTATION_PORTRAIT 竖屏
     */
    public static void orientation(Integer screenOrientation){
        // Writes a static that is not final, so the last call wins for the whole process. The
        // field is an int, so passing null throws NullPointerException while unboxing. For
        // example, orientation(SDKConstant.ORIENTATION_LANDSCAPE) stores 2.
        SDKConstant.SDK_ORIENTATION = screenOrientation;
    }

    /**
     * 登录sdk，在初始化成功后调用
     *
     * @param activity              上下文
     * @param loginListener         登录回调
     */
    @Override
    public void SDKLogin(Activity activity, final SDKInterfaceLoginListener loginListener) {
        super.SDKLogin(activity, loginListener);
        SDKImplement.getInstance().login(activity, loginListener);
    }

    /**
     * 获取信息，在初始化成功后调用
     * @param getInfoListener    获取信息回调
     */
    @Override
    public void getSDKInfo(SDKInterfaceGetInfoListener getInfoListener){
        // Stops at the empty base method, so getInfoListener is never called from this method.
        super.getSDKInfo(getInfoListener);
    }


    /**
     * 支付，在登录成功后调用
     *
     * @param activity          上下文
     * @param userInfo          用户信息
     * @param payListener       支付回调
     */
    @Override
    public void SDKPay(Activity activity, UserInfo userInfo, SDKInterfacePayListener payListener) {
        super.SDKPay(activity, userInfo, payListener);
        // userInfo goes on exactly as the caller built it; nothing here checks it or the login
        // state.
        SDKImplement.getInstance().doPay(activity, userInfo, payListener);
    }


    /**
     * 切换账号，在初始化sdk成功后调用
     *
     * @param activity                      上下文
     * @param sdkInterfaceSwitchAccountListener  切换账号回调
     */
    @Override
    public void SDKSwitchAccount(Activity activity, SDKInterfaceSwitchAccountListener sdkInterfaceSwitchAccountListener) {
        super.SDKSwitchAccount(activity, sdkInterfaceSwitchAccountListener);
        // Only the listener is forwarded; the activity is passed to the base class alone.
        SDKImplement.getInstance().switchaccount(sdkInterfaceSwitchAccountListener);
    }

    /**
     * 注销回调
     * @param activity
     * @param logoutListener        注销回调
     */
    @Override
    public void SDKLogout(Activity activity,SDKInterfaceLogoutListener logoutListener){
        // Stops at the empty base method; the one-argument overload below is what calls
        // SDKImplement.logout.
        super.SDKLogout(activity,logoutListener);
    }

    /**
     * 注销账号
     * @param activity
     */
    public void SDKLogout(Activity activity){
        // Unlike the other entry points, this skips the base class and goes straight to
        // SDKImplement.
        SDKImplement.getInstance().logout(activity);
    }

    /**
     * 退出游戏，在初始化sdk成功后调用
     *
     * @param activity                     上下文
     * @param sdkInterfaceExitListener     退出回调
     */
    @Override
    public void SDKExit(Activity activity, final BaseListener sdkInterfaceExitListener) {
        super.SDKExit(activity, sdkInterfaceExitListener);
        // The exit callback is typed as a plain BaseListener, and SDKImplement.exit receives it
        // unchanged.
        SDKImplement.getInstance().exit(activity, sdkInterfaceExitListener);
    }

    /**
     * 上传角色数据，在初始化sdk成功后调用
     *
     * @param activity                      上下文
     * @param roleInfo                      角色信息
     * @param roleListener                  上传角色回调
     */
    @Override
    public void SDKUploadRole(Activity activity, RoleInfo roleInfo, SDKInterfaceRoleListener roleListener) {
        super.SDKUploadRole(activity, roleInfo, roleListener);
        SDKImplement.getInstance().uploadRole(activity, roleInfo, roleListener);
    }

    /**
     * 上传目前选的服务器的id
     *
     * @param serverId          服务器id
     * @param serverIdListener
     */
    @Override
    public void SDKSelectServerId(String serverId, SDKInterfaceServerIdListener serverIdListener){
        super.SDKSelectServerId(serverId,serverIdListener);
        // The id string is forwarded unchanged; no null or empty check is made here.
        SDKImplement.getInstance().serverReporthing(serverId,serverIdListener);
    }


    /**
     * The lifecycle hooks from here to the end only delegate to the empty base methods. onRestart
     * is not overridden, and onActivityResult also writes one debug line.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);

    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }

    @Override
    public void onWindowFocusChanged(Boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onKeyDown(Activity activity, BaseListener listener) {
        super.onKeyDown(activity, listener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Logs a fixed message only; requestCode, resultCode and data are not inspected.
        BaseSDKUtil.logD("onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }


}

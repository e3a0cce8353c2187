package com.meldelio.sdk.external;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.meldelio.sdk.common.listener.BaseListener;
import com.meldelio.sdk.common.listener.SDKInterfaceExitListener;
import com.meldelio.sdk.common.listener.SDKInterfaceGetInfoListener;
import com.meldelio.sdk.common.listener.SDKInterfaceInitListener;
import com.meldelio.sdk.common.listener.SDKInterfaceLoginListener;
import com.meldelio.sdk.common.listener.SDKInterfaceLogoutListener;
import com.meldelio.sdk.common.listener.SDKInterfacePayListener;
import com.meldelio.sdk.common.listener.SDKInterfaceRoleListener;
import com.meldelio.sdk.common.listener.SDKInterfaceServerIdListener;
import com.meldelio.sdk.common.listener.SDKInterfaceSplashListener;
import com.meldelio.sdk.common.listener.SDKInterfaceSwitchAccountListener;
import com.meldelio.sdk.external.vo.RoleInfo;
import com.meldelio.sdk.external.vo.UserInfo;

/**
 * SDK对外的统一接口抽象类，具体实现类在此实现
 */
public abstract class SDKJavaInterface {

    /**
     * 在Application中初始化sdk所需的数据
     *
     * @param application 上下文
     */
    public void initApplication(Application application) {

    }


    /**
     * 开启闪屏页面
     *
     * @param activity              上下文
     * @param sdkInterfaceSplashListener          闪屏回调
     */
    public void SDKSplash(Activity activity, SDKInterfaceSplashListener sdkInterfaceSplashListener) {

    }


    /**
     * 初始化sdk，只能调用一次
     *
     * @param activity                        上下文
     * @param sdkInterfaceInitListener        初始化回调
     */
    public void SDKInit(Activity activity, SDKInterfaceInitListener sdkInterfaceInitListener) {

    }


    /**
     * 登录sdk，在初始化成功后调用
     *
     * @param activity                     上下文
     * @param sdkInterfaceLoginListener    登录回调
     */
    public void SDKLogin(Activity activity, SDKInterfaceLoginListener sdkInterfaceLoginListener) {

    }

    /**
     * 获取信息，在初始化成功后调用
     *
     * @param getInfoListener    信息
     */
    public void getSDKInfo(SDKInterfaceGetInfoListener getInfoListener){

    }


    /**
     * 支付，在登录成功后调用
     *
     * @param activity            上下文
     * @param sdkInterfacePayListener      支付回调
     */
    public void SDKPay(Activity activity, UserInfo userInfo, SDKInterfacePayListener sdkInterfacePayListener) {

    }


    /**
     * 切换账号，在初始化sdk成功后调用
     *
     * @param activity                      上下文
     * @param sdkInterfaceSwitchAccountListener  切换账号回调
     */
    public void SDKSwitchAccount(Activity activity, SDKInterfaceSwitchAccountListener sdkInterfaceSwitchAccountListener) {

    }


    /**
     * 账号注销，在初始化sdk成功后调用
     *
     * @param activity                上下文
     * @param sdkInterfaceLogoutListener   注销回调
     */
    public void SDKLogout(Activity activity, SDKInterfaceLogoutListener sdkInterfaceLogoutListener) {

    }


    /**
     * 退出游戏，在初始化sdk成功后调用
     *
     * @param activity                     上下文
     * @param sdkInterfaceExitListener      退出游戏回调
     */
    public void SDKExit(Activity activity, BaseListener sdkInterfaceExitListener) {

    }


    /**
     * 创建角色信息，在初始化sdk成功后调用
     *
     * @param activity                     上下文
     * @param roleInfo       角色信息
     */
    public void SDKCreateRoleInfo(Activity activity, String roleInfo) {

    }

    /**
     * 上传角色数据，在初始化sdk成功后调用
     *
     * @param activity                      上下文
     * @param roleInfo                      角色信息
     * @param roleListener                  上传角色回调
     */
    public void SDKUploadRole(Activity activity, RoleInfo roleInfo, SDKInterfaceRoleListener roleListener) {

    }

    /**
     * 上传目前选的服务器的id
     *
     * @param  serverId          服务器id
     * @param  serverIdListener
     */
    public void SDKSelectServerId(String serverId, SDKInterfaceServerIdListener serverIdListener){

    }



    /**
     * 进入游戏回调
     *
     * @param activity
     * @param roleInfo      角色信息
     */

    public void SDKEnterGameInfo(Activity activity, String roleInfo) {


    }


    /**
     * 用户中心功能
     *
     * @param activity
     * @param roleInfo
     */

    public void SDKUserCenter(Activity activity, String roleInfo) {


    }


    /**
     * 打开退出界面
     *
     * @param activity     上下文
     * @param extra        退出参数
     * @param exitListener 退出回调
     */
    public void SDKExit(Activity activity, String extra, SDKInterfaceExitListener exitListener) {

    }


    /**
     * 以下为接口中提供的生命周期方法
     *
     * @param newIntent
     */
    public void onNewIntent(Intent newIntent) {
    }

    /**
     * Each lifecycle hook below has an empty body. A subclass overrides the ones it needs, and
     * calls to the others do nothing.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Meant to be called from the host Activity's onStart.
     */
    public void onStart(Activity activity) {
    }

    /**
     * Meant to be called from the host Activity's onResume.
     */
    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    };

    /**
     * AimiplayInterface does not override this, so calling it on that instance does nothing.
     */
    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * Takes a boxed Boolean, so an override that unboxes it must handle null.
     */
    public void onWindowFocusChanged(Boolean hasFocus) {
    }

    /**
     * Receives a listener rather than a key code or KeyEvent, so no key details reach this hook.
     */
    public void onKeyDown(Activity activity, BaseListener listener) {
    }

    public void onBackPressed() {
    }

    /**
     * Mirrors Activity.onActivityResult, with the activity added as the first argument.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intentData) {
    }

    /**
     * Per Android, grantResults[i] belongs to permissions[i]. Both arrays are empty if the
     * request was cancelled.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }


}

/*
 * Runs runtime permission checks for the game as a lazily created singleton and reports the
 * outcome through a PermissionCallBack. checkPermission stores the activity and callback, picks
 * the permission group and request code for the request type, and then either asks the system for
 * the permissions still missing or calls onSuccess at once. The host activity must forward its
 * permission result to onRequestPermissionsResult, which matches the stored request code and calls
 * onFailed if any permission was denied, else onSuccess. The activity, callback, group and request
 * code live in fields, so a second check started before the first result arrives replaces the
 * callback that result will reach.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于获取系统权限
 */

public class PermissionUtils {
    /**
     * The nested holder class is loaded, and the single instance built, only on the first
     * getInstance call; JVM class initialization makes that creation thread-safe.
     */
    private static class PermissionHolder {
        private static PermissionUtils instance = new PermissionUtils();
    }

    private PermissionUtils() {
    }

    public static PermissionUtils getInstance() {
        return PermissionHolder.instance;
    }

    private final String TAG = "PermissionUtils";

    /* 权限检测
     * 1.区分权限功能模块requestCode，权限分组，权限回调
     * 2.权限检测通过监听权限类型类型返回功能权限申请是否通过
     * 3.权限检测回调结果成功进行sdk回调
     */
    public static final int INIT = 1;
    public static final int LOGIN = 2;
    public static final int AUDIO = 3;

    /**
     * INIT and AUDIO leave this group unchanged, so on a first call with either of them the loop
     * checks nothing and onSuccess fires at once.
     */
    private String[] permissions_Group = new String[]{};
    private PermissionCallBack permissionCallBack;
    /**
     * Stays 0 until a LOGIN check sets it; results that carry any other code are ignored by
     * onRequestPermissionsResult.
     */
    private int PERMISSION_REQUEST_CODE;
    private Activity mActivity;

    /**
     * On API 23 and above, collects each permission of the chosen group that checkSelfPermission
     * reports as not granted. For example, LOGIN with read granted but write not gives one entry,
     * so only write is requested and the answer arrives later through onRequestPermissionsResult.
     * If nothing is missing, or the OS is below API 23 where permissions are granted at install,
     * onSuccess runs before this method returns.
     */
    public void checkPermission(Activity activity, int requestType, PermissionCallBack permissionCallBack) {
        Log.d(TAG, "checkPermission");
        this.mActivity = activity;
        this.permissionCallBack = permissionCallBack;
        //判断版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (requestType) {
                case INIT:
                    //暂没有获取权限
                    break;
                case LOGIN:
                    permissions_Group = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    PERMISSION_REQUEST_CODE = 10086;
                    break;
                case AUDIO:
                    break;
            }
            List<String> needRequest = new ArrayList<>();
            for (String permission : permissions_Group) {
                //判断是否获取权限
                int i = mActivity.checkSelfPermission(permission);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    //没有获取权限
                    needRequest.add(permission);
                    Log.d(TAG, "needRequest add");
                }
            }
            if (needRequest.size() != 0 && !needRequest.isEmpty()) {
                //请求权限
                Log.d(TAG, "checkPermission有权限未允许");
                // The request is asynchronous, so no callback is invoked here; the outcome comes
                // back with this same request code.
                mActivity.requestPermissions(needRequest.toArray(new String[needRequest.size()]), PERMISSION_REQUEST_CODE);
            } else {
                //如果集合size=0，说明没有需要请求的权限，都已申请允许
                Log.d(TAG, "checkPermission权限都已允许");
                permissionCallBack.onSuccess();
            }
        } else {
            permissionCallBack.onSuccess();
        }
    }

    /**
     * Must be called from the activity's own result handler, and grantResults must be at least as
     * long as permissions. Each denied permission is sorted by
     * shouldShowRequestPermissionRationale: true means a plain refusal, false after a denial means
     * the user chose not to be asked again. Both lists only feed logging and the single onFailed
     * call; for example, grantResults {GRANTED, DENIED} gives one entry and onFailed.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResultCode：" + requestCode);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            List<String> refusePermissions = new ArrayList<>();
            List<String> forbidPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (mActivity.shouldShowRequestPermissionRationale(permissions[i])) {
                        refusePermissions.add(permissions[i]);
                        Log.d(TAG, "拒绝Permissions");
                    } else {
                        forbidPermissions.add(permissions[i]);
                        Log.d(TAG, "勾选不再询问Permissions");
                    }
                }
            }
            if (refusePermissions.size() > 0 || forbidPermissions.size() > 0) {
                permissionCallBack.onFailed();
            } else {
                //如果集合size=0，说明没有需要请求的权限，都已申请允许
                Log.d(TAG, "onRequestPermissionsResult权限都已允许");
                permissionCallBack.onSuccess();
            }
        }
    }

    /**
     * 打开手机app详情权限设置界面，让用户手动设置授权
     */
    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("游戏授权提示");
        builder.setMessage("游戏需要“存储空间”，“电话” 和 “麦克风”权限，未允许可能造成游戏无法正常运行！");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("前往设置手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mActivity.startActivity(intent);
            }
        });
        builder.create().show();
    }

    public interface PermissionCallBack {
        //功能成功回调
        void onSuccess();

        //功能失败回调
        void onFailed();
    }

}

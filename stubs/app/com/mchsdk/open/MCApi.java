// Stand-in for the channel SDK's (com.mchsdk.open) API object: lifecycle calls log, exitDialog asks the user.
package com.mchsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class MCApi {

    private static final String TAG = "MCApi";

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void stopFloating(Activity activity) {
        Log.d(TAG, "stopFloating");
    }

    /**
     * Shows the exit confirmation; OK reports code 1, cancel (button or back key) code 2.
     */
    public void exitDialog(Activity activity, final IGPExitObsv obsv) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report(obsv, 1);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report(obsv, 2);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        report(obsv, 2);
                    }
                })
                .show();
    }

    private static void report(IGPExitObsv obsv, int code) {
        Log.d(TAG, "exitDialog " + code);
        GPExitResult result = new GPExitResult();
        result.mResultCode = code;
        obsv.onExitFinish(result);
    }
}

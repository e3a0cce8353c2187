/*
 * Hosts the Cocos2d-x game. onCreate publishes the activity to AppInterface, builds the
 * SdkManagers, starts screen adaptation and asks PermissionUtils for the LOGIN permissions. The
 * SDK is then initialized from the permission callback, whether the request succeeds or fails.
 * Lifecycle, configuration, activity-result and new-intent callbacks each run the Cocos2dxActivity
 * base first and then forward to that same SdkManagers. Window focus goes to ScreenAdapter,
 * permission answers go to PermissionUtils, and the back key goes to the SDK's exit instead.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it starts the screen adaptation and, once the storage permissions are
 * answered either way, the SDK, and forwards its lifecycle to SdkManagers.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Built in onCreate, which Android runs before the other overrides that forward to it, so
     * those overrides can use it without a null check.
     */
    private SdkManagers sdkManagers;
    private AudioManager audioManager;

    /**
     * savedInstanceState is final so the anonymous permission callback can capture it and hand it
     * to initSDK later.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that AppInterface.getActivity, which jsonCallbackRunGL uses to reach the GL
        // thread, returns this activity.
        AppInterface._activity = this;
        sdkManagers = new SdkManagers(this);
        ScreenAdapter.getInstance().screenInit(this);
        // Both branches make the same initSDK call, so a denied permission still lets the SDK and
        // the game start.
        PermissionUtils.getInstance().checkPermission(this, PermissionUtils.LOGIN, new PermissionUtils.PermissionCallBack() {
            @Override
            public void onSuccess() {
                sdkManagers.initSDK(savedInstanceState);
            }

            @Override
            public void onFailed() {
                sdkManagers.initSDK(savedInstanceState);
            }
        });
    }

    /**
     * Handlers reach the one SdkManagers made in onCreate through this getter; it returns null if
     * called before onCreate.
     */
    public SdkManagers GetSdkmanager() {
        return sdkManagers;
    }

    /**
     * Made on first use by the audio commands, so a game that never records starts no voice code.
     */
    public AudioManager getAudioManager() {
        // The first call builds the AudioManager and stores it, and every later call returns that
        // same instance.
        if (audioManager == null) {
            audioManager = new AudioManager(this);
        }
        return audioManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdkManagers.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkManagers.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkManagers.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkManagers.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkManagers.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdkManagers.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdkManagers.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdkManagers.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdkManagers.onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ScreenAdapter.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system's answer reaches PermissionUtils here; that is where the callback given in
        // onCreate was registered.
        PermissionUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The back key asks the channel SDK's exit dialog instead of closing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the base activity never receives it; every
        // other key falls through to Cocos2dxActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sdkManagers.exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

package com.lib.commonlib.broadcast;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Reports audio route and volume changes as one status number: wired headset unplugged 0 or
 * plugged 1, Bluetooth headset disconnected 2 or connected 3, volume changed 4.
 */
public class AudioStatusReceiver extends BroadcastReceiver {

    public interface StatusCallback {
        void onStatus(int status);
    }

    /**
     * AudioManager.VOLUME_CHANGED_ACTION is hidden from the SDK, so it is named here.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    private StatusCallback statusCallback;
    private Context context;

    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * Registering again while registered does nothing. The context is kept for unRegister.
     */
    public synchronized void register(Context context) {
        if (this.context != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(VOLUME_CHANGED_ACTION);
        context.registerReceiver(this, filter);
        this.context = context;
    }

    /**
     * Does nothing when not registered.
     */
    public synchronized void unRegister() {
        if (context != null) {
            context.unregisterReceiver(this);
            context = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int status = -1;
        if (AudioManager.ACTION_HEADSET_PLUG.equals(action)) {
            status = intent.getIntExtra("state", 0) == 1 ? 1 : 0;
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // Connecting and disconnecting are passing states and are not reported.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
            if (state == BluetoothProfile.STATE_CONNECTED) {
                status = 3;
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                status = 2;
            }
        } else if (VOLUME_CHANGED_ACTION.equals(action)) {
            status = 4;
        }
        if (status != -1 && statusCallback != null) {
            statusCallback.onStatus(status);
        }
    }
}

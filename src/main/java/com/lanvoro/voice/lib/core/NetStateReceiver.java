/*
 * Wraps the connectivity broadcast. register saves the application context and registers for
 * CONNECTIVITY_ACTION. Each broadcast asks ConnectivityManager for the active network and passes a
 * single connected flag to the listener. unRegister reverses the registration. The stored context
 * doubles as the registered flag.
 */
package com.lanvoro.voice.lib.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports network changes to a listener on the main thread. Registering again or unregistering
 * when not registered does nothing.
 */
public class NetStateReceiver extends BroadcastReceiver {
    public interface Listener {
        void onNetChanged(boolean connected);
    }

    private final Listener listener;
    private Context context;

    public NetStateReceiver(Listener listener) {
        this.listener = listener;
    }

    public synchronized void register(Context ctx) {
        if (context == null) {
            // The application context is kept, so an Activity passed in is not held after it ends.
            context = ctx.getApplicationContext();
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unRegister() {
        if (context != null) {
            context.unregisterReceiver(this);
            // Clearing the context lets a later register work again.
            context = null;
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing ConnectivityManager or no active network both count as disconnected.
        listener.onNetChanged(info != null && info.isConnected());
    }
}

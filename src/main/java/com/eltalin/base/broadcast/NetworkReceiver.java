/*
 * Watches connectivity broadcasts and tells one listener only when network availability changes. A
 * caller registers the receiver on a Context and sets a ConnectivityListener. Later it unregisters
 * the receiver, which also drops the listener. Each CONNECTIVITY_ACTION broadcast re-queries
 * availability and compares it with the stored connected flag, so repeated broadcasts that report
 * the same state stay silent.
 */
package com.eltalin.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.util.NetworkUtils;

public class NetworkReceiver extends BroadcastReceiver {

    public ConnectivityListener listener;

    /**
     * Last known availability. It starts true, so a first broadcast that finds the network
     * available does not notify, while one that finds it unavailable does.
     */
    public boolean connected = true;

    /**
     * 网络监听注册事件
     */
    public void registerConnectivityListener(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    public void setConnectivityListener(ConnectivityListener listener) {
        this.listener = listener;
    }

    public interface ConnectivityListener {
        void onConnectionChanged(boolean isConnect);
    }

    /***
     * 取消注册监听者
     */
    public void unregisterConnectivityListener(Context context) {
        // Call this only after a matching registration on the same context, because the framework
        // throws when asked to unregister a receiver that is not registered.
        context.unregisterReceiver(this);
        this.listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        // 检测网络
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            final boolean connect = NetworkUtils.isNetworkAvailable();
            // XOR is true only when the fresh result differs from the stored one. With connected
            // true and the network lost, false ^ true is true, so the flag becomes false and the
            // listener receives false.
            if (connect ^ connected) {
                connected = connect;
                if (listener != null) {
                    listener.onConnectionChanged(connect);
                }
            }
        }
    }

    /** As {@link #setConnectivityListener}. */
    public void setListener(ConnectivityListener listener) {
        setConnectivityListener(listener);
    }

    /** As {@link #setConnectivityListener}. */
    public void setOnNetworkChangeListener(ConnectivityListener listener) {
        setConnectivityListener(listener);
    }

    /** As {@link #registerConnectivityListener}. */
    public void register(Context context) {
        registerConnectivityListener(context);
    }

    /** As {@link #unregisterConnectivityListener}. */
    public void unregister(Context context) {
        unregisterConnectivityListener(context);
    }
}

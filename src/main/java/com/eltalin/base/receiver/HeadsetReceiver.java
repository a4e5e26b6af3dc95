/*
 * Maps headset and audio-route broadcasts to speakerphone on/off calls on the CallManager
 * singleton. createFilter lists the three actions the receiver must be registered for, and
 * onReceive switches on the action and makes at most one setSpeakerphoneEnabled call per
 * broadcast.
 */
package com.eltalin.base.receiver;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import app.call.CallManager;

/**
 * During a call: a wired or Bluetooth headset plugged in takes the sound off the loudspeaker;
 * unplugged (or the sound becoming noisy) puts it back on. Register it with {@link #createFilter()}.
 */
public class HeadsetReceiver extends BroadcastReceiver {

    /** The broadcasts this receiver acts on. */
    public static IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Switching on a null String would throw NullPointerException, so a broadcast with no
        // action is dropped.
        if (action == null) {
            return;
        }
        switch (action) {
            case Intent.ACTION_HEADSET_PLUG:
                // Without the extra nothing changes. State 0 (unplugged) turns the speaker on, and
                // any other value, such as 1, turns it off.
                if (intent.hasExtra("state")) {
                    CallManager.getInstance().setSpeakerphoneEnabled(intent.getIntExtra("state", 0) == 0);
                }
                break;
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                // A missing extra counts as disconnected and turns the speaker on. Connecting or
                // disconnecting states fail both tests and leave the speaker as it is.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    CallManager.getInstance().setSpeakerphoneEnabled(false);
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    CallManager.getInstance().setSpeakerphoneEnabled(true);
                }
                break;
            case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                CallManager.getInstance().setSpeakerphoneEnabled(true);
                break;
            default:
                break;
        }
    }
}

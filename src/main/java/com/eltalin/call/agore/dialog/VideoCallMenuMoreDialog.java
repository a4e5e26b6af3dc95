/*
 * Bottom-style menu with three actions: a MeiYan entry, switching the camera and reporting. Each
 * action forwards one callback to the listener the host registered, then closes the dialog.
 */
package com.eltalin.call.agore.dialog;

import android.view.View;

import com.dp.call.R;

import app.dialog5.BaseDialog;

public class VideoCallMenuMoreDialog extends BaseDialog {

    private VideoCallMenuMoreDialogListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_video_call_menu_more;
    }

    @Override
    public void bindView(View view) {
        // Each item calls its listener only if one is set, but dismisses either way, so tapping
        // any item always closes the menu.
        findViewById(R.id.meiyan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMeiYan();
                }
                dismissAllowingStateLoss();
            }
        });
        findViewById(R.id.switch_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSwitchCamera();
                }
                dismissAllowingStateLoss();
            }
        });
        findViewById(R.id.call_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReport();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * The listener should be set before the menu is shown; without one, taps just dismiss the
     * menu.
     */
    public void setListener(VideoCallMenuMoreDialogListener listener) {
        this.listener = listener;
    }

    public interface VideoCallMenuMoreDialogListener {
        void onMeiYan();
        void onSwitchCamera();
        void onReport();
    }
}

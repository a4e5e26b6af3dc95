/*
 * Shows one dialog for both match kinds. bindView reads the kind from the arguments and sets the
 * title, and the start button routes by the same value: 2 means video, any other value means
 * voice.
 */
package com.eltalin.main.nearby;

import android.view.View;
import android.widget.TextView;

import com.eltalin.main.R;

import app.dialog5.BaseDialog;
import app.route.CallRouter;

/**
 * The day's first introduction of random matching: the "type" argument is 1 for voice matching,
 * 2 for video matching; "start" opens that matching screen.
 */
public class NearbyMatchDialog extends BaseDialog {

    /**
     * Overwritten in bindView and read again in onClick, so the routing matches the title shown.
     */
    public int type = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_nearby_match;
    }

    @Override
    public void bindView(View view) {
        if (getArguments() != null) {
            // A missing "type" key also gives 1.
            type = getArguments().getInt("type", 1);
        }
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(type == 2 ? "视频速配" : "语音速配");
        findViewById(R.id.tv_start).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_start) {
            // Dismissed before routing, so the dialog is not left open behind the match screen.
            dismissAllowingStateLoss();
            if (type == 2) {
                CallRouter.openMatchVideo();
            } else {
                CallRouter.openMatchCall();
            }
        } else if (v.getId() == R.id.btn_close) {
            dismissAllowingStateLoss();
        }
    }
}

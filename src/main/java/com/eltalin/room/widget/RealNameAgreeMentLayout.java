/*
 * Shows an agreement line with a tap-to-toggle check icon. Each tap on the icon flips checked and
 * swaps its image between the chosen and not-chosen mipmaps, and callers read the result through
 * isChecked.
 */
package com.eltalin.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.room.R;

public class RealNameAgreeMentLayout extends FrameLayout {
    public ImageView checkIcon;
    /**
     * Writing this field directly does not change the icon; call updateCheckIcon afterwards to
     * keep them in step.
     */
    public boolean checked = false;
    public TextView tvDesc1;

    public RealNameAgreeMentLayout(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // Attached on inflation, so root is this layout itself and the lookups search its own
        // children.
        View root = LayoutInflater.from(context).inflate(R.layout.view_real_name_agree_ment, this, true);
        checkIcon = root.findViewById(R.id.iv_check_icon);
        tvDesc1 = root.findViewById(R.id.tvDesc1);
        checkIcon.setOnClickListener(this::toggleChecked);
        // The icon is drawn once here so it shows the unchecked image before any tap.
        updateCheckIcon();

    }

    private void toggleChecked(View view) {
        checked = !checked;
        updateCheckIcon();
    }

    public final void updateCheckIcon() {
        if (checked) {
            checkIcon.setImageResource(R.mipmap.login_to_choose);
        } else {
            checkIcon.setImageResource(R.mipmap.login_not_to_choose);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public TextView getTvDesc1() {
        return tvDesc1;
    }

    public void setTvDesc1(TextView tvDesc1) {
        this.tvDesc1 = tvDesc1;
    }
}

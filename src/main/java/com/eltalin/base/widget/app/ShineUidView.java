/*
 * Shows a user ID with a marker icon, or a fallback message when there is no ID. For a positive
 * ID, the isNoble flag picks the marker image and text color, and the FontManager typeface is
 * applied when one exists. Otherwise the message is shown in a color taken from resources, and the
 * marker is hidden.
 */
package com.eltalin.base.widget.app;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.base.R;

import app.font.FontManager;

public class ShineUidView extends LinearLayout {

    public final Context context;
    public TextView uidText;
    public ImageView labelIcon;

    public ShineUidView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        initViews();
    }

    public void initAttributes(Context context, AttributeSet attrs) {

    }

    public final void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_shine_uid, this, true);
        uidText = rootView.findViewById(R.id.personal_info_uid);
        labelIcon = rootView.findViewById(R.id.iv_nice_account_label);
    }

    public void bindUid(String noneMsg, long value, boolean isNoble) {
        // Only positive values count as an ID: 0 shows noneMsg and hides the marker.
        if (value > 0) {
            uidText.setText(String.valueOf(value));
            labelIcon.setVisibility(VISIBLE);
            if (FontManager.getInstance().getTypeface() != null) {
                uidText.setTypeface(FontManager.getInstance().getTypeface());
            }
            labelIcon.setVisibility(VISIBLE);
            // isNoble swaps in a different marker image and text color; both branches keep the
            // marker visible.
            if(isNoble){
                labelIcon.setImageResource(R.mipmap.icon_liang_guizu);
                uidText.setTextColor(Color.parseColor("#FFAE00"));
            } else {
                labelIcon.setImageResource(R.mipmap.nice_account_label);
                uidText.setTextColor(Color.parseColor("#FF00FF"));
            }
        } else {
            uidText.setVisibility(VISIBLE);
            uidText.setText(noneMsg);
            labelIcon.setVisibility(GONE);
            // The fallback color comes from the app's resources rather than from a parameter, so
            // callers cannot change it.
            uidText.setTextColor(getResources().getColor(R.color.color_6D7278));
        }
    }
}

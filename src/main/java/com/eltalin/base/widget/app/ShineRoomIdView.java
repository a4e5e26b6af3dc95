/*
 * Shows a room ID with a marker icon, or a fallback message when there is no ID. bindRoomId sets
 * the text size first. It then either styles the number with the shared FontManager typeface, the
 * marker and a fixed color, or shows the caller's message in the caller's color.
 */
package com.eltalin.base.widget.app;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.base.R;

import app.font.FontManager;

public class ShineRoomIdView extends LinearLayout {

    public final Context context;
    public TextView roomIdText;
    public ImageView labelIcon;

    public ShineRoomIdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        initViews();
    }

    public void initAttributes(Context context, AttributeSet attrs) {

    }

    public final void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_shine_room_id, this, true);
        roomIdText = rootView.findViewById(R.id.personal_info_room_id);
        labelIcon = rootView.findViewById(R.id.iv_nice_account_label);
    }


    /**
     * textSize is in sp. The color string must be one that Color.parseColor accepts, such as
     * "#RRGGBB", or the call throws IllegalArgumentException.
     */
    public void bindRoomId(String noneMsg, long value, String color, int textSize) {
        roomIdText.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        // Only positive values count as an ID: 0 or -5 shows noneMsg and hides the marker.
        if (value > 0) {
            roomIdText.setText(String.valueOf(value));
            labelIcon.setVisibility(VISIBLE);
            // The custom typeface is applied only when FontManager returns one; otherwise the
            // current typeface stays.
            if (FontManager.getInstance().getTypeface() != null) {
                roomIdText.setTypeface(FontManager.getInstance().getTypeface());
            }
            labelIcon.setVisibility(VISIBLE);
            labelIcon.setImageResource(R.mipmap.icon_shine_room_id);
            roomIdText.setTextColor(Color.parseColor("#FF0087"));
        } else {
            roomIdText.setVisibility(VISIBLE);
            roomIdText.setText(noneMsg);
            labelIcon.setVisibility(GONE);
            roomIdText.setTextColor(Color.parseColor(color));
        }
    }
}

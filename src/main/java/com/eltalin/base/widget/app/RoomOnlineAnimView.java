/*
 * Inflates a fixed layout and starts its icon as an animated GIF from a bundled resource as soon
 * as the view is built.
 */
package com.eltalin.base.widget.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.eltalin.base.R;
import com.eltalin.imageloader.ImageLoadUtil;

public class RoomOnlineAnimView extends LinearLayout {

    public Context context;
    public View rootView;
    public ImageView ingIcon;

    public RoomOnlineAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        initViews();
    }

    public void initAttributes(Context context, AttributeSet attrs) {

    }

    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_room_online_anim_view, this, true);
        ingIcon = findViewById(R.id.room_ing_iv);
        // This runs during construction, so the GIF load begins before the view is attached or
        // measured.
        ImageLoadUtil.loadAsGifDrawable(getContext(), R.mipmap.gif_room_ing, ingIcon);
    }
}

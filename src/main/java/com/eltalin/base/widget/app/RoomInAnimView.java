/*
 * Shows a status line over a settable background next to an icon, and stops the icon's animation
 * when the view leaves the window. setBackgroundAndStatus only updates the cached child views, and
 * stopGif runs from onDetachedFromWindow.
 */
package com.eltalin.base.widget.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.eltalin.base.R;

public class RoomInAnimView extends LinearLayout {

    public final Context context;
    public ImageView ingIcon;
    public TextView statusText;
    public LinearLayout background;

    public RoomInAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        initViews();
    }

    public void initAttributes(Context context, AttributeSet attrs) {

    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_roomin_anim_view, this, true);
        ingIcon = findViewById(R.id.room_ing_iv);
        statusText = findViewById(R.id.tv_status);
        background = findViewById(R.id.layout_background);
    }

    public void setBackgroundAndStatus(int backgroundId, String status) {
        background.setBackgroundResource(backgroundId);
        statusText.setText(status);
    }

    public void stopGif() {
        // Acts only when the icon holds a running Glide GifDrawable. A null icon, any other
        // drawable or a stopped GIF is left as it is.
        if (null != ingIcon && ingIcon.getDrawable() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) ingIcon.getDrawable();
            if (gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The superclass call runs first, then the GIF is stopped, which ties the animation's life
        // to the view being attached.
        super.onDetachedFromWindow();
        stopGif();
    }
}

/*
 * Shows an icon and a status text from its own layout, and halts the icon's GIF when the view is
 * detached from the window.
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

public class RoomInAnimView4Jy extends LinearLayout {

    public final Context context;
    public ImageView ingIcon;
    public TextView statusText;

    public RoomInAnimView4Jy(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        initViews();
    }

    public void initAttributes(Context context, AttributeSet attrs) {

    }

    /**
     * Not final, so a subclass override runs from this constructor before the subclass's own
     * fields are assigned.
     */
    public void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_roomin_anim_view_4jy, this, true);
        ingIcon = findViewById(R.id.room_ing_iv);
        statusText = findViewById(R.id.tv_status);
    }

    public void stopGif() {
        // Stops only a Glide GifDrawable that is running; with any other drawable or no icon it
        // does nothing.
        if (null != ingIcon && ingIcon.getDrawable() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) ingIcon.getDrawable();
            if (gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopGif();
    }

    /**
     * Changes only the text; the icon and its animation stay as the layout set them.
     */
    public void setStatus(String status) {
        statusText.setText(status);
    }
}

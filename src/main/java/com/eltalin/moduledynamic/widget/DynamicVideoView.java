/*
 * Feed video player built on JzvdStd, with both stock control bars hidden and an elapsed-time
 * label fed from playback progress. Calling setVolume switches it to muted mode: the volume is
 * then forced to zero when preparation completes and again on every progress tick while playing. A
 * tap on the surface runs the parent toggle and then notifies the screen-click listener. Detaching
 * from the window resets the player.
 */
package com.eltalin.moduledynamic.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.eltalin.moduledynamic.R;

public class DynamicVideoView extends JzvdStd {

    /**
     * True means play with sound. setVolume flips it to false, and nothing here sets it back.
     */
    private boolean needVolume = true;
    private TextView mDynamicTv;
    private OnScreenClickListener screenClickListener;

    public interface OnScreenClickListener {
        void onScreenClick();
    }

    public DynamicVideoView(Context context) {
        super(context);
    }

    public DynamicVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setUp(String url, String title, int screen) {
        if (!TextUtils.isEmpty(url)) {
            url = url.replace("http://", "https://");
        }
        super.setUp(url, title, screen);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        if (!needVolume) {
            // The mute is re-applied on every tick while playing; ticks in other states leave the
            // volume alone.
            if (state == STATE_PLAYING) {
                JZMediaInterface mediaInterface = this.mediaInterface;
                if (mediaInterface != null) {
                    mediaInterface.setVolume(0f, 0f);
                }
            }
        }
        super.onProgress(progress, position, duration);

        // A zero position leaves the label unchanged; any other position is shown as the time
        // formatted by JZUtils.stringForTime.
        if (position != 0) {
            mDynamicTv.setText(JZUtils.stringForTime(position));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting on detach stops playback once the view leaves the window.
        reset();
    }

    @Override
    public void onPrepared() {
        // The mute is applied before the parent handles preparation, while the state is still
        // preparing or already playing.
        if (!needVolume) {
            if (state == STATE_PREPARING || state == STATE_PLAYING) {
                JZMediaInterface mediaInterface = this.mediaInterface;
                if (mediaInterface != null) {
                    mediaInterface.setVolume(0f, 0f);
                }
            }
        }
        super.onPrepared();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mDynamicTv = findViewById(R.id.tv_dynamic_time);

        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dynamic_video_view;
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        // A listener must be set before the first tap, because it is called here without a null
        // check.
        screenClickListener.onScreenClick();
    }

    public void setVolume() {
        needVolume = false;
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn,
                                        int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro,
                posterImg, bottomPro, retryLayout);
        // Both bars are hidden again after the parent's pass, so no state change brings either bar
        // back.
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
    }

    public void setOnScreenClickListener(OnScreenClickListener onScreenClickListener) {
        this.screenClickListener = onScreenClickListener;
    }

}

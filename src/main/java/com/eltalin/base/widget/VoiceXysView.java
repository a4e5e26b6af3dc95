/*
 * Shows a rounded pill with a play icon and a seconds label for one voice entry, and stays hidden
 * until the entry has a URL. Playback goes through the VoicePlayerManager singleton with this view
 * and an id built per instance. setPlay sets the icon and the pulse, and writes the playing flag
 * back to the entry. release stops the shared player only when this view is marked as playing.
 */
package com.eltalin.base.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.base.network.entity.VoiceEntity;

import app.audio2.VoicePlayerManager;

/**
 * A profile's voice introduction: a play/pause icon and the length in seconds. A tap (or
 * {@link #play()}) plays it through the shared {@link VoicePlayerManager}, which tells this view
 * when it starts and stops ({@link #setPlay}); while playing, the icon pulses.
 */
public class VoiceXysView extends LinearLayout {
    private final ImageView iconView;
    private final TextView durationView;
    private VoiceEntity voice;
    private boolean playing;
    private ObjectAnimator pulse;
    /**
     * Class name plus this instance's hash code, passed to the player manager to tell this view
     * apart.
     */
    private final String playId = getClass().getName() + "_" + hashCode();

    public VoiceXysView(Context context) {
        this(context, null);
    }

    public VoiceXysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padH = dp(10);
        setPadding(padH, dp(4), padH, dp(4));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(14));
        bg.setColor(Color.parseColor("#FF6A8C"));
        setBackground(bg);
        iconView = new ImageView(context);
        iconView.setImageResource(android.R.drawable.ic_media_play);
        addView(iconView, new LayoutParams(dp(16), dp(16)));
        durationView = new TextView(context);
        durationView.setTextColor(Color.WHITE);
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(4);
        addView(durationView, lp);
        setOnClickListener(v -> play());
        // Hidden until setVoiceInfo receives a voice with a URL.
        setVisibility(GONE);
    }

    /** The voice to play; hidden when there is none. */
    public void setVoiceInfo(VoiceEntity voice) {
        this.voice = voice;
        if (voice == null || voice.getVoiceURL() == null || voice.getVoiceURL().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Seconds followed by a double quote mark, e.g. 12 shows 12".
        durationView.setText(voice.getVoiceSeconds() + "\"");
        // A new voice always starts in the idle icon state.
        setPlay(false);
    }

    /** A bigger icon (profile header). */
    public void setBigIv(boolean big) {
        LayoutParams lp = (LayoutParams) iconView.getLayoutParams();
        // Big mode uses a 22 dp icon and 14 sp text; normal mode uses 16 dp and 12 sp.
        lp.width = dp(big ? 22 : 16);
        lp.height = dp(big ? 22 : 16);
        iconView.setLayoutParams(lp);
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, big ? 14 : 12);
    }

    /** Plays the voice, or stops it when it is playing. */
    public void play() {
        if (voice == null) {
            return;
        }
        VoicePlayerManager.getInstance().playWithView(getContext(), playId, voice.getVoiceURL(), this);
    }

    public void setPlay(boolean play) {
        playing = play;
        if (voice != null) {
            // The flag is also written to the entry, so a rebound list row can read its state from
            // the data.
            voice.setPlay(play);
        }
        iconView.setImageResource(play ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (play) {
            if (pulse == null) {
                // Created once and reused: alpha swings 1 to 0.3 and back, 500 ms each way.
                pulse = ObjectAnimator.ofFloat(iconView, "alpha", 1f, 0.3f);
                pulse.setDuration(500L);
                pulse.setRepeatCount(ValueAnimator.INFINITE);
                pulse.setRepeatMode(ValueAnimator.REVERSE);
            }
            pulse.start();
        } else {
            if (pulse != null) {
                pulse.cancel();
            }
            // Cancelling leaves alpha wherever the pulse stopped, so it is reset to full.
            iconView.setAlpha(1f);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Stops this view's voice if it plays. */
    public void release() {
        if (playing) {
            // The manager is shared, so it is stopped only when this view is the one playing.
            VoicePlayerManager.getInstance().stop();
        }
        setPlay(false);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Right-aligned voice-clip badge that shows a clip's length and toggles a playing animation on its
 * icon. In the signature state it replaces the icon and length with a sign layout that can open
 * the user's recording screen.
 */
package com.eltalin.base.widget.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.VoiceEntity;

import app.route.UserNavigator;

@SuppressLint("SetTextI18n")
public class VoiceAlignRightView extends LinearLayout {

    public ImageView voiceIcon;
    public TextView durationText;
    public AnimationDrawable animation;

    public LinearLayout signLayout;

    public String playId;

    public VoiceEntity voice;

    /**
     * Shows the sign layout in place of the icon and duration; only the one fixed label string
     * attaches the click that opens recording.
     */
    private void setStateText(String signState) {
        signLayout.setVisibility(View.VISIBLE);
        voiceIcon.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        if ("语音签名".equals(signState)) {
            signLayout.setOnClickListener(this::onSignClick);
        }
    }

    public String getPlayId() {
        return playId;
    }

    /**
     * The animated drawable is set as the image source and read back to start it; stopping stops
     * only the last animation that was started.
     */
    public void setPlay(boolean play) {
        if (play) {
            voiceIcon.setImageResource(R.drawable.anim_record_white_play);
            animation = (AnimationDrawable) voiceIcon.getDrawable();
            animation.start();
        } else {
            voiceIcon.setImageResource(R.mipmap.anim_record_white_default);
            if (animation != null) {
                animation.stop();
            }
        }
    }

    private void onSignClick(View v) {
        // Needs the context to be an Activity, because the result comes back to it under request
        // code 102.
        UserNavigator.openPersonalRecordForResult((Activity) getContext(), UserCache.getAccid(), 102);
    }


    public void setVoiceInfo(VoiceEntity voice) {
        this.voice = voice;
        if (voice == null || voice.getVoiceSeconds() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The length is shown as seconds with a trailing quote mark, so 5 becomes 5".
            durationText.setText(voice.getVoiceSeconds() + "\"");
        }
    }

    protected VoiceAlignRightView() {
        super(null);
    }
}

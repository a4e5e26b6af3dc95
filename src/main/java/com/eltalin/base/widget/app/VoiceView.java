/*
 * Voice-clip badge that plays its clip through the shared VoicePlayerManager on tap and reacts to
 * playback events from RxBus. The constructor assigns a default playId and subscribes to
 * VoiceEvent. Each event is either handed to an attached VoicePlayListener or used to start and
 * stop the view's own animation. bind or setVoiceInfo supplies the clip, and release stops
 * playback and ends the bus subscription, which otherwise stays registered.
 */
package com.eltalin.base.widget.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.base.R;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.VoiceEntity;
import com.eltalin.base.rxbus.voice.VoiceEvent;

import java.lang.ref.WeakReference;

import rx.Subscription;

import app.audio2.VoicePlayerManager;

@SuppressLint("SetTextI18n")
public class VoiceView extends LinearLayout {

    public ImageView voiceIcon;
    public TextView durationText;

    public View rootView;

    /**
     * Bus subscription made in initView; it is cleared only by release().
     */
    public Subscription subscription;
    public AnimationDrawable animation;

    public Context context;

    public VoicePlayListener listener;

    public String playId;

    public VoiceEntity voice;

    public VoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPlayId(context, attrs);
        initView();
    }

    /**
     * The default id is the class name plus the hash code, for example "...VoiceView_12345";
     * bind() may replace it with a caller's id, which events must then match.
     */
    public void initPlayId(Context context, AttributeSet attrs) {
        String className = getClass().getName();
        playId = className + "_" + hashCode();
    }


    public final void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_voice_view, this, true);
        LinearLayout layout = rootView.findViewById(R.id.item_layout);

        voiceIcon = rootView.findViewById(R.id.voice_iv);
        durationText = rootView.findViewById(R.id.voice_tv);

        layout.setOnClickListener(this::onRootClick);
        // Subscribing here means every instance receives every VoiceEvent, including events for
        // other views' clips.
        subscription = RxBus.getDefault().observerRxBus(
                VoiceEvent.class,
                this::onVoiceEvent
        );

        WeakReference<Subscription> subscriptionWeakReference = new WeakReference<>(subscription);
    }

    private void onRootClick(View view) {
        // Taps made before a clip is set do nothing.
        if (voice == null) {
            return;
        }
        VoicePlayerManager.getInstance().play(getContext(), playId, voice.getVoiceURL());
    }

    private void onVoiceEvent(VoiceEvent voiceEvent) {
        // When a listener is attached, all three event types are forwarded and the view does not
        // animate itself.
        if (listener != null) {
            switch (voiceEvent.getType()) {
                case VoiceEvent.TYPE_START:
                    listener.startPlay(voiceEvent.getPlayId(), voiceEvent.getTotalTime());
                    break;
                case VoiceEvent.TYPE_TIME:
                    listener.countDown(voiceEvent.getPlayId(), voiceEvent.getTotalTime(), voiceEvent.getRemainTime());
                    break;
                case VoiceEvent.TYPE_STOP:
                    listener.stopPlay(voiceEvent.getPlayId(), voiceEvent.getTotalTime());
                    break;
            }
        } else {
            switch (voiceEvent.getType()) {
                case VoiceEvent.TYPE_START:
                    // Without a listener, a start event for another id calls setPlay(false), so
                    // only the view whose playId matches animates. A stop event resets the view
                    // whatever its id, and time ticks are ignored.
                    setPlay(TextUtils.equals(playId, voiceEvent.getPlayId()));
                    break;
                case VoiceEvent.TYPE_STOP:
                    setPlay(false);
                    break;
            }
        }
    }

    public void release() {
        // Stops the shared player before unsubscribing; setting the field to null makes a second
        // release a no-op for the subscription.
        stopPlayback();
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }
    }

    public void stopPlayback() {
        VoicePlayerManager.getInstance().stop();
    }

    public String getPlayId() {
        return playId;
    }

    public void bind(String playId, VoiceEntity voice, VoicePlayListener listener) {
        this.voice = voice;
        this.playId = playId;
        this.listener = listener;

        // Zero seconds counts as no clip and hides the view; the id and listener are stored in
        // either case.
        if (voice == null || voice.getVoiceSeconds() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            durationText.setText(voice.getVoiceSeconds() + "\"");
        }
    }

    public void setPlay(boolean play) {
        if (play) {
            // Here the animation is set as the background and read back from it, not set as the
            // image source.
            voiceIcon.setBackgroundResource(R.drawable.anim_record_play);
            animation = (AnimationDrawable) voiceIcon.getBackground();
            animation.start();
        } else {
            voiceIcon.setBackgroundResource(R.mipmap.anim_record_default);
            if (animation != null) {
                animation.stop();
            }
        }
    }

    /**
     * Uses the same display rule as bind but keeps the current playId and listener.
     */
    public void setVoiceInfo(VoiceEntity voice) {
        this.voice = voice;
        if (voice == null || voice.getVoiceSeconds() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            durationText.setText(voice.getVoiceSeconds() + "\"");
        }
    }

    /**
     * Each callback gets the event's own playId, so an implementation compares it with getPlayId()
     * to tell whether the event concerns this view.
     */
    public interface VoicePlayListener {

        void startPlay(String playId, int totalTime);

        void stopPlay(String playId, int totalTime);

        void countDown(String playId, int totalTime, int remainTime);
    }
}

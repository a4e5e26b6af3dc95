/*
 * Shows one voice clip as a duration label plus a play icon, and keeps both in step with playback
 * events from the default EventBus. setVoiceInfo binds the clip's id and a listener (also stored
 * as the view's tag), subscribes the view and shows or hides it by duration. onEvent passes every
 * event to the listener but changes this view's icon and text only when the event's play id equals
 * the bound id. Attaching and detaching register and unregister the view, and mBusBound limits
 * re-registration to views already set up by setVoiceInfo.
 */
package com.eltalin.moduledynamic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.base.network.entity.VoiceEntity;
import com.eltalin.base.rxbus.voice.VoiceEvent;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.moduledynamic.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("SetTextI18n")
public class DynamicVoiceView extends RelativeLayout {

    /**
     * Kept for inflating the layout and for reaching the system AudioManager when playback starts.
     */
    private final Context mContext;
    private TextView mVoiceTv;
    private ImageView mVoiceIv;
    private OnVoiceCallListener listener;
    /**
     * Compared with each event's play id to decide whether an event concerns this view.
     */
    private String mVoicePlayHashCode;
    /**
     * Set only by setVoiceInfo, so onAttachedToWindow re-registers only views that were bound
     * before a detach unregistered them.
     */
    private boolean mBusBound;

    public DynamicVoiceView(@NonNull Context context) {
        this(context, null);
    }

    public DynamicVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicVoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // its new children.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_dynamic_voice_view, this, true);
        mVoiceTv = inflate.findViewById(R.id.voice_tv);
        mVoiceIv = inflate.findViewById(R.id.voice_iv);
    }

    public OnVoiceCallListener getListener() {
        return listener;
    }

    /**
     * 监听语音通知的方法(0:开始播放;1:播放完毕/停止播放;2:正在播放)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VoiceEvent event) {
        // Falls back to the tag written by setVoiceInfo; the tag must hold an OnVoiceCallListener
        // or this cast throws ClassCastException.
        if(listener == null){
            listener = (OnVoiceCallListener) getTag();
        }
        if (listener == null) {return;}
        switch (event.getType()) {
            case 0://开始播放
                // The listener hears start events for every clip, not only this one; the id check
                // below gates only this view's visuals.
                listener.startPlay(event.getPlayId(),event.getTotalTime());
                if(TextUtils.equals(mVoicePlayHashCode,event.getPlayId())){
                    setPlay(true);
                    //1.0获取系统管理类
                    AudioManager audioManager=(AudioManager)mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    //2.0获取当前系统的媒体音量
                    int systemCurrentVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // Example: a maximum of 15 gives 5; with integer division a maximum below 3
                    // gives 0, so the volume stays muted.
                    if (systemCurrentVolume == 0){//当系统音量位0的时候我们将系统设置为最大音量的三分之一
                        systemCurrentVolume = (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) /3;
                    }
                    //3.0设置媒体音量
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, systemCurrentVolume, 0);
                }else {
                    // Another clip started, so this view drops back to the still icon.
                    setPlay(false);
                }

                break;
            case 1://播放完毕/停止播放
                listener.stopPlay(event.getPlayId(),event.getTotalTime());
                if(TextUtils.equals(mVoicePlayHashCode,event.getPlayId())){
                    // Restores the full duration in place of the countdown.
                    mVoiceTv.setText(event.getTotalTime() + "s");
                    setPlay(false);
                }

                break;
            case 2://正在播放
                listener.countDown(event.getPlayId(), event.getTotalTime(), event.getRemainTime());
                if(TextUtils.equals(mVoicePlayHashCode,event.getPlayId())){
                    mVoiceTv.setText(event.getRemainTime() + "s");
                }
                break;
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check matters because EventBus throws when the same subscriber is
        // registered twice.
        if (mBusBound && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops events from reaching a view that is off screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setCode(String voicePlayHashCode){
        mVoicePlayHashCode = voicePlayHashCode;
    }
    public void setListener(OnVoiceCallListener listener) {
        this.listener = listener;
    }

    /**
     * true loads the animated GIF into the image; false clears the image and shows the same
     * resource as a static background.
     */
    public void setPlay(boolean play) {
        if (play) {
            ImageLoadUtil.loadAsGifDrawable(getContext(), R.mipmap.dynamic_image, mVoiceIv);
        } else {
            mVoiceIv.setImageResource(0);
            mVoiceIv.setBackgroundResource(R.mipmap.dynamic_image);
        }
    }

    public void setVoiceInfo(String hashCode,VoiceEntity voiceEntity, OnVoiceCallListener listener) {
         mVoicePlayHashCode = hashCode;
        this.listener = listener;
        // Lets onEvent recover the listener from the tag if the field is null.
        setTag(listener);
        mBusBound = true;
        try {
            // Registering a view that is already registered throws, and the catch lets the setup
            // below still run.
            EventBus.getDefault().register(this);
        }catch (Exception e){

        }
        // A null entity or zero seconds hides the whole view.
        if (voiceEntity == null || voiceEntity.getVoiceSeconds() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mVoiceTv.setText(voiceEntity.getVoiceSeconds() + "s");
        }
    }

    public interface OnVoiceCallListener {
        void startPlay(String playId,int totalTime);
        void stopPlay(String playId,int totalTime);
        void countDown(String playId,int totalTime, int remainTime);
    }
}

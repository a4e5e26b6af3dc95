/*
 * Lets the user choose a voice or a video call, closing itself and then telling the registered
 * listener which one was picked. A CallSelectModel in the arguments decides which rows show and
 * which carry a lock icon. An optional SayuCallPriceiOS under "textConfig" supplies the row
 * labels, with a colored leading part, and the version limit can replace them with fixed texts.
 * The cancel button only closes the dialog, and the agreement link opens the user protocol page.
 */
package com.eltalin.call.agore.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dp.call.R;
import com.eltalin.base.network.entity.call.SayuCallPriceiOS;

import app.dialog5.BaseDialog;

import app.config.MainMenuUtils;

import app.route.MainRouter;

import app.util4.IdChangeChecker;

import java.io.Serializable;

/**
 * 选择呼叫类型
 */
public class CallSelectCustomDialog extends BaseDialog {
    /**
     * Arguments key for the CallSelectModel; bindView reads the arguments and the model without
     * null checks, so callers must supply both.
     */
    public static final String PARAMS_MODEL = "params_model";

    /**
     * Serializable so it can be stored in the arguments Bundle.
     */
    public static class CallSelectModel implements Serializable {
        public boolean isShowVoice; //是否显示语音
        public boolean isShowVideo; //是否显示视频

        /**
         * A locked mode shows its lock icon instead of its normal icon, and its row is still
         * clickable.
         */
        public boolean isLockVoice; // 是否锁住语音模式
        public boolean isLockVideo; // 是否锁住视频模式
        public String voiceChar; // 语音计费描述
        public String videoChar; // 视频计费描述
    }

    /**
     * Optional; with none set, tapping a mode only dismisses the dialog.
     */
    private OnSelectCustomListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_call_select_custom;
    }

    @Override
    public void bindView(View v) {
        View linearVoice = v.findViewById(R.id.linearVoice);
        View linearVideo = v.findViewById(R.id.linearVideo);
        View mIvVoiceLock = v.findViewById(R.id.ivVoiceLock);
        View mIvVideoLock = v.findViewById(R.id.ivVideoLock);
        View mIvVoiceIcon = v.findViewById(R.id.ivVoiceIcon);
        View mIvVideoIcon = v.findViewById(R.id.ivVideoIcon);
        TextView mIvTvVideo = v.findViewById(R.id.tv_video);
        TextView mIvTvVoice = v.findViewById(R.id.tv_voice);
        Bundle arguments = getArguments();
        final CallSelectModel model = (CallSelectModel) arguments.getSerializable(PARAMS_MODEL);
        // Optional label config; without it the layout's default texts stay.
        SayuCallPriceiOS mText = (SayuCallPriceiOS) arguments.getSerializable("textConfig");
        if (mText != null) {

            if (!TextUtils.isEmpty(mText.getC())) {
                SpannableString mTextVideo = new SpannableString(mText.getC());
                // The prefix is colored only when the whole text is longer than the video prefix.
                // Example: a 12-character text with a 5-character prefix colors characters 0 to 4,
                // and a text no longer than its prefix gets no span.
                if (IdChangeChecker.isValidAndDifferent(0, mText.getVideoText().length())) {
                    if (mTextVideo.length() > mText.getVideoText().length())
                        mTextVideo.setSpan(new ForegroundColorSpan(Color.parseColor("#262628")), 0, mText.getVideoText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mIvTvVideo.setText(mTextVideo);
            }
            // When a config is present, the version limit replaces the video label with a fixed
            // text, even if getC() is empty.
            if (MainMenuUtils.isVersionLimited()) {
                mIvTvVideo.setText("视频聊天");
            }
            if (!TextUtils.isEmpty(mText.getA())) {
                SpannableString mTextVoice = new SpannableString(mText.getA());
                if (IdChangeChecker.isValidAndDifferent(0, mText.getVoiceText().length())) {
                    if (mTextVoice.length() > mText.getVoiceText().length())
                        mTextVoice.setSpan(new ForegroundColorSpan(Color.parseColor("#262628")), 0, mText.getVoiceText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mIvTvVoice.setText(mTextVoice);
                // Unlike the video label, the fixed voice text is applied only when getA() is
                // non-empty.
                if (MainMenuUtils.isVersionLimited()) {
                    mIvTvVoice.setText("语音聊天");
                }
            }
        }
        linearVoice.setVisibility(model.isShowVoice ? View.VISIBLE : View.GONE);
        linearVideo.setVisibility(model.isShowVideo ? View.VISIBLE : View.GONE);

        mIvVoiceLock.setVisibility(model.isLockVoice ? View.VISIBLE : View.GONE);
        mIvVideoLock.setVisibility(model.isLockVideo ? View.VISIBLE : View.GONE);

        // Each icon is the inverse of its lock flag, so exactly one of each pair is visible.
        mIvVoiceIcon.setVisibility(model.isLockVoice ? View.GONE : View.VISIBLE);
        mIvVideoIcon.setVisibility(model.isLockVideo ? View.GONE : View.VISIBLE);

        linearVoice.setOnClickListener(clicked -> {
            // Dismissal is requested before the listener is notified, so the choice is handled
            // with the dialog already closing.
            dismiss();
            if (listener != null) listener.selectVoice();
        });
        linearVideo.setOnClickListener(clicked -> {
            dismiss();
            if (listener != null) listener.selectVideo();
        });

        v.findViewById(R.id.cancel_tv).setOnClickListener(clicked -> dismiss());

        // The protocol URL resource is a format string that is filled with the API domain.
        v.findViewById(R.id.tv_agreement).setOnClickListener(clicked ->
                MainRouter.openWeb(String.format(getString(R.string.user_protocol_url), getString(R.string.api_domain)))
        );
    }

    /**
     * Receives the chosen mode, one call per tap on a visible row.
     */
    public interface OnSelectCustomListener {
        void selectVoice();

        void selectVideo();
    }

    public void setOnSelectCustomListener(OnSelectCustomListener listener) {
        this.listener = listener;
    }

}

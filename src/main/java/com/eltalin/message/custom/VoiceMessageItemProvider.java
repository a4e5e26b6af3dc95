package com.eltalin.message.custom;

import ad.SvgaVideoItem;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.IntimateNumBean;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;
import com.eltalin.message.UserPreferences;

import app.config.AppGlobals;
import app.config.ConfigManager;
import app.util.AnimationHelper;
import app.util.DisplayUtils;
import download.FileCacheManager;
import history.VoiceMsgHelper;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.common.NetUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renders HQVoiceMessage rows: bubble width by duration, unread dot, a play animation, optional
 * group sender info and tap-to-transcribe. Read state is kept in the message extra as the JSON key
 * "isRead" = "1".
 */
public class VoiceMessageItemProvider extends MessageContentItemProvider<HQVoiceMessage> {

    // ===== 配置方法 =====

    public VoiceMessageItemProvider() {
        // Draws its own bubble, so the shared content bubble is off; the read state is still
        // shown.
        mConfig.showReadState = true;
        mConfig.showContentBubble = false;
    }

    // ===== ViewHolder =====
    public static class VoiceViewHolder extends ViewHolder {
        public ImageView voiceToTextIcon;
        public final TextView voiceToTextText;
        public LinearLayout leftLayout;
        public RelativeLayout toVoiceLayout;
        public ImageView leftAnimIcon;
        public TextView leftTimeText;
        public ImageView unreadIcon;
        public ImageView downloadErrorIcon;
        public RelativeLayout fromVoiceLayout;
        public TextView rightTimeText;
        public ImageView rightAnimIcon;
        public View groupLayout;
        public TextView nicknameText;
        public CharmLevelView charmLevelView;
        public GenderAgeView genderAgeView;
        public ImageView positionIcon;
        public LinearLayout rcLayout;

        public VoiceViewHolder(Context context, View itemView) {
            super(context, itemView);
            leftLayout = itemView.findViewById(R.id.voice_left_layout);
            toVoiceLayout = itemView.findViewById(R.id.to_voice_layout);
            leftAnimIcon = itemView.findViewById(R.id.voice_left_anim_iv);
            leftTimeText = itemView.findViewById(R.id.voice_left_time_tv);
            unreadIcon = itemView.findViewById(R.id.rc_voice_unread);
            downloadErrorIcon = itemView.findViewById(R.id.rc_voice_download_error);
            fromVoiceLayout = itemView.findViewById(R.id.from_voice_layout);
            rightTimeText = itemView.findViewById(R.id.voice_right_time_tv);
            rightAnimIcon = itemView.findViewById(R.id.voice_right_anim_iv);
            groupLayout = itemView.findViewById(R.id.layout_group);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            charmLevelView = itemView.findViewById(R.id.view_level);
            genderAgeView = itemView.findViewById(R.id.view_gender);
            rcLayout = itemView.findViewById(R.id.rc_layout);
            positionIcon = itemView.findViewById(R.id.iv_position);
            voiceToTextIcon = itemView.findViewById(R.id.iv_voice_to_text);
            voiceToTextText = itemView.findViewById(R.id.tv_voice_to_text);
        }
    }

    /**
     * 转写语音（识别并更新 UI）
     */
    public static void transcribeVoice(Context context, File voiceFile, JSONObject jsonData, VoiceViewHolder holder, HQVoiceMessage voiceContent, UiMessage message) {
        recognizeVoice(context, voiceFile, jsonData, holder, voiceContent, message);
    }

    /**
     * 语音转文字点击事件
     */
    private void onVoiceClick(VoiceViewHolder holder, UiMessage uiMessage, HQVoiceMessage voiceContent, Context context, View v) {
        try {
            AnimationHelper.getInstance().startRotation(holder.voiceToTextIcon);
            String extra = uiMessage.getExtra();
            if (TextUtils.isEmpty(extra)) {
                extra = "{}";
            } else if (extra.equals("1")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isRead", "1");
                extra = jsonObject.toString();
            }
            JSONObject jsonData = new JSONObject(extra);
            String voiceToText = jsonData.optString("voiceToText");
            // Tapping transcribe also counts as listening, so the status is stored and the unread
            // dot hidden.
            uiMessage.getReceivedStatus().setListened();
            RongIMClient.getInstance().setMessageReceivedStatus(uiMessage.getMessageId(), uiMessage.getReceivedStatus(), null);
            holder.unreadIcon.setVisibility(View.GONE);
            // A transcription already in the extra is reused with no network call; caching it lets
            // bindVoiceView show it after the row is recycled.
            if (!TextUtils.isEmpty(voiceToText)) {
                holder.voiceToTextText.setText(voiceToText);
                holder.voiceToTextText.setVisibility(View.VISIBLE);
                SvgaVideoItem.saveVoiceText(uiMessage.getMessageId(), voiceToText);
                holder.voiceToTextIcon.clearAnimation();
            } else if (voiceContent.getLocalPath() != null) {
                File voiceFile = SvgaVideoItem.getLocalFile(context, voiceContent.getLocalPath());
                recognizeVoice(context, voiceFile, jsonData, holder, voiceContent, uiMessage);
            } else {
                Uri voiceUrl = voiceContent.getFileUrl();
                // Downloads go to a new cache file named by the current time in milliseconds, so
                // each tap writes a separate file.
                File voiceFile = new File(context.getCacheDir() + File.separator + System.currentTimeMillis());
                VoiceDownloadCallback callback = new VoiceDownloadCallback(this, context, voiceFile, jsonData, holder, voiceContent, uiMessage);
                FileCacheManager.downloadApk(voiceUrl.toString(), voiceFile, callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            holder.voiceToTextIcon.clearAnimation();
            ToastUtil.showMessage("数据格式错误，转换失败");
        }
    }

    /**
     * 识别语音，更新 UI 和扩展信息
     */
    public static void recognizeVoice(Context context, File voiceFile, JSONObject jsonData, VoiceViewHolder holder, HQVoiceMessage voiceContent, UiMessage message) {
        String audioTextContent;
        try {
            audioTextContent = SvgaVideoItem.recognizeAudio(context, Uri.fromFile(voiceFile));
        } catch (IOException e) {
            holder.voiceToTextIcon.clearAnimation();
            ToastUtil.showMessage("语音转文字失败");
            return;
        }
        String audioFormat = SvgaVideoItem.getAudioFormat(context, Uri.fromFile(voiceFile));
        // An undetected format is sent as "aac".
        if (TextUtils.isEmpty(audioFormat)) {
            audioFormat = "aac";
        }
        AresSubscriber<String> stringAresSubscriber = new AresSubscriber<String>() {
            @Override
            public void onSuccess(String voiceText) {
                try {
                    // An empty result is stored as a placeholder, so a later tap shows it instead
                    // of asking again.
                    if (TextUtils.isEmpty(voiceText)) {
                        voiceText = "未识别";
                    }
                    jsonData.put("voiceToText", voiceText);
                    if (!TextUtils.isEmpty(voiceText)) {
                        holder.voiceToTextText.setText(voiceText);
                        holder.voiceToTextText.setVisibility(View.VISIBLE);
                        SvgaVideoItem.saveVoiceText(message.getMessageId(), voiceText);
                        holder.voiceToTextIcon.clearAnimation();
                    }
                    message.setExtra(jsonData.toString());
                    RongIMClient.getInstance().setMessageExtra(message.getMessageId(), jsonData.toString(), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showMessage("数据格式错误，转换失败");
                    holder.voiceToTextIcon.clearAnimation();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                holder.voiceToTextIcon.clearAnimation();
            }
        };
        BizLayer.getInstance().getMessageModule().voiceToText(voiceFile.length(), audioTextContent, audioFormat, stringAresSubscriber);
    }

    /**
     * Reports one listen to the server and stores the returned remaining count and the unlock and
     * send-voice flags.
     */
    public void refreshHearVoiceTimes() {
        BizLayer.getInstance().getMessageModule().addHearVoiceTimes(UserPreferences.getInstance().getToken(), new AresSubscriber<IntimateNumBean>() {
            @Override
            public void onSuccess(IntimateNumBean loginBean) {
                UserPreferences.getInstance().setCount(loginBean.getCanHearVoiceTimes());
                UserPreferences.getInstance().setEnabled(loginBean.isUnlock());
                UserPreferences.getInstance().setVisible(loginBean.isCanSendVoice());
            }
        });
    }

    public void checkVolume(Context context) {
        // 音量过低时提示调整音量
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Compared on the device's own STREAM_MUSIC scale, so 5 is a different share of full
        // volume on each device.
        int mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (mVolume < 5) {
            ToastUtil.showMessage("当前音量过低，请调整音量大小");
        }
    }

    /**
     * Height is fixed at 40dp. Width steps by seconds: 0–20 gives 100dp, 21–40 gives 145dp, and
     * anything longer gives 175dp. The cast needs a LinearLayout parent.
     */
    public void setBubbleWidth(int duration, RelativeLayout bubbleLayout) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bubbleLayout.getLayoutParams();
        layoutParams.height = DisplayUtils.dipToPx(40.0F);
        if (duration <= 20) {
            layoutParams.width = DisplayUtils.dipToPx(100.0F);
        } else if (duration <= 40) {
            layoutParams.width = DisplayUtils.dipToPx(145.0F);
        } else {
            layoutParams.width = DisplayUtils.dipToPx(175.0F);
        }
        bubbleLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onItemLongClick(ViewHolder holder, HQVoiceMessage data, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return super.onItemLongClick(holder, data, uiMessage, position, list, listener);
    }

    /**
     * A listen is counted only while "isRead" is not "1". An extra that is not JSON counts unless
     * it is exactly "1", the bare read marker. The extra is then marked read in every case.
     */
    public final void markAsRead(VoiceViewHolder holder, UiMessage uiMessage) {
        holder.unreadIcon.setVisibility(View.GONE);
        checkVolume(holder.getContext());
        String extra = uiMessage.getExtra();
        try {
            // 如果为空，默认一个空的json
            if (TextUtils.isEmpty(extra)) {
                extra = "{}";
            }
            JSONObject jsonData = new JSONObject(extra);
            if (TextUtils.isEmpty(extra) || !jsonData.optString("isRead").equals("1")) {
                refreshHearVoiceTimes();
                VoiceMsgHelper.getInstance(AppGlobals.context).saveMsg(String.valueOf(uiMessage.getMessageId()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (TextUtils.isEmpty(extra) || !TextUtils.equals(extra, "1")) {
                refreshHearVoiceTimes();
                VoiceMsgHelper.getInstance(AppGlobals.context).saveMsg(String.valueOf(uiMessage.getMessageId()));
            }
        }
        markExtraRead(uiMessage);
    }

    /**
     * Sent messages only get width and play animation. Received ones also get cached
     * transcription, transcribe icon, download-error and unread states.
     */
    public final void bindVoiceView(Context context, VoiceViewHolder holder, UiMessage uiMessage) {
        boolean playing = uiMessage.isPlaying();
        HQVoiceMessage hqVoiceMessage = (HQVoiceMessage) uiMessage.getContent();
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            setBubbleWidth(hqVoiceMessage.getDuration(), holder.fromVoiceLayout);
            holder.rightAnimIcon.setImageResource(R.mipmap.icon_voice_rong_default_right);
            if (playing) {
                ImageLoadUtil.loadResourceSimple(context, R.mipmap.gif_voice_rong_right, holder.rightAnimIcon);
            } else {
                ImageLoadUtil.loadResourceSimple(context, R.mipmap.icon_voice_rong_default_right, holder.rightAnimIcon);
            }
        } else {
            String voiceText = SvgaVideoItem.getCachedVoiceText(uiMessage.getMessageId());
            if (!TextUtils.isEmpty(voiceText)) {
                holder.voiceToTextText.setText(voiceText);
                holder.voiceToTextText.setVisibility(View.VISIBLE);
            } else {
                holder.voiceToTextText.setText("");
                holder.voiceToTextText.setVisibility(View.GONE);
            }
            boolean isHiddenVoiceToText = ConfigManager.getInstance().getSystemConfig().getBackConfigParameters().isHiddenVoiceToText();
            holder.voiceToTextIcon.setVisibility(isHiddenVoiceToText ? View.GONE : View.VISIBLE);
            // The listener is reset on each bind so it captures this row's current message.
            holder.voiceToTextIcon.setOnClickListener(v -> onVoiceClick(holder, uiMessage, hqVoiceMessage, context, v));
            setBubbleWidth(hqVoiceMessage.getDuration(), holder.toVoiceLayout);
            holder.downloadErrorIcon.setVisibility(View.GONE);
            // The error icon shows only when there is no local file and no network.
            if (((HQVoiceMessage) uiMessage.getContent()).getLocalPath() != null) {
                holder.downloadErrorIcon.setVisibility(View.GONE);
            } else if (!NetUtils.isNetWorkAvailable(context)) {
                holder.downloadErrorIcon.setVisibility(View.VISIBLE);
            }
            // The unread dot needs a downloaded file as well as a not-listened status.
            if (!uiMessage.getReceivedStatus().isListened() && ((HQVoiceMessage) uiMessage.getContent()).getLocalPath() != null) {
                holder.unreadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.unreadIcon.setVisibility(View.GONE);
            }
            if (playing) {
                ImageLoadUtil.loadResourceSimple(context, R.mipmap.gif_voice_rong_left, holder.leftAnimIcon);
            } else {
                ImageLoadUtil.loadResourceSimple(context, R.mipmap.icon_voice_rong_default_left, holder.leftAnimIcon);
            }
        }
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof HQVoiceMessage;
    }

    /**
     * 标记为已读
     */
    public final void markExtraRead(UiMessage uiMessage) {
        String extra = uiMessage.getExtra();
        try {
            if (TextUtils.isEmpty(extra)) {
                extra = "{}";
            }
            JSONObject jsonData = new JSONObject(extra);
            jsonData.put("isRead", "1");
            RongIMClient.getInstance().setMessageExtra(uiMessage.getMessageId(), jsonData.toString(), null);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    // ===== ViewHolder方法 =====

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_message_item_provider, parent, false);
        return new VoiceViewHolder(view.getContext(), view);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder baseViewHolder, ViewHolder itemHolder, HQVoiceMessage hqVoiceMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Runs before the holder type check so a recycled row never keeps benefit views.
        BenefitHelper.hideBenefitView(baseViewHolder.itemView);
        if (!(baseViewHolder instanceof VoiceViewHolder)) return;
        VoiceViewHolder holder = (VoiceViewHolder) baseViewHolder;
        // Hidden first because rows are recycled; it is shown again only after every group field
        // parses.
        holder.groupLayout.setVisibility(View.GONE);
        if (uiMessage.getConversationType() == Conversation.ConversationType.GROUP) {
            com.alibaba.fastjson.JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(hqVoiceMessage.getExtra());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                try {
                    // getInteger returns null for a missing key, and unboxing it throws; the catch
                    // then leaves the group info hidden.
                    int age = jsonObject.getInteger("age");
                    int gender = jsonObject.getInteger("gender");
                    int charmGrade = jsonObject.getInteger("charmGrade");
                    int richGrade = jsonObject.getInteger("richGrade");
                    int positionState = jsonObject.getInteger("competence");
                    // Gender 2 shows charmGrade with level type 1; any other gender shows
                    // richGrade with type 2.
                    holder.charmLevelView.setLevel(gender == 2 ? charmGrade : richGrade, gender == 2 ? 1 : 2);
                    holder.genderAgeView.setGenderAndAge(gender, age);
                    holder.nicknameText.setText(uiMessage.getUserInfo() == null ? null : uiMessage.getUserInfo().getName());
                    // competence 1 and other positive values pick different icons; -1 has its own
                    // icon; 0 and other negatives hide it.
                    if (positionState > 0) {
                        holder.positionIcon.setImageResource(positionState == 1 ? R.mipmap.icon_zuzhang : R.mipmap.icon_fuzuzhang);
                        holder.positionIcon.setVisibility(View.VISIBLE);
                    } else if (positionState == -1) {
                        holder.positionIcon.setImageResource(R.mipmap.icon_tourist);
                        holder.positionIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.positionIcon.setVisibility(View.GONE);
                    }
                    holder.groupLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // These casts need LinearLayout parents in item_voice_message_item_provider.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.groupLayout.getLayoutParams();
            LinearLayout.LayoutParams rcParams = (LinearLayout.LayoutParams) holder.rcLayout.getLayoutParams();
            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                layoutParams.gravity = Gravity.END;
                rcParams.gravity = Gravity.END;
            } else {
                layoutParams.gravity = Gravity.START;
                rcParams.gravity = Gravity.START;
            }
        } else {
            holder.groupLayout.setVisibility(View.GONE);
        }

        boolean isSend = uiMessage.getMessage().getMessageDirection().equals(Message.MessageDirection.SEND);
        // 时长
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            holder.rightTimeText.setText(String.format("\"%s", hqVoiceMessage.getDuration()));
            holder.leftTimeText.setText(String.format("\"%s", hqVoiceMessage.getDuration()));
        } else {
            holder.rightTimeText.setText(String.format("%s\"", hqVoiceMessage.getDuration()));
            holder.leftTimeText.setText(String.format("%s\"", hqVoiceMessage.getDuration()));
        }
        if (isSend) {
            // Own messages are always read, so the marker is written on every bind.
            markExtraRead(uiMessage);
            holder.leftLayout.setVisibility(View.GONE);
            holder.fromVoiceLayout.setVisibility(View.VISIBLE);
        } else {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.fromVoiceLayout.setVisibility(View.GONE);
            BenefitHelper.bindBenefitView(baseViewHolder.itemView, hqVoiceMessage.getExtra());
        }
        bindVoiceView(holder.getContext(), holder, uiMessage);
    }

    @Override
    public Spannable getSummarySpannable(Context context, HQVoiceMessage hqVoiceMessage) {
        return new SpannableString(context.getString(R.string.rc_message_content_voice));
    }

    @Override
    public boolean onItemClick(ViewHolder holder, HQVoiceMessage hqVoiceMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        if (iViewProviderListener != null) {
            // The cast assumes this provider's holder. Read state is only updated when a listener
            // is present to handle the click.
            markAsRead((VoiceViewHolder) holder, uiMessage);
            iViewProviderListener.onViewClick(-7, uiMessage);
            return true;
        }
        return false;
    }
}

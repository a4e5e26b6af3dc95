/*
 * Renders gift messages in a chat list, with separate sent (right) and received (left) layouts
 * held by one view holder. Binding picks the layout by message direction, then follows either a
 * self-destruct path or a normal path. On the destruct path the receiver sees an unread
 * placeholder until the message is read. A GiftDestructListener then shows the countdown and saves
 * it on the UiMessage, so a rebind can restore it. On the normal path the gift icon comes from the
 * message extras, or from the static giftList by matching the first bracketed tag in the text, and
 * greeting gifts get their own caption and buttons.
 */
package com.eltalin.message.custom;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.LogUtils;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.gift.MessageGiftOpenEvent;
import com.eltalin.base.richtext.entity.GiftBaseInfo;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import emoji.EmojiDataManager;

import io.rong.imkit.feature.destruct.DestructManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RXGiftMessageProvider extends MessageContentItemProvider<RXGiftMessageContent> {


    public RXGiftMessageProvider() {
        // Turns the read-state flag on and the content-bubble flag off in the inherited config.
        mConfig.showReadState = true;
        mConfig.showContentBubble = false;
    }

    @Override
    public GiftMessageViewHolder onCreateMessageContentViewHolder(ViewGroup group, int viewType) {
        // attachToRoot is false, so the list adds the row itself; the holder is then the type that
        // bind and onItemClick cast to.
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.gz_rc_item_gift_text_message, group, false);
        return new GiftMessageViewHolder(view.getContext(), view);
    }

    /**
     * The sender always sees the content at once. The receiver sees the unread view until the
     * message has a read time, then sees the content and a countdown text in place of the fire
     * icon. A new listener is registered under the message UId on each receiver bind.
     */
    public final void bindDestructGift(final GiftMessageViewHolder holder, int position, RXGiftMessageContent content, final UiMessage message) {
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.sendFireLayout.setVisibility(View.VISIBLE);
            holder.receiverFireLayout.setVisibility(View.GONE);
            holder.unreadView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            loadGiftContent(holder.itemView, position, content, message, holder.contentView, holder.photoView);
        } else {
            holder.sendFireLayout.setVisibility(View.GONE);
            holder.receiverFireLayout.setVisibility(View.VISIBLE);
            DestructManager.getInstance().addListener(message.getUId(), new GiftDestructListener(holder, message),
                                                      "RXGiftMessageItemProvider");
            // A read time above zero means the message was already opened, so its countdown is
            // restored rather than waiting for a tap.
            if (message.getMessage().getReadTime() > 0) {
                holder.unreadView.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.VISIBLE);
                holder.receiverFireText.setVisibility(View.VISIBLE);
                String time;
                // 已经启动了一个销毁任务，则获取保存的销毁时间
                if (!TextUtils.isEmpty(message.getDestructTime())) {
                    time = message.getDestructTime();
                } else {
                    // With no time saved on the UiMessage, the countdown is taken from the
                    // manager's unfinished task for this UId.
                    time = DestructManager.getInstance().getUnFinishTime(message.getUId());
                }
                holder.receiverFireText.setText(time);
                holder.receiverFireIcon.setVisibility(View.GONE);
                loadGiftContent(holder.itemView, position, content, message, holder.contentView, holder.photoView);
                // 恢复销毁任务
                DestructManager.getInstance().startDestruct(message.getMessage());
            } else {
                // Unread state: the content stays hidden until onItemClick reveals it.
                holder.unreadView.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
                holder.receiverFireText.setVisibility(View.GONE);
                holder.receiverFireIcon.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Content over 500 chars is set after a 50 ms delay, but only when the view has a handler;
     * otherwise the text is set at once. For example, 600 chars with an attached view go through
     * the delay, and 600 chars with no handler do not. The icon always comes from the first
     * bracketed tag in the text. When the content is null, no text or icon is set.
     */
    public final void loadGiftContent(View view, int position, final RXGiftMessageContent data, final UiMessage message, final TextView contentView, final ImageView photoView) {
        if (data.getContent() != null) {
            int length = data.getContent().length();
            if (view.getHandler() != null && length > 500) {
                view.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> map = data.getMyExtra();
                        if (map != null && map.size() > 0 && map.containsKey("giftIcon")) {
                            TextUtils.isEmpty((String) map.get("giftIcon"));
                        }
                        contentView.setText(data.getContent());
                    }
                }, 50);
            } else {
                Map<String, Object> map = data.getMyExtra();
                LogUtils.logWithObject("giftmessage1", map);
                if (map != null && map.size() > 0 && map.containsKey("giftIcon")) {
                    LogUtils.logWithObject("giftmessage2", "giftIcon");
                    String giftIcon = (String) map.get("giftIcon");
                    if (!TextUtils.isEmpty(giftIcon)) {
                        LogUtils.logWithObject("giftmessage3", giftIcon);
                    }
                }
                contentView.setText(data.getContent());
            }
            // Runs on both branches, immediately, even when the text itself is delayed.
            ImageLoadUtil.loadImageSimple(photoView.getContext(), extractIconUrl(data.getContent()), photoView);
        }
        // Returning true consumes the long press, so no further long-click handling happens on the
        // content view.
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    /**
     * Shared by every instance and filled lazily by findGiftIcon. An empty list is fetched again
     * on each lookup until the data manager returns gifts.
     */
    public static List<GiftBaseInfo> giftList = new ArrayList<>();

    /**
     * Returns the icon of the first gift, in list order, whose name occurs anywhere in content, or
     * null when none match or no gifts are loaded. content must be non-null.
     */
    public final String findGiftIcon(String content) {
        if (giftList == null || giftList.isEmpty()) {
            giftList = EmojiDataManager.getInstance().getGiftList();
        }

        if (giftList == null || giftList.isEmpty()) {
            return null;
        }
        for (GiftBaseInfo giftBaseInfo : giftList) {
            if (content.contains(giftBaseInfo.giftName)) {
                return giftBaseInfo.icon;
            }
        }
        return null;
    }


    public final String extractIconUrl(String content) {

        // \w matches only ASCII letters, digits and underscore, so a tag like [rose] is found, but
        // a bracketed name in other scripts is not, and null is returned.
        Pattern pattern = Pattern.compile("\\[\\w+\\]");

        Matcher matcher = pattern.matcher(content);

        // Only the first tag counts: a successful find always has a group, so the loop returns on
        // its first pass. For "send [rose] and [lily]", only "[rose]" is looked up, and it matches
        // a gift named "rose" because the search uses contains.
        while (matcher.find()) {
            String ex = matcher.group();
            if (ex != null) {
                return findGiftIcon(ex);
            }
        }
        return null;
    }

    /**
     * Returns the first bracketed tag itself, such as "[rose]", or the empty string when the text
     * has none.
     */
    public final String extractGiftTag(String content) {

        Pattern pattern = Pattern.compile("\\[\\w+\\]");

        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String ex = matcher.group();
            if (ex != null) {
                // The lookup still fills giftList as a side effect when it was empty.
                String giftIcon = findGiftIcon(ex);
                return ex;
            }
        }
        return "";
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, final RXGiftMessageContent content, final UiMessage message,
                                             int position,
                                             List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        final GiftMessageViewHolder giftMessageViewHolder = (GiftMessageViewHolder) holder;
        // Sent messages show mainLayout with the right bubble, and received ones show leftLayout
        // with the left bubble; the text color is the same on both sides.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            giftMessageViewHolder.leftLayout.setVisibility(View.GONE);
            giftMessageViewHolder.mainLayout.setVisibility(View.VISIBLE);
            giftMessageViewHolder.mainLayout.setBackgroundResource(R.drawable.rc_circle_bubble_right);
            giftMessageViewHolder.contentView.setTextColor(ContextCompat.getColor(giftMessageViewHolder.contentView.getContext(), R.color.color_262628));
        } else {
            giftMessageViewHolder.leftLayout.setVisibility(View.VISIBLE);
            giftMessageViewHolder.mainLayout.setVisibility(View.GONE);
            giftMessageViewHolder.leftLayout.setBackgroundResource(R.drawable.rc_circle_bubble_left);
            giftMessageViewHolder.contentView.setTextColor(ContextCompat.getColor(giftMessageViewHolder.contentView.getContext(), R.color.color_262628));
        }
        // Destruct content takes the countdown path. Everything below the else applies only to
        // normal gifts.
        if (content.isDestruct()) {
            bindDestructGift(giftMessageViewHolder, position, content, message);
        } else {
            // Each normal bind resets the fire views, the hi texts and the again-give views. A
            // holder last bound to a destruct or greeting gift therefore starts from the default
            // layout.
            giftMessageViewHolder.sendFireLayout.setVisibility(View.GONE);
            giftMessageViewHolder.receiverFireLayout.setVisibility(View.GONE);
            giftMessageViewHolder.unreadView.setVisibility(View.GONE);
            giftMessageViewHolder.contentView.setVisibility(View.VISIBLE);
            giftMessageViewHolder.leftContentView.setVisibility(View.VISIBLE);

            final Map<String, Object> map = content.getMyExtra();
            String tag = extractGiftTag(content.getContent());
            String newStr = content.getContent().replace(tag, "");
            // Both sides get the text with every bracket removed, so "send you [rose]" shows as
            // "send you rose".
            giftMessageViewHolder.contentView.setText(content.getContent().replace("[", "").replace("]", ""));
            giftMessageViewHolder.leftContentView.setText(content.getContent().replace("[", "").replace("]", ""));
            giftMessageViewHolder.rightHiText.setVisibility(View.VISIBLE);
            giftMessageViewHolder.againGiveText.setVisibility(View.GONE);
            giftMessageViewHolder.leftHiText.setVisibility(View.VISIBLE);
            giftMessageViewHolder.againGiveBackButton.setVisibility(View.GONE);
            // The icon URL comes from the giftIcon extra when that key exists, else from the tag
            // in the text. An empty or missing extras map uses the tag.
            if (map != null && map.size() > 0) {
                if (map.containsKey("giftIcon")) {
                    String giftIcon = (String) map.get("giftIcon");
                    // isGreetGift must hold a Boolean, since the value is cast directly. Its
                    // caption replaces the stripped text: the sender gets againGiveText, and the
                    // receiver gets the give-back button.
                    if (map.get("isGreetGift") != null && (boolean)map.get("isGreetGift")) {//打招呼礼物
                        Spanned spanned = Html.fromHtml("送你<font color='#FF6550'>" + 1 + "</font>个打招呼礼物", 0);
                        if (message.getMessageDirection() == Message.MessageDirection.SEND)
                        {
                            giftMessageViewHolder.rightHiText.setVisibility(View.GONE);
                            giftMessageViewHolder.againGiveText.setVisibility(View.VISIBLE);
                            giftMessageViewHolder.contentView.setText(spanned);
                        }
                        else
                        {
                            giftMessageViewHolder.leftHiText.setVisibility(View.GONE);
                            giftMessageViewHolder.againGiveBackButton.setVisibility(View.VISIBLE);
                            giftMessageViewHolder.leftContentView.setText(spanned);
                        }
                        // Stores "1" as this message's extra each time a greeting gift is bound;
                        // neither callback does anything.
                        RongIMClient.getInstance().setMessageExtra(message.getMessageId(), "1", new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                    // Both photo views get the same URL because only one side's layout is visible.
                    ImageLoadUtil.loadImageSimple(giftMessageViewHolder.photoView.getContext(), giftIcon, giftMessageViewHolder.photoView);
                    ImageLoadUtil.loadImageSimple(giftMessageViewHolder.leftPhotoView.getContext(), giftIcon, giftMessageViewHolder.leftPhotoView);
                } else {
                    ImageLoadUtil.loadImageSimple(giftMessageViewHolder.photoView.getContext(), extractIconUrl(content.getContent()),
                                                  giftMessageViewHolder.photoView);
                    ImageLoadUtil.loadImageSimple(giftMessageViewHolder.leftPhotoView.getContext(), extractIconUrl(content.getContent()),
                                                  giftMessageViewHolder.leftPhotoView);
                }
            } else {
                ImageLoadUtil.loadImageSimple(giftMessageViewHolder.photoView.getContext(), extractIconUrl(content.getContent()),
                                              giftMessageViewHolder.photoView);
                ImageLoadUtil.loadImageSimple(giftMessageViewHolder.leftPhotoView.getContext(), extractIconUrl(content.getContent()),
                                              giftMessageViewHolder.leftPhotoView);
            }
        }

        // Both buttons post the same MessageGiftOpenEvent on the bus. They are wired on every
        // bind, whatever path ran above.
        giftMessageViewHolder.againGiveBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxBus.getDefault().post(new MessageGiftOpenEvent());
            }
        });
        giftMessageViewHolder.againGiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxBus.getDefault().post(new MessageGiftOpenEvent());
            }
        });
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Only gift content not marked for self-destruct matches this provider.
        if (messageContent instanceof RXGiftMessageContent && !messageContent.isDestruct()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onItemClick(ViewHolder holder, final RXGiftMessageContent content, final UiMessage message, int position, List<UiMessage> list,
                               IViewProviderListener<UiMessage> listener) {
        GiftMessageViewHolder giftMessageViewHolder = (GiftMessageViewHolder) holder;
        // A tap reveals an unread destruct message and starts its countdown. Already-read
        // messages, non-destruct ones and null content fall straight through to false.
        if (content != null && content.isDestruct() && message.getMessage().getReadTime() <= 0) {
            giftMessageViewHolder.unreadView.setVisibility(View.GONE);
            giftMessageViewHolder.contentView.setVisibility(View.VISIBLE);
            giftMessageViewHolder.receiverFireText.setVisibility(View.VISIBLE);
            giftMessageViewHolder.receiverFireIcon.setVisibility(View.GONE);
            loadGiftContent(giftMessageViewHolder.itemView, position, content, message, giftMessageViewHolder.contentView, giftMessageViewHolder.photoView);
            // 开始销毁
            DestructManager.getInstance().startDestruct(message.getMessage());
        }
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, RXGiftMessageContent content) {
        // Null content or null text gives null. Text over 100 chars is cut to its first 100.
        if (content == null) {
            return null;
        }
        String contentStr = content.getContent();
        Spannable spannable = null;
        if (contentStr != null) {
            if (contentStr.length() > 100) {
                contentStr = contentStr.substring(0, 100);
            }
            spannable = new SpannableString(contentStr);
        }
        return spannable;
    }

    /**
     * Callbacks arrive with a message id, so each one is checked against this message's UId. The
     * holder is weakly held. Once it has been collected, ticks and stops change nothing, including
     * the saved destruct time.
     */
    public static class GiftDestructListener implements RongIMClient.DestructCountDownTimerListener {
        public WeakReference<GiftMessageViewHolder> holderRef;
        public UiMessage message;

        public GiftDestructListener(GiftMessageViewHolder holder, UiMessage message) {
            holderRef = new WeakReference<>(holder);
            this.message = message;
        }

        @Override
        public void onTick(long millisUntilFinished, String messageId) {
            if (message.getUId().equals(messageId)) {
                GiftMessageViewHolder holder = holderRef.get();
                if (holder != null) {
                    holder.receiverFireText.setVisibility(View.VISIBLE);
                    holder.receiverFireIcon.setVisibility(View.GONE);
                    //防止倒计时显示0
                    String time = String.valueOf(Math.max(millisUntilFinished, 1));
                    holder.receiverFireText.setText(time);
                    //用于保存销毁时间
                    message.setDestructTime(time);
                }
            }
        }

        @Override
        public void onStop(String messageId) {
            if (message.getUId().equals(messageId)) {
                GiftMessageViewHolder holder = holderRef.get();
                if (holder != null) {
                    //移除保存的销毁时间
                    holder.receiverFireText.setVisibility(View.GONE);
                    holder.receiverFireIcon.setVisibility(View.VISIBLE);
                    // The saved time is cleared only while the holder is still alive.
                    message.setDestructTime(null);
                }
            }
        }
    }

    /**
     * againGiveBackText and againGiveBackButton are looked up by the same id, and so are
     * againGiveText and againGiveButton, so each pair refers to one view.
     */
    public static class GiftMessageViewHolder extends ViewHolder {

        public TextView contentView, leftContentView;
        public TextView unreadView;
        public FrameLayout sendFireLayout;
        public FrameLayout receiverFireLayout;
        public ImageView receiverFireIcon;
        public TextView receiverFireText;
        public ImageView photoView, leftPhotoView;
        public LinearLayout mainLayout, leftLayout;
        public TextView rightHiText, leftHiText;
        public TextView againGiveBackButton,againGiveButton;
        public TextView againGiveText, againGiveBackText;

        public GiftMessageViewHolder(Context context, View root) {
            super(context, root);
            mainLayout = root.findViewById(R.id.ll_main);
            leftLayout = root.findViewById(R.id.ll_main_left);
            contentView = root.findViewById(R.id.tv_content);
            leftContentView = root.findViewById(R.id.tv_content_left);
            unreadView = root.findViewById(R.id.tv_unread);
            sendFireLayout = root.findViewById(R.id.fl_send_fire);
            receiverFireLayout = root.findViewById(R.id.fl_receiver_fire);
            receiverFireIcon = root.findViewById(R.id.iv_receiver_fire);
            receiverFireText = root.findViewById(R.id.tv_receiver_fire);

            photoView = root.findViewById(R.id.iv_photo);
            leftPhotoView = root.findViewById(R.id.iv_photo_left);
            againGiveText = root.findViewById(R.id.tv_again_give);
            againGiveBackText = root.findViewById(R.id.tv_again_give_back);
            rightHiText = root.findViewById(R.id.tv_hi_text_right);
            leftHiText = root.findViewById(R.id.tv_hi_text_left);
            againGiveBackButton = root.findViewById(R.id.tv_again_give_back);
            againGiveButton = root.findViewById(R.id.tv_again_give);
        }
    }
}

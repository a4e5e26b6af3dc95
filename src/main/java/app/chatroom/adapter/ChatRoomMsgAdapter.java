/*
 * Binds a list of chat room message beans into RecyclerView rows, using one row view that holds
 * several sub-layouts. On each bind, onBindViewHolder first hides every sub-layout and resets
 * colors, padding and some click listeners. A switch on the bean's integer type then shows and
 * fills one sub-layout. A shared tail fills the sender's avatar, nickname gradient, role tag,
 * medal and level for the user-message types. Taps and long presses go through small private
 * handlers to an optional ChatRoomMsgListener, while insert methods grow the messages list, trim
 * it past a size limit and notify the adapter.
 */
package app.chatroom.adapter;

import android.annotation.SuppressLint;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomGiftDetail;
import com.eltalin.base.network.entity.chatroom.ChatRoomNobelBean;
import com.eltalin.base.network.entity.chatroom.MagicChangeUserBean;
import com.eltalin.base.richtext.EmojiTextView;
import com.eltalin.base.widget.LinkMovementHelper;
import com.eltalin.base.widget.app.CharmLevelSmallView;
import com.eltalin.base.widget.app.ChatRoomLevelView;
import com.eltalin.base.widget.app.LevelUrlView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.chat.ChatRoomMsgBean;
import app.chat.ChatRoomMsgListener;
import app.chatroom3.DiceUtils;
import app.config.AppGlobals;
import app.route.MainRouter;
import app.textspan.GradientTextSpan;
import app.util.ActivityStack;
import app.util.CacheStore;
import app.util.DisplayUtils;
import app.util4.IdChangeChecker;
import app.util4.MessageSettings;
import emoji.CenteredImageSpan;
import emoji.EmojiCodeUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every row in one adapter instance uses the same layout, because viewType is fixed at
 * construction and getItemViewType returns it for all positions.
 */
public class ChatRoomMsgAdapter extends RecyclerView.Adapter<ChatRoomMsgAdapter.ChatMsgViewHolder> {

    /**
     * 0 selects item_chatroom_msg; any other value selects item_game_room_msg.
     */
    public int viewType = 0;
    /**
     * The live backing list, also handed out by getData. Changes made to it from outside must be
     * followed by a notify call so RecyclerView stays consistent with getItemCount.
     */
    public List<ChatRoomMsgBean> messages;
    /**
     * May stay null; every click handler below checks it before calling, so a row with no listener
     * just ignores taps.
     */
    public ChatRoomMsgListener listener;
    public Activity activity;
    public int atColor = Color.parseColor("#50E3C2"); // @的文字颜色
    /**
     * Read once when the adapter is built. A value of -1 turns trimming off; otherwise
     * trimOldMessages cuts the list back to this size.
     */
    public int maxMessages = MessageSettings.getChatRoomSaveMessageNumber();


    /**
     * Leaves viewType at 0, so rows use the chat room layout.
     */
    public ChatRoomMsgAdapter(Activity context) {
        this.activity = context;
        messages = new ArrayList<>();
    }

    /**
     * Any nonzero type makes every row inflate the game room layout.
     */
    public ChatRoomMsgAdapter(Activity context, int type) {
        this.activity = context;
        messages = new ArrayList<>();
        this.viewType = type;
    }

    @NonNull
    @Override
    public ChatMsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Picks the layout from the adapter's field rather than the parameter; both hold the same
        // value because getItemViewType returns the field. attachToRoot is false so RecyclerView
        // can add the view itself.
        return new ChatMsgViewHolder(LayoutInflater.from(activity).inflate(this.viewType == 0 ? R.layout.item_chatroom_msg : R.layout.item_game_room_msg, parent, false));
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull final ChatMsgViewHolder holder, final int position) {
        // The position and bean read here are captured by the click lambdas below, so each
        // callback reports this row as of this bind.
        final ChatRoomMsgBean bean = messages.get(position);
        final int type = bean.getType();
        final String text = bean.getText();
        final ChatRoomChatMessage chatRoomChatMessage = bean.getChatRoomChatMessage();

        // Holders are recycled, so a holder may still show another type's layout. Everything is
        // hidden first, and each case turns on only what it needs.
        holder.systemMsgLayout.setVisibility(View.GONE);
        holder.redpackLayout.setVisibility(View.GONE);
        holder.textMsgLayout.setVisibility(View.GONE);
        holder.nobleLayout.setVisibility(View.GONE);
        holder.systemHintText.setVisibility(View.GONE);
        holder.systemMsgText.setVisibility(View.GONE);
        // Default system text color. Type -100 uses the same value, and types 22 and 102 override
        // it.
        holder.systemMsgText.setTextColor(Color.parseColor("#50E3C2"));
        // Types 22 and 102 set tap listeners on these texts; other rows must not keep them.
        holder.systemMsgText.setOnClickListener(null);
        holder.systemHintText.setOnClickListener(null);
        holder.giftLayout.setVisibility(View.GONE);
        holder.magicChangeLayout.setVisibility(View.GONE);
        holder.comboGiftLayout.setVisibility(View.GONE);
        holder.defaultLevelIcon.setVisibility(View.GONE);
        holder.newVipIcon2.setVisibility(View.GONE);
        holder.greetText.setVisibility(View.GONE);
        holder.charmLevelView.setVisibility(View.GONE);
        holder.newVipView.setVisibility(View.GONE);
        // Restores the bubble's standard padding from dimension resources on every bind.
        int paddingHorizontal = DisplayUtils.getDimenPixels(R.dimen.dp_15);
        int paddingVertical = DisplayUtils.getDimenPixels(R.dimen.dp_8);
        holder.msgContainer.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        // Default hint width. The type 102 enter branch narrows it to dp_164 when the greet button
        // may show, or to dp_220 otherwise.
        holder.systemHintText.setMaxWidth((int) activity.getResources().getDimension(R.dimen.dp_258));
        switch (type) {
            // Plain system line: passing a null message gives no tag icon, and the color is forced
            // to the default.
            case -100:
                holder.systemMsgLayout.setVisibility(View.VISIBLE);
                holder.systemMsgText.setVisibility(View.VISIBLE);
                setMessageText(holder.systemMsgText, null, text, "#50E3C2");
                break;
            // Red packet row: the bean's text is the nickname. A tap goes through onBubbleClick to
            // listener.onMessageRemoved.
            case 8:
                holder.nicknameText.setText(text);
                holder.redpackLayout.setVisibility(View.VISIBLE);
                holder.redpackLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBubbleClick(position, bean, v);
                    }
                });
                break;
            case 9:
                // 开通贵族消息
                holder.nobleLayout.setVisibility(View.VISIBLE);
                // When getNobelBean returns null, the layout is shown but its title, icon and
                // medal are left untouched.
                ChatRoomNobelBean message = bean.getNobelBean();
                if (message != null) {
                    holder.nobleTitleText.setText(message.getContent());
                    if (!TextUtils.isEmpty(message.getAvatar())) {
                        ImageLoadUtil.loadImageSimple(activity, message.getAvatar(), holder.openNobleIcon);
                        holder.openNobleIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.openNobleIcon.setVisibility(View.GONE);
                    }
                    String medalIcon = message.getDynamic_image();
                    // Only URLs ending in "svga" are decoded as an animation; any other or null
                    // value hides the medal.
                    if (medalIcon != null && medalIcon.endsWith("svga")) {
                        // This returns from the whole bind, so nothing after the switch runs for
                        // this row.
                        if (ActivityStack.getInstance().getTopActivity() == null) {
                            return;
                        }
                        // SVGAParser needs a Context, so it takes the top activity found above
                        // rather than the adapter's own activity.
                        SVGAParser svgaParser = new SVGAParser(ActivityStack.getInstance().getTopActivity());
                        try {
                            // Decoding is asynchronous. On completion the drawable is set, started
                            // and shown; parse errors are ignored. A string that is not a valid
                            // URL throws MalformedURLException before any request, and it is
                            // caught below.
                            svgaParser.decodeFromURL(new URL(medalIcon), new SVGAParser.ParseCompletion() {
                                @Override
                                public void onError() {

                                }

                                @Override
                                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                                    SVGADrawable drawable = new SVGADrawable(videoItem);
                                    holder.medalSvg.setImageDrawable(drawable);
                                    holder.medalSvg.startAnimation();
                                    holder.medalSvg.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }


                    } else {
                        holder.medalSvg.setVisibility(View.GONE);
                    }
                }
                break;
            // Same as -100 but gold, and the message supplies the tag icon through setMessageText.
            case 101:
                holder.systemMsgLayout.setVisibility(View.VISIBLE);
                holder.systemMsgText.setVisibility(View.VISIBLE);
                setMessageText(holder.systemMsgText, chatRoomChatMessage, text, "#FFFFC900");
                break;
            // Types 1 and 102 share this path. Type 102 with message type 4 is drawn as a notice
            // line and returns early; everything else becomes a normal chat bubble.
            case 1:
            case 102:
                // chatRoomChatMessage must be non-null for these types because it is used here
                // without a check.
                ChatRoomDetailInfo.ColorfulFont font = chatRoomChatMessage.getColorfulFont();
                if (chatRoomChatMessage.getMessageType() == 4 && type == 102) {
                    // For enter notices, upstart 1 shows newVipIcon2. Otherwise, novice 1 shows
                    // defaultLevelIcon.
                    if (chatRoomChatMessage.isEnter()) {
                        if (chatRoomChatMessage.getUpstart() == 1) {
                            holder.defaultLevelIcon.setVisibility(View.GONE);
                            holder.newVipIcon2.setVisibility(View.VISIBLE);
                        } else {
                            if (chatRoomChatMessage.getNovice() == 1) {
                                holder.defaultLevelIcon.setVisibility(View.VISIBLE);
                            } else {
                                holder.defaultLevelIcon.setVisibility(View.GONE);
                            }
                            holder.newVipIcon2.setVisibility(View.GONE);
                        }
                        // The greet button is offered only when the current user isSayu, the
                        // sender is someone else with gender 1, and the sender's charm grade is at
                        // most 1.
                        if (UserCache.getInstance().getUserInfo().isSayu()
                                && !TextUtils.equals(UserCache.getUid(), chatRoomChatMessage.getUid())
                                && chatRoomChatMessage.getGender() == 1 && chatRoomChatMessage.getCharmsGrade() <= 1) {
                            // 是否还能向该用户打招呼
                            if (CacheStore.getInstance().getBoolean(UserCache.getUid() + "sayHi" + chatRoomChatMessage.getUid(), Boolean.TRUE)) {
                                holder.greetText.setVisibility(View.VISIBLE);
                                // A tap hands the holder to onComboClick so the listener's answer
                                // can hide this button.
                                holder.greetText.setOnClickListener(view -> onComboClick(position, bean, holder, view));
                            } else {
                                holder.greetText.setVisibility(View.GONE);
                            }
                            holder.systemHintText.setMaxWidth((int) activity.getResources().getDimension(R.dimen.dp_164));
                        } else {
                            holder.systemHintText.setMaxWidth((int) activity.getResources().getDimension(R.dimen.dp_220));
                        }
                    } else if (chatRoomChatMessage.getUpstart() == 1) {
                        holder.defaultLevelIcon.setVisibility(View.GONE);
                        holder.newVipIcon2.setVisibility(View.VISIBLE);
                    }
                    // Repeats the sibling hides so only the hint line of the system layout is
                    // visible for a notice.
                    holder.systemMsgLayout.setVisibility(View.VISIBLE);
                    holder.redpackLayout.setVisibility(View.GONE);
                    holder.textMsgLayout.setVisibility(View.GONE);
                    holder.nobleLayout.setVisibility(View.GONE);
                    holder.systemHintText.setVisibility(View.VISIBLE);
                    int textColor;
                    // A missing or malformed color string makes parseColor throw, and the line
                    // falls back to white.
                    try {
                        textColor = Color.parseColor(chatRoomChatMessage.getTextColor());
                    } catch (Exception e) {
                        textColor = Color.parseColor("#FFFFFF");
                        e.printStackTrace();
                    }
                    holder.systemHintText.setTextColor(textColor);
                    // Jump types 1 or 2 with a non-empty URL append the jump text after a space
                    // and split the line into two clickable parts.
                    if ((chatRoomChatMessage.getJumpType() == 1 || chatRoomChatMessage.getJumpType() == 2) && !TextUtils.isEmpty(chatRoomChatMessage.getJumpUrl())) {
                        String newText = text + " " + chatRoomChatMessage.getJumpText();
                        SpannableString spannableString = new SpannableString(newText);
                        // start is the first occurrence of the jump text in the joined string. For
                        // text "Hi" and jump "Go", newText is "Hi Go", start is 3 and end is 5, so
                        // the body span covers "Hi " and the link span covers "Go".
                        int start = newText.indexOf(chatRoomChatMessage.getJumpText());
                        int end = newText.length();
                        // Only when IdChangeChecker accepts start and end are the spans built and
                        // the text set.
                        if (IdChangeChecker.isValidAndDifferent(start, end)) {
                            ClickableSpan clickableSpan1 = new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    onNoticeClick(position, bean, view);
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    // Drops the underline on the body part only; the link part
                                    // keeps the default ClickableSpan look.
                                    ds.setUnderlineText(false);
                                }
                            };
                            ClickableSpan clickableSpan2 = new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    MainRouter.openTransWeb(chatRoomChatMessage.getJumpUrl(), null);
                                }
                            };
                            // EXCLUSIVE_EXCLUSIVE keeps each span from growing over text inserted
                            // at its edges.
                            spannableString.setSpan(clickableSpan1, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(clickableSpan2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Added after the clickable spans and over the full range, so the
                            // whole line uses textColor.
                            spannableString.setSpan(new ForegroundColorSpan(textColor), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Replaces any earlier listener with one that does nothing, so a tap
                            // outside the spans has no effect beyond span handling.
                            holder.systemHintText.setOnClickListener(view -> noop(view));
                            setMessageText(holder.systemHintText, chatRoomChatMessage, spannableString, "");
                            // Without a movement method, ClickableSpan taps are never dispatched.
                            holder.systemHintText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    } else {
                        // With no jump link, a tap anywhere on the hint goes through onNoticeClick
                        // to setMessageSelected with false.
                        holder.systemHintText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onNoticeClick(position, bean, v);
                            }
                        });
                        setMessageText(holder.systemHintText, chatRoomChatMessage, text, "");
                    }
                    holder.systemMsgText.setVisibility(View.GONE);
                    // Returning here skips the shared sender tail, so notice rows never get an
                    // avatar, nickname or role tag filled.
                    return;
                }
                // Normal chat bubble: the system and red packet layouts are hidden and the text
                // layout with its message area is shown.
                holder.systemMsgLayout.setVisibility(View.GONE);
                holder.redpackLayout.setVisibility(View.GONE);
                holder.textMsgLayout.setVisibility(View.VISIBLE);
                holder.msgLayout.setVisibility(View.VISIBLE);
                // Game results reach the content view only for the three game placeholder texts,
                // and only when the result is not negative.
                if (chatRoomChatMessage.getGameResult() >= 0) {
                    if (bean.getText().equals("[游戏硬币]") || bean.getText().equals("[游戏排麦序]")
                            || bean.getText().equals("[游戏猜拳]")) {
                        holder.contentText.setGameResult(chatRoomChatMessage.getGameResult());
                    }
                }

                int textColor;//字体颜色
                try {
                    // An empty color is replaced with white and written back into the message
                    // object, so later binds of the same message read "#FFFFFF".
                    if (TextUtils.isEmpty(chatRoomChatMessage.getTextColor()))
                        chatRoomChatMessage.setTextColor("#FFFFFF");
                    textColor = Color.parseColor(chatRoomChatMessage.getTextColor());
                } catch (Exception e) {
                    textColor = Color.parseColor("#FFFFFF");
                    e.printStackTrace();
                }
                holder.contentText.setTextColor(textColor);
                if (!TextUtils.isEmpty(bean.getText())) {
                    SpannableString spannableString = new SpannableString(bean.getText());
                    if (bean.getText().contains("@")) {
                        // 如果包含@，则对@之后的字符单独处理
                        String regex = "@[^@\\s]+\\s"; // 正则表达式 @符号开头，最短匹配到第一个空格和换行符
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(bean.getText());
                        List<Pair<Integer, Integer>> ignoreRanges = new ArrayList<>();
                        int lastEnd = 0;
                        // For "@Ann hi @Bo ok", the matches are "@Ann " (0 to 5) and "@Bo " (8 to
                        // 12), and ignoreRanges collects (5,8) and then the tail (12,14). A
                        // mention at the very end without a following space does not match, so it
                        // gets the gradient instead.
                        while (matcher.find()) {
                            spannableString.setSpan(new ForegroundColorSpan(atColor), matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            if (lastEnd < matcher.start()) {
                                ignoreRanges.add(new Pair<>(lastEnd, matcher.start()));
                            }
                            lastEnd = matcher.end();
                        }
                        int totalLength = bean.getText().length();
                        // Adds the text after the last mention. When there was no match at all,
                        // this range is the whole string.
                        if (lastEnd < totalLength) {
                            ignoreRanges.add(new Pair<>(lastEnd, totalLength));
                        }
                        // 应用渐变色到非@的字符
                        if (!ignoreRanges.isEmpty()) {
                            if (font != null && font.getFont() != null && font.getFont().length > 0) {
                                // The gradient length is estimated as text size times character
                                // count, capped at the view's max width. For example, size 14 with
                                // 10 characters gives 140, and a max width of 120 gives 120.
                                float width = holder.contentText.getPaint().getTextSize() * bean.getText().length();
                                float maxWidth = holder.contentText.getMaxWidth();
                                for (Pair<Integer, Integer> range : ignoreRanges) {
                                    // 应用渐变色
                                    spannableString.setSpan(new GradientTextSpan(font.getFont(), (int) Math.min(width, maxWidth)), range.first, range.second, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    } else { // 不包含@，则对整个字符串应用渐变色
                        if (font != null && font.getFont() != null && font.getFont().length > 0) {
                            float width = holder.contentText.getPaint().getTextSize() * bean.getText().length();
                            float maxWidth = holder.contentText.getMaxWidth();
                            spannableString.setSpan(new GradientTextSpan(font.getFont(), (int) Math.min(width, maxWidth)), 0, bean.getText().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    holder.contentText.setText(spannableString);
                } else {
                    holder.contentText.setText("");
                }

                holder.contentText.setTag(position);
                // A background-wear URL is loaded into the bubble with a pink placeholder;
                // otherwise the common bubble background is restored, which also clears a
                // previously loaded one on a recycled holder.
                if (!TextUtils.isEmpty(chatRoomChatMessage.getBackWear())) {
                    ImageLoadUtil.loadBackgroundFromUrl(activity, chatRoomChatMessage.getBackWear(), R.drawable.bg_ff5cb2_r50, holder.msgContainer);
                } else {
                    holder.msgContainer.setBackground(activity.getResources().getDrawable(R.drawable.chatroom_common_bg));
                }
                // A text bubble shows no image, so both image views left by types 103, 104 or 108
                // are hidden.
                holder.showPhoto.setVisibility(View.GONE);
                holder.gifImage.setVisibility(View.GONE);
                // A tap on the bubble goes through onMagicClick to setMessageSelected with false.
                holder.msgContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMagicClick(position, bean, v);
                    }
                });
                break;
            // Image rows where the bean's text carries the image source: a photo URL for 103, an
            // emoji code for 104, and an animated image URL for 108.
            case 103:
            case 104:
            case 108:
                holder.systemMsgLayout.setVisibility(View.GONE);
                holder.redpackLayout.setVisibility(View.GONE);
                holder.textMsgLayout.setVisibility(View.VISIBLE);
                holder.msgLayout.setVisibility(View.GONE);
                if (type == 103) {
                    holder.showPhoto.setVisibility(View.VISIBLE);
                    holder.gifImage.setVisibility(View.GONE);
                    // Loads the photo URL with the default photo as placeholder and fallback.
                    ImageLoadUtil.loadImageQuiet(holder.showPhoto.getContext(), bean.getText(), holder.showPhoto, R.mipmap.default_photo);
                } else if (type == 108) {
                    holder.showPhoto.setVisibility(View.GONE);
                    holder.gifImage.setVisibility(View.VISIBLE);
                    if (bean.getImageInfo() != null && bean.getImageInfo().getOrigin() != null) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.gifImage.getLayoutParams();
                        // Size comes from the bean's origin image info; when that is absent, the
                        // layout params keep whatever size they last had.
                        int imageWidth = bean.getImageInfo().getOrigin().getW();
                        int imageHeight = bean.getImageInfo().getOrigin().getH();
                        // 宽度超过200时按比例缩小
                        if (imageWidth > 200) {
                            layoutParams.width = 200;
                            // Integer math keeps the aspect ratio. For 400 by 300, the width
                            // becomes 200 and the height 300*200/400 = 150. This branch only runs
                            // for widths above 200, so it never divides by zero.
                            layoutParams.height = imageHeight * 200 / imageWidth;
                        } else {
                            layoutParams.width = imageWidth;
                            layoutParams.height = imageHeight;
                        }
                        holder.gifImage.setLayoutParams(layoutParams);
                    }
                    ImageLoadUtil.loadImageBasic(holder.gifImage.getContext(), bean.getText(), holder.gifImage);
                } else {
                    holder.showPhoto.setVisibility(View.VISIBLE);
                    holder.gifImage.setVisibility(View.GONE);
                    String emojiText = bean.getText();
                    if (emojiText != null) {
                        if (emojiText.startsWith("[旦旦")) {
                            int resId = EmojiCodeUtils.getPrefixEmojiRes(emojiText);
                            ImageLoadUtil.loadImageRes(holder.showPhoto.getContext(), resId, holder.showPhoto);
                        } else if (emojiText.endsWith("大]")) {
                            int resId = EmojiCodeUtils.getSuffixEmojiRes(emojiText);
                            ImageLoadUtil.loadImageRes(holder.showPhoto.getContext(), resId, holder.showPhoto);
                        } else if (emojiText.equals("[摇骰子]")) {
                            int diceRes = DiceUtils.getDiceFace(bean.getDiceValue());
                            holder.showPhoto.setImageResource(diceRes);
                        }
                    }
                }
                break;
            // Magic change row: message types 0 and 5 hide the photo, and 1 and 6 show the avatar
            // with a cross-fade. Other values leave the photo as the last bind left it.
            case 19:
                holder.magicChangeLayout.setVisibility(View.VISIBLE);
                MagicChangeUserBean magicChangeBean = bean.getMagicChangeUserBean();
                if (magicChangeBean.getMessageType() == 0 || magicChangeBean.getMessageType() == 5) {
                    holder.magicPhoto.setVisibility(View.GONE);
                } else if (magicChangeBean.getMessageType() == 1 || magicChangeBean.getMessageType() == 6) {
                    holder.magicPhoto.setVisibility(View.VISIBLE);
                    ImageLoadUtil.loadImageWithCrossFade(activity, magicChangeBean.getAvatar(), holder.magicPhoto);
                }
                holder.magicChangeText.setText(magicChangeBean.getTipText());
                // The button is made non-clickable so it does not consume taps, letting the whole
                // layout's listener receive them.
                holder.giveAwayButton.setClickable(false);
                // A tap goes through onGiftClick to listener.onMessageUpdated.
                holder.magicChangeLayout.setOnClickListener(view -> onGiftClick(position, bean, view));
                break;
            // Plain hint lines: the text is set directly, with no tag icon and no click handling,
            // in the message's color or in white when parsing fails.
            case 4:
            case 5:
            case 6:
            case 10:
            case 17:
            case 130:
                holder.systemMsgLayout.setVisibility(View.VISIBLE);
                holder.systemHintText.setVisibility(View.VISIBLE);
                holder.systemHintText.setText(text);
                int textColor2;
                try {
                    textColor2 = Color.parseColor(chatRoomChatMessage.getTextColor());
                } catch (Exception e) {
                    textColor2 = Color.parseColor("#FFFFFF");
                    e.printStackTrace();
                }
                holder.systemHintText.setTextColor(textColor2);
                holder.systemMsgText.setVisibility(View.GONE);
                break;
            case 22:
                // The whole case is guarded. A missing or malformed text color falls back to
                // white; any other exception silently stops binding the rest of this row.
                try {
                    // 系统消息
                    holder.systemMsgLayout.setVisibility(View.VISIBLE);
                    holder.systemMsgText.setVisibility(View.VISIBLE);
                    int jumpTextColor;
                    try {
                        jumpTextColor = Color.parseColor(bean.getChatRoomChatMessage().getTextColor());
                    } catch (Exception e) {
                        jumpTextColor = Color.parseColor("#FFFFFF");
                        e.printStackTrace();
                    }
                    holder.systemMsgText.setTextColor(jumpTextColor);
                    // Works like the type 102 notice above, except that tapping the body part or
                    // the whole text calls onJumpClick.
                    if ((chatRoomChatMessage.getJumpType() == 1 || chatRoomChatMessage.getJumpType() == 2) && !TextUtils.isEmpty(chatRoomChatMessage.getJumpUrl())) {
                        String newText = text + " " + chatRoomChatMessage.getJumpText();
                        SpannableString spannableString = new SpannableString(newText);
                        int start = newText.indexOf(chatRoomChatMessage.getJumpText());
                        int end = newText.length();
                        if (IdChangeChecker.isValidAndDifferent(start, end)) {
                            ClickableSpan clickableSpan1 = new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    onJumpClick(position, bean, view);
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            };
                            ClickableSpan clickableSpan2 = new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                    MainRouter.openTransWeb(chatRoomChatMessage.getJumpUrl(), null);
                                }
                            };
                            spannableString.setSpan(clickableSpan1, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(clickableSpan2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(jumpTextColor), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            setMessageText(holder.systemMsgText, bean.getChatRoomChatMessage(), spannableString, "");
                            // Adds automatic URL, email and phone links on top of the two spans.
                            // LinkMovementHelper then dispatches taps on any of them.
                            Linkify.addLinks(holder.systemMsgText, Linkify.ALL);
                            holder.systemMsgText.setMovementMethod(LinkMovementHelper.getInstance());
                        }
                    } else {
                        holder.systemMsgText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onJumpClick(position, bean, v);
                            }
                        });
                        setMessageText(holder.systemMsgText, bean.getChatRoomChatMessage(), text, "");
                    }
                } catch (Exception e) {
                }
                break;
            // Combo gift row: the bean's text is shown as is, and a tap goes through onGreetClick
            // to listener.onMessageClick.
            case 20:
                // 连击礼物消息
                holder.comboGiftLayout.setVisibility(View.VISIBLE);
                holder.comboGiftText.setText(bean.getText());
                holder.comboGiftLayout.setOnClickListener(view -> onGreetClick(position, bean, view));
                break;
            // Single-recipient gift row. The recipient name is shown, and tipText is cleared
            // because it shares the view with the all-mic label.
            case 140:
                holder.giftLayout.setVisibility(View.VISIBLE);
                holder.tipText.setVisibility(View.VISIBLE);
                // Clears the all-mic label a type 141 row may have left on a recycled holder.
                holder.tipText.setText("");
                holder.toNickText.setVisibility(View.VISIBLE);
                holder.msgLayout.setVisibility(View.GONE);
                holder.showPhoto.setVisibility(View.GONE);
                holder.gifImage.setVisibility(View.GONE);
                // 礼物消息
                ChatRoomGiftDetail giftDetail = bean.getGiftDetail();
                holder.toNickText.setText(giftDetail.getToNick());
                holder.giftDetailText.setText(giftDetail.getUnit());
                new StringBuilder().append("AlexStone giftPath: ").append(giftDetail.getGiftIcon());
                // The gift icon loads with the default photo as placeholder and fallback.
                ImageLoadUtil.loadImageQuiet(holder.giftNameIcon.getContext(), giftDetail.getGiftIcon(), holder.giftNameIcon, R.mipmap.default_photo);
                break;
            // All-mic gift row: shows the fixed label from resources and hides the recipient name,
            // although the name is still written into the hidden view.
            case 141:
                holder.giftLayout.setVisibility(View.VISIBLE);
                holder.tipText.setVisibility(View.VISIBLE);
                holder.tipText.setText(AppGlobals.context.getString(R.string.send_all_mic_gift));
                holder.toNickText.setVisibility(View.GONE);
                holder.msgLayout.setVisibility(View.GONE);
                holder.showPhoto.setVisibility(View.GONE);
                holder.gifImage.setVisibility(View.GONE);
                // 礼物消息
                ChatRoomGiftDetail allMicGiftDetail = bean.getGiftDetail();
                holder.toNickText.setText(allMicGiftDetail.getToNick());
                holder.giftDetailText.setText(allMicGiftDetail.getUnit());
                new StringBuilder().append("AlexStone giftPath222: ").append(allMicGiftDetail.getGiftIcon());
                ImageLoadUtil.loadImageQuiet(holder.giftNameIcon.getContext(), allMicGiftDetail.getGiftIcon(), holder.giftNameIcon, R.mipmap.default_photo);
                break;
            default:
                break;
        }
        new StringBuilder().append("AlexStone type normal: ").append(type);
        // Shared sender details for user-message types. Type 102 notices never reach this point
        // because of the early return, and chatRoomChatMessage must be non-null for every type
        // listed here.
        if (type == 1 || type == 102 || type == 103 || type == 104 || type == 108 || type == 141 || type == 140) {
            // The noble value is used as a medal image URL. URLs ending in ".gif" are loaded as
            // animations; the SVGA medal icon is always hidden in this tail.
            String noble = chatRoomChatMessage.getNoble();
            if (TextUtils.isEmpty(noble)) {
                holder.medalIcon.setVisibility(View.GONE);
                holder.medalSvgIcon.setVisibility(View.GONE);
            } else {
                holder.medalSvgIcon.setVisibility(View.GONE);
                holder.medalIcon.setVisibility(View.VISIBLE);
                String host = noble;
                if (host.endsWith(".gif")) {
                    ImageLoadUtil.loadAsGif(holder.medalIcon.getContext(), host, holder.medalIcon);
                } else {
                    ImageLoadUtil.loadImageBasic(holder.medalIcon.getContext(), host, holder.medalIcon);
                }
            }
            // Role 0 has no tag. Roles 1, 2 and 3 get their own icons, and any other role hides
            // the tag as well.
            if (chatRoomChatMessage.getRole() == 0) {
                // 用户
                holder.tagIcon.setVisibility(View.GONE);
            } else {
                holder.tagIcon.setVisibility(View.VISIBLE);
                if (chatRoomChatMessage.getRole() == 1) {
                    // 房主
                    holder.tagIcon.setImageResource(R.mipmap.icon_chatroom_fang);
                } else if (chatRoomChatMessage.getRole() == 2) {
                    // 管理员
                    holder.tagIcon.setImageResource(R.mipmap.icon_chatroom_guan);
                } else if (chatRoomChatMessage.getRole() == 3) {
                    //主持
                    holder.tagIcon.setImageResource(R.mipmap.icon_mai_chi);
                } else {
                    holder.tagIcon.setVisibility(View.GONE);
                }
            }

            // Upstart 0 hides the new-VIP view and shows the novice icon only when novice is 1.
            // Upstart 1 shows the new-VIP view instead.
            if (chatRoomChatMessage.getUpstart() == 0) {
                holder.newVipView.setVisibility(View.GONE);
                if (chatRoomChatMessage.getNovice() == 1) {
                    // 新手
                    holder.defaultLevelIcon2.setVisibility(View.VISIBLE);
                } else {
                    holder.defaultLevelIcon2.setVisibility(View.GONE);
                }
            } else {
                holder.newVipView.setVisibility(View.VISIBLE);
                holder.defaultLevelIcon2.setVisibility(View.GONE);
            }

            // Gender 1 shows wealth level with mode 2; any other gender shows charm level with
            // mode 1.
            if (chatRoomChatMessage.getGender() == 1) {
                holder.charmLevelView.setLevel(chatRoomChatMessage.getWealthLevel(), 2);
            } else {
                holder.charmLevelView.setLevel(chatRoomChatMessage.getCharmLevel(), 1);
            }

            holder.giftIcon.setVisibility(View.GONE);

            holder.fromNickText.setText(chatRoomChatMessage.getName());
            // The tag is written just before applyGradient, which draws only when the tag equals
            // the position passed in.
            holder.fromNickText.setTag(position);
            ChatRoomDetailInfo.ColorfulFont font = chatRoomChatMessage.getColorfulFont();
            if (font != null && font.getName() != null && font.getName().length > 0) {
                applyGradient(holder.fromNickText, font.getName(), position);
            } else {
                // The shader lives on the view's Paint, which survives recycling, so it must be
                // cleared when this sender has no name colors.
                holder.fromNickText.getPaint().setShader(null);
                holder.fromNickText.invalidate();
            }
            // Loads the sender avatar as a thumbnail with size argument 100.
            ImageLoadUtil.loadThumbnailUrl(activity, chatRoomChatMessage.getAvatar(), holder.photo, 100);
            holder.redpackLayout.setVisibility(View.GONE);
            holder.nobleLayout.setVisibility(View.GONE);
            holder.textMsgLayout.setVisibility(View.VISIBLE);
            new StringBuilder().append("AlexStone type: ").append(holder.textMsgLayout.getVisibility());

            // Avatar tap calls setMessageSelected with true. A long press returns the listener's
            // isMessageEnabled as the consumed flag, and returns false when there is no listener.
            holder.photo.setOnClickListener(view -> onSayHiClick(position, bean, view));
            holder.photo.setOnLongClickListener(v -> onBubbleLongClick(position, bean, v));
            // Both image taps call listener.onMessageAdded. The gif long press calls
            // isMessageVisible but always returns false, so the event is not consumed.
            holder.showPhoto.setOnClickListener(v -> onAvatarClick(position, bean, v));
            holder.gifImage.setOnClickListener(v -> onNameClick(position, bean, v));
            holder.gifImage.setOnLongClickListener(v -> onContentLongClick(position, bean, v));
            // Emoji rows drop the tap handler set just above, so tapping an emoji image does
            // nothing.
            if (type == 104) {
                holder.showPhoto.setOnClickListener(null);
            }
        }
    }

    /**
     * Gives a TextView a horizontal gradient from the color strings in font. It does nothing
     * unless the view's tag is an Integer equal to position, so it only paints a row whose tag was
     * set for this bind.
     */
    public final void applyGradient(TextView mNameTv, String[] font, int position) {
        if (null == mNameTv.getTag() || !(mNameTv.getTag() instanceof Integer) ||
                position != (int) mNameTv.getTag()) {
            return;
        }
        int[] colors = new int[font.length];
        float[] positions = new float[font.length];
        // Stops are evenly spaced from 0 but never reach 1. For three colors they are 0, 1/3 and
        // 2/3, and CLAMP stretches the last color to the end. Each entry must be a string
        // Color.parseColor accepts, or the bind throws.
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.parseColor(font[i]);
            positions[i] = (float) i / colors.length;
        }
        // The gradient length is estimated as text size times character count, capped at the max
        // width, as for the message body gradient.
        float width = mNameTv.getPaint().getTextSize() * mNameTv.getText().toString().length();
        float maxWidth = mNameTv.getMaxWidth();
        Shader shader = new LinearGradient(0, 0, Math.min(width, maxWidth), 0, colors, positions,
                Shader.TileMode.CLAMP);
        mNameTv.getPaint().setShader(shader);
        mNameTv.invalidate();
    }

    /**
     * Tap on the gif image: forwards to listener.onMessageAdded.
     */
    private void onNameClick(int position, ChatRoomMsgBean bean, View view) {
        if (listener != null) {
            listener.onMessageAdded(position, bean);
        }
    }

    /**
     * Tap on the shown photo: forwards to listener.onMessageAdded, the same call as onNameClick.
     */
    private void onAvatarClick(int position, ChatRoomMsgBean bean, View view) {
        if (listener != null) {
            listener.onMessageAdded(position, bean);
        }
    }

    /**
     * Calls listener.isMessageVisible and ignores its result; returning false leaves the long
     * press unconsumed.
     */
    private boolean onContentLongClick(int position, ChatRoomMsgBean bean, View view) {
        if (listener != null) {
            listener.isMessageVisible(position, bean);
        }
        return false;
    }

    /**
     * Tap on the combo gift row: forwards to listener.onMessageClick.
     */
    private void onGreetClick(int position, ChatRoomMsgBean bean, View view) {
        if (listener != null) {
            listener.onMessageClick(position, bean);
        }
    }

    /**
     * Tap on the magic change row: forwards to listener.onMessageUpdated.
     */
    private void onGiftClick(int position, ChatRoomMsgBean bean, View view) {
        if (listener != null) {
            listener.onMessageUpdated(position, bean);
        }
    }

    /**
     * Avatar tap: the only handler that passes true to setMessageSelected.
     */
    private void onSayHiClick(int position, ChatRoomMsgBean bean, View view) {
        if (listener != null) {
            listener.setMessageSelected(position, bean, true);
        }
    }

    /**
     * Notice tap for type 102: passes false to setMessageSelected.
     */
    private void onNoticeClick(int position, ChatRoomMsgBean bean, View view) {
        if (listener != null) {
            listener.setMessageSelected(position, bean, false);
        }
    }

    /**
     * Jump tap for type 22: passes false to setMessageSelected, the same as onNoticeClick.
     */
    private void onJumpClick(int position, ChatRoomMsgBean bean, View view) {
        if (listener != null) {
            listener.setMessageSelected(position, bean, false);
        }
    }

    /**
     * Red packet tap: forwards to listener.onMessageRemoved.
     */
    private void onBubbleClick(int position, ChatRoomMsgBean bean, View view) {
        if (listener != null) {
            listener.onMessageRemoved(position, bean);
        }
    }

    /**
     * The listener's answer decides whether the avatar long press is consumed; with no listener it
     * is not.
     */
    private boolean onBubbleLongClick(int position, ChatRoomMsgBean bean, View view) {
        if (listener != null) {
            return listener.isMessageEnabled(position, bean);
        }
        return false;
    }

    /**
     * 打招呼点击, 回调结果为true时隐藏打招呼按钮
     */
    private void onComboClick(int position, ChatRoomMsgBean bean, ChatMsgViewHolder holder, View view) {
        // The holder is captured so the async answer from requestPermission can reach greetText
        // through hideView.
        if (listener != null) {
            listener.requestPermission(position, bean, children -> hideView(holder, children));
        }
    }

    /**
     * Used as a do-nothing click listener on hint lines that carry clickable spans.
     */
    public static void noop(View v) {
    }

    /**
     * Expects a non-null flag, since the if unboxes it. Only a true value hides the greet button;
     * false leaves it as it is.
     */
    public static void hideView(ChatMsgViewHolder holder, Boolean children) {
        if (children) {
            try {
                holder.greetText.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Bubble tap on a normal chat row: passes false to setMessageSelected.
     */
    private void onMagicClick(int position, ChatRoomMsgBean bean, View view) {
        if (listener != null) {
            listener.setMessageSelected(position, bean, false);
        }
    }

    /**
     * 设置监听
     */
    public void setListener(ChatRoomMsgListener listener) {
        // Replaces any previous listener; passing null turns off all callbacks.
        this.listener = listener;
    }

    /**
     * 获取消息列表
     */
    public List<ChatRoomMsgBean> getData() {
        // Returns the live list itself, so callers that change it must notify the adapter.
        return messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The same type for every position, matching the single layout chosen in
        // onCreateViewHolder.
        return viewType;
    }

    /**
     * insert data
     *
     * @param location index the object data should be inserted at
     * @param objects  objects to be inserted
     */
    public void insertMessages(int location, List<ChatRoomMsgBean> objects) {
        new StringBuilder().append("AlexStone addData mChatRoomMsgBean1: ").append(objects.toString());
        // location must be between 0 and the current size, or addAll throws. Trimming runs
        // afterwards and may remove items from the front.
        messages.addAll(location, objects);
        int deletedCount = trimOldMessages();
        // The insert notice is skipped when the list holds only the new objects. Its index is
        // shifted by the trimmed count and floored at 0; for example, inserting at 120 with 70
        // trimmed notifies index 50. notifyDataSetChanged then follows in every case and refreshes
        // all rows.
        if (objects.size() != getItemCount())
            notifyItemInserted(Math.max(location - deletedCount, 0));
        notifyDataSetChanged();
    }

    /**
     * insert a single message
     *
     * @param location index the object data should be inserted at
     * @param object   object to be inserted
     */
    public void insertMessage(int location, ChatRoomMsgBean object) {
        // Same order as insertMessages: add, trim, then notify, with the insert index shifted by
        // the number of items trimmed.
        messages.add(location, object);
        int deletedCount = trimOldMessages();
        notifyItemInserted(Math.max(location - deletedCount, 0));
        notifyDataSetChanged();
    }

    /**
     * clear data
     */
    public void clearMessages() {
        // Empties the list and refreshes every row; maxMessages is left unchanged.
        messages.clear();
        notifyDataSetChanged();
    }

    //保留消息超过指定数量50条以上时删除旧消息
    //1.如果maxMessage为-1,则不会删除
    public final int trimOldMessages() {
        // Trimming starts only once the list exceeds maxMessages by more than 50, and then cuts it
        // back to exactly maxMessages from the front. With maxMessages 200, a size of 250 is kept,
        // while 251 deletes 51 and leaves 200.
        int trimNumber = 50;//超过最大数量50条的做删除
        if (maxMessages == -1) {
            return 0;
        }
        if (messages.size() > maxMessages + trimNumber) {
            int deletedCount = messages.size() - maxMessages;
            // Clearing the subList view removes those items from messages itself; the count is
            // returned so callers can shift notify indexes.
            messages.subList(0, deletedCount).clear();
            return deletedCount;
        }
        return 0;
    }

    /**
     * Builds the displayed text as an optional tag icon, a space, then mess with its own spans
     * intact. An empty color keeps the view's current text color, and an unparsable one is printed
     * and ignored.
     */
    public final void setMessageText(TextView textView, ChatRoomChatMessage chatRoomChatMessage, CharSequence mess, String color) {
        int tagIconResId = tagIconRes(chatRoomChatMessage);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (tagIconResId != -1) {
            Drawable drawable = ContextCompat.getDrawable(activity, tagIconResId);
            if (drawable != null) {
                // The placeholder characters are drawn over by the centered image span, so only
                // the icon shows in their place.
                ssb.append("[标签]");
                // An ImageSpan draws nothing unless its drawable has bounds, so the drawable's
                // intrinsic size is used.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ssb.setSpan(new CenteredImageSpan(drawable), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
            }
        }
        ssb.append(mess);
        textView.setText(ssb);

        if (!TextUtils.isEmpty(color)) {
            try {
                textView.setTextColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Maps chat tag types 1, 2 and 3 to their icon drawables; a null message or any other type
     * gives -1, meaning no icon.
     */
    public static int tagIconRes(ChatRoomChatMessage chatRoomChatMessage) {
        int tagIconResId = -1;
        if (chatRoomChatMessage != null) {
            if (chatRoomChatMessage.getChatTagType() == 1) {
                tagIconResId = R.drawable.icon_chat_room_msg_all_system_icon;
            } else if (chatRoomChatMessage.getChatTagType() == 2) {
                tagIconResId = R.drawable.icon_chat_room_msg_system_icon;
            } else if (chatRoomChatMessage.getChatTagType() == 3) {
                tagIconResId = R.drawable.icon_chat_room_msg_activity_icon;
            }
        }
        return tagIconResId;
    }

    /**
     * Looks up every child view once per inflated row. The fields are reused across binds, which
     * is why onBindViewHolder resets their state each time.
     */
    public class ChatMsgViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView photo;
        public ChatRoomLevelView levelView;
        public LevelUrlView roomLevelView;
        public EmojiTextView contentText;
        public FrameLayout systemMsgLayout;
        public TextView systemMsgText, systemHintText;
        public LinearLayout textMsgLayout;
        public RelativeLayout msgLayout;
        public LinearLayout firstLineLayout;
        public ImageView medalIcon;
        public final View newVipView;
        public FrameLayout redpackLayout;
        public TextView tipText;
        public ImageView tagIcon;
        public RoundImageView showPhoto;
        public ImageView gifImage;
        public TextView fromNickText, nicknameText, toNickText;
        public ImageView giftIcon, giftNameIcon;
        public TextView giftDetailText;
        public LinearLayout msgContainer;
        public LinearLayout giftLayout;

        public ImageView defaultLevelIcon, defaultLevelIcon2, newVipIcon2;

        public CharmLevelSmallView charmLevelView;
        public final ImageView consumptionLevelIcon;//消费等级

        public FrameLayout nobleLayout;
        public ImageView medalSvgIcon;
        public TextView greetText;        //打招呼
        public SVGAImageView medalSvg;
        public RoundImageView openNobleIcon;
        public TextView nobleTitleText;
        //连击礼物消息背景layout
        public LinearLayout comboGiftLayout;
        //连击礼物消息文本
        public TextView comboGiftText;
        //连击礼物消息图片
        public ImageView comboGiftImage;

        //魔法更换消息
        public LinearLayout magicChangeLayout;
        public TextView magicChangeText;
        public RoundImageView magicPhoto;
        public Button giveAwayButton;

        public ChatMsgViewHolder(@NonNull View itemView) {
            super(itemView);
            // findViewById returns null for an id missing from the inflated layout, so these
            // fields depend on both row layouts providing the ids that binding uses.
            comboGiftLayout = itemView.findViewById(R.id.ll_combo_gift);
            comboGiftText = itemView.findViewById(R.id.tv_combo_gift);
            comboGiftImage = itemView.findViewById(R.id.iv_combo_gift);
            magicChangeLayout = itemView.findViewById(R.id.ll_magic_change);
            magicPhoto = itemView.findViewById(R.id.riv_photo_magic);
            magicChangeText = itemView.findViewById(R.id.tv_magic_change_text);
            giveAwayButton = itemView.findViewById(R.id.btn_give_away);
            systemMsgLayout = itemView.findViewById(R.id.fl_system_msg);
            systemMsgText = itemView.findViewById(R.id.tv_system_msg);
            systemHintText = itemView.findViewById(R.id.tv_system_hint);
            defaultLevelIcon = itemView.findViewById(R.id.default_level_iv);
            defaultLevelIcon2 = itemView.findViewById(R.id.default_level_iv2);
            newVipIcon2 = itemView.findViewById(R.id.iv_new_vip2);
            greetText = itemView.findViewById(R.id.tv_greet);
            photo = (RoundImageView) itemView.findViewById(R.id.riv_photo);
            textMsgLayout = itemView.findViewById(R.id.ll_text_msg);
            msgLayout = (RelativeLayout) itemView.findViewById(R.id.rl_msg);
            showPhoto = (RoundImageView) itemView.findViewById(R.id.riv_show_photo);
            gifImage = (ImageView) itemView.findViewById(R.id.iv_gif);
            firstLineLayout = (LinearLayout) itemView.findViewById(R.id.item_chatroom_msg_firstline);
            medalSvgIcon = (ImageView) itemView.findViewById(R.id.medal_msg_svg);
            medalIcon = (ImageView) itemView.findViewById(R.id.medal_msg_iv);
            tagIcon = (ImageView) itemView.findViewById(R.id.item_chatroom_msg_tag1);
            charmLevelView = (CharmLevelSmallView) itemView.findViewById(R.id.charmLevelView);
            newVipView = itemView.findViewById(R.id.iv_new_vip);
            levelView = itemView.findViewById(R.id.level_view);
            roomLevelView = itemView.findViewById(R.id.room_level_view);
            fromNickText = (TextView) itemView.findViewById(R.id.item_chatroom_msg_fromnick);
            giftIcon = (ImageView) itemView.findViewById(R.id.riv_gift_icon);
            contentText = (EmojiTextView) itemView.findViewById(R.id.item_chatroom_msg_nomal);
            msgContainer = (LinearLayout) itemView.findViewById(R.id.llChatRoomMsg);
            redpackLayout = itemView.findViewById(R.id.redpack_layout);
            nicknameText = itemView.findViewById(R.id.nickname_tv);
            nobleLayout = itemView.findViewById(R.id.rl_noble);
            openNobleIcon = itemView.findViewById(R.id.open_noble_iv);
            nobleTitleText = itemView.findViewById(R.id.noble_title_tv);
            medalSvg = itemView.findViewById(R.id.medal_svg);
            giftLayout = itemView.findViewById(R.id.item_chatroom_msg_gift);
            tipText = itemView.findViewById(R.id.tv_tip);
            toNickText = (TextView) itemView.findViewById(R.id.item_to_nicker);
            giftDetailText = (TextView) itemView.findViewById(R.id.item_gift_detail);
            giftNameIcon = (ImageView) itemView.findViewById(R.id.iv_gift_name);
            //consumption level
            consumptionLevelIcon = (ImageView) itemView.findViewById(R.id.iv_new_consumption_level);
        }
    }

}

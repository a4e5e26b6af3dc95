/*
 * A text view that turns bracketed tokens into inline images and can cut long text to a set number
 * of lines, ending it with "..." and a clickable expand label. Every setText first builds the
 * spans, then posts the truncation step so that it runs after layout. A token is tried against
 * fixed icons, game icons, gift icons, the icon URL and then emoji files on disk, and the first
 * drawable found wins. Gift icons load asynchronously through Glide into a static weak cache, and
 * a handler message then re-sets the text so the now-cached icon is found. The gift list and the
 * drawable cache are static and shared by every instance.
 */
package com.eltalin.base.richtext.emoji.showall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltalin.base.R;
import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.richtext.entity.EmojiFatherBean;
import com.eltalin.base.richtext.entity.GiftBaseInfo;
import com.eltalin.base.widget.LinkTouchListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util4.IdChangeChecker;

import app.config.WeakHandler;

import app.download.StoragePaths;

import app.textspan.RecyclableImageSpan;

import text.TextWidthUtil;

import emoji.EmojiCodeUtils;
import emoji.EmojiDataManager;

@SuppressLint("AppCompatCustomView")
public class ShowAllEmojiTextView extends TextView {
    /**
     * Passed to EmojiCodeUtils when resolving game tokens, so a change only shows after the text
     * is set again.
     */
    public int gameResult = -1;
    /**
     * A flat list of the expressions from every emoji group, filled once by the constructor.
     */
    public ArrayList<EmojiData> emojiList;
    /**
     * Zero or less turns truncation off.
     */
    public int maxShowLines = 0;
    public ExpandClickSpan.OnSpanClickListener allSpanClickListener;
    public LinkTouchListener linkTouchListener;
    public UpdateHandler handler = new UpdateHandler(this);
    /**
     * Keyed by gift icon URL. Because the entries are weak, one can clear after garbage
     * collection, and a later lookup then starts a new load.
     */
    public static Map<String, WeakReference<BitmapDrawable>> drawableCache = new HashMap<>();
    /**
     * Refilled from EmojiDataManager whenever it is null or empty.
     */
    public static List<GiftBaseInfo> giftList = new ArrayList<>();
    public String iconUrl;

    public ShowAllEmojiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowAllEmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadEmojiList();
    }

    public Drawable getIconDrawable() {
        return null;
    }

    public void getLoadHttp() {

    }

    public final void loadEmojiList() {
        List<EmojiFatherBean> emojiFathers = EmojiDataManager.getInstance().getEmojiList();
        emojiList = new ArrayList<>();
        // Groups are joined in order, so when two groups share a name the earlier group's entry is
        // found first.
        for (int i = 0; i < emojiFathers.size(); i++) {
            emojiList.addAll(emojiFathers.get(i).getExpressionList());
        }
    }

    public void setLinkTouchMovementMethod(LinkTouchListener linkTouchListener) {
        this.linkTouchListener = linkTouchListener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // A null text becomes "" so the builder and matcher never see null.
        super.setText(buildSpannableText(text == null ? "" : text), type);
        // Posted so that it runs after layout, when getLineCount and getLayout reflect the new
        // text. Truncation calls setText again, and the check at the top of ellipsizeWithExpand is
        // what stops further passes once the text fits.
        ShowAllEmojiTextView.this.post(new Runnable() {
            @Override
            public void run() {
                ellipsizeWithExpand();
            }
        });
    }

    /**
     * Finds each "[word]" token, for example "[smile]". The matcher runs over a string copy, but
     * spans never change the text, so match positions stay valid in the builder.
     */
    public final SpannableStringBuilder buildSpannableText(CharSequence str) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        String regexEmoji = "\\[\\w+\\]";
        Pattern p = Pattern.compile(regexEmoji);
        Matcher m = p.matcher(spannableStringBuilder.toString());
        Drawable drawable;
        while (m.find()) {
            String faceText = m.group();
            if (faceText == null) {
                continue;
            }


            // If a fixed icon's resource cannot be loaded, the break falls through to the checks
            // below instead of skipping the token.
            switch (faceText) {
                case "[女性]":
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_chatroom_woman); // 女表情
                    if (drawable != null) {
                        setImageSpan(spannableStringBuilder, m, drawable);
                        continue;
                    }
                    break;
                case "[男性]":
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_chatroom_man); // 男表情
                    if (drawable != null) {
                        setImageSpan(spannableStringBuilder, m, drawable);
                        continue;
                    }
                    break;
                case "[电话]":
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_chat_phone_hang_up); // 电话
                    if (drawable != null) {
                        setImageSpan(spannableStringBuilder, m, drawable);
                        continue;
                    }
                    break;
            }

            if (faceText.equals("[视频]")) {
// 视频
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_chat_video_hang_up);
                if (drawable != null) {
                    setImageSpan(spannableStringBuilder, m, drawable);
                    continue;
                }
            }

            if (faceText.equals("[文本]")) {
// 文本
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_chat_emoji_text);
                if (drawable != null) {
                    setImageSpan(spannableStringBuilder, m, drawable);
                    continue;
                }
            }

            // A game token that yields no game icon still gets a chance as a plain emoji name.
            if (faceText.startsWith("[游戏")) {
                // 游戏表情
                drawable = findGameDrawable(faceText);
                if (drawable != null) {
                    setImageSpan(spannableStringBuilder, m, drawable);
                    continue;
                }
                drawable = findEmojiDrawable(faceText);
                if (drawable != null) {
                    setImageSpan(spannableStringBuilder, m, drawable);
                    continue;
                }
            }

            // 礼物
            drawable = findGiftDrawable(faceText);
            // A gift hit continues to the next token, so the emoji lookup below is skipped.
            if (drawable != null) {
                setImageSpan(spannableStringBuilder, m, drawable);
                continue;
            } else if (!TextUtils.isEmpty(iconUrl)) {
                drawable = getIconDrawable();
                if (drawable != null) {
                    setImageSpan(spannableStringBuilder, m, drawable);
                    continue;
                }
            }

            // The final fallback: a token that no source resolves stays as plain text.
            drawable = findEmojiDrawable(faceText);
            if (drawable != null) {
                setImageSpan(spannableStringBuilder, m, drawable);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * The span covers exactly the token, and exclusive bounds keep text typed at either edge out
     * of it. It is set only when IdChangeChecker accepts the start and end pair.
     */
    public final void setImageSpan(SpannableStringBuilder spannableStringBuilder, Matcher matcher, Drawable drawable) {
        RecyclableImageSpan rImageSpan = new RecyclableImageSpan(drawable);
        if (IdChangeChecker.isValidAndDifferent(matcher.start(), matcher.end())) {
            spannableStringBuilder.setSpan(rImageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Matches the whole token against each expression name and decodes the file from the
     * expression directory on every call, with no caching. When a named file is missing,
     * getLoadHttp is called and the scan goes on; the method returns null if no matching file
     * exists.
     */
    public final Drawable findEmojiDrawable(String faceText) {
        if (emojiList == null || emojiList.size() == 0) {
            return null;
        }
        for (EmojiData temp : emojiList) {
            if (faceText.equals(temp.getName())) {
                String path = StoragePaths.getExpressionDir() + File.separator + temp.getFileName();
                File file = new File(path);
                if (file.exists()) {
                    return new BitmapDrawable(getResources(), BitmapFactory.decodeFile(file.getPath()));
                } else {
                    getLoadHttp();
                }
            }
        }
        return null;
    }

    /**
     * Matching uses contains, so a token such as "[bigRose]" matches a gift named "Rose". It
     * returns the first matching gift whose icon is cached. Otherwise it starts a 40x40
     * circle-cropped Glide load for each match and returns null, and the image appears once the
     * load finishes and the handler re-sets the text.
     */
    public final Drawable findGiftDrawable(String faceText) {
        if (giftList == null || giftList.isEmpty()) {
            giftList = EmojiDataManager.getInstance().getGiftList();
        }
        if (giftList != null && !giftList.isEmpty()) {
            for (final GiftBaseInfo info : giftList) {
                if (faceText.contains(info.giftName)) {
                    final String url = info.icon;
                    BitmapDrawable cached = drawableCache.get(url) != null ? drawableCache.get(url).get() : null;
                    if (cached != null) {
                        return cached;
                    }
                    RequestOptions options = new RequestOptions().override(40, 40).circleCrop();
                    Glide.with(getContext()).load(info.icon).apply(options).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            BitmapDrawable bd = (BitmapDrawable) drawable;
                            drawableCache.put(url, new WeakReference<>(bd));
                            // Message 1 makes UpdateHandler call setText with the current text,
                            // which rebuilds the spans and now hits the cache.
                            ShowAllEmojiTextView.this.handler.sendEmptyMessage(1);
                        }
                    });
                }
            }
        }
        return null;
    }

    /**
     * Tokens of length one or less are skipped. Any exception, such as an invalid resource id, is
     * printed and null is returned.
     */
    public final Drawable findGameDrawable(String faceText) {
        Drawable drawable = null;
        try {
            if (faceText.length() > 1) {
                int rid = EmojiCodeUtils.getGameEmojiResId(faceText, gameResult);
                drawable = ContextCompat.getDrawable(getContext(), rid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 主线程更新
     */
    public static class UpdateHandler extends WeakHandler<ShowAllEmojiTextView> {
        public UpdateHandler(ShowAllEmojiTextView target) {
            super(target);
        }

        @Override
        public void onMessage(ShowAllEmojiTextView term, Message msg) {
            switch (msg.what) {
                case 1: {
                    // Re-setting the same text runs span building and truncation again.
                    term.setText(term.getText());
                    break;
                }
            }
        }
    }

    public void setMaxShowLines(int maxShowLines) {
        this.maxShowLines = maxShowLines;
    }

    public final void ellipsizeWithExpand() {
        if (this.maxShowLines <= 0 || this.maxShowLines >= this.getLineCount()) {
            return;
        }

        try {
            String ellipsizeStr = "...展开";
            int tvWidth = TextWidthUtil.measureTextWidth(this.getPaint(), ellipsizeStr);
            if (getLayout().getLineRight(maxShowLines - 1) + tvWidth >= getLayout().getWidth()) {
                setText(getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1) - 5));
                if (getLayout().getLineRight(maxShowLines - 1) + tvWidth >= getLayout().getWidth()) {
                    setText(getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1) - 4));
                }
            } else {
                setText(getText().subSequence(0, getLayout().getLineEnd(maxShowLines - 1)));
            }
            // Dropping a trailing newline keeps the "..." on the last kept line instead of a new
            // one.
            if (getText().toString().endsWith("\n") && (getText().length() >= 1)) {
                setText(getText().subSequence(0, getText().length() - 1));
            }
            append("...");

            SpannableString sb = new SpannableString("展开");
            int start = 0;
            int end = sb.length();
            if (IdChangeChecker.isValidAndDifferent(start, end)) {
                // The span takes the listener held at the time of truncation, so
                // setOnAllSpanClickListener must be called before the text is set.
                sb.setSpan(new ExpandClickSpan(getContext(), allSpanClickListener), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            append(sb);

        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call still runs, but once a link listener is set, its isTouchHandled value
        // replaces the result.
        boolean result = super.onTouchEvent(event);
        if (linkTouchListener != null) {
            return linkTouchListener.isTouchHandled();
        }
        return result;
    }

    public void setOnAllSpanClickListener(ExpandClickSpan.OnSpanClickListener allSpanClickListener) {
        this.allSpanClickListener = allSpanClickListener;
    }

    public void setGameResult(int gameResult) {
        this.gameResult = gameResult;
    }
}

/*
 * Renders bracketed tokens in its text as inline images. Every setText call rebuilds the text as a
 * SpannableStringBuilder, and each regex-matched token that resolves to a drawable is covered by
 * an image span. Tokens are resolved in a fixed order: built-in resource icons, game-result images
 * chosen by gameResult, gift icons fetched with Glide, an optional icon hook, then emoji files on
 * disk. Gift icons load asynchronously into a static weak cache, and on arrival the view's handler
 * re-sets the current text so the retry finds them. Emoji data is read from EmojiDataManager once,
 * at construction.
 */
package com.eltalin.base.richtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.config.WeakHandler;
import app.download.StoragePaths;
import app.textspan.RecyclableImageSpan;
import app.util4.IdChangeChecker;

import com.bumptech.glide.request.target.SimpleTarget;
import com.eltalin.base.R;
import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.richtext.entity.EmojiFatherBean;
import com.eltalin.base.richtext.entity.GiftBaseInfo;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.transition.Transition;

import emoji.EmojiCodeUtils;
import emoji.EmojiDataManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("AppCompatCustomView")
public class EmojiTextView extends TextView {

    private String mIconUrl;
    public static final int HAND_DRAWABLE_LOAD = 1;
    /**
     * Static gift icon cache keyed by icon URL and shared by all instances. Entries are weak, so a
     * collected bitmap reads as null and is loaded again.
     */
    public static Map<String, WeakReference<BitmapDrawable>> mWeakCatchBitmap = new HashMap<>();
    public static List<Object> mEmojis = new ArrayList<>();
    /**
     * Static list shared by all instances. getGiftDrawable refills it from EmojiDataManager
     * whenever it is null or empty.
     */
    public static List<GiftBaseInfo> mGifts = new ArrayList<>();
    /**
     * Stays null while the superclass constructor runs, and is filled by loadData afterwards.
     */
    private ArrayList<EmojiData> expressionList;
    /**
     * Passed to EmojiCodeUtils for game tokens, and stays -1 until setGameResult is called.
     */
    private int gameResult = -1;
    private EmojiHandler mHandler = new EmojiHandler(this);
    private Context context;

    public EmojiTextView(Context context) {
        this(context, null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // loadData runs only after super returns. Text set during the superclass constructor was
        // therefore parsed without emoji entries.
        loadData();
    }

    /**
     * Every text change, including the redraw posted by EmojiHandler, passes through
     * createEmojiString, so tokens are matched again each time.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        SpannableStringBuilder spannable = createEmojiString(text);
        super.setText(spannable, type);
    }


    private SpannableStringBuilder createEmojiString(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        // Matches a whole bracketed word token, for example "[smile_1]".
        final String patternString = "\\[\\w+\\]";
        Pattern pattern = Pattern.compile(patternString);
        // Matching runs on a String copy while spans go onto the builder. Spans never change the
        // characters, so the match offsets stay valid.
        Matcher matcher = pattern.matcher(spannableString.toString());
        while (matcher.find()) {
            Drawable drawable = null;
            String key = matcher.group();
            if (key != null) {
                if (key.equals("[女性]")) {
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_chatroom_woman);
                    if (drawable != null) {
                        setDrawableSpan(spannableString, matcher, drawable);
                        continue;
                    }
                }
                if (key.equals("[男性]")) {
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_chatroom_man);
                    if (drawable != null) {
                        setDrawableSpan(spannableString, matcher, drawable);
                        continue;
                    }
                }
                if (key.equals("[xys_vip]")) {
                }
                if (key.equals("[xys_svip]")) {
                }
                if (key.equals("[电话]")) {
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_chat_phone_hang_up);
                    if (drawable != null) {
                        setDrawableSpan(spannableString, matcher, drawable);
                        continue;
                    }
                }
                if (key.equals("[视频]")) {
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_chat_video_hang_up);
                    if (drawable != null) {
                        setDrawableSpan(spannableString, matcher, drawable);
                        continue;
                    }
                }
                if (key.equals("[文本]")) {
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_chat_emoji_text);
                    if (drawable != null) {
                        setDrawableSpan(spannableString, matcher, drawable);
                        continue;
                    }
                }
                // Game tokens try the game-result image first, then the emoji table. If both fail,
                // they continue to the gift and emoji checks below.
                if (key.startsWith("[游戏")) {
                    drawable = getLocalGameResultDrawable(key);
                    if (drawable != null) {
                        setDrawableSpan(spannableString, matcher, drawable);
                        continue;
                    }
                    drawable = getEmojiDrawable(key);
                    if (drawable != null) {
                        setDrawableSpan(spannableString, matcher, drawable);
                        continue;
                    }
                }
                // When the gift lookup yields null, the icon hook runs only if mIconUrl is
                // non-empty. The emoji table is the last resort either way.
                drawable = getGiftDrawable(key);
                if (drawable != null) {
                    setDrawableSpan(spannableString, matcher, drawable);
                    continue;
                } else if (!TextUtils.isEmpty(mIconUrl)) {
                    drawable = getIconDrawable();
                    if (drawable != null) {
                        setDrawableSpan(spannableString, matcher, drawable);
                        continue;
                    }
                }
                drawable = getEmojiDrawable(key);
                if (drawable != null) {
                    setDrawableSpan(spannableString, matcher, drawable);
                    continue;
                }
            }
        }
        return spannableString;
    }


    public Drawable getIconDrawable() {
        return null;
    }

    public static class EmojiHandler extends WeakHandler<EmojiTextView> {
        public EmojiHandler(EmojiTextView ref) {
            super(ref);
        }

        @Override
        public void onMessage(EmojiTextView ref, Message msg) {
            if (msg.what == HAND_DRAWABLE_LOAD) {
                // Re-setting the current text reruns createEmojiString. It now finds the icon in
                // mWeakCatchBitmap, unless the icon was collected meanwhile.
                ref.setText(ref.getText());
            }
        }
    }

    /**
     * Copies every group's expression list into one list. This snapshot is taken at construction,
     * so later additions in the manager are not seen by this view.
     */
    private void loadData() {
        List<EmojiFatherBean> fatherBeans = EmojiDataManager.getInstance().getEmojiList();
        expressionList = new ArrayList<>();
        for (int i = 0; i < fatherBeans.size(); i++) {
            expressionList.addAll(fatherBeans.get(i).getExpressionList());
        }

    }

    /**
     * Linear search by exact name. A match whose file exists returns a decoded bitmap. A match
     * whose file is missing calls getLoadHttp and the search continues, ending in null if no
     * same-named entry has its file.
     */
    private Drawable getEmojiDrawable(String key) {
        Drawable drawable = null;
        if (expressionList == null || expressionList.size() == 0) {
            return drawable;
        }
        for (EmojiData item : expressionList) {
            if (key.equals(item.getName())) {
                String filePath = StoragePaths.getExpressionDir() + File.separator
                        + item.getFileName();
                File file = new File(filePath);
                if (file.exists()) {
                    return new BitmapDrawable(getResources(), BitmapFactory.decodeFile(file.getPath()));
                } else {
                    getLoadHttp();
                }
            }
        }
        return drawable;
    }

    public void getLoadHttp() {

    }


    /**
     * The span covers the whole token, and is added only when IdChangeChecker accepts the start
     * and end offsets. Otherwise the token stays plain text.
     */
    private void setDrawableSpan(SpannableStringBuilder spannableString, Matcher matcher,
                                 Drawable drawable) {
        RecyclableImageSpan span = new RecyclableImageSpan(drawable);
        if (IdChangeChecker.isValidAndDifferent(matcher.start(), matcher.end())) {
            spannableString.setSpan(span, matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * Matches when the token contains a gift name, so "[rose]" matches a gift named rose and also
     * one named ro. The first match with a cached icon is returned. Each uncached match starts its
     * own load while the loop goes on, giving null if nothing cached is found.
     */
    private Drawable getGiftDrawable(String key) {
        Drawable drawable = null;
        if (mGifts == null || mGifts.isEmpty()) {
            mGifts = EmojiDataManager.getInstance().getGiftList();
        }
        if (mGifts != null && !mGifts.isEmpty()) {
            for (final GiftBaseInfo item : mGifts) {
                if (key.contains(item.giftName)) {
                    String iconUrl = item.icon;
                    BitmapDrawable cached = mWeakCatchBitmap.get(iconUrl) != null
                            ? mWeakCatchBitmap.get(iconUrl).get() : null;
                    if (cached != null) {
                        return cached;
                    } else {
                        // Loads a 40 by 40 center-cropped image. The target stores it in the weak
                        // cache and posts HAND_DRAWABLE_LOAD, so the span appears on the next
                        // pass.
                        RequestOptions requestOptions = new RequestOptions().override(40, 40).centerCrop();
                        com.bumptech.glide.Glide.with(getContext()).load(item.icon).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                BitmapDrawable drawable = (BitmapDrawable) resource;
                                mWeakCatchBitmap.put(iconUrl, new WeakReference<>(drawable));
                                handlerOf(EmojiTextView.this).sendEmptyMessage(HAND_DRAWABLE_LOAD);
                            }
                        });
                    }
                }
            }
        }
        return drawable;
    }

    public static EmojiHandler handlerOf(EmojiTextView textView) {
        return textView.mHandler;
    }

    public void setGameResult(int gameResult) {
        this.gameResult = gameResult;
    }

    /**
     * Any key longer than one character is looked up with gameResult. A failing lookup, such as an
     * id missing from the resources, is caught and yields null, which lets the caller fall
     * through.
     */
    private Drawable getLocalGameResultDrawable(String key) {
        Drawable drawable = null;
        try {
            if (key.length() > 1) {
                int resId = EmojiCodeUtils.getGameResultResId(key, gameResult);
                drawable = ContextCompat.getDrawable(getContext(), resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }


    /**
     * Only this value's emptiness is read, to decide whether getIconDrawable is tried. Setting it
     * does not re-parse the current text.
     */
    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
    }
}

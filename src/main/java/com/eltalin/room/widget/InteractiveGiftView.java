/*
 * Plays a gift animation over the screen in timed stages on one handler. show scales the gift icon
 * in while moving it from the sender's position to the screen centre. At 700 ms GiftAnimTask flies
 * a copy from the centre onto each target rectangle, and at 2500 ms GiftListTask swaps those
 * copies for one SVGA effect per target. When the last effect finishes, or at once if there is no
 * effect URL, the view hides and a GiftFullScreenAnimRunEvent follows a second later. dismiss
 * cancels the pending stages, clears both layers and sets dismissed so late effect callbacks do
 * nothing.
 */
package com.eltalin.room.widget;


import android.animation.Animator;
import com.opensource.svgaplayer.SVGACallback;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.geometry.Insets2;
import app.util.DisplayUtils;
import app.util4.SvgaLoader;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.chatroom.GiftFullScreenAnimRunEvent;
import com.eltalin.base.widget.gift.GiftNumTextView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractiveGiftView extends FrameLayout {

    public Context context;

    /**
     * Cleared when the sequence ends or is dismissed; show itself does not set it.
     */
    public boolean showing;

    /**
     * Set by dismiss and cleared by show; effect finish callbacks that arrive after a dismiss
     * check it and stop.
     */
    public boolean dismissed = false;

    public FrameLayout rootLayout;
    public FrameLayout iconLayout;
    public FrameLayout giftLayout;

    public Typeface typeface;

    /**
     * Top-left point that centres a 140dp item: half the screen minus 70dp, e.g. 540 - 140 = 400
     * px on a 1080 px wide screen where 70dp is 140 px.
     */
    public float targetX;
    public float targetY;
    public float centerX;
    public float centerY;

    public Handler handler = new Handler();

    public GiftAnimTask animTask;
    public GiftListTask listTask;

    /**
     * Number of effects of the current sequence still playing: set to the target count by
     * GiftListTask and decremented in onFinished.
     */
    private int pendingEffects;

    public Runnable fullScreenEndRunnable = new Runnable() {
        @Override
        public void run() {
            RxBus.getDefault().post(new GiftFullScreenAnimRunEvent(true));
        }
    };

    /**
     * Posted 200 ms after the icon's scale-in ends, at around 900 ms. The copies were added to
     * giftLayout at 700 ms, so the icon is removed only after they have taken its place.
     */
    public Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            iconLayout.removeAllViews();
        }
    };

    /**
     * Per-URL load count for loadSvga, kept for the life of the view and never reset.
     */
    public Map<String, Integer> urlCounts = new HashMap<>();

    public InteractiveGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public final void init(Context context) {
        this.context = context;

        dismissed = false;

        // With attachToRoot true the inflater returns this view itself, so both layers are found
        // among its children.
        rootLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.view_interactive, this, true);

        iconLayout = rootLayout.findViewById(R.id.layout_interactive_gift_icon);
        giftLayout = rootLayout.findViewById(R.id.layout_gift);

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/num2.ttf");

        targetX = DisplayUtils.getScreenWidth() / 2.0f - getResources().getDimension(R.dimen.dp_70);
        targetY = DisplayUtils.getScreenHeight() / 2.0f - getResources().getDimension(R.dimen.dp_70);
        centerX = DisplayUtils.getScreenWidth() / 2.0f;
        centerY = DisplayUtils.getScreenHeight() / 2.0f;
    }

    /**
     * Each gift rectangle uses left and top as its position and right and bottom as its width and
     * height. The 2500 ms effect stage starts after the copies' 500 ms delay and 1000 ms flight,
     * which end at 2200 ms.
     */
    public void show(int left, int top, int screenWidth, int screenHeight, List<Insets2> gifts, String icon, String effectUrl, int count) {
        dismissed = false;
        setVisibility(VISIBLE);
        animateIcon(left, top, screenWidth, screenHeight, icon, count);
        animTask = new GiftAnimTask(gifts, icon, count);
        listTask = new GiftListTask(gifts, effectUrl);
        handler.postDelayed(animTask, 700);
        handler.postDelayed(listTask, 2500);
    }

    /**
     * Removing fullScreenEndRunnable as well means an end event already scheduled is dropped along
     * with the stages.
     */
    public void dismiss() {
        handler.removeCallbacks(animTask);
        handler.removeCallbacks(listTask);
        handler.removeCallbacks(fullScreenEndRunnable);
        handler.removeCallbacks(clearRunnable);
        if (iconLayout != null) {
            iconLayout.removeAllViews();
        }
        if (giftLayout != null) {
            giftLayout.removeAllViews();
        }
        setVisibility(GONE);
        showing = false;
        dismissed = true;
    }

    /**
     * With a non-zero origin the item sits at margins (left - screenWidth/2, top - screenHeight/2)
     * and translates the rest of the way, ending at targetX, targetY. For example, left 600 and
     * screenWidth 1080 give a margin of 60 and a final translationX of targetX - 60. With left and
     * top both 0 the item is placed at the target and only scales up from 0.
     */
    public final void animateIcon(int left, int top, int screenWidth, int screenHeight, String icon, int count) {
        LinearLayout giftLayout = createGiftItem(iconLayout, icon, count);
        LayoutParams layoutParams = (LayoutParams) giftLayout.getLayoutParams();

        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();

        if (left != 0 || top != 0) {
            layoutParams.setMargins(left - screenWidth / 2, top - screenHeight / 2, 0, 0);
            giftLayout.setLayoutParams(layoutParams);

            ObjectAnimator animatorX = ObjectAnimator.ofFloat(giftLayout, "translationX", 0, targetX - (left - screenWidth/2.0f));
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(giftLayout, "translationY", 0, targetY - (top - screenHeight/2.0f));

            animators.add(animatorX);
            animators.add(animatorY);
        } else {
            layoutParams.setMargins((int)targetX, (int)targetY, 0, 0);
            giftLayout.setLayoutParams(layoutParams);
        }

        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(giftLayout, "scaleX", 0, 1);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(giftLayout, "scaleY", 0, 1);
        animators.add(animatorScaleX);
        animators.add(animatorScaleY);

        animatorSet.playTogether(animators);
        animatorSet.setDuration(700);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                handler.postDelayed(InteractiveGiftView.this.clearRunnable, 200);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * Scaling pivots on the item's centre, so the translation subtracts half the shrink to line up
     * the visible edge. If 140dp is 280 px and width is 140, scaleX is 0.5 and the shrink is 140
     * px, so translationX ends at left - 70 - targetX and the scaled left edge lands at left. Y
     * works the same way against a 175dp height, with the target height enlarged 1.25 times.
     */
    public final void animateGift(int left, int top, int width, int height, String gift, int count) {
        LinearLayout giftLayout = createGiftItem(this.giftLayout, gift, count);
        LayoutParams layoutParams = (LayoutParams) giftLayout.getLayoutParams();
        layoutParams.setMargins((int) targetX, (int) targetY, 0, 0);
        giftLayout.setLayoutParams(layoutParams);

        float scaleX = width / getResources().getDimension(R.dimen.dp_140);
        float scaleY = height * 1.25f / getResources().getDimension(R.dimen.dp_175);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(giftLayout, "translationX", 0, left - getResources().getDimension(R.dimen.dp_140) * (1 - scaleX) / 2.f - targetX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(giftLayout, "translationY", 0, top - getResources().getDimension(R.dimen.dp_175) * (1 - scaleY)/2 - targetY);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(giftLayout, "scaleX", 1, scaleX);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(giftLayout, "scaleY", 1, scaleY);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(500);
        animatorSet.playTogether(animatorX, animatorY, animatorScaleX, animatorScaleY);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * Adds the item to parent before giving it FrameLayout LayoutParams 140dp wide, which is what
     * lets callers cast getLayoutParams and set margins. The icon is a 140dp square stretched to
     * fit, above an "x" + count label.
     */
    public final LinearLayout createGiftItem(FrameLayout parent, String icon, int count) {
        LinearLayout linearLayout = new LinearLayout(context);
        parent.addView(linearLayout);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LayoutParams((int) getResources().getDimension(R.dimen.dp_140),
                LayoutParams.WRAP_CONTENT));

        ImageView imageView = new ImageView(context);
        linearLayout.addView(imageView);

        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_140),
                (int) getResources().getDimension(R.dimen.dp_140));
        imageViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(imageViewLayoutParams);

        ImageLoadUtil.loadImageSimple(context, icon, imageView);

        GiftNumTextView textView = new GiftNumTextView(context);
        linearLayout.addView(textView);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(textViewLayoutParams);
        textView.setTypeface(typeface);
        textView.setText("x" + count);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_28));

        return linearLayout;
    }

    /**
     * The view is 1.73 times the target's size and shifted by 0.73/2 of it so it stays centred: a
     * 100 x 100 target at (300, 500) gives a 173 x 173 view at (264, 464). It plays once and
     * clears its last frame when done.
     */
    public final View createSvgaView(int left, int top, int screenWidth, int screenHeight, String url) {
        SVGAImageView svgaImageView = new SVGAImageView(context);
        LayoutParams layoutParams = new LayoutParams((int) (screenWidth * 1.73), (int) (screenHeight * 1.73));
        layoutParams.setMargins(
                left - (int) (screenWidth * 0.73 / 2),
                top - (int) (screenHeight * 0.73 / 2),
                0, 0);
        svgaImageView.setLayoutParams(layoutParams);
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);
        svgaImageView.setCallback(new SVGACallback() {
            @Override public void onPause() {

            }
            @Override public void onRepeat() {

            }
            @Override public void onStep(int frame, double percentage) {}
            // Runs for each target's effect. After dismiss it does nothing. Otherwise, once the last
            // effect finishes, it hides the view and posts the end event one second later.
            @Override public void onFinished() {
                if (dismissed) {
                    return;
                }
                if (--pendingEffects > 0) {
                    return;
                }
                if (giftLayout != null && giftLayout.getChildCount() > 0) {
                    giftLayout.removeAllViews();
                }
                showing = false;
                setVisibility(GONE);
                handler.postDelayed(fullScreenEndRunnable, 1000);
            }
        });
        loadSvga(svgaImageView, url);

        return svgaImageView;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * 同一地址重复加载时追加计数参数，使每次得到不同的地址
     */
    public final void loadSvga(SVGAImageView imageView, String url) {
        // The count is raised before it is appended, and the map lookup uses the URL as it was.
        // The first load stores 0 and uses the URL unchanged, the next loads url?1, then url?2.
        // Three targets sharing one URL thus load url, url?1 and url?2, and a later show goes on
        // from url?3.
        if (urlCounts.containsKey(url)) {
            urlCounts.put(url, urlCounts.get(url) + 1);
            url += "?" + urlCounts.get(url);
        } else {
            urlCounts.put(url, 0);
        }
        SvgaLoader.loadSvg(imageView, url);
    }

    /**
     * The loop variable shadows the gift field, so the image comes from this.gift.
     */
    public class GiftAnimTask implements Runnable {
        public List<Insets2> gifts;
        public String gift;
        public int count;

        public GiftAnimTask(List<Insets2> gifts, String gift, int count) {
            this.gifts = gifts;
            this.gift = gift;
            this.count = count;
        }

        @Override
        public void run() {
            for (Insets2 gift : gifts) {
                animateGift(gift.getLeft(), gift.getTop(), gift.getRight(), gift.getBottom(), this.gift, count);
            }
        }
    }

    /**
     * Clears the flown copies first. pendingEffects is set before any effect view is created, so
     * only the last finish callback ends the sequence.
     */
    public class GiftListTask implements Runnable {
        public List<Insets2> gifts;
        public String url;

        public GiftListTask(List<Insets2> gifts, String url) {
            this.gifts = gifts;
            this.url = url;
        }

        @Override
        public void run() {
            giftLayout.removeAllViews();
            if (!TextUtils.isEmpty(url)) {
                pendingEffects = gifts.size();
                for (Insets2 gift : gifts) {
                    giftLayout.addView(createSvgaView(gift.getLeft(), gift.getTop(), gift.getRight(), gift.getBottom(), url));
                }
            } else {
                setShowing(false);
                setVisibility(GONE);
                // Posted through the handler field so dismiss can remove it.
                handler.postDelayed(fullScreenEndRunnable, 1000);
            }
        }
    }
}

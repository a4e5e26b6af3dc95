/*
 * Shows a two-sided score bar: two images share the width by horizontal weight, each side has a
 * score text, and an optional indicator image sits on top. Score pairs wait in a FIFO queue and
 * are applied one at a time. Each pair becomes clamped left and right ratios, changed texts pulse,
 * and the left weight animates to the new ratio while the right side takes the remainder. The
 * `animating` flag and the animator's end listener chain the queue. Attaching resumes draining;
 * detaching cancels a running bar animation and keeps the waiting pairs.
 */
package com.eltalin.room.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import java.util.LinkedList;
import java.util.Queue;

public class VideoPkProgressView extends ConstraintLayout {

    public View contentView;
    public ImageView indicatorImage;
    public ImageView leftImage, rightImage;
    /**
     * `indicatorType` 1 loads `indicatorRes` as a looping GIF; any other value sets it as a plain
     * image.
     */
    public int indicatorType, indicatorRes;
    public boolean indicatorVisible;
    public TextView leftText, rightText;
    public int leftBackgroundRes, rightBackgroundRes;
    public int progressHeight;
    public float textSize;
    public Context context;
    /**
     * Target ratios of the last applied pair; processQueue compares `leftRatio` with the next
     * target to decide whether the bar must move.
     */
    public float leftRatio = 0.5f, rightRatio = 0.5f;
    /**
     * Last scores shown in the texts; setLeftProgress and setRightProgress reuse the other side's
     * value from here.
     */
    public volatile int leftValue = 0, rightValue = 0;
    /**
     * Clamp bounds for each side's share, so with the defaults a losing side still keeps 20% of
     * the bar; setMinWidth recomputes both.
     */
    public float minRatio = 0.2f, maxRatio = 0.8f;
    /**
     * Each entry is {left, right}, consumed in arrival order by processQueue.
     */
    public Queue<int[]> pendingQueue = new LinkedList<>();
    public ValueAnimator progressAnimator;
    /**
     * True from the moment a pair is polled until its bar animation ends, so only one pair is
     * applied at a time.
     */
    public volatile boolean animating = false;

    public VideoPkProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPkProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoPkProgressView);
        // A resource id of 0 means "not given"; bindViews then leaves the layout's own image.
        leftBackgroundRes = typedArray.hasValue(R.styleable.VideoPkProgressView_left_background) ? typedArray.getResourceId(R.styleable.VideoPkProgressView_left_background, 0) : 0;
        rightBackgroundRes = typedArray.hasValue(R.styleable.VideoPkProgressView_right_background) ? typedArray.getResourceId(R.styleable.VideoPkProgressView_right_background, 0) : 0;
        indicatorVisible = typedArray.getBoolean(R.styleable.VideoPkProgressView_default_show_indicator, false);
        indicatorType = typedArray.getInt(R.styleable.VideoPkProgressView_indicator_type, 0);
        indicatorRes = typedArray.getResourceId(R.styleable.VideoPkProgressView_indicator, 0);
        // Bar height falls back to the dp_14 dimension when the attribute is absent.
        progressHeight = typedArray.getDimensionPixelSize(R.styleable.VideoPkProgressView_progress_height, (int) context.getResources().getDimension(R.dimen.dp_14));
        textSize = typedArray.hasValue(R.styleable.VideoPkProgressView_android_textSize) ? typedArray.getDimension(R.styleable.VideoPkProgressView_android_textSize, 0) : 0;
        typedArray.recycle();
        // Must run after all attributes are read, because bindViews uses the height, backgrounds
        // and indicator settings.
        bindViews(context);
    }

    public final void bindViews(Context context) {
        this.context = context;
        // Attaching to this view returns this view as the root, so the lookups below search the
        // inflated children.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_invite_pk, this, true);
        leftImage = contentView.findViewById(R.id.iv_progress_left);
        // Each bar gets the configured height; the cast relies on the bars sitting directly in a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams leftParams = (LayoutParams) leftImage.getLayoutParams();
        leftParams.height = progressHeight;
        leftImage.setLayoutParams(leftParams);
        rightImage = contentView.findViewById(R.id.iv_progress_right);
        LayoutParams rightParams = (LayoutParams) rightImage.getLayoutParams();
        rightParams.height = progressHeight;
        rightImage.setLayoutParams(rightParams);
        indicatorImage = contentView.findViewById(R.id.iv_indicator);
        leftText = contentView.findViewById(R.id.tv_left);
        rightText = contentView.findViewById(R.id.tv_right);
        if (leftBackgroundRes != 0)
            leftImage.setImageResource(leftBackgroundRes);
        if (rightBackgroundRes != 0)
            rightImage.setImageResource(rightBackgroundRes);
        // The indicator appears at creation only when it was requested and a resource id was
        // supplied.
        if (indicatorVisible && indicatorRes != 0)
            showIndicator();
    }

    private void loadIndicatorGif() {
        ImageLoadUtil.loadResourceGifLoop(context, indicatorRes,indicatorImage);
    }

    /**
     * The animated value is the left weight and the right gets 1 minus it, so the pair always sums
     * to 1; for example 0.65 gives the right side 0.35.
     */
    private void applyProgressWeight(ValueAnimator animator) {
        float weight = (Float) animator.getAnimatedValue();
        LayoutParams leftParams = (LayoutParams) leftImage.getLayoutParams();
        LayoutParams rightParams = (LayoutParams) rightImage.getLayoutParams();
        leftParams.horizontalWeight = weight;
        rightParams.horizontalWeight = 1 - weight;
        leftImage.setLayoutParams(leftParams);
        rightImage.setLayoutParams(rightParams);
    }

    // 计算占比,限制在 minRatio 与 maxRatio 之间
    public final float ratioOf(int value, int cap) {
        // Share of `value` in `cap`, then clamped: 30 of 100 gives 0.3, while 10 of 100 gives 0.1
        // and is raised to minRatio 0.2.
        float ratio = (float) value / cap;
        if (ratio < minRatio) {
            ratio = minRatio;
        }
        if (ratio > maxRatio) {
            ratio = maxRatio;
        }
        return ratio;
    }

    /** Same as enqueueProgress. */
    public void setVoteNum(int left, int right) {
        // Appends the pair and starts it at once unless another pair is still animating; otherwise
        // it waits for the end listener.
        enqueueProgress(left, right);
    }

    public void enqueueProgress(int left, int right) {
        pendingQueue.offer(new int[]{left, right});
        processQueue();
    }

    public final void processQueue() {
        // Nothing to do when the queue is empty or a pair is in progress; the end listener calls
        // this again later.
        if (pendingQueue.size() == 0 || animating) {
            return;
        }
        animating = true;
        int[] scores = pendingQueue.poll();
        // These locals shadow the score fields, which still hold the previous pair until compared
        // below.
        int leftValue = scores[0];
        int rightValue = scores[1];
        float newLeftRatio, newRightRatio;
        // A positive score beats zero or negative, zero beats negative, equal zeros split evenly,
        // and two positives split by share.
        if (leftValue > 0) { //自己大于0
            if (rightValue > 0) { //对方大于0
                newLeftRatio = ratioOf(leftValue, leftValue + rightValue);
                newRightRatio = ratioOf(rightValue, leftValue + rightValue);
            } else { //对方 <= 0
                newLeftRatio = maxRatio;
                newRightRatio = minRatio;
            }
        } else if (leftValue == 0) { //自己==0
            if (rightValue > 0) { //对方大
                newLeftRatio = minRatio;
                newRightRatio = maxRatio;
            } else if (rightValue == 0) { //都==0
                newLeftRatio = 0.5f;
                newRightRatio = 0.5f;
            } else { //对方为负数,自己方占优
                newLeftRatio = maxRatio;
                newRightRatio = minRatio;
            }
        } else { //自己是负数
            if (rightValue >= 0) { //对方大于等于0,对方占优
                newLeftRatio = minRatio;
                newRightRatio = maxRatio;
            } else { //都是负数
                // Numerators are swapped so the smaller loss wins more bar: left -10, right -30
                // gives -30 / -40 = 0.75 for the left.
                newLeftRatio = ratioOf(rightValue, leftValue + rightValue);
                newRightRatio = ratioOf(leftValue, leftValue + rightValue);
            }
        }
        // Text pulse scales 1 to 2 around the center for 400 ms and plays back once, 800 ms in
        // total; both texts share this object.
        Animation animation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        // Only a side whose score changed gets new text and the pulse.
        if (this.leftValue != leftValue) {
            leftText.setText(String.valueOf(leftValue));
            leftText.startAnimation(animation);
            this.leftValue = leftValue;
        }
        if (this.rightValue != rightValue) {
            rightText.setText(String.valueOf(rightValue));
            rightText.startAnimation(animation);
            this.rightValue = rightValue;
        }
        // When the target left ratio is unchanged the bar stays put and the next queued pair is
        // handled right away by recursion.
        if (this.leftRatio == newLeftRatio) {
            animating = false;
            processQueue();
            return;
        }
        LayoutParams leftParams = (LayoutParams) leftImage.getLayoutParams();
        // Starts from the bar's current weight; a negative weight means none was set, treated as
        // an even split.
        float weight = leftParams.horizontalWeight;
        if (weight < 0) {
            weight = 0.5f;
        }
        // The bar moves from that weight to the new left ratio over 700 ms.
        progressAnimator = ValueAnimator.ofFloat(weight, newLeftRatio);
        progressAnimator.setDuration(700);
        progressAnimator.addUpdateListener(animator -> applyProgressWeight(animator));
        // ValueAnimator also calls onAnimationEnd on cancel, so cancelling clears the flag and
        // pulls the next pair too.
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                processQueue();
            }
        });
        progressAnimator.start();
        // Ratios are recorded when the animation starts, so the next pair's equality check
        // compares against this target.
        leftRatio = newLeftRatio;
        rightRatio = newRightRatio;
    }

    public void setLeftProgress(int value) {
        // Uses the right score of the last applied pair, not of any pair still waiting in the
        // queue.
        enqueueProgress(value, rightValue);
    }

    public void setRightProgress(int value) {
        enqueueProgress(leftValue, value);
    }

    public void showIndicator() {
        indicatorVisible = true;
        indicatorImage.setVisibility(View.VISIBLE);
        // For a GIF type an already loaded GifDrawable is restarted; otherwise loading is posted
        // to run on a later pass of the UI thread.
        if (indicatorType == 1) {
            if (indicatorImage.getDrawable() instanceof GifDrawable) {
                ((GifDrawable) indicatorImage.getDrawable()).start();
            } else {
                post(() -> loadIndicatorGif());
            }
        } else {
            indicatorImage.setImageResource(indicatorRes);
        }
    }

    public void hideIndicator() {
        indicatorVisible = false;
        indicatorImage.setVisibility(View.GONE);
        // Stops a GIF so it does not keep animating while hidden.
        if (indicatorImage.getDrawable() instanceof GifDrawable) {
            ((GifDrawable) indicatorImage.getDrawable()).stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts draining pairs that were held during detachment.
        processQueue();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling also runs the end listener, so animating is cleared. Waiting pairs are held
        // back until the view is attached again.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            // The queue is emptied before cancel because the end listener calls processQueue
            // synchronously and would otherwise start the next pair on a detached view.
            Queue<int[]> waiting = new LinkedList<>(pendingQueue);
            pendingQueue.clear();
            progressAnimator.cancel();
            progressAnimator = null;
            pendingQueue.addAll(waiting);
        }
    }

    public void setMinWidth(float minWidth) {
        // The minimum is at least dp_8 in pixels and becomes a fraction of the current width: 40
        // px on a 400 px view gives min 0.1 and max 0.9, so the view must be laid out first.
        float minMargin = context.getResources().getDimension(R.dimen.dp_8);
        minWidth = minWidth <= minMargin ? minMargin : minWidth;
        minRatio = minWidth / getWidth();
        maxRatio = 1 - minRatio;
    }

    public void reset() {
        // The queue is cleared before cancel so the end listener finds nothing to start, while
        // still clearing `animating`.
        pendingQueue.clear();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        leftRatio = 0.5f;
        rightRatio = 0.5f;
        // Scores return to 0 before the texts are set, so both texts show 0.
        leftValue = 0;
        rightValue = 0;
        ConstraintLayout.LayoutParams leftParams = (LayoutParams) leftImage.getLayoutParams();
        ConstraintLayout.LayoutParams rightParams = (LayoutParams) rightImage.getLayoutParams();
        leftParams.horizontalWeight = 0.5f;
        rightParams.horizontalWeight = 0.5f;
        leftText.setText(String.valueOf(leftValue));
        rightText.setText(String.valueOf(rightValue));
        leftText.clearAnimation();
        rightText.clearAnimation();
        leftImage.setLayoutParams(leftParams);
        leftImage.clearAnimation();
        rightImage.setLayoutParams(rightParams);
        rightImage.clearAnimation();
    }

}

/*
 * Shows a room headline in a banner and runs its two timed phases. bindHeadline fills the avatar,
 * name, charm level, content, tag image, amount and a scrolling title, then starts a protection
 * countdown during which grabbing is refused. When that ends the grab button appears and a stay
 * countdown runs, after which the shown amount falls back to getStAmount. A grab opens
 * GrabHeadlineDialog, whose callback refetches the headline through HeadlineSubscriber and feeds
 * it back into bindHeadline. Child sizes scale with the view width in onSizeChanged, and both
 * timers are cancelled on detach and on each accepted bind.
 */
package com.eltalin.room.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.model.message.HeadlineBean;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.xiaweizi.marquee.MarqueeTextView;

import app.room.dialog.GrabHeadlineDialog;

import app.route.UserNavigator;

public class HeadLineView extends ConstraintLayout {
    private RoundImageView avatarView;
    private View crownView;
    private TextView nicknameView;
    private CharmLevelView charmView;
    private TextView contentView;
    private ImageView tagView;
    private TextView onLineTimeView, currentValueView;
    private View grabView;
    private MarqueeTextView costInfoView;
    /**
     * Null until bindHeadline accepts a headline; read by the avatar click, the grab dialog and
     * the amount reset in startCountDown.
     */
    private HeadlineBean headline;
    //保护时间倒计时
    private CountDownTimer protectionTimer;
    //停留时间
    private CountDownTimer countDownTimer;
    /**
     * True from each accepted bind until the protection phase ends; grab clicks check it.
     */
    private boolean isProtection = false;

    public HeadLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_room_headlines, this, true);
        avatarView = view.findViewById(R.id.riv_avatar);
        crownView = view.findViewById(R.id.iv_crown);
        nicknameView = view.findViewById(R.id.tv_nickname);
        charmView = view.findViewById(R.id.clv);
        contentView = findViewById(R.id.tv_content);
        tagView = findViewById(R.id.iv_tag);
        onLineTimeView = findViewById(R.id.tv_on_line_time);
        currentValueView = findViewById(R.id.tv_current_value);
        costInfoView = findViewById(R.id.tv_cost_info);
        grabView = view.findViewById(R.id.iv_grab);
        grabView.setOnClickListener(this::onGrabClick);
        avatarView.setOnClickListener(this::onAvatarClick);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width would collapse every derived size, so the pass waits for a real width.
        if (w == 0) {
            return;
        }
        View imageView = findViewById(R.id.imageView4);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width= w;
        // Banner height is 29% of the width, e.g. w = 1000 px gives 290 px.
        params.height=(int) (w*0.29);
        View frameAvatar = findViewById(R.id.fl_avatar);
        MarginLayoutParams avatarParams = (MarginLayoutParams) frameAvatar.getLayoutParams();
        // The avatar frame is square at 12.1% of the width, with a 2.7% top margin and half that
        // on the left: w = 1000 gives 121, 27 and 13 px.
        avatarParams.width = avatarParams.height = (int) (w*0.121);
        avatarParams.topMargin = (int) (w*0.027);
        avatarParams.leftMargin = avatarParams.topMargin/2;

        View crown = findViewById(R.id.iv_crown);
        ViewGroup.LayoutParams crownParams = crown.getLayoutParams();
        crownParams.width = (int) (w * 0.073);
        crownParams.height = (int) (w * 0.059);

        View frameNickName = findViewById(R.id.frameLayout4);
        MarginLayoutParams nickNameParams = (MarginLayoutParams) frameNickName.getLayoutParams();
        nickNameParams.leftMargin = (int) (w * 0.01);
        View linearCostInfo = findViewById(R.id.ll_current_value);
        MarginLayoutParams valueParams = (MarginLayoutParams) linearCostInfo.getLayoutParams();
        valueParams.topMargin = (int) (w * 0.048);
        valueParams.rightMargin = (int) (w * 0.06);
        View grab = findViewById(R.id.iv_grab);
        MarginLayoutParams grabParams = (MarginLayoutParams) grab.getLayoutParams();
        grabParams.width = grabParams.height = (int) (w * 0.135);
        grabParams.rightMargin = (int) (w * 0.07);
        // The grab button's bottom margin reuses the value block's top margin of 4.8% of the
        // width.
        grabParams.bottomMargin = valueParams.topMargin;

        View linearTimeInfo = findViewById(R.id.linearLayout10);
        MarginLayoutParams timeParams = (MarginLayoutParams) linearTimeInfo.getLayoutParams();
        timeParams.leftMargin = (int) (w * 0.261);
        timeParams.topMargin = (int) (w * 0.034);


    }

    /**
     * 抢头条
     */
    private void onGrabClick(View v) {
        if (!isProtection) {
            //弹出抢头条dialog
            showGrabDialog();
        } else {
            ToastUtil.showMessage("当前处于保护期，过会儿再抢吧");
        }
    }

    /**
     * 展示抢头条dialog
     */
    private void showGrabDialog() {
        // The dialog receives the stored headline under the key data; it is null if nothing has
        // been bound yet.
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", headline);
        // The cast requires the view's context to be a FragmentActivity; any other context throws
        // ClassCastException.
        GrabHeadlineDialog dialog = BaseDialogFragment.showDialog((FragmentActivity) getContext(), GrabHeadlineDialog.class, bundle);
        // When the dialog calls back, the headline is fetched again instead of being taken from
        // the callback argument.
        dialog.setListener(this::requestHeadline);
    }

    /**
     * 头像
     */
    private void onAvatarClick(View v) {
        // Clicks do nothing until a headline is bound.
        if (headline != null) {
            UserNavigator.openPersonalDetail(headline.getUid());
        }
    }

    /** Shows a headline (same as bindHeadline). */
    public void showHeadline(com.eltalin.base.model.message.HeadlineBean headlineBean) {
        bindHeadline(headlineBean);
    }

    /**
     * 头条信息有变化 刷新界面
     */
    public void bindHeadline(final com.eltalin.base.model.message.HeadlineBean headlineBeans) {
        // Updates that arrive while detached are dropped, not queued, and the previous headline
        // and timers stay as they were.
        if (!ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        // An empty uid or "0" hides the banner and leaves the stored headline, flags and timers
        // untouched.
        if (TextUtils.isEmpty(headlineBeans.getUid()) || headlineBeans.getUid().equals("0")) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            headline = headlineBeans;
            ImageLoadUtil.loadImageBasic(getContext(), headlineBeans.getAvatar(), avatarView);
            nicknameView.setText(headlineBeans.getNickName());
            // Gender 1 selects charm style 2; any other value selects style 1.
            if (headlineBeans.getGender() == 1) {
                charmView.setLevel(headlineBeans.getCharmGrade(), 2);
            } else {
                charmView.setLevel(headlineBeans.getCharmGrade(), 1);
            }
            contentView.setText(headlineBeans.getContent());
            if (TextUtils.isEmpty(headlineBeans.getNobleDynamicImage())) {
                tagView.setVisibility(GONE);
            } else {
                tagView.setVisibility(VISIBLE);
                ImageLoadUtil.loadImageBasic(getContext(), headlineBeans.getNobleDynamicImage(), tagView);
            }
            currentValueView.setText(headlineBeans.getAmount() + "");
            // Scrolling is stopped before the text changes and restarted 300 ms later through
            // startMarquee.
            costInfoView.stopScroll();
            costInfoView.setText(headlineBeans.getTitle());
            costInfoView.postDelayed(this::startMarquee, 300);
            // Every accepted bind starts locked, with protection on, grab hidden, old timers
            // cancelled and the time label hidden; the branch below then decides whether to unlock
            // at once.
            isProtection = true;
            grabView.setVisibility(GONE);
            cancelTimers();
            onLineTimeView.setVisibility(GONE);
            // Remains are in seconds; zero or a negative value skips protection and goes straight
            // to the stay countdown.
            if(headlineBeans.getProtectionRemains() * 1000L <= 0) {
                isProtection = false;
                grabView.setVisibility(VISIBLE);
                startCountDown(headlineBeans);
            } else {
                // Ticks every 1000 ms, each showing the remaining whole seconds as mm:ss, e.g.
                // 90500 ms left shows 01:30.
                protectionTimer = new CountDownTimer(headlineBeans.getProtectionRemains() * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        onLineTimeView.setText(formatDuration(millisUntilFinished / 1000));
                        if (onLineTimeView.getVisibility() == GONE) {
                            onLineTimeView.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        onLineTimeView.setVisibility(GONE);
                        isProtection = false;
                        grabView.setVisibility(VISIBLE);
                        startCountDown(headlineBeans);
                    }
                };
                protectionTimer.start();
            }
        }
    }

    /**
     * 开启跑马灯
     */
    private void startMarquee() {
        costInfoView.setRndDuration(3000);
        costInfoView.startScroll();
    }

    /**
     * 开启停留时间倒计时
     */
    private void startCountDown( com.eltalin.base.model.message.HeadlineBean headlineBeans) {
        // Cancels any previous stay countdown, so at most one runs at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The countdown is in seconds, and a value of zero or less resets at once. The reset
        // writes stAmount into the stored headline, so a later grab dialog sees the reset amount.
        if (headlineBeans.getCountDown() * 1000L <= 0) {
            onLineTimeView.setVisibility(GONE);
            currentValueView.setText(headline.getStAmount() + "");
            headline.setAmount(headline.getStAmount());
        } else {
            countDownTimer = new CountDownTimer(headlineBeans.getCountDown() * 1000L, 1000) {
                @Override
                public void onFinish() {
                    onLineTimeView.setVisibility(GONE);
                    currentValueView.setText(headline.getStAmount() + "");
                    headline.setAmount(headline.getStAmount());
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    onLineTimeView.setText(formatDuration(millisUntilFinished / 1000));
                    if (onLineTimeView.getVisibility() == GONE) {
                        onLineTimeView.setVisibility(VISIBLE);
                    }
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * 重新获取头条信息
     */
    private void requestHeadline(com.eltalin.base.model.message.HeadlineBean headlineBean) {
        // The argument is unused; the fetched headline reaches bindHeadline through
        // HeadlineSubscriber.onSuccess.
        BizLayer.getInstance().getChatRoomModule().getHeadline(new HeadlineSubscriber(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both countdowns so they no longer tick into this view after it leaves the window.
        cancelTimers();
    }

    /** Cancels and clears both the countdown and the protection timer. */
    private void cancelTimers() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (protectionTimer != null) {
            protectionTimer.cancel();
            protectionTimer = null;
        }
    }

    /**
     * 格式化时间  分：秒
     */
    private String formatDuration(long second) {
        // Splits seconds into minutes and seconds and zero-pads each below 10: 125 gives 02:05,
        // 600 gives 10:00. Minutes are not capped, so 6000 gives 100:00.
        long secondTemp = second % 60;
        long minuteTemp = second / 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (minuteTemp < 10) {
            stringBuilder.append("0");
            stringBuilder.append(minuteTemp);
        } else {
            stringBuilder.append(minuteTemp);
        }
        if (secondTemp < 10) {
            stringBuilder.append(":0");
            stringBuilder.append(secondTemp);
        } else {
            stringBuilder.append(":");
            stringBuilder.append(secondTemp);
        }
        return stringBuilder.toString();
    }


}

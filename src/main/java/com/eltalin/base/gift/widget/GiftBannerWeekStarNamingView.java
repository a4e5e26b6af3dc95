/*
 * Banner view for naming and week-star gift banners, accepting TYPE_NAMING, TYPE_WEEK_STAR and
 * TYPE_DIAMOND_WEEK_STAR. bindData fills the background, avatar, corner label, nickname,
 * highlighted content and remaining time, sends avatar taps to the user's profile and sends other
 * taps to the jump link. The content is a marquee that starts only when the text is wider than its
 * view. That check runs one second after binding, and scrolling stops on rebind, detach and hide.
 */
package com.eltalin.base.gift.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.R;
import com.eltalin.base.network.entity.gift.GiftBanner;
import com.eltalin.imageloader.ImageLoadUtil;
import com.xiaweizi.marquee.MarqueeTextView;

import app.route.UserNavigator;

import app.util.TimeUtils;
import app.util.DisplayUtils;

import app.util4.UrlRouter;

public class GiftBannerWeekStarNamingView extends RelativeLayout {

    public ImageView backgroundView;
    public ImageView avatarView;
    public ImageView labelView;
    public TextView nicknameView;
    public MarqueeTextView contentView;
    public TextView timeView;

    public GiftBannerWeekStarNamingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftBannerWeekStarNamingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_banner_gift_week_star_naming, this, true);

        backgroundView = findViewById(R.id.iv_banner_bg);
        avatarView = findViewById(R.id.iv_banner_avatar);
        labelView = findViewById(R.id.iv_banner_label);
        nicknameView = findViewById(R.id.tv_banner_nickname);
        contentView = findViewById(R.id.tv_banner_content);
        timeView = findViewById(R.id.tv_banner_time);
    }

    public final boolean isWeekStarBanner(GiftBanner banner) {
        if (banner == null) {
            return false;
        }
        if (banner.getType() == GiftBanner.TYPE_NAMING
                || banner.getType() == GiftBanner.TYPE_WEEK_STAR
                || banner.getType() == GiftBanner.TYPE_DIAMOND_WEEK_STAR) {
            return true;
        }
        return false;
    }

    public void bindData(final GiftBanner banner) {
        // Null or unsupported banners leave the view exactly as it was.
        if (!isWeekStarBanner(banner)) {
            return;
        }

        setVisibility(View.VISIBLE);

        ImageLoadUtil.loadImageBasic(getContext(), banner.getImgUrl(), backgroundView);

        // The avatar loads as a thumbnail sized to 36 dp converted to pixels.
        ImageLoadUtil.loadThumbnailUrl(getContext(), banner.getShowData().getUserData().getAvatar(), avatarView, DisplayUtils.dpToPx(36.0F));
        avatarView.setOnClickListener(v -> openUserProfile(banner, v));

        ImageLoadUtil.loadImageBasic(getContext(), banner.getShowData().getUserData().getAngleMarkImg(), labelView);

        nicknameView.setText(banner.getShowData().getUserData().getNickname());

        SpannableString spanString = new SpannableString(banner.getShowData().getContent());
        if (!TextUtils.isEmpty(banner.getShowData().getHighlightContent())) {
            // Only the first occurrence of highlightContent within content is tinted; for example,
            // content "Top fan Alice" with highlight "Alice" gives start 8 and end 13. When the
            // highlight is absent, indexOf returns -1, no span is set and the end value goes
            // unused.
            int contentStart = banner.getShowData().getContent().indexOf(banner.getShowData().getHighlightContent());
            int contentEnd = contentStart + banner.getShowData().getHighlightContent().length();
            if (contentStart >= 0) {
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEC98")), contentStart, contentEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        // Stopping first keeps a marquee from an earlier bind from running over the new text. The
        // overflow check waits 1000 ms so that it reads the view's measured width after the new
        // text is set.
        contentView.stopScroll();
        contentView.setText(spanString);
        contentView.postDelayed(() -> startMarqueeIfOverflow(spanString), 1000);

        timeView.setText("剩余" + TimeUtils.formatDurationParts(banner.getShowData().getThereSeconds() * 1000L, 3, true));

        setOnClickListener(v -> openJumpLink(banner, v));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // contentView is null until initViews has run, so it is checked before use.
        if (contentView != null) {
            contentView.stopScroll();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding with GONE or INVISIBLE stops the marquee; becoming visible again does not restart
        // it, and only the delayed check after a later bindData does.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            if (contentView != null) {
                contentView.stopScroll();
            }
        }
    }

    private void startMarqueeIfOverflow(final SpannableString spanString) {
        // Measures the whole spanned text in pixels with the view's own paint and scrolls only
        // when it is wider than the measured width: text 420 px wide in a 300 px view scrolls,
        // while 250 px does not.
        if (contentView.getPaint().measureText(spanString, 0, spanString.length()) > contentView.getMeasuredWidth()) {
            contentView.setRndDuration(10000);
            contentView.startScroll();
        }
    }

    public static void openUserProfile(GiftBanner banner, View view) {
        // Opens the profile of the banner's user, passing the numeric uid as a string.
        UserNavigator.openPersonalDetail(String.valueOf(banner.getShowData().getUserData().getUid()));
    }

    public static void openJumpLink(GiftBanner banner, View view) {
        JSONObject json = JSON.parseObject(banner.getJumpParams());
        if (json == null) {
            return;
        }
        String link = json.getString("androidJump");
        UrlRouter.handleLink(link);
    }

}

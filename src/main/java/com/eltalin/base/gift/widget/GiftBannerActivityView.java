/*
 * Banner view for activity-type gift banners that inflates its own layout into itself. It binds
 * the banner's image, remaining time, distance to the previous rank and current rank, and sends
 * taps to the banner's jump link. isActivityBanner gates bindData, so only TYPE_ACTIVITY banners
 * change the view.
 */
package com.eltalin.base.gift.widget;

import android.content.Context;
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

import app.util.TimeUtils;

import app.util4.UrlRouter;

public class GiftBannerActivityView extends RelativeLayout {

    public ImageView backgroundView;
    public TextView timeView;
    public TextView rankDistanceView;
    public TextView rankView;

    public GiftBannerActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftBannerActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_banner_gift_activity, this, true);

        backgroundView = findViewById(R.id.iv_banner_bg);
        timeView = findViewById(R.id.tv_banner_time);
        rankDistanceView = findViewById(R.id.tv_banner_rank_distance);
        rankView = findViewById(R.id.tv_banner_rank);
    }

    public final boolean isActivityBanner(GiftBanner banner) {
        if (banner == null) {
            return false;
        }
        if (banner.getType() == GiftBanner.TYPE_ACTIVITY) {
            return true;
        }
        return false;
    }

    public void bindData(final GiftBanner banner) {
        // Null or non-activity banners leave the view untouched, including its visibility, so a
        // caller hiding unused banners must do that itself.
        if (!isActivityBanner(banner)) {
            return;
        }

        setVisibility(View.VISIBLE);

        ImageLoadUtil.loadImageBasic(getContext(), banner.getImgUrl(), backgroundView);

        // getThereSeconds is in seconds, and multiplying by 1000L gives milliseconds in long
        // arithmetic: 125 seconds becomes 125000 ms without int overflow on long countdowns.
        timeView.setText("剩余" + TimeUtils.formatDurationParts(banner.getShowData().getThereSeconds() * 1000L, 3, true));

        rankDistanceView.setText("距上一名：" + banner.getShowData().getDistancePrevious());

        rankView.setText("当前排名：" + banner.getShowData().getRanking());

        // Each bind replaces the previous click listener, so a tap always follows the latest
        // banner.
        setOnClickListener(v -> openJumpLink(banner, v));
    }

    public static void openJumpLink(GiftBanner banner, View view) {
        // jumpParams holds a JSON string; the link is read from its androidJump key and passed to
        // UrlRouter, and the method returns quietly when parsing yields no object.
        JSONObject json = JSON.parseObject(banner.getJumpParams());
        if (json == null) {
            return;
        }
        String link = json.getString("androidJump");
        UrlRouter.handleLink(link);
    }

}

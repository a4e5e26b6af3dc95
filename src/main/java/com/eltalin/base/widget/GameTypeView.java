/*
 * setImgUrls replaces every child with one fixed-size ImageView per URL, in list order. Each image
 * loads through Glide. The icons sit in a horizontal row centred vertically, with a fixed gap
 * between them.
 */
package com.eltalin.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Row of the small icons of a room's games.
 */
public class GameTypeView extends LinearLayout {
    private int iconSize;
    private int iconSpacing;

    public GameTypeView(Context context) {
        this(context, null);
    }

    public GameTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        iconSize = (int) (18 * density);
        iconSpacing = (int) (4 * density);
    }

    public void setIconSize(int px) {
        // Only icons built by a later setImgUrls use the new size; existing ones keep theirs,
        // since nothing is redrawn here.
        iconSize = px;
    }

    public void setImgUrls(List<String> urls) {
        // Old icons are cleared first, so a null list leaves the row empty.
        removeAllViews();
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(iconSize, iconSize);
            // The gap goes before every icon except the first, so there is no leading space.
            if (i > 0) {
                lp.leftMargin = iconSpacing;
            }
            addView(icon, lp);
            // Glide.with(this) ties each load to this view's lifecycle.
            Glide.with(this).load(urls.get(i)).into(icon);
        }
    }
}

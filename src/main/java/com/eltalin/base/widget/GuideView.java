package com.eltalin.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.util.CacheStore;

/**
 * First-use guide: shows the given images one after another, a tap moving to the next; after the
 * last one it hides and, under its key, is not shown again.
 */
public class GuideView extends FrameLayout {
    private static final String KEY_PREFIX = "guide_shown_";
    private final ImageView imageView;
    private final List<Integer> images = new ArrayList<>();
    private int index;
    private String key;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true);
        setOnClickListener(v -> next());
        setVisibility(GONE);
    }

    /** Shows the guide images unless the guide of this key was seen before. */
    public void setGuideImages(String key, List<Integer> imageRes) {
        this.key = key;
        images.clear();
        if (imageRes != null) {
            images.addAll(imageRes);
        }
        index = 0;
        boolean shown = CacheStore.getInstance().getBoolean(KEY_PREFIX + key, false);
        if (shown || images.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        imageView.setImageResource(images.get(0));
        setVisibility(VISIBLE);
    }

    private void next() {
        index++;
        if (index < images.size()) {
            imageView.setImageResource(images.get(index));
        } else {
            setVisibility(GONE);
            CacheStore.getInstance().putBoolean(KEY_PREFIX + key, true);
        }
    }
}

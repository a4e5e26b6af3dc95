/*
 * Shows a numeric user level either as a placeholder icon or as a label icon and number over a
 * banded background. The constructor inflates the layout into this view and caches its children.
 * Both setLevel overloads then change visibility and images on those cached views, so initViews
 * must run before any setLevel call. A string level is parsed and passed to the int overload,
 * which maps the value to one of twelve bands of ten.
 */
package com.eltalin.base.widget.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.base.R;

public class LevelView extends LinearLayout {

    public Context context;
    public View rootView;
    public ImageView levelIcon;
    public ImageView defaultLevelIcon;
    public TextView levelText;
    public LinearLayout itemLayout;

    public LevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        initViews();
    }

    /**
     * Empty hook that the constructor calls before the child views are looked up, so an override
     * cannot use the child view fields yet.
     */
    public void initAttributes(Context context, AttributeSet attrs) {

    }

    /**
     * Final, so the constructor's call cannot be redirected to a subclass. Inflating with
     * attachToRoot set to true returns this view as the root, so the lookups search the newly
     * attached children.
     */
    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_user_level, this, true);
        itemLayout = rootView.findViewById(R.id.item_layout);
        defaultLevelIcon = rootView.findViewById(R.id.default_level_iv);
        levelIcon = rootView.findViewById(R.id.level_icon);
        levelText = rootView.findViewById(R.id.level_tv);
    }

    /**
     * Null or empty input returns and leaves the views unchanged. Any text that fails to parse,
     * such as "12a", falls back to 0 and shows the placeholder.
     */
    public void setLevel(String level) {
        if (TextUtils.isEmpty(level)) return;
        int parsedLevel = 0;
        try {
            parsedLevel = Integer.parseInt(level);
        } catch (Exception e) {
            // do nothing
        }
        setLevel(parsedLevel);
    }

    public void setLevel(int level) {
        // Zero shows only the placeholder icon and hides both the label icon and its background
        // row.
        if (level == 0) {
            defaultLevelIcon.setVisibility(VISIBLE);
            levelIcon.setVisibility(GONE);
            itemLayout.setVisibility(GONE);
        } else {
            defaultLevelIcon.setVisibility(GONE);
            levelIcon.setVisibility(VISIBLE);
            itemLayout.setVisibility(VISIBLE);
            levelText.setText(String.valueOf(level));
            // Each band is bounded above by a multiple of ten. For example, 25 fails the <=10 and
            // <=20 checks and lands in the <=30 branch with label 3. Negative values take the
            // first branch, and anything above 110, even 500, takes the last.
            if (level <= 10) {
                levelIcon.setImageResource(R.mipmap.icon_level_label_1);
                itemLayout.setBackgroundResource(R.mipmap.icon_level_0_10);
            } else if (level <= 20) {
                levelIcon.setImageResource(R.mipmap.icon_level_label_2);
                itemLayout.setBackgroundResource(R.mipmap.icon_level_11_20);
            } else if (level <= 30) {
                levelIcon.setImageResource(R.mipmap.icon_level_label_3);
                itemLayout.setBackgroundResource(R.mipmap.icon_level_21_30);
            } else if (level <= 40) {
                levelIcon.setImageResource(R.mipmap.icon_level_label_4);
                itemLayout.setBackgroundResource(R.mipmap.icon_level_31_40);
            } else if (level <= 50) {
                levelIcon.setImageResource(R.mipmap.icon_level_label_5);
                itemLayout.setBackgroundResource(R.mipmap.icon_level_41_50);
            } else if (level <= 60) {
                levelIcon.setImageResource(R.mipmap.icon_level_label_6);
                itemLayout.setBackgroundResource(R.mipmap.icon_level_51_60);
            } else if (level <= 70) {
                levelIcon.setImageResource(R.mipmap.icon_level_label_7);
                itemLayout.setBackgroundResource(R.mipmap.icon_level_61_70);
            } else if (level <= 80) {
                levelIcon.setImageResource(R.mipmap.icon_level_label_8);
                itemLayout.setBackgroundResource(R.mipmap.icon_level_71_80);
            } else if (level <= 90) {
                levelIcon.setImageResource(R.mipmap.icon_level_label_9);
                itemLayout.setBackgroundResource(R.mipmap.icon_level_81_90);
            } else if (level <= 100) {
                levelIcon.setImageResource(R.mipmap.icon_level_label_10);
                itemLayout.setBackgroundResource(R.mipmap.icon_level_91_100);
            } else if (level <= 110) {
                levelIcon.setImageResource(R.mipmap.icon_level_label_11);
                itemLayout.setBackgroundResource(R.mipmap.icon_level_101_110);
            } else {
                levelIcon.setImageResource(R.mipmap.icon_level_label_12);
                itemLayout.setBackgroundResource(R.mipmap.icon_level_111_120);
            }
        }
    }

}

/*
 * Shows a family level as a number with a tier badge, plus an extra tier image for owners. The
 * constructor inflates the layout into this frame and binds its three child views. setLevel maps
 * the level to a tier and loads tier images by building resource names from it. loadDrawable
 * resolves those names at runtime, trying mipmaps first and then drawables.
 */
package com.eltalin.mine.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.mine.R;

/**
 * 家族等级view
 */
@SuppressLint("SetTextI18n")
public class FamilyLevelView extends FrameLayout {

    public final Context context;
    public ImageView longIcon, levelIcon;
    public TextView levelText;

    public FamilyLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        initViews();
    }

    public void initAttrs(Context context, AttributeSet attrs) {

    }

    public final void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_family_level, this, true);
        longIcon = view.findViewById(R.id.ivLong);
        levelIcon = view.findViewById(R.id.level_icon);
        levelText = view.findViewById(R.id.level_tv);
    }

    /**
     * isOwner 2 shows the long icon with its tier image, 1 hides it, and any other value leaves it
     * untouched. Tier is level / 4 + 1: level 3 gives 1, 4 gives 2, 9 gives 3. A level of 0 or
     * below is shown as 1 with tier 1.
     */
    public void setLevel(int level, int isOwner) {
        if (isOwner == 1) {
            longIcon.setVisibility(View.GONE);
        } else if (isOwner == 2) {
            longIcon.setVisibility(View.VISIBLE);
        }
        int currentGear;
        if (level > 0) {
            currentGear = (level / 4) + 1;
        } else {
            currentGear = 1;
            level = 1;
        }
        if (isOwner == 1) {
            longIcon.setVisibility(View.GONE);
        } else if (isOwner == 2) {
            longIcon.setVisibility(View.VISIBLE);
            Drawable drawable = loadDrawable(context, "icon_family_level_" + currentGear);
            longIcon.setImageDrawable(drawable);
        }
        levelText.setText(level + "");
        Drawable drawable = loadDrawable(context, "icon_family_head_level_" + currentGear);
        levelIcon.setImageDrawable(drawable);
    }

    /**
     * Returns null when neither type has the name: getIdentifier yields 0, getDrawable then
     * throws, and the exception is printed and swallowed.
     */
    public static Drawable loadDrawable(Context context, String name) {

        int icon = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        if (icon <= 0) {
            icon = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }

        try {
            return context.getResources().getDrawable(icon, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

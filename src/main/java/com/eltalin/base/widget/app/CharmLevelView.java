/*
 * Level badge that shows a label such as "Lv.35" over a tier background and icon, with two image
 * sets chosen by levelIconType: 1 for charm images, 2 for rich images. setLevelText parses a
 * string and forwards it to setLevel, which picks the tier in steps of ten. The static
 * getLevelIconRes applies the same steps to return only the icon resource, for callers without a
 * view. initView can be overridden and runs from the constructor, so a subclass can resize the
 * inflated views.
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

/**
 * 魅力值
 */
public class CharmLevelView extends LinearLayout {
  public Context context;
  public View rootView;
  /**
   * Receives the tier background image; hidden together with the icon when the level is 0.
   */
  public LinearLayout itemLayout;
  /**
   * Hidden by setLevel in both of its branches.
   */
  public ImageView defaultLevelIcon;
  public ImageView levelIcon;
  public TextView levelText;

  public CharmLevelView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initAttrs(context, attrs);
    initView();
  }

  public void initAttrs(Context context, AttributeSet attrs) {

  }

  /**
   * Not final, so subclasses can change sizes after inflation. It runs during construction, before
   * any subclass field initialisers.
   */
  public void initView() {
    rootView = LayoutInflater.from(context).inflate(R.layout.layout_level, this, true);

    itemLayout = rootView.findViewById(R.id.item_layout);
    defaultLevelIcon = rootView.findViewById(R.id.default_level_iv);
    levelIcon = rootView.findViewById(R.id.level_icon);
    levelText = rootView.findViewById(R.id.level_tv);
  }

  /**
   * Level 0 hides the whole view. Any other value shows it, labelled "M." plus the level for type
   * 1 and "Lv." plus the level for every other type. Each tier covers ten levels: 1 to 10 is tier
   * 1, 11 to 20 tier 2, and 91 and above tier 10; negative values also land in tier 1. For
   * example, level 35 with type 2 reads "Lv.35" with the rich tier 4 icon and background.
   */
  public void setLevel(int level, int levelIconType) {
    if (level == 0) {
      setVisibility(GONE);
      defaultLevelIcon.setVisibility(GONE);
      levelIcon.setVisibility(GONE);
      itemLayout.setVisibility(GONE);
    } else {
      setVisibility(View.VISIBLE);
      defaultLevelIcon.setVisibility(GONE);
      levelIcon.setVisibility(VISIBLE);
      itemLayout.setVisibility(VISIBLE);
      levelText.setText((levelIconType == 1 ? "M." : "Lv.") + level);

      // Types other than 1 and 2 set the text but keep whatever icon and background the views
      // already had.
      if(levelIconType == 1) {
        if (level <= 10) {
          levelIcon.setImageResource(R.mipmap.charm_level_1_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.charm_level_1_bg2x);
        } else if (level <= 20) {
          levelIcon.setImageResource(R.mipmap.charm_level_2_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.charm_level_2_bg2x);
        } else if (level <= 30) {
          levelIcon.setImageResource(R.mipmap.charm_level_3_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.charm_level_3_bg2x);
        } else if (level <= 40) {
          levelIcon.setImageResource(R.mipmap.charm_level_4_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.charm_level_4_bg2x);
        } else if (level <= 50) {
          levelIcon.setImageResource(R.mipmap.charm_level_5_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.charm_level_5_bg2x);
        } else if (level <= 60) {
          levelIcon.setImageResource(R.mipmap.charm_level_6_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.charm_level_6_bg2x);
        } else if (level <= 70) {
          levelIcon.setImageResource(R.mipmap.charm_level_7_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.charm_level_7_bg2x);
        } else if (level <= 80) {
          levelIcon.setImageResource(R.mipmap.charm_level_8_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.charm_level_8_bg2x);
        } else if (level <= 90) {
          levelIcon.setImageResource(R.mipmap.charm_level_9_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.charm_level_9_bg2x);
        } else {
          levelIcon.setImageResource(R.mipmap.charm_level_10_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.charm_level_10_bg2x);
        }
      }else if (levelIconType == 2) {
        if (level <= 10) {
          levelIcon.setImageResource(R.mipmap.rich_level_1_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.rich_level_1_bg2x);
        } else if (level <= 20) {
          levelIcon.setImageResource(R.mipmap.rich_level_2_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.rich_level_2_bg2x);
        } else if (level <= 30) {
          levelIcon.setImageResource(R.mipmap.rich_level_3_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.rich_level_3_bg2x);
        } else if (level <= 40) {
          levelIcon.setImageResource(R.mipmap.rich_level_4_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.rich_level_4_bg2x);
        } else if (level <= 50) {
          levelIcon.setImageResource(R.mipmap.rich_level_5_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.rich_level_5_bg2x);
        } else if (level <= 60) {
          levelIcon.setImageResource(R.mipmap.rich_level_6_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.rich_level_6_bg2x);
        } else if (level <= 70) {
          levelIcon.setImageResource(R.mipmap.rich_level_7_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.rich_level_7_bg2x);
        } else if (level <= 80) {
          levelIcon.setImageResource(R.mipmap.rich_level_8_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.rich_level_8_bg2x);
        } else if (level <= 90) {
          levelIcon.setImageResource(R.mipmap.rich_level_9_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.rich_level_9_bg2x);
        } else {
          levelIcon.setImageResource(R.mipmap.rich_level_10_icon2x);
          itemLayout.setBackgroundResource(R.mipmap.rich_level_10_bg2x);
        }
      }
    }
  }

  /**
   * Empty or null text returns without touching the view. Text that is not an integer leaves level
   * at 0 and so hides it. For example, "12" with type 1 shows "M.12" in charm tier 2.
   */
  public void setLevelText(String levelText, int levelIconType) {
    if (TextUtils.isEmpty(levelText)) {
      return;
    }
    int level = 0;
    try {
      level = Integer.parseInt(levelText);
    } catch (Exception e) {

    }
    setLevel(level, levelIconType);
  }

  /**
   * Same ten-level tiers as setLevel, without touching any view: 95 with type 1 gives the charm
   * tier 10 icon. Any type other than 1 or 2 falls through to the rich tier 1 icon. Unlike in
   * setLevel, 0 and below are not special and map to tier 1.
   */
  public static int getLevelIconRes(int levelCode, int levelIconType){
    if(levelIconType == 1) {
      if (levelCode <= 10) {
        return R.mipmap.charm_level_1_icon2x;
      } else if (levelCode <= 20) {
        return R.mipmap.charm_level_2_icon2x;
      } else if (levelCode <= 30) {
        return R.mipmap.charm_level_3_icon2x;
      } else if (levelCode <= 40) {
        return R.mipmap.charm_level_4_icon2x;
      } else if (levelCode <= 50) {
        return R.mipmap.charm_level_5_icon2x;
      } else if (levelCode <= 60) {
        return R.mipmap.charm_level_6_icon2x;
      } else if (levelCode <= 70) {
        return R.mipmap.charm_level_7_icon2x;
      } else if (levelCode <= 80) {
        return R.mipmap.charm_level_8_icon2x;
      } else if (levelCode <= 90) {
        return R.mipmap.charm_level_9_icon2x;
      } else {
        return R.mipmap.charm_level_10_icon2x;
      }
    }else if (levelIconType == 2) {
      if (levelCode <= 10) {
        return R.mipmap.rich_level_1_icon2x;
      } else if (levelCode <= 20) {
        return R.mipmap.rich_level_2_icon2x;
      } else if (levelCode <= 30) {
        return R.mipmap.rich_level_3_icon2x;
      } else if (levelCode <= 40) {
        return R.mipmap.rich_level_4_icon2x;
      } else if (levelCode <= 50) {
        return R.mipmap.rich_level_5_icon2x;
      } else if (levelCode <= 60) {
        return R.mipmap.rich_level_6_icon2x;
      } else if (levelCode <= 70) {
        return R.mipmap.rich_level_7_icon2x;
      } else if (levelCode <= 80) {
        return R.mipmap.rich_level_8_icon2x;
      } else if (levelCode <= 90) {
        return R.mipmap.rich_level_9_icon2x;
      } else {
        return R.mipmap.rich_level_10_icon2x;
      }
    }
    return R.mipmap.rich_level_1_icon2x;
  }
}

/*
 * Chat-room user level badge. setLevel shows either a default icon for level 0, or a numbered
 * badge whose icon and background come from one of twelve ten-level tiers.
 */
package com.eltalin.base.widget.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.base.R;

/**
 * 语音房
 */
public class ChatRoomLevelView extends LinearLayout {
  public Context context;
  public View rootView;
  public LinearLayout itemLayout;
  public ImageView defaultLevelIcon;
  public ImageView levelIcon;
  public TextView levelText;

  public ChatRoomLevelView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initAttrs(context, attrs);
    initView();
  }

  public void initAttrs(Context context, AttributeSet attrs) {

  }

  /**
   * Final and run from the constructor, so the four views are bound before setLevel can be called.
   */
  public final void initView() {
    rootView = LayoutInflater.from(context).inflate(R.layout.layout_chatroom_level, this, true);

    itemLayout = rootView.findViewById(R.id.item_layout);
    defaultLevelIcon = rootView.findViewById(R.id.default_level_iv);
    levelIcon = rootView.findViewById(R.id.level_icon);
    levelText = rootView.findViewById(R.id.level_tv);
  }

  /**
   * Level 0 swaps in the default icon but, unlike CharmLevelView, never hides this view itself.
   * Other values show the bare number and pick a tier by the upper bound of each band of ten: 1 to
   * 10 is tier 1, 101 to 110 tier 11, and everything above 110 tier 12; negative values fall into
   * tier 1. For example, 105 shows "105" with icon_level_label_11 on the icon_level_101_110
   * background.
   */
  public void setLevel(int userLevel) {
    if (userLevel == 0) {
      defaultLevelIcon.setVisibility(VISIBLE);
      levelIcon.setVisibility(GONE);
      itemLayout.setVisibility(GONE);
    } else {
      defaultLevelIcon.setVisibility(GONE);
      levelIcon.setVisibility(VISIBLE);
      itemLayout.setVisibility(VISIBLE);
      levelText.setText(String.valueOf(userLevel));
      if (userLevel <= 10) {
        levelIcon.setImageResource(R.mipmap.icon_level_label_1);
        itemLayout.setBackgroundResource(R.mipmap.icon_level_0_10);
      } else if (userLevel <= 20) {
        levelIcon.setImageResource(R.mipmap.icon_level_label_2);
        itemLayout.setBackgroundResource(R.mipmap.icon_level_11_20);
      } else if (userLevel <= 30) {
        levelIcon.setImageResource(R.mipmap.icon_level_label_3);
        itemLayout.setBackgroundResource(R.mipmap.icon_level_21_30);
      } else if (userLevel <= 40) {
        levelIcon.setImageResource(R.mipmap.icon_level_label_4);
        itemLayout.setBackgroundResource(R.mipmap.icon_level_31_40);
      } else if (userLevel <= 50) {
        levelIcon.setImageResource(R.mipmap.icon_level_label_5);
        itemLayout.setBackgroundResource(R.mipmap.icon_level_41_50);
      } else if (userLevel <= 60) {
        levelIcon.setImageResource(R.mipmap.icon_level_label_6);
        itemLayout.setBackgroundResource(R.mipmap.icon_level_51_60);
      } else if (userLevel <= 70) {
        levelIcon.setImageResource(R.mipmap.icon_level_label_7);
        itemLayout.setBackgroundResource(R.mipmap.icon_level_61_70);
      } else if (userLevel <= 80) {
        levelIcon.setImageResource(R.mipmap.icon_level_label_8);
        itemLayout.setBackgroundResource(R.mipmap.icon_level_71_80);
      }
      else if (userLevel <= 90) {
        levelIcon.setImageResource(R.mipmap.icon_level_label_9);
        itemLayout.setBackgroundResource(R.mipmap.icon_level_81_90);
      }
      else if (userLevel <= 100) {
        levelIcon.setImageResource(R.mipmap.icon_level_label_10);
        itemLayout.setBackgroundResource(R.mipmap.icon_level_91_100);
      }
      else if (userLevel <= 110) {
        levelIcon.setImageResource(R.mipmap.icon_level_label_11);
        itemLayout.setBackgroundResource(R.mipmap.icon_level_101_110);
      }
      else   {
        // The last band has no upper bound, so levels past 120 still use the 111 to 120 artwork.
        levelIcon.setImageResource(R.mipmap.icon_level_label_12);
        itemLayout.setBackgroundResource(R.mipmap.icon_level_111_120);
      }
    }
  }
}

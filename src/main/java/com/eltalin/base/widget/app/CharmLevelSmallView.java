/*
 * Compact variant of CharmLevelView that reuses its layout and shrinks the badge after inflation.
 */
package com.eltalin.base.widget.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.util.DisplayUtils;

public class CharmLevelSmallView extends CharmLevelView {
  public CharmLevelSmallView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Runs from the parent constructor; super.initView must come first because the views resized
   * below exist only after inflation. The badge becomes 31.42dp by 11dp with an 11dp square icon,
   * the default icon 18dp by 9dp, and the text 6sp.
   */
  @Override public void initView() {
    super.initView();

    int levelHeight = DisplayUtils.dpToPx(11f);
    int levelPadding = DisplayUtils.dpToPx(9f);

    ViewGroup.LayoutParams defaultLayoutParams = defaultLevelIcon.getLayoutParams();
    defaultLayoutParams.height = levelPadding;
    defaultLayoutParams.width = DisplayUtils.dpToPx(18f);

    ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
    layoutParams.width = DisplayUtils.dpToPx(31.42f);
    layoutParams.height = levelHeight;

    ViewGroup.LayoutParams levelIconLayoutParams = levelIcon.getLayoutParams();
    levelIconLayoutParams.width = levelHeight;
    levelIconLayoutParams.height = levelHeight;

    levelText.setTextSize(6);
  }
}

/*
 * Gender badge whose setUserInfo writes the icon and background into the public itemLayout and
 * genderIcon fields; the shown constructor assigns neither, so both must be set before setUserInfo
 * is called.
 */
package com.eltalin.base.widget.app;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltalin.base.R;

/**
 * 性别
 */
public class GenderView extends LinearLayout {
  public LinearLayout itemLayout;
  public ImageView genderIcon;

  /**
   * 设置性别信息
   * @param gender 2 表示女，其他表示男
   */
  public void setUserInfo(int gender) {
    if(gender == 2){
      genderIcon.setImageResource(R.mipmap.icon_girl);
      itemLayout.setBackgroundResource(R.drawable.round_gender_girl);
    }else{
      genderIcon.setImageResource(R.mipmap.icon_boy);
      itemLayout.setBackgroundResource(R.drawable.round_gender_boy);
    }
  }

  protected GenderView() {
    super(null);
  }

}

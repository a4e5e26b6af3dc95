/*
 * Gender and age badge. The int overload picks girl artwork and #FF488D text for gender 2, and boy
 * artwork and #50E3C2 text for any other code. The text overloads reuse it for styling, then
 * overwrite the age with their own string.
 */
package com.eltalin.base.widget.app;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.base.R;

/**
 * 性别跟年龄
 */
public class GenderAgeView extends LinearLayout {

  public final Context context;
  public LinearLayout itemLayout;
  public ImageView genderIcon;
  public TextView ageText;

  public GenderAgeView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initAttrs(context, attrs);
    initView();
  }

  public void initAttrs(Context context, AttributeSet attrs) {

  }

  public final void initView() {
    View rootView = LayoutInflater.from(context).inflate(R.layout.layout_gender_age, this, true);

    itemLayout = rootView.findViewById(R.id.item_layout);
    genderIcon = rootView.findViewById(R.id.gender_iv);
    ageText = rootView.findViewById(R.id.age_tv);
  }

  public void setGenderAndAge(int gender, int age) {
    if (gender == 2) {
      genderIcon.setImageResource(R.mipmap.icon_girl);
      itemLayout.setBackgroundResource(R.drawable.round_gender_girl);
      ageText.setTextColor(Color.parseColor("#FF488D"));
    } else {
      genderIcon.setImageResource(R.mipmap.icon_boy);
      itemLayout.setBackgroundResource(R.drawable.round_gender_boy);
      ageText.setTextColor(Color.parseColor("#50E3C2"));
    }

    // Age is shown as a bare number, so 0 or a negative value appears as written.
    String ageStr = String.valueOf(age);
    ageText.setText(ageStr);
  }

  /**
   * For entities that carry gender and age as text: a gender that is not a number counts as 0.
   */
  public void setGenderAndAge(String gender, String age) {
    int genderCode = 0;
    try {
      genderCode = gender == null ? 0 : Integer.parseInt(gender.trim());
    } catch (NumberFormatException ignored) {
    }
    // Age 0 is passed only to reach the styling; the next line replaces the "0" text, and a null
    // age is shown as empty. Gender "2" or " 2 " gives the girl style, "abc" the boy style.
    setGenderAndAge(genderCode, 0);
    ageText.setText(age == null ? "" : age);
  }

  /** Gender as its code, age as the entity carries it (text). */
  public void setGenderAndAge(int gender, String age) {
    // Same styling reuse as the String overload, without parsing the gender.
    setGenderAndAge(gender, 0);
    ageText.setText(age == null ? "" : age);
  }
}

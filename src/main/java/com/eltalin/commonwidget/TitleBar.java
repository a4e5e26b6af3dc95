/*
 * Reusable title bar with a centered title, a left icon or text area, a right icon, text or custom
 * view area, and a bottom line. The constructor runs init, which stores the context and resources
 * and then inflates the layout into the bar itself, so every widget field is set before any setter
 * runs. Preset methods such as setTitle, setTitleOnly and resetAndSetRightDrawable switch whole
 * groups of widgets on or off, while the finer setters change one area, and the last call wins.
 * Color arguments are resource IDs, and titles and right text may be a String or a string resource
 * ID.
 */
package com.eltalin.commonwidget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 通用标题栏
 * 
 */
public class TitleBar extends LinearLayout {

  /**
   * Set in init before the views are inflated, so the color setters can resolve resource IDs
   * through ContextCompat.
   */
  public Context context = null;
  public Resources resources = null;

  // 布局
  public LinearLayout topLayout = null;
  public View rootView = null;
  public TextView titleView = null;
  public View lineView = null;
  public View statusBarLayout = null;

  public ImageView leftIcon = null;
  public RelativeLayout leftContainer = null;
  public TextView leftTextView = null;

  public ImageView rightIcon = null;
  public RelativeLayout rightContainer = null;
  public TextView rightTextView = null;
  public LinearLayout rightContentLayout = null;

  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public final void initViews(Context context) {

    // With a parent given and attach enabled, inflate returns this bar, so rootView is the
    // TitleBar itself and showView(rootView) reveals the whole bar.
    rootView = LayoutInflater.from(context).inflate(R.layout.titlebar_default, this);

    topLayout = (LinearLayout) rootView.findViewById(R.id.layout_top);

    leftIcon = (ImageView) rootView.findViewById(R.id.iv_left);
    leftContainer = (RelativeLayout) rootView.findViewById(R.id.rl_left);

    titleView = (TextView) rootView.findViewById(R.id.tv_title_content);

    rightContainer = (RelativeLayout) rootView.findViewById(R.id.rl_right);
    rightTextView = (TextView) rootView.findViewById(R.id.tv_title_right);
    rightIcon = (ImageView) rootView.findViewById(R.id.iv_title_right);

    lineView = rootView.findViewById(R.id.top_line);
    // The bottom line starts hidden; setLineViewVisibility turns it back on.
    lineView.setVisibility(View.GONE);

    leftTextView = (TextView) findViewById(R.id.tv_title_left);

    rightContentLayout = (LinearLayout) this.findViewById(R.id.right_content_layout);

    statusBarLayout = this.findViewById(R.id.statubar_layout);

  }

  /**
   * 隐藏当前可见的控件
   */
  public final void hideView(View view) {
    // Only VISIBLE becomes GONE; an INVISIBLE view is left as it is.
    if (view.getVisibility() == View.VISIBLE)
      view.setVisibility(View.GONE);
  }

  /**
   * TitleBar的初始化方法
   * 
   * @param context 上下文context
   */
  public final void init(Context context) {
    resources = getResources();
    this.context = context;
    initViews(context);
  }

  /**
   * 添加右部的image控件的图片，并且显示titlebar其他控件
   * 
   * @param rightContent 未使用
   * @param rightDrawableId 右部的image控件的图片资源ID
   */
  public void resetAndSetRightDrawable(Object rightContent, Integer rightDrawableId) {
    // The rightContent parameter is ignored. This reveals the bar, title, left side and right
    // container, then passes the icon to setRightDrawable, which hides the right side again for
    // null.
    showView(rootView);
    showView(titleView);
    showView(leftIcon);
    showView(leftContainer);
    showView(rightContainer);
    setRightDrawable(rightDrawableId);
  }

  /**
   * 显示当前隐藏的控件
   */
  public final void showView(View view) {
    // Only GONE becomes VISIBLE, so a view made INVISIBLE elsewhere stays hidden.
    if (view.getVisibility() == View.GONE)
      view.setVisibility(View.VISIBLE);
  }

  /**
   * 获取右部的文本控件
   * 
   * @return 右部的文本控件
   */
  public TextView getRightTextView() {
    return rightTextView;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  /**
   * 设置title背景色
   * 
   * @param bgColor 背景色资源ID
   */
  public void setBackground(int bgColor) {
    // Non-positive values are skipped. A positive value is looked up as a color resource and
    // applied to topLayout, not to the bar view itself.
    if (bgColor > 0) {
      topLayout.setBackgroundColor(ContextCompat.getColor(context, bgColor));
    }
  }

  /**
   * 设置标题栏背景颜色
   * 
   * @param bgColor 背景颜色的资源ID
   */
  @Override
  public void setBackgroundColor(int bgColor) {
    // The framework setter is routed through the resource-ID path, so a packed ARGB color with the
    // top bit set is negative and is ignored.
    setBackground(bgColor);
  }

  /**
   * 设置标题栏背景颜色
   * 
   * @param bgColor 背景颜色的资源ID
   */
  public void setBgColor(int bgColor) {
    setBackground(bgColor);
  }

  /**
   * 设置左部按钮的点击事件
   * 
   * @param listener 点击事件
   */
  public void setLeftBtnListener(OnClickListener listener) {
    leftContainer.setOnClickListener(listener);
  }

  /**
   * 设置左部按钮的图片，注意：可以传入null值，表示不显示左部按钮
   * 
   * @param drawableId 图片资源ID
   */
  public void setLeftDrawable(Integer drawableId) {
    // Example: null hides icon and container; any positive ID sets the image and shows both; 0
    // hides only the container and leaves the icon visible from the first showView.
    showView(leftIcon);
    if (drawableId == null) {
      hideView(leftIcon);
      hideView(leftContainer);
    } else if (drawableId > 0) {
      leftIcon.setImageResource(drawableId);
      showView(leftIcon);
      showView(leftContainer);
    } else {
      hideView(leftContainer);
    }
  }

  /**
   * 设置左部TextView的文本内容
   * 
   * @param text 文本内容
   */
  public void setLeftText(String text) {
    // Switches the left side to text mode by hiding the clickable container and the icon; clicks
    // on the text then need setLeftTextListener.
    leftContainer.setVisibility(View.GONE);
    leftIcon.setVisibility(View.GONE);
    leftTextView.setVisibility(View.VISIBLE);
    leftTextView.setText(text);
  }

  /**
   * 设置左部Textview的文本颜色
   * 
   * @param color 文本颜色
   */
  public void setLeftTextColor(int color) {
    leftContainer.setVisibility(View.GONE);
    leftIcon.setVisibility(View.GONE);
    leftTextView.setVisibility(View.VISIBLE);
    // Here color is resolved as a color resource ID.
    leftTextView.setTextColor(ContextCompat.getColor(context, color));
  }

  /**
   * 设置左部Textview的点击事件
   * 
   * @param listener 点击事件
   */
  public void setLeftTextListener(OnClickListener listener) {
    leftTextView.setOnClickListener(listener);
  }

  /**
   * 设置矩形的“底线”是否显示
   * 
   * @param visibility 显示的visibility属性
   */
  public void setLineViewVisibility(int visibility) {
    lineView.setVisibility(visibility);
  }

  /**
   * 只更新title的内容
   * 
   * @param title 标题内容
   */
  public void setOnlyUpdateTitle(Object title) {
    setTitleContent(title);
  }

  /**
   * 设置右部content的点击事件
   * 
   * @param listener 点击事件
   */
  public void setRightBtnListener(OnClickListener listener) {
    rightContainer.setOnClickListener(listener);
  }

  /**
   * 设置右部文本内容，传入null不显示右部文本内容
   * 
   * @param rightContent 右部文本的文本内容或者是右部文本内容的字符串资源ID
   */
  public void setRightContent(Object rightContent) {
    // Both views are shown first, so any non-null value ends up visible, and null then hides them.
    // Any value that is not a String is cast to Integer and read as a string resource, so only
    // String or Integer fit.
    showView(rightTextView);
    showView(rightContainer);
    if (rightContent == null) {
      hideView(rightContainer);
      hideView(rightTextView);
    } else if (rightContent instanceof String) {
      rightTextView.setText((String) rightContent);
    } else {
      rightTextView.setText(resources.getString((Integer) rightContent));
    }
  }

  /**
   * 设置右部的image控件的图片，传入null不显示右部图片
   * 
   * @param drawableId 右部的image控件的图片资源ID
   */
  public void setRightDrawable(Integer drawableId) {
    // Any non-null ID goes straight to setImageResource; null hides the icon and the container.
    showView(rightContainer);
    showView(rightIcon);
    if (drawableId == null) {
      hideView(rightIcon);
      hideView(rightContainer);
    } else {
      rightIcon.setImageResource(drawableId);
    }
  }

  /**
   * set up right Layout on title
   * */
  public void setRightLayout(View v) {
    showView(rightContainer);
    showView(rightContentLayout);
    // Earlier custom views are removed, so the right area holds at most one view from this method.
    rightContentLayout.removeAllViews();
    rightContentLayout.addView(v);
  }

  /**
   * 设置右部的文字颜色
   * 
   * @param color
   */
  public void setRightTextColor(int color) {
    if (color > 0) {
      rightTextView.setTextColor(ContextCompat.getColor(context, color));
    }
  }

  /**
   * 设置右部文字大小，以[sp]为单位
   * 
   * @param size
   */
  public void setRightTextSize(int size) {
    if (size > 0) {
      // Sizes are in sp; zero or negative sizes are ignored.
      rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
  }

  /**
   * 设置titlebar中的标题，注意：可以传入null，表示标题值显示leftIcon，该leftIcon事件的响应事件在setLeftBtnListener()方法中设置
   * 
   * @param title 标题内容
   */
  public void setTitle(Object title) {
    // Reveals the bar, title and left side but hides the right container, so right-side setters
    // must come after this call.
    showView(rootView);
    showView(titleView);
    showView(leftIcon);
    showView(leftContainer);
    hideView(rightContainer);
    setTitleContent(title);
  }

  /**
   * 设置标题栏的标题的字体风格
   * 
   * @param isBoldFace 是否黑体
   */
  public void setTitleBold(boolean isBoldFace) {
    TextPaint tp = titleView.getPaint();
    // Fake bold is drawn by the paint, so it works with whatever font the title already uses.
    tp.setFakeBoldText(isBoldFace);
  }

  /**
   * 设置标题栏的标题的颜色
   * 
   * @param titleColor 标题颜色的资源ID
   */
  public void setTitleColor(int titleColor) {
    if (titleColor > 0) {
      titleView.setTextColor(ContextCompat.getColor(context, titleColor));
    }
  }

  /**
   * 设置标题的内容
   * 
   * @param title 标题名称的字符串或其资源ID
   */
  public void setTitleContent(Object title) {
    // Null keeps the current title. Non-String values are read as string resource IDs, and a
    // failed lookup or a wrong type is caught and leaves the title unchanged.
    if (title == null) {
      return;
    }
    try {
      if (title instanceof String) {
        titleView.setText((String) title);
      } else {
        titleView.setText(resources.getString((Integer) title));
      }
    } catch (Exception e) {

    }
  }

  /**
   * 仅仅显示标题和背景，其他的控件隐藏
   * 
   * @param titleContent 标题内容
   */
  public void setTitleOnly(Object titleContent) {
    showView(rootView);
    showView(titleView);
    hideView(leftIcon);
    hideView(leftContainer);
    hideView(rightContainer);
    setTitleContent(titleContent);
  }

  /** The title (a string resource) and a right icon. */
  public void setTitleWithRightIcon(int titleRes, int rightDrawableId) {
    // Order matters: setTitle hides the right container and resetAndSetRightDrawable shows it
    // again. titleRes is boxed to Integer and resolved as a string resource.
    setTitle(titleRes);
    resetAndSetRightDrawable(null, rightDrawableId);
  }
}

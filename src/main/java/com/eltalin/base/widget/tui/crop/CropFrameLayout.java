/*
 * Wraps a FrameLayout so its children are drawn and touched only inside a shape held by a
 * CropLayoutHelper. Each size change rebuilds the shape, and each draw places the children between
 * beginLayer and drawMask. Each press is tested against the shape's region. Created from code, it
 * keeps the helper defaults: no circle, zero radii and no stroke.
 */
package com.eltalin.base.widget.tui.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import widget.CropView;

/**
 * 类说明 {@link FrameLayout} 包装类，支持自定义圆角和圆形
 */
public class CropFrameLayout extends FrameLayout implements CropView {
  public CropLayoutHelper cropLayoutHelper;

  @Override
  public void dispatchDraw(Canvas canvas) {
    // beginLayer saves a layer that drawMask restores, so the two calls must stay paired around
    // the children's drawing.
    cropLayoutHelper.beginLayer(canvas);
    super.dispatchDraw(canvas);
    cropLayoutHelper.drawMask(canvas);
  }

  /**
   * Presses that start outside the shape return false, so they pass to views behind.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getActionMasked() != MotionEvent.ACTION_DOWN || cropLayoutHelper.isTouchInside(ev)) {
      return super.dispatchTouchEvent(ev);
    }
    return false;
  }

  public CropLayoutHelper getCropLayoutHelper() {
    return cropLayoutHelper;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    cropLayoutHelper.updateSize(w, h);
  }

  protected CropFrameLayout() {
    super(null);
  }

  public CropFrameLayout(Context context) {
    this(context, null);
  }

  public CropFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    cropLayoutHelper = new CropLayoutHelper.Builder(this, null).build();
  }
}

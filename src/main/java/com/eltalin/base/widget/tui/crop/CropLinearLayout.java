/*
 * Wraps a LinearLayout so its children are drawn and touched only inside a rounded or circular
 * shape with an optional border, all set by the CropLinearLayout XML attributes. The constructor
 * builds a CropLayoutHelper from those attributes. Size changes rebuild the shape, each draw
 * places the children between the helper's layer and mask, and presses outside the shape are
 * refused.
 */
package com.eltalin.base.widget.tui.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.eltalin.base.R;

import widget.CropView;

/**
 * 类说明 {@link LinearLayout} 包装类，支持自定义圆角和圆形
 */
public class CropLinearLayout extends LinearLayout implements CropView {
  public CropLayoutHelper cropLayoutHelper;

  public CropLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CropLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Without attributes the helper keeps its defaults: no circle, zero radii and no stroke.
    if (attrs != null) {
      TypedArray attributes = context.obtainStyledAttributes(attrs,
          R.styleable.CropLinearLayout);
      // setCorner runs before the per-corner setters, so a corner attribute that is present
      // overrides the uniform radius.
      cropLayoutHelper = new CropLayoutHelper.Builder(this, attributes)
          .setCircle(R.styleable.CropLinearLayout_crop_asCircle)
          .setCorner(R.styleable.CropLinearLayout_crop_corner)
          .setTopLeftCorner(R.styleable.CropLinearLayout_crop_topLeftCorner)
          .setTopRightCorner(R.styleable.CropLinearLayout_crop_topRightCorner)
          .setBottomRightCorner(R.styleable.CropLinearLayout_crop_bottomRightCorner)
          .setBottomLeftCorner(R.styleable.CropLinearLayout_crop_bottomLeftCorner)
          .setStrokeWidth(R.styleable.CropLinearLayout_crop_strokeWidth)
          .setStrokeColor(R.styleable.CropLinearLayout_crop_strokeColor)
          .setStrokeAbove(R.styleable.CropLinearLayout_crop_strokeAbove)
          .build();
      // The array is recycled only after build, since every setter reads from it.
      attributes.recycle();
    } else {
      cropLayoutHelper = new CropLayoutHelper.Builder(this, null).build();
    }
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    cropLayoutHelper.beginLayer(canvas);
    super.dispatchDraw(canvas);
    cropLayoutHelper.drawMask(canvas);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only the press is tested, so once a gesture starts inside, its later moves and release pass
    // on even outside the shape. Returning false on the press keeps the rest of that gesture away
    // from this layout.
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
}

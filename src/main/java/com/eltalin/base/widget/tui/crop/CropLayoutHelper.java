/*
 * Holds the path, hit region and paint that clip a view to a rounded rectangle or circle, with an
 * optional border. updateSize rebuilds the path and region from the Builder settings. beginLayer
 * opens an offscreen layer, and after the children draw into it, drawMask paints the border,
 * erases everything outside the path and restores the canvas. isTouchInside answers hit tests from
 * the region. The Builder reads its settings from a TypedArray, or keeps its defaults when given
 * none.
 */
package com.eltalin.base.widget.tui.crop;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.MotionEvent;

import androidx.annotation.StyleableRes;

import java.util.Arrays;

import widget.CropView;

/**
 * 类说明 布局帮助类
 */
public class CropLayoutHelper {
  /** 配置 */
  public Builder config;
  /** 画笔 */
  public final Paint paint;
  /** 路径 **/
  public final Path path;
  /** 区域 **/
  public final Region region;
  /** 边界 */
  public RectF bounds;

  /**
   * The paint is shared by every drawMask pass, so each pass sets the colour, style and transfer
   * mode it needs.
   */
  public CropLayoutHelper(Builder builder) {
    this.config = builder;
    path = new Path();
    region = new Region();
    paint = new Paint();
    paint.setColor(0xFFFFFFFF);
    paint.setDither(true);
    paint.setAntiAlias(true);
  }

  /**
   * 遮罩
   */
  public void drawMask(Canvas canvas) {
    if (Builder.getStrokeWidth(config) > 0) {
      // The stroke is centred on the path, so doubling the width leaves strokeWidth pixels inside
      // the edge once the outer half is masked: width 4 paints 8 and 4 stay visible. DST_OUT first
      // clears the content under the border so the colour does not blend over it.
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
      paint.setColor(0xFFFFFFFF);
      paint.setStrokeWidth(Builder.getStrokeWidth(config) * 2);
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawPath(path, paint);

      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
      paint.setColor(Builder.getStrokeColor(config));
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawPath(path, paint);
    }
    paint.setColor(0xFFFFFFFF);
    paint.setStyle(Paint.Style.FILL);
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
      // API 27 及以下用 DST_IN 保留路径内部，更高版本用 DST_OUT 清除路径外部
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
      canvas.drawPath(path, paint);
    } else {
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
      Path rectPath = new Path();
      // Before the first updateSize, bounds is null and the area outside the path is not cleared.
      if (bounds != null) {
        rectPath.addRect(0, 0, (int) bounds.width(), (int) bounds.height(), Path.Direction.CW);
        rectPath.op(path, Path.Op.DIFFERENCE);
        canvas.drawPath(rectPath, paint);
      }
    }
    // Pops the layer saved by beginLayer, so drawMask must follow exactly one beginLayer per draw.
    canvas.restore();
  }

  public void beginLayer(Canvas canvas) {
    // With null bounds, before the first size change, the layer is not limited to a rectangle.
    canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
  }

  /**
   * 更新大小
   */
  public void updateSize(int w, int h) {
    float width = (float) w;
    float height = (float) h;
    bounds = new RectF(0, 0, width, height);
    path.reset();
    if (Builder.isCircle(config)) {
      // The circle is centred and fits the shorter side, using integer division: for w=101 and
      // h=60, the centre is (50, 30) and the radius is 30.
      path.addCircle(w >> 1, h >> 1, Math.min(w, h) / 2, Path.Direction.CW);
      path.moveTo(-1, -1);
      path.moveTo(w + 1, h + 1);
    } else {
      path.addRoundRect(new RectF(0, 0, width, height), Builder.getRadii(config),
          Path.Direction.CW);
    }

    // The clip keeps the hit region within the view's own pixels. Before the first call the region
    // is empty, so isTouchInside returns false.
    region.setPath(path, new Region(0, 0, w, h));
  }

  /**
   * 触摸事件是否在内部
   */
  public boolean isTouchInside(MotionEvent ev) {
    if (region.contains((int) ev.getX(), (int) ev.getY())) {
      return true;
    }
    return false;
  }

  /**
   * 圆角裁切帮助类构造器
   */
  public static final class Builder {

    /** 布局视图 */
    public CropView view;
    /** 是否圆形 */
    public boolean circle = false;

    /** 四个角 */
    public final float[] radii = new float[8];

    /** 布局属性资源 */
    public TypedArray attributes;
    /** 边框宽度 */
    public int strokeWidth = 0;
    /** 边框颜色 */
    public int strokeColor = 0xFFFFFFFE;
    public boolean strokeAbove = false;

    /**
     * attributes may be null, as the layouts pass when they have no XML attributes. Every set
     * method reads from it, so in that case only build may be called.
     */
    public Builder(CropView view, TypedArray attributes) {
      this.view = view;
      this.attributes = attributes;
    }

    public Builder setCircle(@StyleableRes int index) {
      circle = attributes.getBoolean(index, false);
      return this;
    }

    public Builder setCorner(@StyleableRes int index) {
      int corners = attributes.getDimensionPixelOffset(index, 0);
      // Sets every x and y radius to one value. Call it before the per-corner setters, which
      // overwrite only their own pair.
      Arrays.fill(radii, corners);
      return this;
    }

    /**
     * 设置左上角圆角半径
     *
     * @return builder
     */
    public Builder setTopLeftCorner(@StyleableRes int index) {
      // -1 marks an absent attribute and keeps the value from setCorner. For example, corner 10
      // and top-left 20 give radii {20,20,10,10,10,10,10,10}. The pairs are x and y radii for
      // top-left, top-right, bottom-right and bottom-left.
      int topLeft = attributes.getDimensionPixelOffset(index, -1);
      if (topLeft != -1) {
        radii[0] = radii[1] = topLeft;
      }
      return this;
    }

    /**
     * 设置右上角圆角半径
     *
     * @return builder
     */
    public Builder setTopRightCorner(@StyleableRes int index) {
      int topRight = attributes.getDimensionPixelOffset(index, -1);
      if (topRight != -1) {
        radii[2] = radii[3] = topRight;
      }
      return this;
    }

    /**
     * 设置右下角圆角半径
     *
     * @return builder
     */
    public Builder setBottomRightCorner(@StyleableRes int index) {
      int bottomRight = attributes.getDimensionPixelOffset(index, -1);
      if (bottomRight != -1) {
        radii[4] = radii[5] = bottomRight;
      }
      return this;
    }

    /**
     * 设置左下角圆角半径
     *
     * @return builder
     */
    public Builder setBottomLeftCorner(@StyleableRes int index) {
      int bottomLeft = attributes.getDimensionPixelOffset(index, -1);
      if (bottomLeft != -1) {
        radii[6] = radii[7] = bottomLeft;
      }
      return this;
    }

    /**
     * 边框宽度
     *
     * @return builder
     */
    public Builder setStrokeWidth(@StyleableRes int index) {
      strokeWidth = attributes.getDimensionPixelOffset(index, 0);
      return this;
    }

    /**
     * 边框颜色
     *
     * @return builder
     */
    public Builder setStrokeColor(@StyleableRes int index) {
      strokeColor = attributes.getColor(index, 0xFFFFFFFE);
      return this;
    }

    /**
     * 是否绘制在上面
     *
     * @return builder
     */
    public Builder setStrokeAbove(@StyleableRes int index) {
      strokeAbove = attributes.getBoolean(index, false);
      return this;
    }

    /**
     * 创建帮助类对象
     *
     * @return 帮助类对象
     */
    public CropLayoutHelper build() {
      return new CropLayoutHelper(this);
    }

    public static float[] getRadii(Builder builder) {
      return builder.radii;
    }

    public static int getStrokeWidth(Builder builder) {
      return builder.strokeWidth;
    }

    public static int getStrokeColor(Builder builder) {
      return builder.strokeColor;
    }

    public static boolean isCircle(Builder builder) {
      return builder.circle;
    }
  }
}

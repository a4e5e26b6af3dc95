/*
 * Describes where a view's pivot sits on one axis, and applies it. An instance stores an axis and
 * an offset code. The nested enums supply preset edge and center configurations. applyPivot turns
 * the code into a pivot measured against the view's current size.
 */
package view.transform;

import android.view.View;

public class PivotConfig {

    // 0: X 轴, 1: Y 轴
    public int axis;
    // -1: 居中, -2: 末端, 其他: 像素值
    public int offset;

    /**
     * Any axis and offset are accepted; an axis other than 0 or 1 makes applyPivot do nothing.
     */
    public PivotConfig(final int axis, final int offset) {
        this.axis = axis;
        this.offset = offset;
    }


    /**
     * Presets for the Y axis: top edge, center and bottom edge, built as offset codes 0, -1 and
     * -2.
     */
    public enum VerticalPivot {

        TOP {
            @Override
            public PivotConfig create() {
                return new PivotConfig(1, 0);
            }
        },

        CENTER {
            @Override
            public PivotConfig create() {
                return new PivotConfig(1, -1);
            }
        },

        BOTTOM {
            @Override
            public PivotConfig create() {
                return new PivotConfig(1, -2);
            }
        };

        public abstract PivotConfig create();
    }


    public enum HorizontalPivot {

        LEFT {
            @Override
            public PivotConfig create() {
                return new PivotConfig(0, 0);
            }
        },

        CENTER {
            @Override
            public PivotConfig create() {
                return new PivotConfig(0, -1);
            }
        },

        RIGHT {
            @Override
            public PivotConfig create() {
                return new PivotConfig(0, -2);
            }
        };

        public abstract PivotConfig create();
    }

    public void applyPivot(View view) {
        // Sizes are read at call time. A view not yet laid out has width and height 0, so every
        // case then yields a pivot of 0.
        if (axis == 0) {
            switch (offset) {
                case 0:
                    view.setPivotX(0);
                    break;
                case -1:
                    // Center is half the current size; for example, a 200px-wide view gets a
                    // pivotX of 100.
                    view.setPivotX(view.getWidth() * 0.5f);
                    break;
                case -2:
                    view.setPivotX(view.getWidth());
                    break;
                default:
                    // Any other offset is used as a raw pixel pivot. An offset of 0 lands on the
                    // start edge either way, and -1 or -2 can never be given as pixel values.
                    view.setPivotX(offset);
                    break;
            }
        } else if (axis == 1) {
            switch (offset) {
                case 0:
                    view.setPivotY(0);
                    break;
                case -1:
                    view.setPivotY(view.getHeight() * 0.5f);
                    break;
                case -2:
                    view.setPivotY(view.getHeight());
                    break;
                default:
                    view.setPivotY(offset);
                    break;
            }
        }
    }
}

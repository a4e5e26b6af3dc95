// Stand-in for the newbie guide library (not served): shows a guide's pages one after another in a layer over the activity's content (a dim
// background with the lit-up views cut out, and the page's layout), counting shows per label in shared preferences;
// remove() takes it away.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final SharedPreferences prefs;
    private GuideLayout currentLayout;
    private int pageIndex = -1;
    private boolean showing;

    Controller(Builder builder) {
        this.builder = builder;
        this.prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isShowing() {
        return showing;
    }

    void show() {
        int shown = prefs.getInt(builder.label, 0);
        // A guide with no pages returns here without showing it or counting a show, whereas the
        // library throws an IllegalStateException when there is no page to show.
        if ((!builder.alwaysShow && shown >= builder.showCounts) || builder.guidePages.isEmpty()) {
            return;
        }
        prefs.edit().putInt(builder.label, shown + 1).apply();
        showing = true;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
    }

    private void showPage(int index) {
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        if (currentLayout != null) {
            content.removeView(currentLayout);
            currentLayout = null;
        }
        pageIndex = index;
        currentLayout = new GuideLayout(builder.activity, builder.guidePages.get(index));
        content.addView(currentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Goes to the next page, or removes the guide after the last one. */
    public void showNextPage() {
        if (pageIndex + 1 < builder.guidePages.size()) {
            showPage(pageIndex + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (!showing) {
            return;
        }
        showing = false;
        if (currentLayout != null && currentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    /** Clears the show count of a label, so the guide shows again. */
    public void resetLabel(String label) {
        prefs.edit().remove(label).apply();
    }

    private final class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (page.getLayoutResId() != 0) {
                LayoutInflater.from(context).inflate(page.getLayoutResId(), this, true);
            }
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(page.getBackgroundColor());
            int[] self = new int[2];
            getLocationInWindow(self);
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF();
                rect.offset(-self[0], -self[1]);
                switch (highLight.getShape()) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, clearPaint);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, clearPaint);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), clearPaint);
                        break;
                    default:
                        canvas.drawRect(rect, clearPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            int[] self = new int[2];
            getLocationInWindow(self);
            float x = event.getX() + self[0];
            float y = event.getY() + self[1];
            for (HighLight highLight : page.getHighLights()) {
                if (highLight.getRectF().contains(x, y) && highLight.getOptions() != null
                        && highLight.getOptions().onClickListener != null) {
                    highLight.getOptions().onClickListener.onClick(highLight.getView());
                    return true;
                }
            }
            if (page.isEverywhereCancelable()) {
                showNextPage();
            }
            return true;
        }
    }
}

// Stand-in for the banner view pager library (not served): a ViewPager2 showing the adapter's pages, optionally
// looping and turning by itself every interval, with page margin, reveal width (neighbours peeking in) and the
// scaled multi-page style.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {

    /** Page styles as the library numbers them. */
    public static final int PAGE_STYLE_NORMAL = 0;
    public static final int PAGE_STYLE_MULTI_PAGE = 1 << 1;
    public static final int PAGE_STYLE_MULTI_PAGE_OVERLAP = 1 << 2;
    public static final int PAGE_STYLE_MULTI_PAGE_SCALE = 1 << 3;

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private boolean autoPlay = true;
    private boolean canLoop = true;
    private int interval = 3000;
    private int pageMargin;
    private int revealWidth;
    private int pageStyle = PAGE_STYLE_NORMAL;
    private float pageScale = 0.85f;
    private boolean running;
    private OnPageClickListener pageClickListener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!running || adapter == null || adapter.getItemCount() <= 1) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(next < adapter.getItemCount() ? next : 0, next < adapter.getItemCount());
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = Math.max(100, interval);
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle, float pageScale) {
        this.pageStyle = pageStyle;
        this.pageScale = pageScale;
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return adapter;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) {
            adapter.setPageClickListener(listener);
        }
        return this;
    }

    public List<T> getData() {
        return adapter == null ? null : adapter.getData();
    }

    public int getCurrentItem() {
        return adapter == null ? 0 : adapter.getRealPosition(viewPager.getCurrentItem());
    }

    /** Shows the list with the settings made so far. */
    public void create(List<T> data) {
        if (adapter == null) {
            throw new IllegalStateException("setAdapter must be called before create");
        }
        adapter.setCanLoop(canLoop);
        adapter.setPageClickListener(pageClickListener);
        adapter.setData(data);
        applyPageStyle();
        viewPager.setAdapter(adapter);
        resetPosition();
        start();
    }

    public void refreshData(List<T> data) {
        if (adapter == null) {
            return;
        }
        stop();
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        resetPosition();
        start();
    }

    private void resetPosition() {
        if (adapter.isCanLoop() && adapter.getListSize() > 1) {
            int middle = adapter.getItemCount() / 2;
            viewPager.setCurrentItem(middle - middle % adapter.getListSize(), false);
        } else {
            viewPager.setCurrentItem(0, false);
        }
    }

    private void applyPageStyle() {
        CompositePageTransformer transformer = new CompositePageTransformer();
        if (pageMargin > 0) {
            transformer.addTransformer(new MarginPageTransformer(pageMargin));
        }
        // In this stub only the scale style gets a transformer, and the overlap style lays pages
        // out like the plain multi-page one, unlike the library, which draws overlapping pages for
        // it.
        if (pageStyle == PAGE_STYLE_MULTI_PAGE_SCALE) {
            final float minScale = pageScale;
            transformer.addTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float scale = Math.max(minScale, 1 - Math.abs(position) * (1 - minScale));
                    page.setScaleY(scale);
                }
            });
        }
        viewPager.setPageTransformer(transformer);
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView && (pageStyle != PAGE_STYLE_NORMAL || revealWidth > 0)) {
            int reveal = Math.max(0, revealWidth) + pageMargin;
            child.setPadding(reveal, 0, reveal, 0);
            ((RecyclerView) child).setClipToPadding(false);
            viewPager.setOffscreenPageLimit(1);
        }
    }

    public void start() {
        stop();
        if (autoPlay && adapter != null && adapter.getItemCount() > 1) {
            running = true;
            handler.postDelayed(turnPage, interval);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(turnPage);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}

// Stand-in for the MZ banner library (not served): a ViewPager of pages made by the app's holders, optionally looping
// and turning by itself every delay, with a row of indicator dots and a page click listener.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends RelativeLayout {

    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private static final int LOOP_FACTOR = 500;

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final List<ImageView> indicators = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> data = new ArrayList<>();
    private MZHolderCreator<? extends MZViewHolder<T>> holderCreator;
    private BannerPageClickListener pageClickListener;
    private ViewPager.OnPageChangeListener outerPageChangeListener;
    private boolean canLoop = true;
    private boolean running;
    private int delayedTime = 3000;
    private int duration = 800;
    private boolean indicatorVisible = true;
    private int indicatorUnselectedRes;
    private int indicatorSelectedRes;
    private IndicatorAlign indicatorAlign = IndicatorAlign.CENTER;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < adapter.getCount() ? next : 0, next < adapter.getCount());
            }
            handler.postDelayed(this, delayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(indicatorContainer, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(realPosition(position));
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageSelected(realPosition(position));
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageScrolled(realPosition(position), offset, offsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (outerPageChangeListener != null) {
                    outerPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        outerPageChangeListener = listener;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        pageClickListener = listener;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (!canLoop) {
            pause();
        }
        if (holderCreator != null) {
            rebuild();
        }
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = Math.max(100, delayedTime);
    }

    /** Time one page turn takes. */
    public void setDuration(int duration) {
        // This stub only stores the duration for getDuration, so page turns keep the ViewPager's
        // own scroll speed, unlike the MZ banner library, which applies it to its page-turn
        // scroller.
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        indicatorUnselectedRes = unSelectRes;
        indicatorSelectedRes = selectRes;
        updateIndicators(realPosition(viewPager.getCurrentItem()));
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        indicatorAlign = align;
        LayoutParams lp = (LayoutParams) indicatorContainer.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.addRule(align == IndicatorAlign.LEFT ? ALIGN_PARENT_LEFT : align == IndicatorAlign.RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        indicatorContainer.setLayoutParams(lp);
    }

    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        indicatorContainer.setPadding(left, top, right, bottom);
    }

    public void setPages(List<T> pages, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        if (pages == null || creator == null) {
            return;
        }
        data.clear();
        data.addAll(pages);
        holderCreator = creator;
        rebuild();
    }

    public List<T> getPages() {
        return data;
    }

    private boolean looping() {
        return canLoop && data.size() > 1;
    }

    private int realPosition(int position) {
        return data.isEmpty() ? 0 : position % data.size();
    }

    private void rebuild() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return looping() ? data.size() * LOOP_FACTOR : data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final int real = realPosition(position);
                MZViewHolder<T> holder = holderCreator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), real, data.get(real));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pageClickListener != null) {
                            pageClickListener.onPageClick(v, real);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (looping()) {
            int middle = data.size() * LOOP_FACTOR / 2;
            viewPager.setCurrentItem(middle - middle % data.size(), false);
        }
        buildIndicators();
    }

    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        if (data.size() <= 1) {
            return;
        }
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.leftMargin = gap;
            lp.rightMargin = gap;
            indicatorContainer.addView(dot, lp);
            indicators.add(dot);
        }
        updateIndicators(realPosition(viewPager.getCurrentItem()));
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < indicators.size(); i++) {
            int res = i == selected ? indicatorSelectedRes : indicatorUnselectedRes;
            if (res != 0) {
                indicators.get(i).setImageResource(res);
            }
        }
    }

    /** Starts turning pages every delay, when looping. */
    public void start() {
        pause();
        if (looping()) {
            running = true;
            handler.postDelayed(turnPage, delayedTime);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turnPage);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}

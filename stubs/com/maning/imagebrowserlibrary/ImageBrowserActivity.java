// Stand-in for the image browser library (not served): the full-screen browser that
// MNImageBrowser.show opens. Pages are swiped sideways; a picture page zooms and a tap closes the
// browser; a video page shows the view of the configured VideoViewProvider. The custom shade view
// lies on top, the indicator reads "n/total" or dots.
package com.maning.imagebrowserlibrary;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

import browser.BrowserConfig;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import photo.PhotoItem;

public class ImageBrowserActivity extends MNImageBrowserActivity {

    private MNImageBrowser.Config config;
    private TextView indicator;
    private boolean dismissed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = MNImageBrowser.config;
        if (config.orientationType == BrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (config.fullScreenMode) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.customShadeView != null) {
            if (config.customShadeView.getParent() instanceof ViewGroup) {
                ((ViewGroup) config.customShadeView.getParent()).removeView(config.customShadeView);
            }
            root.addView(config.customShadeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, indicatorParams);
        indicator.setVisibility(config.indicatorHide ? View.GONE : View.VISIBLE);
        setContentView(root);

        // Only Transform_RotateDown gets a page transformer in this stub, and every other
        // TransformType slides with ViewPager's default. The library gives each type its own page
        // animation.
        if (config.transformType == BrowserConfig.TransformType.Transform_RotateDown) {
            pager.setPageTransformer(true, (page, position) -> {
                page.setPivotX(page.getWidth() * 0.5f);
                page.setPivotY(page.getHeight());
                page.setRotation(position > -1 && position < 1 ? -15f * position : 0f);
            });
        }
        pager.setAdapter(new Pages());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                config.currentPosition = position;
                showIndicator(position);
                if (config.pageChangeListener != null) {
                    config.pageChangeListener.onPageSelected(position);
                }
            }
        });
        pager.setCurrentItem(config.currentPosition, false);
        showIndicator(config.currentPosition);
        if (config.lifecycleListener != null) {
            config.lifecycleListener.onCreate();
        }
    }

    private void showIndicator(int position) {
        int total = config.imageList.size();
        if (config.indicatorType == BrowserConfig.IndicatorType.Indicator_Number) {
            indicator.setText(String.format(Locale.ROOT, "%d/%d", position + 1, total));
        } else {
            // This stub draws the non-number indicator as a row of text characters. The library
            // shows a circle indicator view instead.
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < total; i++) {
                dots.append(i == position ? '●' : '○');
            }
            indicator.setText(dots);
        }
    }

    private static boolean isVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".mov") || path.endsWith(".m3u8") || path.endsWith(".webm");
    }

    private final class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return config.imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoItem item = config.imageList.get(position);
            String url = item == null ? null : item.getUrl();
            View page;
            if (isVideo(url) && config.videoViewProvider != null) {
                page = config.videoViewProvider.createVideoView(url);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
            } else {
                FrameLayout frame = new FrameLayout(ImageBrowserActivity.this);
                ImageViewTouch imageView = new ImageViewTouch(ImageBrowserActivity.this, null);
                frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                View progress = null;
                if (config.progressViewLayoutId != 0) {
                    progress = LayoutInflater.from(ImageBrowserActivity.this).inflate(config.progressViewLayoutId, frame, false);
                    frame.addView(progress);
                }
                // A single tap closes the browser, and nothing in this activity reads
                // openPullDownFinish, so pulling a page down does nothing here. The library closes
                // the browser on a pull-down when that option is on.
                imageView.setSingleTapListener(ImageBrowserActivity.this::finish);
                imageView.setOnLongClickListener(v -> {
                    if (config.longClickListener != null) {
                        config.longClickListener.onLongClick(ImageBrowserActivity.this, v, position, url);
                        return true;
                    }
                    return false;
                });
                if (config.imageEngine != null) {
                    if (item != null && !TextUtils.isEmpty(item.getThumbnail())) {
                        config.imageEngine.loadImageWithThumbnail(ImageBrowserActivity.this, url, item.getThumbnail(), imageView, progress, null);
                    } else {
                        config.imageEngine.loadImage(ImageBrowserActivity.this, url, imageView, progress, null);
                    }
                }
                page = frame;
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View page = (View) object;
            container.removeView(page);
            PhotoItem item = position < config.imageList.size() ? config.imageList.get(position) : null;
            if (item != null && isVideo(item.getUrl()) && config.videoViewProvider != null) {
                config.videoViewProvider.releaseVideoView(page);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (config.lifecycleListener != null) {
            config.lifecycleListener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (config.lifecycleListener != null) {
            config.lifecycleListener.onPause();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (config != null && config.exitAnim != 0) {
            overridePendingTransition(0, config.exitAnim);
        }
        dispatchDismiss();
    }

    @Override
    protected void onDestroy() {
        dispatchDismiss();
        super.onDestroy();
    }

    private void dispatchDismiss() {
        if (!dismissed && config != null && config.lifecycleListener != null) {
            dismissed = true;
            config.lifecycleListener.onDismiss();
        }
    }
}

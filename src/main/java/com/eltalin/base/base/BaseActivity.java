/*
 * Shared base for the app's activities: it fixes the creation order, measures page time for
 * analytics and releases page-bound resources. onCreate creates a weak-reference handler, injects
 * ARouter fields and sets up the status bar. It then inflates getLayoutId(), calls the subclass's
 * installViews() and starts tracking keyboard height. RxBus subscriptions made through
 * observerRxBus are collected and unsubscribed in onDestroy, which also drops pending handler
 * messages. onPause stores the page's visible duration in PageTracker, and onResume either
 * continues that timer for the same page or reports a page-leave and page-enter to
 * AnalyticsTracker.
 */
package com.eltalin.base.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.R;
import com.eltalin.base.bt.BtActivity;
import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.commonwidget.LoadingDialog;

import app.util.KeyboardUtils;
import app.util.CacheStore;
import app.util.LogUtil;
import app.util.AppContextHolder;

import rx.functions.Action1;

import app.util4.PageTracker;

import app.audio2.VoicePlayerManager;

import app.analytics.PageEntry;
import app.analytics.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Activity的基类
 */
public abstract class BaseActivity extends BtActivity {

    public static final int PAGE_SIZE = 20;
    private static final String TAG_MODULE = "life cycle";

    private LoadingDialog mProgressDialog;
    private final List<Subscription> mSubscriptions = new ArrayList<>();
    // 当前页码
    public int mCurrentPage = 1;
    /**
     * Analytics entry for the page being shown. It is resolved in onResume and, for MainActivity
     * only, again in onPause.
     */
    private PageEntry entry;
    /**
     * Start of the current visit in epoch milliseconds, reset to 0 by onPause.
     */
    private long enterTime = 0;
    /**
     * Created in onCreate and emptied of every callback in onDestroy, so delayed posts do not
     * outlive the activity.
     */
    protected Handler mHandler;

    /**
     * Largest soft-keyboard height reported so far; it only grows.
     */
    public int keyHeight = 0;

    /**
     * Handler that holds only a weak reference to its activity, so queued messages do not keep a
     * finished activity strongly reachable. It adds no message handling of its own.
     */
    public static class ActivityWeakHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public ActivityWeakHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }

    public void closeProgress() {
        // Only a showing dialog is dismissed; one never created or already hidden is left alone.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog.cancel();
        }
    }

    /**
     * The subscription is kept so onDestroy can unsubscribe it. Subscribing outside these two
     * helpers escapes that cleanup.
     */
    public <E extends BaseBusEvent> void observerRxBus(final Class<E> eventType, Action1<E> action1) {
        Subscription subscription = RxBus.getDefault().observerRxBus(eventType, action1);
        mSubscriptions.add(subscription);
    }

    public <E extends BaseBusEvent> void observerRxBusSticky(final Class<E> eventType, Action1<E> action1) {
        Subscription subscription = RxBus.getDefault().observerRxBusSticky(eventType, action1);
        mSubscriptions.add(subscription);
    }

    @Override
    public void finish() {
        // Audio playback stops whenever a page finishes, not only when it is destroyed.
        super.finish();
        //销毁音频播放器
        VoicePlayerManager.getInstance().stop();
    }

    public View getEmptyView() {
        return getEmptyView(R.mipmap.icon_empty_data, getString(R.string.page_empty));
    }

    public View getErrorView(String errorMessage) {
        return getEmptyView(R.mipmap.icon_network_error, errorMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(TAG_MODULE, this.getClass().getSimpleName(), "生命周期  ------  onCreate");
        // The handler exists before installViews runs, so subclass setup can already post to it.
        mHandler = new ActivityWeakHandler(this);
        ARouter.getInstance().inject(this);
        setFullScreen(false, R.color.transparent);
        setContentView(getLayoutId());
        // Runs after setContentView, so subclasses can look up views from their layout here.
        installViews();
        keyboardHeight();
        // Keeps the screen on for every page built on this class.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持常亮
    }

    /**
     * 侦听键盘高度
     */
    public void keyboardHeight() {
        KeyboardUtils.registerSoftInputChangedListener(mActivity, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Every report reaches the mSoftInputHeight hook, but only a larger height is
                // stored. For example, reports of 800, 0 and 750 leave 800 in keyHeight and in
                // CacheStore's "keyboard_height".
                mSoftInputHeight(height);
                if (height > keyHeight) {
                    CacheStore.getInstance().putInt("keyboard_height", height);
                    keyHeight = height;
                }
            }
        });
    }

    /**
     * Subclass hook that receives every reported keyboard height; by default it does nothing.
     */
    public void mSoftInputHeight(int height) {

    }


    @Override
    public void onStop() {
        LogUtil.log(TAG_MODULE, this.getClass().getSimpleName(), "生命周期  ------  onStop");
        super.onStop();
        // Hides the loading dialog once the page is no longer visible.
        closeProgress();
    }

    @Override
    public void onPause() {
        LogUtil.log(TAG_MODULE, this.getClass().getSimpleName(), "生命周期  ------  onPause");
        super.onPause();
        // MainActivity re-reads its entry because the current tab may have changed since onResume.
        if (TextUtils.equals(this.getClass().getSimpleName(), "MainActivity")) {
            entry = PageTracker.getInstance().getEntry(PageTracker.getInstance().getCurrentTab());
        }
        if (entry != null) {
            PageEntry lastEntry = new PageEntry();
            lastEntry.setDurationEvent(entry.getDurationEvent());
            lastEntry.setPageName(entry.getPageName());
            lastEntry.setClassName(this.getClass().getSimpleName());
            if (TextUtils.equals(this.getClass().getSimpleName(), "MainActivity")) {
                // Duration is in seconds: a visit that started 2500 ms before the pause records
                // 2.5. MainActivity measures from PageTracker's main enter time rather than
                // enterTime.
                lastEntry.setDuration((System.currentTimeMillis() - PageTracker.getInstance().getMainEnterTime()) / 1000.0);
            } else {
                lastEntry.setDuration((System.currentTimeMillis() - enterTime) / 1000.0);
            }
            // The next onResume reads this snapshot back, whether it runs in this page or another.
            PageTracker.getInstance().setLastEntry(lastEntry);
            enterTime = 0;
        }
    }

    @Override
    public void onResume() {
        LogUtil.log(TAG_MODULE, this.getClass().getSimpleName(), "生命周期  ------  onResume");
        super.onResume();
        // Entry keys: MainActivity uses its current tab, three named pages add a PageTracker value
        // to their class name, and all others use the class name alone.
        if (TextUtils.equals(this.getClass().getSimpleName(), "MainActivity")) {
            entry = PageTracker.getInstance().getEntry(PageTracker.getInstance().getCurrentTab());
            PageTracker.getInstance().setMainEnterTime(System.currentTimeMillis());
        } else if (TextUtils.equals(this.getClass().getSimpleName(), "AppWebViewActivity")) {
            entry = PageTracker.getInstance().getEntry("AppWebViewActivity_" + PageTracker.getInstance().getWebPageKey());
        } else if (TextUtils.equals(this.getClass().getSimpleName(), "SayuRankingActivity")) {
            entry = PageTracker.getInstance().getEntry("SayuRankingActivity_" + PageTracker.getInstance().getType());
        } else if (TextUtils.equals(this.getClass().getSimpleName(), "WalletDetailActivity")) {
            entry = PageTracker.getInstance().getEntry("WalletDetailActivity_" + PageTracker.getInstance().getType());
        } else {
            entry = PageTracker.getInstance().getEntry(this.getClass().getSimpleName());
        }
        PageEntry lastEntry = PageTracker.getInstance().getLastEntry();
        // Returning to the same page name continues the visit. With a stored duration of 2.5 s,
        // enterTime is set 2500 ms in the past, no event fires and the last entry is kept.
        if (entry != null && lastEntry != null && TextUtils.equals(entry.getPageName(), lastEntry.getPageName())) {
            enterTime = System.currentTimeMillis() - (long) (lastEntry.getDuration() * 1000);
            return;
        }
        if (lastEntry != null && !TextUtils.isEmpty(lastEntry.getDurationEvent())) {
            // A different page reports the previous page's leave with its duration and the new
            // page's name, which is null if no entry was found.
            AnalyticsTracker.getInstance().onPageLeave(lastEntry.getDurationEvent(), lastEntry.getPageName(), entry == null ? null : entry.getPageName(), lastEntry.getDuration());
        }
        // Cleared so each leave is reported only once.
        PageTracker.getInstance().clearLastEntry();
        // The visit timer starts only for pages that have a duration event.
        if (entry != null && !TextUtils.isEmpty(entry.getDurationEvent())) {
            enterTime = System.currentTimeMillis();
        }
        if (entry != null && !TextUtils.isEmpty(entry.getEnterEvent())) {
            AnalyticsTracker.getInstance().onPageEnter(entry.getEnterEvent(), entry.getPageName(), lastEntry == null ? null : lastEntry.getPageName());
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.log(TAG_MODULE, this.getClass().getSimpleName(), "生命周期  ------  onDestroy");
        super.onDestroy();
        // Unsubscribes every live subscription, skipping null or already ended ones.
        for (Subscription subscription : mSubscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        mSubscriptions.clear();
        // A null token removes all pending callbacks and messages.
        mHandler.removeCallbacksAndMessages(null);
        KeyboardUtils.applyLegacyWindowFix(this);
    }


    public void refreshScreen() {

    }

    /**
     * 设置沉浸式状态栏
     */
    public void setFullScreen(boolean isStatusGone, int colorResId) {
        // Translucent status is set and then cleared straight away. The window ends up drawing its
        // own transparent status bar under a full-screen layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // setSystemUiVisibility replaces the whole flag set, so this call leaves only the
        // full-screen layout and light-status-bar flags in effect.
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The strip view stands in for the status bar and is either hidden or painted with
        // colorResId.
        if (isStatusGone) {
            mStatuBarLayout.setVisibility(View.GONE);
        } else {
            mStatuBarLayout.setBackgroundColor(ContextCompat.getColor(mActivity, colorResId));
            mStatuBarLayout.setVisibility(View.VISIBLE);
        }
    }


    public void setAndroidNativeLightStatusBar(boolean dark) {
        View decor = mActivity.getWindow().getDecorView();
        // true sets the light-status-bar flag, which gives dark icons; false leaves it out.
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public void setFullScreen(boolean isStatusGone) {
        setFullScreen(isStatusGone, R.color.white);
    }

    public void setStatusBarColor(int colorId) {
        // Colors the system status bar itself and hides the strip view.
        getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, colorId));
        mStatuBarLayout.setVisibility(View.GONE);
    }

    abstract public void installViews();

    abstract public int getLayoutId();

    /**
     * Reuses one dialog. The first call creates it non-cancelable, and if it is already showing
     * only its message changes. Any exception raised while creating or showing it is printed and
     * ignored.
     */
    public void showMProgress(String message) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new LoadingDialog(this);
                mProgressDialog.setCancelable(false);
            }

            if (!mProgressDialog.isShowing()) {
                mProgressDialog.showMessage(message);
                mProgressDialog.show();
            } else {
                mProgressDialog.showMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog with an empty message. When this method creates the dialog, it does not
     * call setCancelable(false).
     */
    public void showMProgress() {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new LoadingDialog(this);
            }
            mProgressDialog.showMessage("");

            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getEmptyView(String errorMessage) {
        return getEmptyView(R.mipmap.icon_empty_data, errorMessage);
    }

    public View getEmptyView(int draw, String errorMessage) {
        // Without an activity, a blank View on the application context is returned.
        if (mActivity == null) {
            return new View(AppContextHolder.getContext());
        }
        // Inflated with no parent, so the caller decides where to attach it.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iamge_empty);
        TextView textView = (TextView) view.findViewById(R.id.text_empty);
        imageView.setImageResource(draw);
        textView.setText(errorMessage);
        return view;
    }
}

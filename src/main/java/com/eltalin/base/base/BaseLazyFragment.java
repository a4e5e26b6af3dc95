/*
 * Base fragment that defers work until it becomes visible, through setUserVisibleHint or
 * onHiddenChanged. The first visible transition calls netWorkRequest, guarded by isNetWorking, and
 * waits 100 ms if onActivityCreated has not run yet. Inflation happens in initView unless
 * loadLayoutLazy() defers it to the first visible hint; either way asyncLoadView() chooses between
 * AsyncLayoutInflater and setContentView. View tree observers report on-screen transitions to
 * onViewEnterScreen and onViewLeaveScreen. The fragment also caches the largest keyboard height
 * seen and logs page enter and leave events under MainActivity. RxBus subscriptions and pending
 * handler callbacks are released in onDestroy.
 */
package com.eltalin.base.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.R;
import com.eltalin.base.bt.BaseFragment;
import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.eventbus.base.RxBus;

import app.analytics.AnalyticsTracker;
import app.analytics.PageEntry;
import app.audio2.VoicePlayerManager;
import app.util.ActivityStack;
import app.util.AppContextHolder;
import app.util.CacheStore;
import app.util.KeyboardUtils;
import app.util4.PageTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public abstract class BaseLazyFragment extends BaseFragment {
    /**
     * Holds the last value passed to setUserVisibleHint.
     */
    protected boolean isVisibleToUser;
    /**
     * Becomes true in onActivityCreated; until then, network requests are posted with a 100 ms
     * delay.
     */
    private boolean isViewInitiated;
    /**
     * Set by lazyLoadView and never cleared here, so the lazy layout loads at most once.
     */
    public boolean isViewLazyLoaded;
    /**
     * Set just before netWorkRequest is called. Nothing here clears it, so the visibility paths
     * request only once unless a subclass resets it.
     */
    public boolean isNetWorking;
    public int mCurrentPage = 1;
    /**
     * On-screen state from the previous check, compared against the new one to detect transitions.
     */
    private boolean isInScreen;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    public Handler handler = new WeakFragmentHandler(this);
    public static int PAGE_SIZE = 20;

    private List<Subscription> mSubscriptions = new ArrayList<>();

    public void refreshScreen() {

    }

    /**
     * Holds the fragment only through a WeakReference and adds no message handling of its own.
     */
    public static class WeakFragmentHandler extends Handler {
        public WeakReference<Fragment> fragmentRef;

        public WeakFragmentHandler(Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        // Registration needs the host activity, which exists by the time onActivityCreated runs.
        if (isRegisterSoftInputChangeLister()) keyboardHeight();
    }

    public boolean isRegisterSoftInputChangeLister() {
        return true;
    }

    private int keyHeight = 0;

    public void keyboardHeight() {
        mOnGlobalLayoutListener = KeyboardUtils.registerKeyboardHeightListener(mActivity, keyboardHeight -> {
            // Only a larger value is stored, so the cache keeps the maximum. Example: reports of
            // 600 then 550 leave 600.
            if (keyboardHeight > keyHeight) {
                CacheStore.getInstance().putInt("keyboard_height", keyboardHeight);
                keyHeight = keyboardHeight;
            }
        });
    }

    /**
     * Returning true lets the pending draw continue.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        checkVisibility();
        return true;
    };
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> checkVisibility();
    /**
     * Draw, scroll and layout changes each trigger a visibility check.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = () -> checkVisibility();

    public void startObserveViewVisibility(View view) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(preDrawListener);
        viewTreeObserver.addOnScrollChangedListener(scrollListener);
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each created view is observed; onDestroyView removes the listeners.
        startObserveViewVisibility(view);
    }

    private void checkVisibility() {
        View view = getView();
        if (view == null) { return; }

        boolean oldIsInScreen = isInScreen;
        isInScreen = isViewVisibleInScreen(view);
        // Callbacks fire only on transitions, so repeated checks while visible do not repeat
        // onViewEnterScreen. isInScreen starts false, so the first visible check counts as
        // entering.
        if (isInScreen && !oldIsInScreen) {
            onViewEnterScreen();
        } else if (!isInScreen && oldIsInScreen) {
            onViewLeaveScreen();
        }
    }

    /**
     * View进入屏幕时触发, 用于曝光埋点
     */
    public void onViewEnterScreen() {
    }

    /**
     * View离开屏幕时触发, 用于曝光埋点
     */
    public void onViewLeaveScreen() {
    }

    /**
     * @param view View
     * @return true 是在屏幕里显示
     */
    public static boolean isViewVisibleInScreen(View view) {
        if (view != null && view.isShown()) {
            Rect rect = new Rect();
            boolean globalVisibleRect = view.getGlobalVisibleRect(rect);
            // A view that is fully clipped, or whose visible rect has zero width or height, counts
            // as off-screen.
            return globalVisibleRect && rect.width() > 0 && rect.height() > 0;
        }

        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isViewInitiated && isVisibleToUser && !isViewLazyLoaded) { lazyLoadView(); }
        // Before onActivityCreated the request is posted 100 ms later; the flag is set inside the
        // runnable, when the request actually starts.
        if (!isViewInitiated && isVisibleToUser && !isNetWorking) {
            handler.postDelayed(() -> {
                isNetWorking = true;
                netWorkRequest();
            }, 100);
            // This early return skips the analytics block for this call.
            return;
        } else if (isViewInitiated && isVisibleToUser && !isNetWorking) {
            isNetWorking = true;
            netWorkRequest();
        }
        //埋点
        if (PageTracker.getInstance().isTracking() && ActivityStack.getInstance().getTopActivity() != null
                && TextUtils.equals(ActivityStack.getInstance().getTopActivity().getClass().getSimpleName(), "MainActivity")) {
            String screenName = getClass().getSimpleName();

            // Appends the tracker count to the name. Example: getCount() of 3 gives
            // CommonRoomFragment_3.
            if (TextUtils.equals(screenName, "CommonRoomFragment")) { screenName =
                    "CommonRoomFragment" + "_" + PageTracker.getInstance().getCount(); }

            PageEntry currentPageInfo = PageTracker.getInstance().getPageInfo(screenName);
            PageEntry lastPageInfo = PageTracker.getInstance().getPageInfo(PageTracker.getInstance().getReferrerPageName());

            // Nothing is logged when both entries exist and share a page id, so moving between
            // screens mapped to one page produces no event.
            if (currentPageInfo == null || lastPageInfo == null || !TextUtils.equals(currentPageInfo.getPageId(), lastPageInfo.getPageId())) {

                // A hide produces no event; the leave event for a page is logged when the next
                // page becomes visible.
                if (isVisibleToUser) {

                    if (lastPageInfo != null && !TextUtils.isEmpty(lastPageInfo.getLeaveEvent())) {
                        // The duration is in seconds. Example: an enter time 4500 ms ago gives
                        // 4.5.
                        AnalyticsTracker.getInstance().trackPageLeave(lastPageInfo.getLeaveEvent(), lastPageInfo.getPageId(), currentPageInfo != null ? currentPageInfo.getPageId() : null, (System.currentTimeMillis() - PageTracker.getInstance().getEnterTime()) / 1000.0);
                    }

                    if (currentPageInfo != null && !TextUtils.isEmpty(currentPageInfo.getEnterEvent())) {
                        AnalyticsTracker.getInstance().trackPageEnter(currentPageInfo.getEnterEvent(), currentPageInfo.getPageId(), lastPageInfo != null ? lastPageInfo.getPageId() : null);
                        PageTracker.getInstance().recordAlias(screenName);
                    }

                    // The enter time and referrer are updated even when the current page has no
                    // entry or no enter event.
                    PageTracker.getInstance().setEnterTime(System.currentTimeMillis());
                    PageTracker.getInstance().setReferrerPageName(screenName);
                }
            }
        }
    }

    private void stopObserveViewVisibility() {
        if (getView() == null || getView().getViewTreeObserver() == null) { return; }

        getView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        getView().getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        getView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    public abstract int getLayoutId();

    public abstract void installViews();

    public abstract void netWorkRequest();

    public void onLazyLoadViewFinish() {

    }

    /**
     * 当前类是否需要延迟加载
     */
    public boolean loadLayoutLazy() {
        return false;
    }

    private void lazyLoadView() {
        // The flag is set before the loadLayoutLazy check, so eager fragments are marked too and
        // are not sent here again.
        isViewLazyLoaded = true;
        //不延迟加载布局时直接跳过
        if (!loadLayoutLazy()) { return; }

        if (asyncLoadView()) {
            // The inflated view replaces whatever mNormalLayout holds, and only then is
            // onLazyLoadViewFinish called.
            new AsyncLayoutInflater(getContext()).inflate(getLayoutId(), mNormalLayout, (view, resid, parent) -> {
                mNormalLayout.removeAllViews();
                mNormalLayout.addView(view);
                onLazyLoadViewFinish();
            });
        } else {
            setContentView(getLayoutId());
            onLazyLoadViewFinish();
        }
    }

    @Override
    public void initView() {
        // Fills this fragment's ARouter-annotated fields before any layout work.
        ARouter.getInstance().inject(this);
        // The eager path installs views immediately. The lazy path loads now only if already
        // visible; otherwise setUserVisibleHint loads it later.
        if (!loadLayoutLazy()) {
            if (asyncLoadView()) {
                new AsyncLayoutInflater(getContext()).inflate(getLayoutId(), mNormalLayout, (view, resid, parent) -> {
                    mNormalLayout.removeAllViews();
                    mNormalLayout.addView(view);
                    installViews();
                });
            } else {
                setContentView(getLayoutId());
                installViews();
            }
        } else if (isVisibleToUser && !isViewLazyLoaded) { lazyLoadView(); }
    }

    //响应式的处理
    public <E extends BaseBusEvent> void observerRxBus(Class<E> eType, rx.functions.Action1<E> onNext) {
        // The subscription is kept so onDestroy can release it.
        Subscription subscription = RxBus.getDefault().observerRxBus(eType, onNext);
        mSubscriptions.add(subscription);
    }

    public <E extends BaseBusEvent> void observerRxBusSticky(Class<E> eType, rx.functions.Action1<E> onNext) {
        Subscription subscription = RxBus.getDefault().observerRxBusSticky(eType, onNext);
        mSubscriptions.add(subscription);
    }

    @Override
    public int getPositionTag() { return -2; }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Mirrors setUserVisibleHint for show and hide transactions: delayed before
        // onActivityCreated, direct after it.
        if (!isViewInitiated && !hidden && !isNetWorking) {
            handler.postDelayed(() -> {
                isNetWorking = true;
                netWorkRequest();
            }, 100);
        } else if (isViewInitiated && !hidden && !isNetWorking) {
            isNetWorking = true;
            netWorkRequest();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Voice playback stops whenever this fragment stops.
        VoicePlayerManager.getInstance().stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener registered by keyboardHeight.
        KeyboardUtils.removeKeyboardHeightListener(mActivity, mOnGlobalLayoutListener);
        stopObserveViewVisibility();
    }

    public View getEmptyView(String errorMsg) {
        return getEmptyView(R.mipmap.icon_empty_data, errorMsg);
    }

    public View getErrorView(String errorMsg) {
        return getEmptyView(R.mipmap.icon_network_error, errorMsg);
    }

    public View getEmptyView() {
        return getEmptyView(R.mipmap.icon_empty_data, getString(R.string.page_empty));
    }

    /**
     * 返回一个空布局，点击后重新请求
     */
    public View getEmptyView(int imageId, String errorMsg) {
        if (mActivity == null) { return new View(AppContextHolder.getContext()); }

        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty_view, null);
        // Tapping the empty view calls netWorkRequest directly, bypassing the isNetWorking guard.
        view.findViewById(R.id.empty_layout).setOnClickListener(v -> netWorkRequest());
        final ImageView image = view.findViewById(R.id.iamge_empty);
        final TextView textView = view.findViewById(R.id.text_empty);
        image.setImageResource(imageId);
        textView.setText(errorMsg);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Already-unsubscribed entries are skipped, and the list is cleared afterwards.
        for (Subscription mSubscription : mSubscriptions) { if (mSubscription != null && !mSubscription.isUnsubscribed()) { mSubscription.unsubscribe(); } }
        mSubscriptions.clear();

        // A null token removes every pending callback, including deferred 100 ms requests, so none
        // run after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}

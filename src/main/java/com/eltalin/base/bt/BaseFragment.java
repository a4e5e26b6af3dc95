/*
 * Gives fragments a shared page shell: a base layout with a title bar, a content container, and a
 * status page holding loading, empty and error panels. onCreateView inflates the shell once into
 * rootView and binds its views in initBaseData. It then calls the subclass's initView, which is
 * expected to call setContentView to put its own layout into the content container. The show
 * methods switch visibility so that they never display the status page and the content container
 * together. Clicks are routed by view id to onClick(int), and the error panel's retry area calls
 * onRetryRequest.
 */
package com.eltalin.base.bt;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.R;
import com.eltalin.commonwidget.TitleBar;

import app.util.LogUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    //-----------------------初始化基础页面对象-----------------
    protected FragmentActivity mActivity;

    protected View rootView;
    protected LayoutInflater mInflater;

    //1.基础布局页面 2.标题 3. 主视图 采用页面公用
    public LinearLayout mLlBaseRoot;
    protected LinearLayout mNormalLayout;

    protected TitleBar mTitleBar;

    // 在根布局中查找控件
    public final <E extends View> E findViewById(int id) {
        try {
            return rootView.findViewById(id);
        } catch (ClassCastException e) {
            LogUtils.logError("Could not cast View to concrete class.", e);
            throw e;
        }
    }

    //-------异步加载-----------
    public boolean asyncLoadView() {
        return false;
    }

    //----------------统一初始化页面----------------
    public void setContentView(int layoutResID) {
        //清空mNormalLayout的子视图
        mNormalLayout.removeAllViews();
        // Passing mNormalLayout as the parent attaches the inflated views to it. Because the
        // container is cleared first, a repeated call replaces the earlier content instead of
        // stacking on it.
        mInflater.inflate(layoutResID, mNormalLayout);
    }

    //-------------------逻辑区--------------------------------------
    //---------------初始化页面---------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mInflater = inflater;
        // The shell is inflated only while rootView is null, so a later onCreateView on the same
        // instance reuses the same root and views. It is inflated without a parent and returned
        // for the framework to attach.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.base_activity, null);
        }
        rootView.setTag(getPositionTag());
        // mActivity keeps the last non-null host, and the title bar's back button uses it to
        // finish the whole activity, not just this fragment.
        if (getActivity() != null) mActivity = getActivity();
        //初始化页面
        initBaseData();
        //初始化view
        initView();
        return rootView;
    }

    public abstract int getPositionTag();

    public abstract void initView();

    //初始化内置父布局
    private void initBaseData() {
        //存储基础布局
        mLlBaseRoot = findViewById(R.id.ll_base_root);
        //设置背景色
        mLlBaseRoot.setBackgroundColor(getPageBgColor());
        mNormalLayout = findViewById(R.id.ll_normalView);
        mTitleBar = findViewById(R.id.tb_title);
        mTitleBar.setLeftBtnListener(view -> {
            mActivity.finish();
        });

        mLayoutPage = findViewById(R.id.layout_status_page);
        //----------状态布局----------
        //加载布局
        mLayoutLoading = findViewById(R.id.layout_loading);
        tvLoading = findViewById(R.id.tv_loading);
        ivLoadingAnim = findViewById(R.id.iv_loading_anim);
        //空布局
        mLayoutEmpty = findViewById(R.id.layout_empty);
        tvPageEmpty = findViewById(R.id.tv_page_empty);
        //错误页面
        mLayoutError = findViewById(R.id.layout_error);
        tvPageError = findViewById(R.id.tv_page_error);
        // The whole load-failure area acts as the retry button. Subclasses override onRetryRequest
        // to reload.
        findViewById(R.id.ll_load_fail).setOnClickListener(view -> {
            onRetryRequest();
        });

    }

    public void onRetryRequest() {
    }

    //---------------对外接口方法---------------
    //基础点击事件

    @Override
    public void onClick(View view) {
        // Forwards to the id-based overload, so subclasses can register this fragment as a click
        // listener and switch on the view id.
        onClick(view.getId());
    }

    public void onClick(int viewId) {

    }

    public void setBackgroundColor(int color) {
        if (mLlBaseRoot != null) {
            mLlBaseRoot.setBackgroundColor(color);
        }
    }


    @ColorInt
    public int getPageBgColor() {
        // Read once in initBaseData during onCreateView. Subclasses override it to change the
        // shell background, and setBackgroundColor changes it later.
        return ContextCompat.getColor(getContext(), R.color.app_bg);
    }

    //统一逻辑方法 操作状态布局
    //---------------状态布局初始化----------------------
    //状态页面
    protected View mLayoutPage;

    //加载布局
    protected View mLayoutLoading;
    protected AnimationDrawable animationDrawable;
    protected TextView tvLoading;
    protected ImageView ivLoadingAnim;

    //空页面
    protected View mLayoutEmpty;
    protected TextView tvPageEmpty;

    //错误页面
    protected View mLayoutError;
    protected TextView tvPageError;

    /**
     * Shows the status page with the content and all three panels hidden. Each show method then
     * reveals exactly one panel on top of this state.
     */
    private void setDefaultStatus() {
        mLayoutPage.setVisibility(View.VISIBLE);
        mNormalLayout.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
    }

    public void hideLayoutPage() {
        showNormalView();
    }

    //加载布局
    public void showLoadingView() {
        setDefaultStatus();
        mLayoutLoading.setVisibility(View.VISIBLE);
        // The loading image's background must be an AnimationDrawable, or the cast throws. The
        // reference is kept so that showNormalView can stop the animation.
        animationDrawable = (AnimationDrawable) ivLoadingAnim.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    public void showNormalView() {
        mLayoutPage.setVisibility(View.GONE);
        mNormalLayout.setVisibility(View.VISIBLE);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }

    }

    public void showEmptyView() {
        setDefaultStatus();
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * A String is shown as text, and an Integer is taken as a string resource id. Any other type,
     * including null, leaves the previous text in place.
     */
    public void showEmptyView(Object message) {
        setDefaultStatus();
        mLayoutEmpty.setVisibility(View.VISIBLE);
        if (message instanceof String) {
            tvPageEmpty.setText((String) message);
        } else if (message instanceof Integer) {
            tvPageEmpty.setText((Integer) message);
        }

    }

    public void showErrorView() {
        setDefaultStatus();
        mLayoutError.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same String-or-resource-id rule as showEmptyView(Object), applied to the error
     * text.
     */
    public void showErrorView(Object message) {
        setDefaultStatus();
        mLayoutError.setVisibility(View.VISIBLE);
        if (message instanceof String) {
            tvPageError.setText((String) message);
        } else if (message instanceof Integer) {
            tvPageError.setText((Integer) message);
        }

    }
}

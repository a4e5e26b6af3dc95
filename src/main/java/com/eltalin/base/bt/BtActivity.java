/*
 * Gives activities a page shell like the fragment base. onCreate injects routing fields and
 * installs the base layout as the real content view. It binds the title bar, status-bar spacer,
 * content container and status panels, then records the activity in ActivityStack until onDestroy
 * removes it. Because setContentView is overridden to inflate into the content container,
 * subclasses call it after super.onCreate to put their layout inside the shell. The show methods
 * toggle between the content and a status page with a loading, empty or error panel, and the retry
 * area calls onRetryRequest.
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

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.R;
import com.eltalin.commonwidget.TitleBar;

import app.util.ActivityStack;
import app.util.DisplayUtils;

public abstract class BtActivity extends FragmentActivity implements View.OnClickListener {

    //-----------------------初始化基础页面对象-----------------
    protected LinearLayout mLlBaseRoot;
    protected TitleBar mTitleBar;
    public LinearLayout mNormalLayout;
    public  View viewTransparent;
    protected FragmentActivity   mActivity;
    //初始化顶部状态栏 统一处理状态栏修改
    protected View mStatuBarLayout;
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

    @Override
    public void setContentView(int layoutResID) {
        // Inflates into mNormalLayout without clearing it first, so each call adds another layout.
        // mNormalLayout is set only in initBaseData, so this must run after super.onCreate.
        LayoutInflater.from(this)
                .inflate(layoutResID, mNormalLayout);
    }

    //-------------------逻辑区--------------------------------------
    //---------------初始化页面---------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the fields marked for routing injection from the launching intent before the shell
        // is built and before the subclass's onCreate code continues.
        ARouter.getInstance().inject(this);
        mActivity = this;
        initBaseData();
        // Paired with removeActivity in onDestroy, so the stack holds only activities that have
        // not been destroyed.
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    //初始化内置父布局
    private void initBaseData() {
        //初始化页面
        super.setContentView(R.layout.base_activity);
        mLlBaseRoot = findViewById(R.id.ll_base_root);
        mNormalLayout = findViewById(R.id.ll_normalView);
        viewTransparent = findViewById(R.id.view_transparent);
        mTitleBar = findViewById(R.id.tb_title);
        mStatuBarLayout = findViewById(R.id.statubar_layout);
        try {
            // Raises the spacer to at least the status bar height, so a 0 height with a 24px
            // status bar becomes 24. Exceptions here are printed and setup continues.
            ViewGroup.LayoutParams layOut = mStatuBarLayout.getLayoutParams();
            if (layOut.height < DisplayUtils.getStatusBarHeight(this)) {
                layOut.height = DisplayUtils.getStatusBarHeight(this);
            }
            mStatuBarLayout.setLayoutParams(layOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The back button finishes this activity.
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
        findViewById(R.id.ll_load_fail).setOnClickListener(view -> {
            onRetryRequest();
        });
        // Finally forces the spacer to exactly the status bar height. A spacer taller than the
        // status bar, say 40 with a 24px bar, ends at 24.
        mStatuBarLayout.getLayoutParams().height = DisplayUtils.getStatusBarHeight(this);
    }

    public void onRetryRequest() {
    }

    //---------------对外接口方法---------------
    //基础点击事件
    @Override
    public void onClick(View view) {
        onClick(view.getId());
    }

    public void onClick(int viewId) {

    }


    /**
     * Shows the status page with the content and all panels hidden. Each show method then makes
     * one panel visible.
     */
    private void setDefaultStatus() {
        mLayoutPage.setVisibility(View.VISIBLE);
        mNormalLayout.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
    }

    public  void hideLayoutPage(){
        showNormalView();
    }

    //加载布局
    public void showLoadingView() {
        setDefaultStatus();
        mLayoutLoading.setVisibility(View.VISIBLE);
        // The loading image's background must be an AnimationDrawable. Keeping it lets
        // showNormalView stop the animation.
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
     * A String sets the error text, and an Integer is read as a string resource id. Any other
     * value leaves the text unchanged.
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

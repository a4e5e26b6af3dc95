/*
 * Builds the visitor home screen: a tab bar over a pager that cannot be swiped, both filled from
 * one TabHolder. It also listens on the bus for a login request, which it answers by showing the
 * privacy dialog.
 */
package com.eltalin.guaizhu;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.ShowLoginTipsDialogEvent;
import com.eltalin.commonwidget.tablayout.CommonTabLayout;
import com.eltalin.commonwidget.viewpager.NoScrollViewPager;
import com.eltalin.main.MainTabs;

import app.util4.AppInitializer;

import app.tabs.TabHolder;

import app.pager2.TitledFragmentAdapter;

import com.eltalin.commonwidget.tablayout.listener.OnTabSelectListener;

/**
 * Visitor home screen reached by this route path. Tabs come from MainTabs' default set.
 */
@Route(path = "/visitor/VisitorMainActivity")
public class VisitorMainActivity extends BaseActivity implements OnTabSelectListener {

    public CommonTabLayout tabLayout;
    public NoScrollViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor_main;
    }

    @Override
    public void installViews() {
        AppInitializer.setNoInVisitorMode(false);
        viewPager = (NoScrollViewPager) findViewById(R.id.main_view_pager);
        // Swiping is turned off, so pages change only through tab selection in onTabSelect.
        viewPager.setNoScroll(true);
        tabLayout = (CommonTabLayout) findViewById(R.id.main_tab_layout);
        initTabs();
        // Each ShowLoginTipsDialogEvent posted on the bus opens the privacy dialog; the event's
        // contents are not read.
        observerRxBus(ShowLoginTipsDialogEvent.class,showLoginTipsDialogEvent -> {showLoginTips(showLoginTipsDialogEvent);});
    }

    /**
     * 显示登录页面
     */
    private void showLoginTips(ShowLoginTipsDialogEvent showLoginTipsDialogEvent) {
        SplashActivity.showPrivacyDialog(this, 1, "请同意隐私政策后登录使用");
    }

    /**
     * 初始化Tabs
     */
    public final void initTabs() {
        TabHolder tabHolder = MainTabs.buildDefaultTabs();
        tabLayout.setTabData(tabHolder.getTabs());
        // Fragments and titles come from the same TabHolder as the tab data, so tab position i
        // matches pager page i.
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager(), tabHolder.getFragments(), tabHolder.getTabTitles());
        viewPager.setAdapter(adapter);
        // The limit equals the tab count, so with four tabs all four fragments stay alive instead
        // of being recreated when revisited.
        viewPager.setOffscreenPageLimit(tabHolder.getTabs().size());
        tabLayout.setOnTabSelectListener(this);
    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }

}

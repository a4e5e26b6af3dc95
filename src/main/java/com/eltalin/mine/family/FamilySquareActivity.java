/*
 * Shows the family square: a full-screen page with a banner carousel, a search box and tabs of
 * family lists, where the set of tabs comes from the server. installViews starts the tab-config
 * request first. setupTabs builds the ViewPager only when that request answers, and falls back to
 * two default tabs on an error or an empty result. Until then fragments stays null, so
 * applySearchKeyword does nothing. Both the create-family icon's action and its image depend on
 * whether UserCache holds a family id, and onResume refreshes the image each time the screen
 * returns.
 */
package com.eltalin.mine.family;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.BannerData;
import com.eltalin.base.network.entity.chatroom.BannerResponse;
import com.eltalin.base.network.entity.chatroom.FamilySquareTabConfig;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.mine.R;
import com.zhouwei.mzbanner.MZBannerView;

import app.route.MainRouter;
import app.route.MineNavigator;

import app.banner3.BannerImageHolder;

import app.pager2.TitledFragmentAdapter;

import app.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/family/FamilySquareActivity")
public class FamilySquareActivity extends BaseActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private EditText searchEdit;
    private ImageView createFamilyIcon;
    private ImageView searchIcon;
    private List<BannerData> bannerList = new ArrayList<>();
    private MZBannerView bannerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_square;
    }

    @Override
    public void installViews() {
        // Full-screen content draws under the status bar, so the spacer view is resized to the
        // status bar height to push the header below it.
        setFullScreen(true);
        // The request is asynchronous, and setupTabs looks up its own views. It can therefore
        // start before the rest of this method has run.
        loadTabConfigs();
        ViewGroup.LayoutParams params = findViewById(R.id.statubar_layout1).getLayoutParams();
        params.height = StatusBarHelper.getStatusBarHeight(this);
        createFamilyIcon = findViewById(R.id.ivCreateFamily);
        searchIcon = findViewById(R.id.iv_search);
        searchEdit = findViewById(R.id.input_data_et);
        // The in-field icon filters the existing tabs in place, while img_search opens the
        // separate search screen.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySearchKeyword();
            }
        });
        findViewById(R.id.img_search).setOnClickListener(FamilySquareActivity::onSearchIconClick);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the action code and key code checked here start a search. Anything else
                // returns false, so the field's default editor handling continues.
                if(actionId != 3 && (event == null || event.getKeyCode() != 66)){
                    return false;
                }
                applySearchKeyword();
                return true;
            }
        });
        findViewById(R.id.rl_left1).setOnClickListener(this::onBackClick);
        // With no cached family id the user is sent to create a family. Otherwise the cached id is
        // passed to showFamilyNotOpen.
        createFamilyIcon.setOnClickListener(v-> {
            if(TextUtils.isEmpty(UserCache.getFamilyId())) {
                MineNavigator.openCreateFamily();
            }else{
                MineNavigator.showFamilyNotOpen(UserCache.getFamilyId());
            }
        });

        bannerView = (MZBannerView) findViewById(R.id.banner_view);

        bannerView.setBannerPageClickListener(this::onBannerClick);
        loadBanners();

    }

    private void onBackClick(View v) {
        finish();
    }


    /**
     * Pushes the trimmed text into each list fragment and reloads it from page 1 through
     * netWorkRequest. Before the tab configs arrive, fragments is null and the search is dropped.
     */
    private void applySearchKeyword() {
            if (fragments == null) {
                return;
            }
            for (Fragment fragment:fragments){
                if(fragment instanceof FamilySquareListFragment){
                    FamilySquareListFragment f = (FamilySquareListFragment) fragment;
                    f.setKeyword(searchEdit.getText().toString().trim());
                    f.netWorkRequest();
                }
            }

    }

    /**
     * Each config's value becomes a fragment's list type and its name becomes the tab title, in
     * the order the server sent them. A null or empty list yields the default pair, types 1 and 2.
     * The offscreen limit equals the tab count so every list stays attached for
     * applySearchKeyword.
     */
    private void setupTabs(List<FamilySquareTabConfig> configs) {
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if(configs != null && configs.size() > 0){
            for(FamilySquareTabConfig config : configs){
                fragments.add(FamilySquareListFragment.newInstance(config.getValue()));
                titles.add(config.getName());
            }
        }else {
            fragments.add(FamilySquareListFragment.newInstance(1));
            fragments.add(FamilySquareListFragment.newInstance(2));
            titles.add("热门");
            titles.add("排行");
        }

        viewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        viewPager.setOffscreenPageLimit(titles.size());
        tabLayout.setViewPager(viewPager);

    }

    private void onBannerClick(View view, int position) {
        // position indexes bannerList directly. This lines up because the same list instance is
        // handed to setPages.
        MainRouter.openWeb(bannerList.get(position).getLink());
    }

    private void loadBanners() {
        BizLayer.getInstance().getChatRoomModule().getBannerList(15,new AresSubscriber<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse response) {
                // Clearing before adding makes a repeated load replace the banners instead of
                // appending. The carousel hides when the list is empty and auto-scrolls only with
                // two or more banners, so a single banner stays still.
                bannerList.clear();
                if (response.getBannerLists() != null){
                    bannerList.addAll(response.getBannerLists());
                }
                bannerView.setVisibility(bannerList.size() > 0? View.VISIBLE:View.GONE);
                bannerView.setPages(bannerList, BannerImageHolder::new);
                if (bannerList.size()>1){
                    bannerView.start();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    private void loadTabConfigs() {
        BizLayer.getInstance().getUnionModule().getFamilySquareTabConfig(new AresSubscriber<List<FamilySquareTabConfig>>() {

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // A failed config request still yields a usable screen through the default tabs.
                setupTabs(null);
            }

            @Override
            public void onSuccess(List<FamilySquareTabConfig> data) {
                setupTabs(data);
            }
        });
    }

    private static void onSearchIconClick(View v){
        MineNavigator.openFamilySquareSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because bannerView is only assigned in installViews. Pausing stops the
        // carousel's auto-scroll.
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on every resume so the icon image follows any change to the cached family id
        // made while this screen was in the background.
        if(TextUtils.isEmpty(UserCache.getFamilyId())) {
            createFamilyIcon.setImageResource(R.mipmap.icon_family_create_button);
        }else{
            createFamilyIcon.setImageResource(R.mipmap.icon_my_family_button);
        }
    }
}

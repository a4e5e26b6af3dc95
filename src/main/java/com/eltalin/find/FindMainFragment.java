/*
 * Hosts a one-tab ViewPager, holding the dynamic list fragment and linked to a sliding tab layout,
 * plus header icons that open a filter dialog, the ranking list, search and dynamic publishing.
 * Each page change swaps the header icons through showView, stores the tab index in ArrayCache
 * under key 1, and posts a DynamicTaskTipEvent. This fragment observes that same event to decide
 * whether to show a task tip above the publish button. The starting tab comes from the system
 * config's find-page highlight, but only when that index fits the fragment list.
 */
package com.eltalin.find;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserManager;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.base.rxbus.main.DynamicTaskTipEvent;
import com.eltalin.base.rxbus.sayu.SayuDynamicEvent;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.sayu.R;

import app.config.ConfigManager;
import app.pager2.TitledFragmentAdapter;
import app.route.ChatRoomRouter;
import app.route.DynamicRouter;
import app.route.SayuNavigator;
import app.screen.ScreenFilterDialog;
import app.util.CacheStore;
import app.util.DisplayUtils;
import app.util4.ArrayCache;
import app.util4.TaskManager;

import java.util.ArrayList;
import java.util.List;

import app.util4.ViewUtils;

@Route(path = "/find/FindMainFragment")
@Keep
public class FindMainFragment extends BaseLazyFragment {

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private View llFind;
    private ImageView ivFilter;
    private TextView tvPostDynamicTip;

    //这个属性用来在切换时判断当前fragment状态
    private int tabPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_find;
    }


    @Override
    public void installViews() {
        // Padding the root by the status bar height keeps the header below the status bar.
        int statusHeight = DisplayUtils.getStatusBarHeight(getContext());
        findViewById(R.id.rl_root).setPadding(0, statusHeight, 0, 0);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        tvPostDynamicTip = (TextView) findViewById(R.id.tv_post_dynamic_tip);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(DynamicRouter.getDynamicListFragment(""));
        List<String> titles = new ArrayList<>();
        titles.add("动态");
        viewPager.setAdapter(new TitledFragmentAdapter(getChildFragmentManager(), fragments, titles));
        // The limit equals the page count, so every page stays alive.
        viewPager.setOffscreenPageLimit(titles.size());
        slidingTabLayout.setViewPager(viewPager);
        // Page 0 is only provisional here; the configured highlight is applied near the end of
        // this method.
        viewPager.setCurrentItem(0);
        llFind = findViewById(R.id.ll_find);
        ivFilter = (ImageView) findViewById(R.id.shaixun_iv);
        ivFilter.setOnClickListener(this);
        findViewById(R.id.search_iv).setOnClickListener(this);
        findViewById(R.id.image_ranking_list).setOnClickListener(this);
        findViewById(R.id.iv_publish_dynamic).setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // tabPosition is assigned before the event is posted, so the observer compares
                // against the newly selected page.
                showView(position);
                tabPosition = position;
                RxBus.getDefault().post(new DynamicTaskTipEvent());

                /**
                 * 记录最后一次访问的tab
                 **/
                ArrayCache.getInstance().put(1, new int[]{position});

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The tip shows only when tab 0 is current, the first-post flag is still true (it defaults
        // to true), the chosen task is not yet rewarded, and its tip text is non-empty. Every
        // other case hides it.
        observerRxBus(DynamicTaskTipEvent.class, dynamicTaskTipEvent -> {
            if (tvPostDynamicTip == null) {
                return;
            }

            if (tabPosition != 0) {
                tvPostDynamicTip.setVisibility(View.GONE);
                return;
            }

            // Gender 2 selects the ninth task id; any other value selects the eighth.
            int taskId = UserManager.getInstance().getUserInfo().getGender() == 2 ? TaskManager.taskIdNinth : TaskManager.taskIdEighth;
            if (CacheStore.getInstance().getBoolean("task_first_post_dymic", true) && !TaskManager.isTaskRewarded(taskId)) {
                if (TextUtils.isEmpty(TaskManager.getTaskTip(taskId))) {
                    tvPostDynamicTip.setVisibility(View.GONE);
                } else {
                    tvPostDynamicTip.setVisibility(View.VISIBLE);
                    tvPostDynamicTip.setText(TaskManager.getTaskTip(taskId));
                    // After 5000 ms the first-post flag is set to false and the tip is hidden. The
                    // flag is cleared only if the view field is still non-null then, and once
                    // false the tip never shows again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (tvPostDynamicTip != null) {
                                CacheStore.getInstance().putBoolean("task_first_post_dymic", false);
                                tvPostDynamicTip.setVisibility(View.GONE);
                            }
                        }
                    }, 5000);
                }
            } else {
                tvPostDynamicTip.setVisibility(View.GONE);
            }
        });

        int position = 0;
        SystemConfigEntity configEntity = ConfigManager.getInstance().getSystemConfig();
        // The highlight is used only when it is below the fragment count. With one fragment, a
        // highlight of 1 or more falls back to 0.
        if (configEntity != null && fragments.size() > configEntity.getFindPageHighlight()) {
            position = configEntity.getFindPageHighlight();
        }
        this.tabPosition = position;
        viewPager.setCurrentItem(position);
        // This mirrors what onPageSelected records, so the cache holds the starting tab even if no
        // page change fires.
        ArrayCache.getInstance().put(1, new int[]{tabPosition});
        showView(tabPosition);

    }

    @Override
    public void netWorkRequest() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // The filter dialog opens with intent_type 4 and filter type "2". Only selections reported
        // as type 4 are broadcast as a SayuDynamicEvent carrying the chosen content; other types
        // are dropped.
        if (id == R.id.shaixun_iv) {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_type", 4);
            bundle.putString("intent_filter_type", "2");
            ScreenFilterDialog dialog = BaseDialogFragment.showDialog(mActivity, ScreenFilterDialog.class, bundle);
            dialog.setOnFilterSelectedListener((type, content) -> {
                if (type == 4) {
                    RxBus.getDefault().post(new SayuDynamicEvent(content));
                }
            });

        } else if (id == R.id.image_ranking_list) {
            // Repeated taps in quick succession are ignored, so the ranking list opens once.
            if(ViewUtils.isRapidClick()){
                return;
            }
            SayuNavigator.openSayuTopListUbi(true);

        } else if (id == R.id.iv_chat_square) {
            ChatRoomRouter.openChatRoomList();
        } else if (id == R.id.ll_confession_wall) {
            SayuNavigator.openConfessionWall();
        } else if (id == R.id.iv_publish_dynamic) {
            // Publishing is refused with a toast while a call is active (state above 0), or else
            // while a chat room name is set. The call check runs first.
            if(ARouter.getInstance().navigation(ICallService.class).getCurrentCallState() > 0){
                ToastUtil.showMessage("正在通话中,无法发布动态哦～");
                return;
            }
            if (!TextUtils.isEmpty(ARouter.getInstance().navigation(IChatRoomService.class).getRoomName())) {
                ToastUtil.showMessage("您正在房间中，无法发布动态哦～");
                return;
            }
            DynamicRouter.openDynamicPublish();
        } else if (id == R.id.search_iv) {
            SayuNavigator.openSearchSayu(1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Position 1 shows the ll_find group and hides the filter icon. Every other position, for
     * example 0, does the reverse.
     */
    public void showView(int position) {
        if(position == 1){
            ivFilter.setVisibility(View.GONE);
            llFind.setVisibility(View.VISIBLE);
        }else{
            ivFilter.setVisibility(View.VISIBLE);
            llFind.setVisibility(View.GONE);

        }

    }

}

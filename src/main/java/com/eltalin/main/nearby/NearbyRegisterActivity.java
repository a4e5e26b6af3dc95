/*
 * A full-screen activity that loads nearby users around the cached location and shows them two
 * ways: as a six-column row of avatars and as a pager with one fragment per user plus a trailing
 * placeholder page. The left and right buttons pass on or like the user on the current page. Each
 * press marks that avatar, sends a greeting on a like, makes the next avatar current and moves the
 * pager forward. sayuList, the adapter data and the pager pages share the same index. Every finish
 * posts a MainTaskEvent.
 */
package com.eltalin.main.nearby;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sayu.NearBySayu;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.commonwidget.viewpager.NoScrollViewPager;
import com.eltalin.main.R;

import app.nearby.NearbyUserAdapter;
import app.config.ConfigManager;
import app.decoration.EvenGridSpacingDecoration;
import app.pager2.TitledFragmentAdapter;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyRegisterActivity extends BaseActivity {

    private NoScrollViewPager viewPager;
    /**
     * Null until the nearby request succeeds, and the click guards rely on that.
     */
    private List<NearBySayu> sayuList;
    private TitledFragmentAdapter pagerAdapter;
    private NearbyUserAdapter nearbyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_nearby;
    }

    @Override
    public void installViews() {
        setFullScreen(true);
        TextView left = this.findViewById(R.id.left);
        TextView right = this.findViewById(R.id.right);
        RecyclerView recyclerView = this.findViewById(R.id.user_list_rv);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 6);
        recyclerView.setLayoutManager(layoutManager);
        // Six columns with 12 dp even spacing.
        recyclerView.addItemDecoration(new EvenGridSpacingDecoration(6, DisplayUtils.dipToPx(12), false));
        nearbyAdapter = new NearbyUserAdapter();
        recyclerView.setAdapter(nearbyAdapter);

        viewPager = findViewById(R.id.view_pager);
        // Pages change only through onSwipeResult, never by swiping.
        viewPager.setNoScroll(true);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        findViewById(R.id.close_page).setOnClickListener(this::onCloseClick);
        initData();
    }

    private void onCloseClick(View view) {
        finish();
    }


    public void initData() {
        double latitude = ConfigManager.getInstance().getLatitude();
        double longitude = ConfigManager.getInstance().getLongitude();
        String latlon = "";
        // Formatted as "longitude,latitude". For example, latitude 31.2 and longitude 121.5 give
        // "121.5,31.2". A zero in either coordinate sends an empty string.
        if (latitude != 0 && longitude != 0) {
            latlon = (longitude + "") + "," + (latitude + "");
        }
        BizLayer.getInstance().getSayuModule().listNearby(latlon, "", 5, 1, new AresSubscriber<List<NearBySayu>>() {
            @Override
            public void onSuccess(List<NearBySayu> sayus) {
                sayuList = sayus;
                // An empty or null result closes the activity, and the overridden finish still
                // posts the event.
                if (sayuList == null || sayuList.size() == 0) {
                    NearbyRegisterActivity.this.finish();
                    return;
                }

                // Type 0 marks the current user and 1 marks a user still waiting. Later,
                // onSwipeResult sets -1 on handled users, and -2 marks the placeholder.
                for (int i = 0; i < sayuList.size(); i++) {
                    if (i == 0) {
                        sayuList.get(i).setType(0);
                    } else {
                        sayuList.get(i).setType(1);
                    }
                }
                // trailing placeholder page after the last user
                NearBySayu sayu = new NearBySayu();
                sayu.setType(-2);
                sayuList.add(sayu);

                nearbyAdapter.setList(sayuList);

                List<String> itemNames = new ArrayList<>();
                List<Fragment> fragments = new ArrayList<>();
                // One untitled page per entry, including the placeholder, so the page count equals
                // the list size.
                for (int i = 0; i < sayuList.size(); i++) {
                    itemNames.add("");
                    fragments.add(NearByItemFragment.newInstance(sayuList.get(i)));
                }
                pagerAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), fragments, itemNames);
                viewPager.setAdapter(pagerAdapter);
                // A limit equal to the page count keeps every page alive instead of recreating
                // pages as the pager moves.
                viewPager.setOffscreenPageLimit(itemNames.size());
                viewPager.setCurrentItem(0);

            }
        });


    }

    /**
     * An index of 1 is a like and sends a greeting message to the user on the current page. Any
     * other value is a pass. The page position is also used to index both sayuList and the
     * adapter data.
     */
    public void onSwipeResult(int index) {
        // The current page index is also the index into sayuList and the adapter data.
        int position = viewPager.getCurrentItem();
        if (index == 1) {

            String content = UserCache.getLoginInfo().getUserInfo().getUserName() + "对你感兴趣哦，快去聊聊吧！";
            // The greeting text starts with the signed-in user's own name and goes to the user id
            // of the entry on the current page, through the @Autowired messageService field.
            messageService.sendMessage(String.valueOf(sayuList.get(position).getBasic().getUserId()), content);
        }
        // Index size-2 is the last real user, because the placeholder is last. For example, 3
        // users give size 4, and the buttons hide while position is 2.
        if (position == sayuList.size() - 2) {
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }
        // Records like or pass on the current avatar and marks it handled.
        nearbyAdapter.getData().get(position).setLike(index == 1);
        nearbyAdapter.getData().get(position).setType(-1);
        nearbyAdapter.notifyItemChanged(position);
        // Promotes the next avatar to current unless the next entry is the placeholder. For
        // example, 3 users give size 4, so position 1 promotes 2, while position 2 skips the
        // placeholder at 3.
        if ((position + 1) != sayuList.size() - 1) {
            nearbyAdapter.getData().get(position + 1).setType(0);
            nearbyAdapter.notifyItemChanged(position + 1);

        }


        // After the last real user, this lands on the placeholder page.
        viewPager.setCurrentItem(position + 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left) {
            // Ignores presses that come before the list has loaded.
            if (sayuList == null || sayuList.size() == 0) {
                return;
            }
            onSwipeResult(0);
        } else if (v.getId() == R.id.right) {
            if (sayuList == null || sayuList.size() == 0) {
                return;
            }
            onSwipeResult(1);
        }
    }

    /**
     * Opens the activity with the same transition pair that finish applies.
     */
    public static void start(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, NearbyRegisterActivity.class));
        mActivity.overridePendingTransition(R.anim.anim_skill_image_enter, R.anim.anim_skill_image_exit);
    }

    @Override
    public void finish() {
        overridePendingTransition(R.anim.anim_skill_image_enter, R.anim.anim_skill_image_exit);
        super.finish();
        // Posted after super.finish on every exit, including the close button and an empty result.
        RxBus.getDefault().post(new MainTaskEvent());
    }

    @Autowired
    IMessageService messageService;
}

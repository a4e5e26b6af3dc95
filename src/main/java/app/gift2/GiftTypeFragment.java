/*
 * Builds a tabbed pager of gift categories for one gift type. Type 2 takes its categories from
 * GiftManager2's warehouse gifts and any other type takes package gifts, with each category
 * becoming a GiftBagFragment page titled by its name. loadGifts runs before subscribeEvents,
 * because it fills the airdrop tab indexes that the request-code checks and the event handlers
 * read. The current page is written into the manager's tab-position arrays on every page change
 * and by saveTabState, and it is restored from them when pages are built. RxBus subscriptions last
 * until onDestroyView.
 */
package app.gift2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltalin.base.R;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.gift.GiftListResponse;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;

import app.util.LogUtils;
import app.pager2.TitledFragmentAdapter;

import event.NameChangeEvent;
import event.NameSetEvent;
import event.SuperAirdropSelectEvent;

import gift.GiftManager2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class GiftTypeFragment extends Fragment {

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    public int giftType;
    public Subscription giftTypeSubscription;
    public Subscription sendSubscription;
    /**
     * Set by newInstance. With 110 for type 1, or 120 for type 2, subscribeEvents opens the
     * airdrop tab at once.
     */
    public int requestCode = 0;
    public int airdropTabIndex = -1;//空投 name
    public int superAirdropTabIndex = -1;//超级空投
    /**
     * Category ids in tab order, rebuilt on each loadGifts call.
     */
    public List<Integer> giftIds;
    /**
     * Whatever value this holds at view creation is passed to every page as its sendCount.
     */
    public int sendCount;

    public static GiftTypeFragment newInstance(int gift_type, int requestCode) {
        GiftTypeFragment typeFragment = new GiftTypeFragment();
        typeFragment.giftType = gift_type;
        typeFragment.requestCode = requestCode;
        return typeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.eltalin.room.R.layout.dialog_fragment_gift_type, null);
        initViews(view);
        return view;
    }

    public void initViews(View view) {

        tabLayout = view.findViewById(com.eltalin.room.R.id.tablayout);
        viewPager = view.findViewById(com.eltalin.room.R.id.viewpager);
        // Passes an empty target id. This call must come before subscribeEvents, which reads the
        // tab indexes that loadGifts sets.
        loadGifts(sendCount, "");
        subscribeEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover any type other than 1 and 2, for which no subscription is ever
        // created.
        if (giftTypeSubscription != null) {
            giftTypeSubscription.unsubscribe();
        }
        if (sendSubscription != null) {
            sendSubscription.unsubscribe();
        }

    }

    /**
     * Writes the current page and, once loadGifts has run, the category ids into GiftManager2. It
     * does nothing before the view exists.
     */
    public void saveTabState() {
        if (viewPager == null) {
            return;
        }
        int[] tabPositions = GiftManager2.getInstance().getPositionsTab1();
        // Slot 1 of the position array holds this pager's page index, and the array is stored back
        // after the write.
        tabPositions[1] = viewPager.getCurrentItem();
        GiftManager2.getInstance().setPositionsTab1(tabPositions);
        if (this.giftIds != null) {
            GiftManager2.getInstance().setGiftIds(giftIds);
        }
    }

    public final void subscribeEvents() {
        if (giftType == 1) {
            // Type 1 listens for NameChangeEvent in order to jump to the airdrop tab.
            giftTypeSubscription = RxBus.getDefault().observerRxBus(NameChangeEvent.class, name -> onSelectEvent(name));
            if (requestCode == 110) {
                // Skipped when loadGifts found no tab name containing 空投, since the index is then
                // still -1.
                if (airdropTabIndex != -1) {
                    viewPager.setCurrentItem(airdropTabIndex);
                    tabLayout.setCurrentTab(airdropTabIndex);
                }
            }
        }
        if (giftType == 2) {
            // Type 2 listens for SuperAirdropSelectEvent and, with request code 120, opens the
            // matching tab on entry.
            sendSubscription = RxBus.getDefault().observerRxBus(SuperAirdropSelectEvent.class, name -> onSendEvent(name));
            if (requestCode == 120) {
                selectTab(superAirdropTabIndex);
            }
        }
    }

    /**
     * 直接选中超级空投
     */
    private void onSendEvent(SuperAirdropSelectEvent name) {
        selectTab(superAirdropTabIndex);
    }
    /**
     * Moves the pager and the tab strip together. An index of -1, meaning no matching tab, is
     * ignored.
     */
    public final void selectTab(int index) {
        if (index != -1) {
            viewPager.setCurrentItem(index);
            tabLayout.setCurrentTab(index);
        }
    }

    /**
     * 切换到空投
     */
    private void onSelectEvent(NameChangeEvent name) {
        // With an airdrop tab present, this switches to it and re-posts the event's name as a
        // NameSetEvent. Without one, the event is dropped.
        if (airdropTabIndex != -1) {
            viewPager.setCurrentItem(airdropTabIndex);
            tabLayout.setCurrentTab(airdropTabIndex);
            NameSetEvent nameSetEvent = new NameSetEvent();
            nameSetEvent.setName(name.getName());
            RxBus.getDefault().post(nameSetEvent);
        }

    }

    public void loadGifts(int sendCount, String targetId) {
        LogUtils.logWithObject("send_gift", sendCount + "   ");
        List<String> types = new ArrayList<>();
        // A new list is made on each call, so the manager and saveTabState see only this load's
        // ids.
        this.giftIds = new ArrayList<>();
        List<Fragment> pageFragments = new ArrayList<>();
        //获取礼物的数据
        List<GiftListResponse> giftsType = (2 == giftType)
                ? GiftManager2.getInstance().getWarehouseGifts() : GiftManager2.getInstance().getPackageGifts();
        // The loop variable shadows the field, which is why the field is read as this.giftType in
        // this method.
        for (GiftListResponse giftType : giftsType) {
            types.add(giftType.getName());
            giftIds.add(giftType.getId());
            pageFragments.add(GiftBagFragment.newInstance(this.giftType, giftType.getId(), sendCount, giftType.getList(), targetId, giftType.getComboTime()));
        }
        // The manager's ids are set only when it has none. After that, only saveTabState replaces
        // them.
        if (GiftManager2.getInstance().getGiftIds() == null) {
            GiftManager2.getInstance().setGiftIds(this.giftIds);
        }
        if (this.giftType == 1) {
            // The last tab whose name contains the literal 空投 wins. Type 2 does the same below for
            // superAirdropTabIndex.
            for (int i = 0, size = types.size(); i < size; i++) {
                if (types.get(i).contains("空投")) {
                    airdropTabIndex = i;
                }
            }
        }
        if (this.giftType == 2) {
            for (int i = 0, size = types.size(); i < size; i++) {
                if (types.get(i).contains("空投")) {
                    superAirdropTabIndex = i;
                }
            }
        }
        TitledFragmentAdapter pagerAdapter = new TitledFragmentAdapter(getChildFragmentManager(), pageFragments, types);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive, so switching tabs does not rebuild their grids.
        viewPager.setOffscreenPageLimit(pageFragments.size());
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change records the new page in slot 1 of the first-tab array.
                int[] tabPositions = GiftManager2.getInstance().getPositionsTab1();
                tabPositions[1] = position;
                GiftManager2.getInstance().setPositionsTab1(tabPositions);
                pageFragments.size();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Restores from the zero-tab array: if its last slot is not -1, slot 1 is reused;
        // otherwise slot 1 is reset to 0 and stored back. For a two-slot array, {0, 3} opens page
        // 3, while {0, -1} becomes {0, 0} and opens page 0.
        int[] tabPositions = GiftManager2.getInstance().getPositionsTab0();
        int lastTabPosition = 0;
        //背包默认第一个
        if (tabPositions[tabPositions.length - 1] != -1) {
            lastTabPosition = tabPositions[1];
        } else {
            tabPositions[1] = 0;
            GiftManager2.getInstance().setPositionsTab0(tabPositions);
        }
        //保存
        GiftManager2.getInstance().setPositionsTab1(tabPositions.clone());
        // A saved page outside the new tab count, such as 5 with three tabs, is ignored.
        if (pageFragments.size() > lastTabPosition) {
            tabLayout.setCurrentTab(lastTabPosition);
            viewPager.setCurrentItem(lastTabPosition);
        }
        // Deferred with post until the tab strip has built its tab views. Categories flagged
        // isNowMarker then get a star icon.
        this.tabLayout.post(() -> markNowTabs(giftsType));
    }

    //显示
    private void markNowTabs(List<GiftListResponse> giftsTypes) {
        for (int i = 0; i < giftsTypes.size(); i++) {
            if (giftsTypes.get(i).isNowMarker()) {
                tabLayout.setTabRightIcon(i, R.mipmap.icon_tab_star);
            }
        }
    }
}

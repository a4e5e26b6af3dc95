/*
 * Builds a tabbed gift picker. Each gift group from GiftManager2 becomes a GiftListFragment page:
 * tab gifts when type is 2, bag gifts otherwise. The pages sit in a ViewPager bound to a
 * SlidingTabLayout. The selected tab is restored from GiftManager2's tab2 position array, and a
 * copy of that array becomes tab3. After that, GiftPageChangeListener records selections in tab3,
 * and saveTabState writes the current page back. Private state is exposed through static accessors
 * used by GiftPageChangeListener and GiftTipDismissTask.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.gift.dialog.GiftListFragment;
import app.pager2.TitledFragmentAdapter;
import app.popup.GiftTipPopup;

import com.eltalin.base.R;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.gift.GiftListResponse;
import com.eltalin.base.rxbus.gift.GiftSendSelfEvent;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;

import gift.GiftManager2;

import app.route.MainRouter;

import java.util.ArrayList;
import java.util.List;

public class GiftTabFragment extends Fragment implements View.OnClickListener {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private SwitchView sendSelfSwitch;
    /**
     * type 2 selects tab gifts, and any other value selects bag gifts. Types 1 and 2 also turn on
     * the tip and send-to-self behaviour in GiftPageChangeListener.
     */
    private int type, tabIndex = 0;
    private List<GiftListResponse> gifts;
    private List<Fragment> pages;
    private List<Integer> giftIds;

    /**
     * Shared with GiftPageChangeListener, which posts and removes its tip tasks on this handler.
     */
    private Handler handler = new Handler();
    private GiftTipPopup giftPopup;
    private TitledFragmentAdapter adapter;

    public static SwitchView getSendSelfSwitch(GiftTabFragment fragment) {
        return fragment.sendSelfSwitch;
    }

    public static void setGiftPopup(GiftTabFragment fragment, GiftTipPopup giftPopup) {
        fragment.giftPopup = giftPopup;
    }

    public static Handler getHandler(GiftTabFragment fragment) {
        return fragment.handler;
    }

    public static int getType(GiftTabFragment fragment) {
        return fragment.type;
    }

    public static List<GiftListResponse> getGifts(GiftTabFragment fragment) {
        return fragment.gifts;
    }

    public static GiftTipPopup getGiftPopup(GiftTabFragment fragment) {
        return fragment.giftPopup;
    }

    public static SlidingTabLayout getTabLayout(GiftTabFragment fragment) {
        return fragment.tabLayout;
    }

    /**
     * type and tabIndex are assigned directly to the fields, not stored in the arguments Bundle.
     */
    public static GiftTabFragment newInstance(int type, int tabIndex) {
        GiftTabFragment fragment = new GiftTabFragment();
        fragment.type = type;
        fragment.tabIndex = tabIndex;
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_ubi_type, null);
        initViews(view);
        return view;
    }

    public void initViews(View view) {
        view.findViewById(R.id.label_moli).setOnClickListener(this);
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.view_pager);
        // Pages are loaded before the page-change listener is added. That way the initial
        // setCurrentItem in loadGifts does not reach onPageSelected.
        loadGifts(0, tabIndex, "");
        viewPager.addOnPageChangeListener(new GiftPageChangeListener(this, view));
        sendSelfSwitch = view.findViewById(R.id.switch_view);
        // Every change of the switch posts a GiftSendSelfEvent carrying the new checked state.
        sendSelfSwitch.setOnCheckedChangeListener(GiftTabFragment::onSendSelfChanged);
    }

    public static void onSendSelfChanged(CompoundButton buttonView, boolean isChecked) {
        RxBus.getDefault().post(new GiftSendSelfEvent(isChecked));
    }



    public void loadGifts(int initTabType, int tabIndex, String giftId) {
        ArrayList<String> titles = new ArrayList<>();
        // The id and page lists are rebuilt on each call, one entry per gift group in list order.
        giftIds = new ArrayList<>();
        pages = new ArrayList<>();

        if (2 == type) {
            gifts = GiftManager2.getInstance().getTabGifts();
        } else {
            gifts = GiftManager2.getInstance().getBagGifts();
        }
        for (GiftListResponse gift : gifts) {
            titles.add(gift.getName());
            giftIds.add(gift.getId());
            Fragment page = GiftListFragment.newInstance(type, gift.getId(), tabIndex, gift.getList(), gift.getComboTime());
            pages.add(page);
        }
        // The ids are registered only when GiftManager2 has none yet; saveTabState overwrites them
        // later.
        if (GiftManager2.getInstance().getGiftIds() == null) {
            GiftManager2.getInstance().setGiftIds(giftIds);
        }

        adapter = new TitledFragmentAdapter(getChildFragmentManager(), pages, titles);
        viewPager.setAdapter(adapter);
        // Setting the limit to the page count keeps every gift page alive while switching tabs.
        viewPager.setOffscreenPageLimit(pages.size());
        tabLayout.setViewPager(viewPager);
        //默认第一个
        int tab = 0;
        int [] list = GiftManager2.getInstance().getPositionsTab2();
        // A last element of -1 means no saved position. In that case index 1 is reset to 0 and
        // stored. Otherwise index 1 is used: [a, 3, 5] restores tab 3, while [a, 3, -1] gives tab
        // 0.
        if (list[list.length-1] != -1) {
            tab = list[1];
        } else {
            list[1] = 0;
            GiftManager2.getInstance().setPositionsTab2(list);
        }
        //数据填充
        GiftManager2.getInstance().setPositionsTab3(list.clone());

        // The size check skips selection when the saved index is beyond the current number of
        // pages.
        if (pages.size() > tab) {//防止闪退
            tabLayout.setCurrentTab(tab);
            viewPager.setCurrentItem(tab);
        }
        // Posted so the star icons are set after the tab layout has built its tab views.
        tabLayout.post(this::updateStarTabs);
    }

    private void updateStarTabs() {
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).isNowMarker()) {
                tabLayout.setTabRightIcon(i, R.mipmap.icon_tab_star);
            }
        }
    }

    public void saveTabState(){
        // viewPager is null until initViews runs, so nothing is saved before the view exists.
        if(viewPager == null ){
            return;
        }
        int [] list = GiftManager2.getInstance().getPositionsTab3();
        list[1] = viewPager.getCurrentItem();
        GiftManager2.getInstance().setPositionsTab3(list);
        if (giftIds != null) {
            GiftManager2.getInstance().setGiftIds(giftIds);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.label_moli) {
            MainRouter.openWeb(GiftManager2.boxText);
        }
    }
}

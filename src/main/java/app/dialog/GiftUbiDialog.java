/*
 * Shows a bottom-anchored panel for choosing a gift, a quantity and one or more recipients, and
 * for sending the gift. bindView reads the arguments and wires the views. It fills the preset
 * quantity list, clears the shared GiftManager2 cache and starts the bag and gift list loads. It
 * then builds the two tabs through initData, registers with GiftListenerHub and subscribes to
 * RxBus events. Tab fragments report a pick through onGiftSelected, which stores bigType, giftType
 * and selectedGift, restarts the combo countdown and loads a banner. The send click validates the
 * choice, builds a SelfSendGiftInfo, passes it to OnGiftSendListener and dismisses; onDestroy
 * undoes the registrations and clears the shared selection state.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.gift.UpdateCansEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketInfoEvent;
import com.eltalin.base.eventbus.gift.UpdateUbiEvent;
import com.eltalin.base.gift.widget.GiftBannerActivityView;
import com.eltalin.base.gift.widget.GiftBannerWeekStarNamingView;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.GiftBatterInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.gift.Gift;
import com.eltalin.base.network.entity.gift.GiftBanner;
import com.eltalin.base.network.entity.gift.GiftCacheInfo;
import com.eltalin.base.network.entity.gift.GiftInfo;
import com.eltalin.base.network.entity.gift.GiftListResponse;
import com.eltalin.base.network.entity.gift.GiftOpenInfo;
import com.eltalin.base.network.entity.mine.family.FamilyMemberBean;
import com.eltalin.base.rxbus.gift.GiftSendSelfEvent;
import com.eltalin.base.rxbus.gift.SendGiftSuccessEvent;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.base.rxbus.user.FamilyMemberSelectCompleteEvent;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;

import app.analytics.AnalyticsTracker;

import app.config.ConfigManager;
import app.greet.FamilyMemberAdapter;
import app.gift.ui.GiftNumAdapter;
import app.pager2.TitledFragmentAdapter;
import app.popup.RoomSpeakPopup;
import app.route.MineNavigator;
import app.util.CacheStore;
import app.util.DateUtil;
import app.util.NetworkUtils;
import app.util4.RechargeNavigator;
import app.util4.UrlRouter;

import app.dialog5.BaseDialog;

import gift.GiftListenerHub;
import gift.GiftManager;
import gift.GiftManager2;

import rx.Subscription;

import com.eltalin.commonwidget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter path under which the dialog is registered; the values bindView reads come from the
 * arguments Bundle supplied with it.
 */
@Route(path = "/base/UBiDialogFragment")
@SuppressLint("SetTextI18n")
public class GiftUbiDialog extends BaseDialog implements GiftListenerHub.GiftListener {
    /**
     * Holds the gift tab fragment at index 0 and the bag tab fragment at index 1, so a tab
     * position indexes it directly.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Preset quantity rows filled by loadData; the same list backs GiftNumAdapter, so a list
     * position also indexes it in onGiftItemSelected.
     */
    private List<GiftInfo> giftInfos = new ArrayList<>();
    private TitledFragmentAdapter pagerAdapter;
    private int tid = 0;
    /**
     * Gift id of the last banner request, or 0 when none; loadBanner skips an id equal to it, and
     * onSendSuccess compares against it.
     */
    private int bannerGiftId;
    /**
     * Last banner returned by the banner request; onSendSuccess reads its auto-refresh flag.
     */
    private GiftBanner banner;
    private boolean fromCallChat;
    private SlidingTabLayout tabLayout;
    /**
     * userId falls back to "0" in bindView because it is parsed as an int there; scenario "group"
     * switches recipients to the selected family members.
     */
    private String userId, userName, scenario, familyId, intentType;
    private ViewPager viewPager;
    private TextView umoneyText;
    private TextView diamondText;
    private TextView sendText;
    private TextView cannedCountText;
    private TextView numInputText;
    private ImageView bannerImage;
    private GiftBannerWeekStarNamingView weekStarBanner;
    private GiftBannerActivityView activityBanner;
    private GiftNumAdapter giftNumAdapter;
    private LinearLayout giftNumLayout;
    /**
     * A bigType of 2 marks a bag item: its id comes from getGift() instead of getId(), and the
     * send checks bag stock instead of balance.
     */
    private int bigType;
    /**
     * Category reported by the tab fragment; on send it decides the tab ids, the 200-per-send cap
     * for type 1398 and the stricter balance rule.
     */
    private int giftType;
    /**
     * Null until a fragment reports a pick; the send click can also take it from the GiftManager2
     * cache.
     */
    private Gift selectedGift;
    /**
     * Optional argument whose title, subtitle and gift id make initData preselect a gift in the
     * gift or bag list.
     */
    private GiftOpenInfo openInfo;
    private GiftTabFragment bagFragment;
    private OnGiftSendListener sendListener;
    /**
     * Time of the last send click that passed the 100 ms debounce.
     */
    private long lastSendTime;
    private LinearLayout sendNumLayout;
    private TextView otherNumText;
    private View memberLayout;
    private RoomSpeakPopup otherNumPopup;
    private ListView giftNumList;
    /**
     * At most one countdown runs at a time: every place that starts a new one cancels the old one
     * first, and onFinish clears the field.
     */
    private ComboTimer comboTimer;

    /**
     * Set from GiftSendSelfEvent; when true, the current user becomes the recipient and the name
     * in the payload.
     */
    private boolean sendSelf;

    private FamilyMemberAdapter memberAdapter;
    private RecyclerView memberList;
    private TextView memberNumberText;
    private TextView selectPeopleText;
    private int fromSource = 0;

    /**
     * Every RxBus subscription made by this dialog is collected here so that onDestroy can release
     * them together.
     */
    private List<Subscription> subscriptions=new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_ubi;
    }

    @Override
    public void bindView(View view) {
        // The arguments Bundle must be set before the view is bound, because the reads below use
        // it without a null check.
        final Bundle intent = getArguments();
        userId = intent.getString("intent_user_id");
        userName = intent.getString("intent_user_name");
        scenario = intent.getString("intent_scenario");
        familyId = intent.getString("familyId");
        fromSource = intent.getInt("intent_extra_from", 0);
        fromCallChat = intent.getBoolean("isFormCallChat", false);
        // An empty id becomes "0" so that Integer.parseInt in the gift list load below has a
        // number; a non-empty id must still be a decimal integer.
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        openInfo = (GiftOpenInfo) intent.getSerializable("intent_gift_title");
        try {
            intentType = intent.getString("intent_type");
        } catch (Exception e) {
            intentType = "";
        }

        try {
            tid = intent.getInt("intent_tid");
        } catch (Exception e) {
            tid = 0;
        }

        tabLayout = view.findViewById(R.id.slidingtablayout);
        viewPager = view.findViewById(R.id.view_pager);

        // Tapping the area above the panel closes the dialog without waiting for state saving.
        View topView = view.findViewById(R.id.banner_container);
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        bannerImage = view.findViewById(R.id.iv_banner_image);
        weekStarBanner = view.findViewById(R.id.view_banner_week_star_naming);
        activityBanner = view.findViewById(R.id.view_banner_activity);

        selectPeopleText = view.findViewById(R.id.tv_select_people);
        memberLayout = view.findViewById(R.id.layout_member);
        memberList = view.findViewById(R.id.rv_member);
        memberNumberText = view.findViewById(R.id.tv_member_number);
        memberAdapter = new FamilyMemberAdapter();
        memberList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        memberList.setAdapter(memberAdapter);
        // The list, the count text, the hint and the member layout all reach onClick, which opens
        // the family member selector for familyId.
        memberList.setOnClickListener(this);
        memberNumberText.setOnClickListener(this);
        memberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping a member avatar opens the same selector; the anonymous listener reads
                // familyId through the static accessor.
                MineNavigator.openFamilyMembersSelect(getFamilyId(GiftUbiDialog.this), true);
            }
        });
        // The "select people" hint shows only in the group scenario; in any other scenario a
        // single recipient is used.
        selectPeopleText.setVisibility(TextUtils.equals(scenario, "group") ? View.VISIBLE : View.GONE);
        selectPeopleText.setOnClickListener(this);
        memberLayout.setOnClickListener(this);

        umoneyText = view.findViewById(R.id.gift_footer_umoney);
        cannedCountText = view.findViewById(R.id.gift_footer_canned);
        view.findViewById(R.id.tv_use_canned).setOnClickListener(this);
        diamondText = view.findViewById(R.id.gift_footer_diamond);
        sendText = view.findViewById(R.id.gift_footer_send);
        numInputText = view.findViewById(R.id.send_input_num);

        giftNumLayout = view.findViewById(R.id.ll_gift_num);
        sendNumLayout = view.findViewById(R.id.ll_send_num);
        otherNumText = view.findViewById(R.id.tv_gift_other_num);
        giftNumList = view.findViewById(R.id.list_gift_num);
        // loadData must run before the adapter is built, because the adapter receives the same
        // giftInfos list.
        loadData();
        giftNumAdapter = new GiftNumAdapter(getContext(), giftInfos, true);
        giftNumList.setAdapter(giftNumAdapter);
        // Picking a preset row writes that quantity into numInputText and closes the list.
        giftNumList.setOnItemClickListener((parent, v, position, id) -> onGiftItemSelected(parent, v, position, id));

        numInputText.setOnClickListener(this);
        sendText.setOnClickListener(this);
        otherNumText.setOnClickListener(this);
        findViewById(R.id.layout_recharge).setOnClickListener(this);
        umoneyText.setOnClickListener(this);
        diamondText.setOnClickListener(this);
        sendNumLayout.setOnClickListener(this);
        findViewById(R.id.view_touch).setOnClickListener(this);

        initTopTip();

        //清空缓存礼物
        GiftManager2.getInstance().setCacheInfo(null);
        //重新加载背包
        GiftManager2.getInstance().reloadBagTab();
        //加载礼物列表
        GiftManager2.getInstance().loadGiftListPaged(0, Integer.parseInt(userId));
        //加载fragment数据
        initData();

        // Registering here lets the tab fragments deliver picks to onGiftSelected; onDestroy
        // removes the registration.
        GiftListenerHub.getInstance().addListener(this);

        // 订阅背包变化事件，更新当前背包
        Subscription updatePacketSubscription = RxBus.getDefault().observerRxBus(UpdatePacketInfoEvent.class,
                event -> onUpdatePacket(event));
        // Each subscription is kept so that onDestroy can unsubscribe it; the three that follow
        // are kept the same way.
        subscriptions.add(updatePacketSubscription);

        Subscription sendSelfSubscription = RxBus.getDefault().observerRxBus(GiftSendSelfEvent.class,
                event -> onSendSelfChanged(event));
        subscriptions.add(sendSelfSubscription);

        Subscription familySubscription = RxBus.getDefault().observerRxBus(FamilyMemberSelectCompleteEvent.class,
                event -> onFamilyMemberSelected(event));
        subscriptions.add(familySubscription);

        Subscription sendSuccessSubscription = RxBus.getDefault().observerRxBus(SendGiftSuccessEvent.class,
                event -> onSendSuccess(event));
        subscriptions.add(sendSuccessSubscription);

        // Shows the current balance and cans, and subscribes to their later updates.
        refreshAssets();
    }

    @Override
    public int getGravity() {
        // Anchors the dialog window to the bottom of the screen.
        return Gravity.BOTTOM;
    }

    // 获取数据
    public void initData() {
        // The titles must stay in the same order as the fragments added below: gift first, bag
        // second.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("礼物");
        tabTitles.add("背包");

        // Stays 0 unless openInfo is present, in which case its gift id must parse as an int.
        int giftId = 0;
        if (openInfo != null) {
            giftId = Integer.parseInt(openInfo.getGiftId());
        }

        // Fragment type 1 is the gift tab and type 2 the bag tab; the bag fragment is kept so that
        // bag updates can reload it.
        fragments.add(GiftTabFragment.newInstance(1, giftId));
        bagFragment = GiftTabFragment.newInstance(2, giftId);
        fragments.add(bagFragment);


        // The child fragment manager is used because the tab fragments live inside this dialog
        // fragment.
        pagerAdapter = new TitledFragmentAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        // Keeping every page offscreen keeps both fragments alive, so saveTabState and bag reloads
        // always reach a created fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Element 0 of the position array holds the tab; it is updated on every tab switch
                // before the newly shown fragment saves its state.
                int[] positions = GiftManager2.getInstance().getPositionsTab3();
                positions[0] = position;
                GiftManager2.getInstance().setPositionsTab3(positions);
                ((GiftTabFragment) (getFragments(GiftUbiDialog.this)).get(position)).saveTabState();
            }

            @Override
            public void onTabReselect(int i) {
            }
        });

        if (openInfo != null) {
            // The position arrays are laid out as {tab, group index, item index, gift id}. For
            // example, a match at group 2, item 5, id 88 stores {0, 2, 5, 88} and dispatches the
            // gift to fragment type 1.
            if ("礼物".equals(openInfo.getTitle())) {//礼物卡片从礼物进入
                List<GiftListResponse> giftLists = GiftManager2.getInstance().getBagGifts();
                boolean selectFinish = false;
                // Groups are matched by name against the subtitle; the selectFinish flag leaves
                // the outer loop after the first matching gift.
                for (int i = 0; i < giftLists.size(); i++) {
                    GiftListResponse gift = giftLists.get(i);
                    if (gift.getName().equals(openInfo.getSubTitle())) {
                        List<Gift> list = gift.getList();
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getId() == Integer.parseInt(openInfo.getGiftId())) {
                                GiftManager2.getInstance().setPositionsTab2(new int[]{0, i, j, list.get(j).getId()});
                                GiftManager2.getInstance().setPositionsTab3(new int[]{0, i, j, list.get(j).getId()});
                                GiftListenerHub.getInstance().dispatchGift(1, i, list.get(j));
                                selectFinish = true;
                                break;
                            }
                        }
                    }
                    if (selectFinish) {
                        break;
                    }
                }
            } else if ("背包".equals(openInfo.getTitle())) {//礼物卡片从背包进入
                // Same search as above, but it stores tab 1 and dispatches to fragment type 2.
                List<GiftListResponse> giftLists = GiftManager2.getInstance().getTabGifts();
                boolean selectFinish = false;
                for (int i = 0; i < giftLists.size(); i++) {
                    GiftListResponse gift = giftLists.get(i);
                    if (gift.getName().equals(openInfo.getSubTitle())) {
                        List<Gift> list = gift.getList();
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getId() == Integer.parseInt(openInfo.getGiftId())) {
                                GiftManager2.getInstance().setPositionsTab2(new int[]{1, i, j, list.get(j).getId()});
                                GiftManager2.getInstance().setPositionsTab3(new int[]{1, i, j, list.get(j).getId()});
                                GiftListenerHub.getInstance().dispatchGift(2, i, list.get(j));
                                selectFinish = true;
                                break;
                            }
                        }
                    }
                    if (selectFinish) {
                        break;
                    }
                }
            }
        }
        // A last element of -1 means no remembered gift, so the gift tab is forced. Otherwise the
        // stored tab is restored, e.g. {1, 0, 3, 42} opens the bag tab.
        int tab = 0;
        int[] ps = GiftManager2.getInstance().getPositionsTab2();
        if (ps[ps.length - 1] == -1) {
            tab = 0;
            ps[0] = 0;
            GiftManager2.getInstance().setPositionsTab2(ps);
        } else {
            tab = ps[0];
        }
        // A clone is stored so that later tab switches, which write into the tab3 array, do not
        // also change the tab2 array.
        GiftManager2.getInstance().setPositionsTab3(ps.clone());
        // A stored tab outside the fragment list is ignored, and the pager stays on its current
        // page.
        if (fragments.size() > tab) {
            viewPager.setCurrentItem(tab);
            tabLayout.setCurrentTab(tab);
        }
        if (fragments.size() > viewPager.getCurrentItem())
            ((GiftTabFragment) (fragments.get(viewPager.getCurrentItem()))).saveTabState();


        // Asks for a fresh balance and bag list; their results arrive through the UpdateUbiEvent
        // and packet subscriptions.
        GiftManager.getInstance().requestUmoney();
        GiftManager.getInstance().requestPacket();
        // Looks up combo state by the remembered gift id; when a combo is still active, the
        // countdown resumes from its remaining milliseconds.
        GiftBatterInfo battChange = GiftManager.getInstance().getBatterInfo(ps[ps.length - 1]);
        if (battChange != null) {
            if (comboTimer != null) {
                comboTimer.cancel();
                comboTimer = null;
            }
            // The label shows whole seconds, e.g. a time of 5000 gives "连击5s".
            sendText.setText("连击" + battChange.getTime() / 1000 + "s");
            // The batter time is in milliseconds: a time of 5000 gives a 5000 ms countdown
            // ticking every second.
            comboTimer = new ComboTimer(battChange.getTime(), 1000);
            comboTimer.start();
        }
    }


    /**
     * Seven fixed quantities (1, 10, 66, 99, 188, 520, 1314), each with a label; the list order is
     * the display order.
     */
    private void loadData() {
        GiftInfo giftInfo1 = new GiftInfo(1, "一心一意");
        GiftInfo giftInfo2 = new GiftInfo(10, "十全十美");
        GiftInfo giftInfo3 = new GiftInfo(66, "一切顺利");
        GiftInfo giftInfo4 = new GiftInfo(99, "长长久久");
        GiftInfo giftInfo5 = new GiftInfo(188, "要抱抱");
        GiftInfo giftInfo6 = new GiftInfo(520, "我爱你");
        GiftInfo giftInfo7 = new GiftInfo(1314, "一生一世");
        giftInfos.add(giftInfo1);
        giftInfos.add(giftInfo2);
        giftInfos.add(giftInfo3);
        giftInfos.add(giftInfo4);
        giftInfos.add(giftInfo5);
        giftInfos.add(giftInfo6);
        giftInfos.add(giftInfo7);
    }

    @Override
    public void onClick(View v) {
        // All member-related views open the family member selector with multiple selection
        // enabled.
        if (v.getId() == R.id.tv_select_people || v.getId() == R.id.layout_member || v.getId() == R.id.rv_member || v.getId() == R.id.tv_member_number) {
            MineNavigator.openFamilyMembersSelect(familyId, true);
        } else if (v.getId() == R.id.view_touch) {
            giftNumLayout.setVisibility(View.GONE);
            findViewById(R.id.view_touch).setVisibility(View.GONE);
        } else if (v.getId() == R.id.ll_send_num) {
            // The quantity list opens only after a gift is picked, because the threshold below
            // comes from that gift.
            if (selectedGift == null) {
                ToastUtil.showMessage(R.string.please_select_one_gift);
                return;
            }
            // Toggles the list and gives the overlay the same visibility. The adapter receives the
            // gift's special-effects start number as its threshold and redraws.
            giftNumLayout.setVisibility(giftNumLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            findViewById(R.id.view_touch).setVisibility(giftNumLayout.getVisibility());
            giftNumAdapter.setThreshold(selectedGift.getSpecialEffectsStartsNumber());
            giftNumAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.tv_gift_other_num) {
            giftNumLayout.setVisibility(View.GONE);
            findViewById(R.id.view_touch).setVisibility(giftNumLayout.getVisibility());
            if (otherNumPopup == null) {
                otherNumPopup = new RoomSpeakPopup(mActivity, new RoomSpeakPopup.SendListener() {
                    @Override
                    public void onSend(final String content) {
                        //重置为自定义数量
                        getUmoneyText(GiftUbiDialog.this).setText(content);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
            otherNumPopup.showAtLocation(giftNumLayout, Gravity.BOTTOM, 0, 0);
            otherNumPopup.showKeyboard();
        } else if (v.getId() == R.id.gift_footer_diamond) {
            CacheStore.getInstance().put("isFormCallChat", fromCallChat);
            RechargeNavigator.showRechargePage(6);
        } else if (v.getId() == R.id.gift_footer_umoney || v.getId() == R.id.layout_recharge) {//进入充值界面
            CacheStore.getInstance().put("isFormCallChat", fromCallChat);
            RechargeNavigator.showRechargePage(0);
        } else if (v.getId() == R.id.gift_footer_send) {//送礼
            // The send path: each check below that fails shows a message or posts an event and
            // returns, leaving the dialog open.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.showMessage("网络未连接");
                return;
            }
            // A click within 100 ms of the last accepted click is dropped. The timestamp is
            // updated before validation, so a click that fails a later check still counts.
            if (System.currentTimeMillis() - lastSendTime < 100) {
                return;
            }
            lastSendTime = System.currentTimeMillis();

            // Without a fresh pick, the selection cached in GiftManager2 is used, together with
            // its bigType and type.
            if (selectedGift == null) {//如果没选中，看看有没有缓存的
                GiftCacheInfo giftCacheInfo = GiftManager2.getInstance().getCacheInfo();
                if (giftCacheInfo != null) {
                    bigType = giftCacheInfo.getBigType();
                    giftType = giftCacheInfo.getType();
                    selectedGift = giftCacheInfo.getGift();
                }
            }

            if (selectedGift == null) {
                ToastUtil.showMessage("请选择一种礼物");
                return;
            }
            // The tab id is 2 only for giftType 2 and 1 otherwise. For bag items, the gift's id is
            // then overwritten in place with its getGift() value.
            selectedGift.setBigType(bigType);
            if (giftType == 2) {
                selectedGift.setTabId(2);
            } else {
                selectedGift.setTabId(1);
            }
            selectedGift.setId(bigType == 2 ? selectedGift.getGift() : selectedGift.getId());
            String numString = numInputText.getText().toString();
            if (TextUtils.isEmpty(numString)) {
                ToastUtil.showMessage("请选择礼物数量");
                return;
            }
            // The count text must be a decimal integer; it comes from a preset row, the custom
            // popup, or the "1" set on each pick.
            Integer giftCount = Integer.parseInt(numString);
            if (giftCount <= 0) {
                ToastUtil.showMessage("赠送礼物数量需大于0");
                return;
            }

            selectedGift.setNum(giftCount);
            //单次大于200
            if (selectedGift.getNum() > 200 && giftType == 1398) {
                ToastUtil.showMessage("幸运礼物单次最多赠送200个");
                return;
            }

            //判断余额是否够
            selectedGift.setSendSelf(sendSelf);
            new StringBuilder().append(UserCache.getUid()).append("");
            // Cost is worth × count, e.g. 10 × 66 = 660. For type 1398 the activity U-coin is
            // excluded: a balance of 700 with 100 of activity coin gives 600, which is below 660,
            // so the send is rejected.
            double umoney = GiftManager.getInstance().getUmoney();
            if (2 != bigType) {
                double activeUbi = GiftManager.getInstance().getActivityUmoney();
                // 扣除活动U币后余额不足时，提示活动U币无法赠送幸运礼物
                if (giftType == 1398 && (umoney - activeUbi) < (selectedGift.getWorth() * giftCount)) {
                    ToastUtil.showMessage("活动U币无法赠送幸运礼物");
                    //埋点
                    AnalyticsTracker.getInstance().trackUmoneyNotEnough(userId, userName, "私聊送礼");
                    RxBus.getDefault().post(new UmoneyNotEnoughEvent());
                    return;
                }
                // For every other non-bag gift, the whole balance must cover the cost.
                if (umoney < (selectedGift.getWorth() * giftCount)) {
                    //埋点
                    AnalyticsTracker.getInstance().trackUmoneyNotEnough(userId, userName, "私聊送礼");
                    RxBus.getDefault().post(new UmoneyNotEnoughEvent());
                    return;
                }
            } else {
                // For bag items, the send is rejected only when the bag entry exists and its count
                // is below the requested number; a gift missing from the bag list passes this
                // check.
                if (GiftManager.getInstance().findPacketGift(GiftManager.getInstance().getPacketList(), selectedGift.getGift()) != null && GiftManager.getInstance().findPacketGift(GiftManager.getInstance().getPacketList(), selectedGift.getGift()).getCounts() < selectedGift.getNum()) {
                    ToastUtil.showMessage("您的礼物数量不足");
                    return;
                }
            }

            SelfSendGiftInfo giftInfo = new SelfSendGiftInfo();
            // Bag items are flagged with warehouse 1 and use their getGift() id; other gifts use 0
            // and getId().
            giftInfo.setWareHouseId(bigType == 2 ? 1 : 0);
            giftInfo.setType(bigType);
            // Type 3 gets tab 3 and an expiry, except when the name contains "空投", which gives tab
            // 1. Types 499 and 500, and bag items of type 2, get tab 2; everything else gets tab
            // 1.
            if (giftType == 3) {
                giftInfo.setTabId(3);
                if (selectedGift.getName().contains("空投")) {
                    giftInfo.setTabId(1);
                }
                giftInfo.setExpired(selectedGift.getExpireTime());
            } else if (giftType == 499 || giftType == 500 || (giftType == 2 && bigType == 2)) {
                giftInfo.setTabId(2);
            } else {
                giftInfo.setTabId(1);
            }
            giftInfo.setUnit(selectedGift.getUnit());
            // The display name is the current user's name when sending to self, otherwise the
            // target user's name.
            giftInfo.setUserName(sendSelf ? UserCache.getInstance().getUserInfo().getUserName() : userName);
            giftInfo.setGiftNum(selectedGift.getNum());
            giftInfo.setWorth(selectedGift.getWorth());
            giftInfo.setGiftId(bigType == 2 ? selectedGift.getGift() : selectedGift.getId());
            giftInfo.setIsWareHouse(bigType == 2 ? 1 : 0);
            giftInfo.setGiftName(selectedGift.getName());

            List<String> senders = new ArrayList<>();
            // In the group scenario, at least one family member must be selected and every
            // selected uid becomes a recipient. Otherwise there is a single recipient: self or
            // userId.
            if (TextUtils.equals(scenario, "group")) {
                if (GiftManager2.getInstance().getFamilyMembers() == null || GiftManager2.getInstance().getFamilyMembers().size() == 0) {
                    ToastUtil.showMessage("请选择成员送礼");
                    return;
                }
                for (FamilyMemberBean member : GiftManager2.getInstance().getFamilyMembers()) {
                    senders.add(member.getUid());
                }
            } else {
                senders.add(sendSelf ? UserCache.getUidString() : userId);
            }

            giftInfo.setList(senders);

            giftInfo.setGiftIcon(selectedGift.getIcon());
            giftInfo.setComboTime(selectedGift.getComboTime());
            giftInfo.setTypeId(giftType);
            giftInfo.setPathType(selectedGift.getPathType());
            giftInfo.setPath(selectedGift.getPath());

            // Restarts the combo countdown from the gift's combo time in seconds, e.g. 3 shows
            // "连击3s" and counts down 3000 ms in 1 s ticks.
            if (comboTimer != null) {
                comboTimer.cancel();
                comboTimer = null;
            }
            sendText.setText("连击" + giftInfo.getComboTime() + "s");
            comboTimer = new ComboTimer(giftInfo.getComboTime() * 1000, 1000);
            comboTimer.start();

            // With no listener set, the payload is dropped, but the dialog still dismisses.
            if (sendListener != null) {
                sendListener.onSend(giftInfo);
            }
            dismiss();
        } else if (v.getId() == R.id.tv_use_canned) {
            MineNavigator.openWallet();
        }
    }

    /**
     * fragment选中礼物的回调
     *
     * @param bigType 大类
     * @param type    分类
     * @param giftE   选中的礼物
     */
    @Override
    public void onGiftSelected(int bigType, int type, Gift giftE) {
        // Stores the pick for the send click; the quantity resets to 1 on every pick.
        this.bigType = bigType;
        this.giftType = type;
        this.selectedGift = giftE;

        if (numInputText != null) {
            numInputText.setText("" + 1);
        }
        // Bag items are keyed by getGift() and other gifts by getId(); the same key is used for
        // the combo lookup.
        int typeByGift = bigType == 2 ? selectedGift.getGift() : selectedGift.getId();

        refreshComboState(typeByGift);
        // A gift without a banner clears the banner state and hides all three banner views.
        if (giftE.isExistBanner()) {
            loadBanner(giftE.getId());
        } else {
            bannerGiftId = 0;
            banner = null;
            bannerImage.setVisibility(View.GONE);
            weekStarBanner.setVisibility(View.GONE);
            activityBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the remaining combo seconds on the send button; when the countdown ends, the label
     * returns to "赠送" and the dialog's timer field is cleared.
     */
    public class ComboTimer extends CountDownTimer {

        public ComboTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getSendText(GiftUbiDialog.this).setText("赠送");
            setComboTimer(GiftUbiDialog.this, null);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks with under one whole second left, e.g. 999 ms, leave the label alone until
            // onFinish.
            if ((int) (millisUntilFinished / 1000) > 0)
                getSendText(GiftUbiDialog.this).
                        setText("连击" + (int) (millisUntilFinished / 1000) + "s");
        }
    }

    @Override
    public void onDestroy() {
        // Clears the shared cache and member selection so the next dialog starts empty, then drops
        // the hub listener, the timer and every subscription.
        super.onDestroy();
        GiftManager2.getInstance().setCacheInfo(null);
        GiftManager2.getInstance().setFamilyMembers(null);
        GiftListenerHub.getInstance().removeListener(this);
        if (comboTimer != null) {
            comboTimer.cancel();
            comboTimer = null;
        }

        // Subscriptions that are null or already released are skipped; the list is emptied
        // afterwards.
        for (Subscription subscription:subscriptions){
            if (subscription!=null&&!subscription.isUnsubscribed()){
                subscription.unsubscribe();
            }
        }
        subscriptions.clear();
    }

    /**
     * Receives the payload built by the send click, just before the dialog dismisses.
     */
    public interface OnGiftSendListener {
        void onSend(SelfSendGiftInfo selfSendGiftInfo);
    }

    /**
     * Must be set before the user sends; otherwise the payload built on send goes nowhere.
     */
    public void setSendListener(OnGiftSendListener sendListener) {
        this.sendListener = sendListener;
    }


    /**
     * Any running countdown is cancelled first. If combo info exists for the gift, a new countdown
     * starts from its remaining milliseconds; otherwise the label shows "赠送".
     */
    private void refreshComboState(int giftId) {
        final GiftBatterInfo battChange = GiftManager.getInstance().getBatterInfo(giftId);
        if (comboTimer != null) {
            comboTimer.cancel();
            comboTimer = null;
        }
        if (battChange != null) {
            sendText.setText("连击" + battChange.getTime() / 1000 + "s");

            comboTimer = new ComboTimer(battChange.getTime(), 1000);
            comboTimer.start();
        } else {
            sendText.setText("赠送");
        }
    }

    /**
     * Loads the banner for a gift id, skipping the request when that id was the last one
     * requested.
     */
    private void loadBanner(final int id) {
        // 同一礼物的banner已加载过时不再加载
        if (id == this.bannerGiftId) {
            return;
        }

        // The id is recorded before the request, so picking the same gift again while it is in
        // flight does not start a second request.
        this.bannerGiftId = id;
        BizLayer.getInstance().getGiftModule().getGiftBanner(id, new AresSubscriber<GiftBanner>() {
            @Override
            public void onSuccess(GiftBanner banner) {
                // Stores the banner, then displays it.
                setBanner(GiftUbiDialog.this, banner);
                refreshBanner(GiftUbiDialog.this, banner);
            }
        });
    }

    /**
     * All three banner views are hidden first, then at most one is used. Types 0–2 bind the
     * week-star view, type 3 the activity view, and type 4 shows the image; any other type leaves
     * all three hidden.
     */
    private void showBanner(GiftBanner banner) {
        if (banner == null) {
            return;
        }

        bannerImage.setVisibility(View.GONE);
        weekStarBanner.setVisibility(View.GONE);
        activityBanner.setVisibility(View.GONE);

        switch (banner.getType()) {
            case 0:
            case 1:
            case 2: {
                weekStarBanner.bindData(banner);
                break;
            }
            case 3: {
                // 活动
                activityBanner.bindData(banner);
                break;
            }
            case 4: {
                bannerImage.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImageBasic(getContext(), banner.getImgUrl(), bannerImage);
                // The jump parameters are parsed once per display, and the click passes them to
                // jumpAndroid.
                final JSONObject jumpObject = JSON.parseObject(banner.getJumpParams());
                bannerImage.setOnClickListener(v -> jumpAndroid(jumpObject, v));
                break;
            }
        }
    }

    /**
     * A null parse result means there is nothing to open; otherwise the "androidJump" value goes
     * to UrlRouter.
     */
    private static void jumpAndroid(JSONObject jumpObject, View v) {
        if (jumpObject == null) {
            return;
        }
        UrlRouter.handleLink(jumpObject.getString("androidJump"));
    }

    /**
     * 选择礼物数量
     */
    private void onGiftItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // The position indexes giftInfos directly, because the adapter was built on that list.
        GiftInfo gift = giftInfos.get(pos);
        numInputText.setText(String.valueOf(gift.getNum()));
        giftNumLayout.setVisibility(View.GONE);
        findViewById(R.id.view_touch).setVisibility(View.GONE);
    }

    /**
     * A bag change refreshes the balance display and reloads the bag tab with the event's tab id,
     * gift id and expiry.
     */
    private void onUpdatePacket(UpdatePacketInfoEvent updateEvent) {
        refreshAssets();
        if (bagFragment != null)
            bagFragment.loadGifts(updateEvent.getTab_id(), updateEvent.getGiftId(), updateEvent.getExpired());
    }

    private void onSendSelfChanged(GiftSendSelfEvent event) {
        sendSelf = event.isSendSelf();
    }

    /**
     * A non-empty selection is stored in GiftManager2, where the send click reads it. Up to four
     * avatars are shown, e.g. 6 members show the first 4 and "等6人". An empty or null list clears
     * the selection and shows the hint again.
     */
    private void onFamilyMemberSelected(FamilyMemberSelectCompleteEvent event) {
        if (event.getList() != null && event.getList().size() > 0) {
            GiftManager2.getInstance().setFamilyMembers(event.getList());

            selectPeopleText.setVisibility(View.GONE);
            memberLayout.setVisibility(View.VISIBLE);
            if (event.getList().size() > 4) {
                memberAdapter.setList(event.getList().subList(0, 4));
                memberNumberText.setText("等" + event.getList().size() + "人");
            } else {
                memberAdapter.setList(event.getList());
                memberNumberText.setText("");
            }
        } else {
            selectPeopleText.setVisibility(View.VISIBLE);
            memberLayout.setVisibility(View.GONE);
            GiftManager2.getInstance().setFamilyMembers(null);
        }
    }

    private void onSendSuccess(SendGiftSuccessEvent event) {
        if (bannerGiftId == event.getGiftId()) {
            if (banner != null && banner.getAutoRefresh() == 1)
                loadBanner(event.getGiftId());
        }
    }

    /**
     * Shows the balance with one decimal, e.g. 12.345 becomes "12.3", using the default locale's
     * format.
     */
    private void onUbiUpdated(UpdateUbiEvent ubiE) {
        umoneyText.setText(String.format("%.1f", GiftManager.getInstance().getUmoney()));
    }

    private void onCansUpdate(UpdateCansEvent cansE) {
        cannedCountText.setText(GiftManager.getInstance().getCans());
    }

    /**
     * 刷新资产，并订阅U币和罐头的更新
     */
    private void refreshAssets() {
        umoneyText.setText(String.format("%.1f", GiftManager.getInstance().getUmoney()));
        cannedCountText.setText(GiftManager.getInstance().getCans());

        Subscription ubiSubscription = RxBus.getDefault().observerRxBus(UpdateUbiEvent.class, ubiE -> onUbiUpdated(ubiE));
        Subscription cansSubscription = RxBus.getDefault().observerRxBus(UpdateCansEvent.class, cansE -> onCansUpdate(cansE));
        subscriptions.add(ubiSubscription);
        subscriptions.add(cansSubscription);
    }

    /**
     * Static accessors like this let the anonymous listeners and ComboTimer reach the dialog's
     * fields.
     */
    private static String getFamilyId(GiftUbiDialog giftUbiDialog) {
        return giftUbiDialog.familyId;
    }

    /**
     * Config type 0 or 2 always shows the tip, and 3 hides it. Type 1 shows it once per day by
     * storing today's date under "gift_ubi_top_tip". Any other value leaves the layout's default
     * visibility.
     */
    private void initTopTip() {
        LinearLayout tipLayout = findViewById(R.id.ll_top_tip);
        findViewById(R.id.iv_top_tip_close).setOnClickListener(v -> hideTopTip(tipLayout, v));

        int type = ConfigManager.getInstance().getSystemConfig().getGiftHealthTipsType();
        if (type == 0 || type == 2) {
            tipLayout.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            tipLayout.setVisibility(View.GONE);
        } else if (type == 1) {
            String saveDateKey = CacheStore.getInstance().getString("gift_ubi_top_tip", "");
            String nowDate = DateUtil.getToday();
            if (!nowDate.equals(saveDateKey)) {
                tipLayout.setVisibility(View.VISIBLE);
                CacheStore.getInstance().put("gift_ubi_top_tip", nowDate);
            }else {
                tipLayout.setVisibility(View.GONE);
            }
        }
    }

    private static void hideTopTip(LinearLayout tipLayout, View v) {
        tipLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the raw fragment list; callers cast the entries to GiftTabFragment.
     */
    private static List getFragments(GiftUbiDialog giftUbiDialog) {
        return giftUbiDialog.fragments;
    }

    /**
     * Returns the quantity field numInputText, which the custom-quantity popup writes into.
     */
    private static TextView getUmoneyText(GiftUbiDialog giftUbiDialog) {
        return giftUbiDialog.numInputText;
    }

    private static TextView getSendText(GiftUbiDialog giftUbiDialog) {
        return giftUbiDialog.sendText;
    }

    /**
     * Called by ComboTimer.onFinish with null, so that a finished timer is no longer cancelled
     * later.
     */
    private static void setComboTimer(GiftUbiDialog giftUbiDialog, ComboTimer comboTimer) {
        giftUbiDialog.comboTimer = comboTimer;
    }

    private static void setBanner(GiftUbiDialog giftUbiDialog, GiftBanner banner) {
        giftUbiDialog.banner = banner;
    }

    /**
     * Displays the fetched banner on the dialog through showBanner.
     */
    private static void refreshBanner(GiftUbiDialog giftUbiDialog, GiftBanner banner) {
        giftUbiDialog.showBanner(banner);
    }
}

/*
 * Shows a bottom dialog where the user picks a gift, a count and recipients, checks the choice
 * against bag counts and balances, and hands a SelfSendGiftInfo to the caller's GiftSendListener.
 * bindView reads the arguments, wires the views and calls initData. initData builds the gift and
 * bag pages and restores the last page from position arrays held by GiftManager2. Pages report a
 * pick through GiftListenerHub into onGiftSelected, which fills bigType, giftType and
 * selectedGift, and the send branch of onClick reads those fields. RxBus events keep the diamond,
 * can and bag figures current, refreshWallet decides what a recharge click or a diamond shortfall
 * opens, and a combo countdown on the send button restarts after each pick or send.
 */
package app.gift2;

import app.analytics.AnalyticsTracker;
import app.chatroom.adapter.SeatPersonAdapter;
import app.config.ConfigManager;
import app.dialog.BaseBottomDialog;
import app.dialog5.CommonConfirmDialog;
import app.gift.ui.GiftNumAdapter;
import app.pager2.TitledFragmentAdapter;
import app.popup.RoomSpeakPopup;
import app.room.dialog.FirstRechargeDialog;
import app.util.CacheStore;
import app.util.DateUtil;
import app.util.NetworkUtils;
import app.util.SpHelper;
import app.util4.RechargeNavigator;
import app.util4.UrlRouter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.IService.ICommonService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.gift.UpdateCansEvent;
import com.eltalin.base.eventbus.gift.UpdateDiamondEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketInfoEvent;
import com.eltalin.base.gift.widget.GiftBannerActivityView;
import com.eltalin.base.gift.widget.GiftBannerWeekStarNamingView;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.AirdropOpenFlagBean;
import com.eltalin.base.network.entity.chatroom.GiftBatterInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.gift.Gift;
import com.eltalin.base.network.entity.gift.GiftBanner;
import com.eltalin.base.network.entity.gift.GiftCacheInfo;
import com.eltalin.base.network.entity.gift.GiftInfo;
import com.eltalin.base.network.entity.gift.GiftListResponse;
import com.eltalin.base.network.entity.mine.wallet.WalletEntry;
import com.eltalin.base.rxbus.gift.SendGiftSuccessEvent;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import event.BagPageShownEvent;
import event.NameChangeEvent;
import event.NameEvent;
import event.SwitchToBagEvent;

import gift.GiftListenerHub;
import gift.GiftManager;
import gift.GiftManager2;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出礼物选择框。
 */
public class GiftDialog extends BaseBottomDialog implements GiftListenerHub.GiftListener {
    /**
     * Cache key where bindTopTip stores the last day it showed the tip, so that tip type 1 appears
     * at most once per day.
     */
    private static final String KEY_DIAMOND_TOP_TIP = "gift_diamonds_top_tip";

    /**
     * Read from the arguments in bindView. It is only used to build the analytics source label
     * when diamonds run short.
     */
    protected String scenario; // 使用场景
    private String roomId; // 送礼页面的房间号
    /**
     * Zero means no preset gift. Any other value makes initData search the standard lists by id,
     * then the bag lists by the gift field.
     */
    private int giftId; // 初始礼物 id

    // ui components
    private TextView sendView;
    private View cannedView; // 罐头布局
    private Button selectAllButton;
    /**
     * Index 1 holds the bag page. onPageSelected and initData cast every entry to
     * GiftTypeFragment.
     */
    private List<Fragment> pages = new ArrayList<>(); // 索引 0 存放 礼物 fragment
    // 收礼人列表
    private RecyclerView personList;
    private SeatPersonAdapter personAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TitledFragmentAdapter pagerAdapter;
    /**
     * Epoch milliseconds of the last accepted send click. A click less than 100 ms after it is
     * ignored.
     */
    private long lastSendTime = 0L;
    private ListView numListView;
    /**
     * Wraps the preset counts from loadData. Its threshold is reset to the selected gift's
     * special-effect start number each time the count list is toggled.
     */
    private GiftNumAdapter giftAdapter;
    private LinearLayout giftNumLayout; // 礼物数量选择列表
    private TextView notFirstRechargeView, firstRechargeView; // 在右侧 余额的地方 不是首充或者 首充
    private ImageView bannerImage; // 横幅-图片
    private GiftBannerWeekStarNamingView weekStarBanner; // 横幅-周星礼物改名
    private GiftBannerActivityView activityBanner; // 横幅-活动礼物引导
    private RelativeLayout titleLayout; // 顶部根部局
    private RelativeLayout ktLayout; // 顶部空投盲盒布局

    // data
    private List<GiftInfo> giftInfos = new ArrayList<>();
    @Nullable
    private List<SendGiftPerson> persons; // 收礼人
    private int giftType; // 礼物类型
    /**
     * Set by onGiftSelected, or by the cached GiftCacheInfo on send. The value 2 makes ids come
     * from the gift field, turns on the bag count check and caps the custom count at the owned
     * number.
     */
    private int bigType; // 1 正常礼物 2 背包礼物
    private Gift selectedGift; // 选中礼物
    /**
     * Id of the last banner request, which loadBanner uses to refuse a repeat. Zero clears the
     * guard, so the next request for any nonzero id goes out.
     */
    private int lastBannerGiftId;
    private GiftBanner banner; // 横幅信息
    private float diamondBalance; // 钻石余额
    @Deprecated
    private boolean isFirstRecharge;// 是否首充标识
    /**
     * Filled only by refreshWallet and stays 0 until that request succeeds. A diamond shortfall in
     * the send branch branches on it.
     */
    private int rechargeType;// 充值类型（0，不显示推荐 1.首充 2,续费）
    /**
     * Read from the is_continue argument. After the restored page is applied, 110 forces the gift
     * page and 120 forces the bag page.
     */
    private int continueFlag;
    private GiftSendListener sendListener;
    private TextView diamondView;
    private TextView cannedCountView; // 罐头数量
    private TextView numInput;
    private TextView otherNumView; // 输入其他礼物数量
    private View touchMask; // 触摸遮罩层

    /**
     * Created on the first "other number" click and reused after that. Its maximum count is set
     * again before each show.
     */
    private RoomSpeakPopup numPopup;
    /**
     * At most one timer runs at a time: startCountDown cancels the old one first, and onFinish and
     * onDestroy clear the field.
     */
    private GiftCountDownTimer countDownTimer;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_gift;
    }

    /**
     * Order matters here. loadData fills giftInfos before the count adapter wraps it. The hub
     * listener is registered before initData, so a preset gift dispatched there can reach
     * onGiftSelected. refreshPersons runs only after the select-all button and person list exist.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void bindView(View v) {
        roomId = getArguments().getString("intent_room_id");
        giftId = getArguments().getInt("intent_gift_id");
        scenario = getArguments().getString("intent_scenario");
        tabLayout = v.findViewById(R.id.slidingtablayout);
        viewPager = v.findViewById(R.id.view_pager);
        selectAllButton = v.findViewById(R.id.btn_select_all);
        firstRechargeView = v.findViewById(R.id.tv_is_first);
        notFirstRechargeView = v.findViewById(R.id.tv_not_first);
        // 点击弹窗 → 关闭
        v.findViewById(R.id.banner_container).setOnClickListener(view -> dismissAllowingStateLoss());
        bannerImage = v.findViewById(R.id.iv_banner_image);
        weekStarBanner = v.findViewById(R.id.view_banner_week_star_naming);
        activityBanner = v.findViewById(R.id.view_banner_activity);

        personList = v.findViewById(R.id.rv_in_seat_persons);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personList.setLayoutManager(manager);
        personAdapter = new SeatPersonAdapter(getActivity());
        personList.setAdapter(personAdapter);

        diamondView = v.findViewById(R.id.gift_footer_diamond);
        cannedCountView = v.findViewById(R.id.gift_footer_canned);
        cannedView = v.findViewById(R.id.tv_use_canned);
        cannedView.setOnClickListener(this);

        numInput = v.findViewById(R.id.send_input_num);
        giftNumLayout = v.findViewById(R.id.ll_gift_num);
        otherNumView = v.findViewById(R.id.tv_gift_other_num);
        numListView = v.findViewById(R.id.list_gift_num);
        touchMask = v.findViewById(R.id.view_touch);
        titleLayout = v.findViewById(R.id.rlTitle);
        ktLayout = v.findViewById(R.id.rlKt);

        bindKtBanner(v);
        bindTopTip(v);

        loadData();
        giftAdapter = new GiftNumAdapter(getContext(), giftInfos);
        numListView.setAdapter(giftAdapter);
        numListView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));

        v.findViewById(R.id.ll_send_num).setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        diamondView.setOnClickListener(this);
        otherNumView.setOnClickListener(this);
        touchMask.setOnClickListener(this);

        sendView = v.findViewById(R.id.gift_footer_send);
        sendView.setOnClickListener(this);
        v.findViewById(R.id.footer_diamond_layout).setOnClickListener(this);
        v.findViewById(R.id.rlTitle).setOnClickListener(this);

        // Clears any cached selection left by an earlier dialog, so the send fallback only finds a
        // selection cached during this dialog.
        GiftManager2.getInstance().setCacheInfo(null);
        GiftListenerHub.getInstance().addListener(this);
        persons = (List<SendGiftPerson>) SpHelper.get("open_give_gift_person");
        SpHelper.remove("open_give_gift_person");
        refreshPersons();
        initData();

        // Shows the manager's balance with one decimal at once, e.g. 12.34 shows as 12.3.
        // refreshWallet then fetches the wallet on its own request.
        diamondView.setText(String.format("%.1f", GiftManager.getInstance().getDiamondBalance()));
        cannedCountView.setText(GiftManager.getInstance().getCansBalance());

        this.refreshWallet();

        // Bag changes refresh the wallet and reload the bag page. A successful send may reload the
        // current banner.
        observerRxBus(UpdatePacketInfoEvent.class, event -> onUpdatePacketInfo(event));
        observerRxBus(SendGiftSuccessEvent.class, event -> onSendGiftSuccess(event));
    }

    private void onSendGiftSuccess(SendGiftSuccessEvent event) {
        // Reloads only when the gift just sent owns the shown banner and the server set
        // autoRefresh to 1. The id is zeroed first because loadBanner skips a repeated id; e.g. a
        // banner for gift 7 sets the id to 0, then loadBanner(7) passes the guard.
        if (lastBannerGiftId == event.getGiftId()) {
            if (banner != null && banner.getAutoRefresh() == 1) {
                lastBannerGiftId = 0;
                loadBanner(event.getGiftId());
            }
        }
    }

    /**
     * 背包信息更新后，刷新钱包并通知背包页
     */
    private void onUpdatePacketInfo(UpdatePacketInfoEvent event) {
        refreshWallet();
        // bagPage is null until initData creates the pages.
        if (bagPage != null) {
            bagPage.loadGifts(event.getGiftId(), event.getExpired());
        }
    }

    /**
     * 选择 某一 礼物后，跳转到礼物列表页
     */
    private void onSelectGiftEvent(NameEvent event) {
        // The pager and the tab strip are set together so they stay in step. The name is then
        // posted again as a NameChangeEvent.
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
        NameChangeEvent giftEvent = new NameChangeEvent();
        giftEvent.setName(event.getName());
        RxBus.getDefault().post(giftEvent);
    }

    /**
     * 切换到背包页
     */
    private void onSwitchToBagEvent(SwitchToBagEvent event) {
        // Moves to the bag page, then announces it with BagPageShownEvent.
        viewPager.setCurrentItem(1);
        tabLayout.setCurrentTab(1);
        RxBus.getDefault().post(new BagPageShownEvent());
    }

    private void onDiamondUpdate(UpdateDiamondEvent event) {
        // Reads the balance from GiftManager rather than from the event.
        diamondView.setText(String.format("%.1f", GiftManager.getInstance().getDiamondBalance()));
    }

    private void onCansUpdate(UpdateCansEvent event) {
        // The can balance is kept as a string and shown as it is.
        cannedCountView.setText(GiftManager.getInstance().getCansBalance());
    }

    /**
     * 设置 全选 按钮的文字状态
     *
     * @param isSelectAll true - 全选，false不是全选
     */
    private void updateSelectAllButton(boolean isSelectAll) {
        // The button's selected state is what the select-all click and the user-name choice in the
        // send branch read back.
        if (isSelectAll) {
            selectAllButton.setText("取消");
        } else {
            selectAllButton.setText("全麦");
        }
        selectAllButton.setSelected(isSelectAll);
    }

    /**
     * Rebuilds the recipient row from persons and sets select-all to match. The button shows 取消
     * only when every non-null person has isSelected 1. For an empty list the loop finds nothing,
     * so the button stays hidden but is marked selected.
     */
    public void refreshPersons() {
        if (persons == null || persons.size() == 0) {
            selectAllButton.setVisibility(View.GONE);
            personList.setVisibility(View.GONE);
        } else {
            // 打开列表，有人时
            selectAllButton.setVisibility(View.VISIBLE);
            personList.setVisibility(View.VISIBLE);
            personAdapter.initData(persons);
            personAdapter.setListener(new SeatPersonAdapter.SeatClickListener() {
                @Override
                public void onSeatClick(int pos) {
                    // Flips 1 to 0 and any other value to 1.
                    persons.get(pos).setIsSelected(persons.get(pos).getIsSelected() == 1 ? 0 : 1);
                    //设置全选
                    boolean isAllSelect = true;
                    try {
                        for (SendGiftPerson person : persons) {
                            // The &= keeps the flag true only while each person is selected; e.g.
                            // flags 1, 1, 0 give false. A null entry throws inside the try, which
                            // ends the loop and leaves the flag at its value so far.
                            isAllSelect &= person.getIsSelected() == 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateSelectAllButton(isAllSelect);
                    //刷新数据
                    personAdapter.initData(persons);
                }
            });
        }

        selectAllButton.setVisibility(persons != null && persons.size() > 0 ? View.VISIBLE : View.GONE);
        if (persons != null) {
            boolean isAllSelect = true;
            for (SendGiftPerson person : persons) {
                // Null entries are skipped, so they never stop the row from counting as all
                // selected.
                if (person != null) {
                    isAllSelect &= person.getIsSelected() == 1;//全选了
                }
            }
            updateSelectAllButton(isAllSelect);
        }
    }

    @Nullable
    private GiftTypeFragment bagPage; // 背包页

    /**
     * Builds both pages, starts list refreshes, places any preset gift, restores the page from the
     * GiftManager2 position arrays and subscribes to selection, tab-switch and balance events. A
     * position array holds page, group index, item index and gift id, and -1 in the last slot
     * means it was never set.
     */
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            continueFlag = bundle.getInt("is_continue", 0);
        }
        List<String> titles = new ArrayList<>();
        titles.add("礼物");
        titles.add("背包");
        // Page types 1 and 2 are the same values that dispatchGift below passes as bigType for
        // standard and bag gifts.
        pages.add(GiftTypeFragment.newInstance(1, continueFlag));
        bagPage = GiftTypeFragment.newInstance(2, continueFlag);
        pages.add(bagPage);

        pagerAdapter = new TitledFragmentAdapter(getChildFragmentManager(), pages, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Keeps both pages alive, so switching tabs does not rebuild them and bagPage stays
        // usable.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 记录当前选中的页
                int[] positions0 = GiftManager2.getInstance().getPositionsTab1();
                // Only slot 0, the page, is rewritten. The group, item and id slots keep what the
                // pages stored.
                positions0[0] = position;
                GiftManager2.getInstance().setPositionsTab1(positions0);
                ((GiftTypeFragment) pages.get(position)).saveTabState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 刷新礼物列表与背包列表
        GiftManager.getInstance().refreshGiftList();
        GiftManager.getInstance().refreshBagList();

        // 如果传入已选中礼物
        if (giftId != 0) {
            List<GiftListResponse> giftListResponses = GiftManager2.getInstance().getPackageGifts();
            boolean isFind = false;
            // 在标准列表找礼物
            for (int i = 0; i < giftListResponses.size(); i++) {
                GiftListResponse giftList = giftListResponses.get(i);
                List<Gift> gifts = giftList.getList();
                for (int j = 0; j < gifts.size(); j++) {
                    if (gifts.get(j).getId() == giftId) {
                        // vp 选中频道 giftType 选中 tab
                        GiftManager2.getInstance().setPositionsTab0(new int[]{0, i, j, gifts.get(j).getId()});
                        GiftManager2.getInstance().setPositionsTab1(new int[]{0, i, j, gifts.get(j).getId()});
                        // 更新下面发送部分 ui
                        GiftListenerHub.getInstance().dispatchGift(1, i, gifts.get(j));
                        isFind = true;
                        break;
                    }
                }
                // Leaves the outer loop as well once the inner loop has found the gift.
                if (isFind) break;
            }
            // 在背包列表找礼物
            if (!isFind) {
                List<GiftListResponse> warehouseGifts = GiftManager2.getInstance().getWarehouseGifts();
                for (int i = 0; i < warehouseGifts.size(); i++) {
                    GiftListResponse giftList = warehouseGifts.get(i);
                    List<Gift> gifts = giftList.getList();
                    for (int j = 0; j < gifts.size(); j++) {
                        if (gifts.get(j).getGift() == giftId) {
                            // vp 选中频道 giftType 选中 tab
                            GiftManager2.getInstance().setPositionsTab0(new int[]{1, i, j, gifts.get(j).getId()});
                            GiftManager2.getInstance().setPositionsTab1(new int[]{1, i, j, gifts.get(j).getId()});
                            // 更新下面发送部分 ui
                            GiftListenerHub.getInstance().dispatchGift(2, i, gifts.get(j));
                            isFind = true;
                            break;
                        }
                    }
                    if (isFind) break;
                }
            }
        }

        int[] positions = GiftManager2.getInstance().getPositionsTab0();
        // 如果有一个索引位置从未被赋值过，默认选中礼物标签
        int firstTab;
        // Example: {1, 2, 5, 88} opens page 1. {1, 2, 5, -1} rewrites slot 0 to 0 and opens the
        // gift page.
        if (positions[positions.length - 1] != -1) {
            // vp
            firstTab = positions[0];
        } else {
            firstTab = 0;
            positions[0] = 0;
            GiftManager2.getInstance().setPositionsTab0(positions);
        }
        // 同步记录一份副本
        GiftManager2.getInstance().setPositionsTab1(positions.clone());

        // Guards the index against the page count, which is 2 here.
        if (pages.size() > firstTab) {
            viewPager.setCurrentItem(firstTab);
            tabLayout.setCurrentTab(firstTab);
        }
        // continueFlag overrides whatever page was restored above.
        if (continueFlag == 110) {
            viewPager.setCurrentItem(0);
            tabLayout.setCurrentTab(0);
        } else if (continueFlag == 120) {
            viewPager.setCurrentItem(1);
            tabLayout.setCurrentTab(1);
        }

        // 保存当前页的 tab 状态
        if (pages.size() > viewPager.getCurrentItem()) {
            ((GiftTypeFragment) pages.get(viewPager.getCurrentItem())).saveTabState();
        }
        observerRxBus(NameEvent.class, event -> onSelectGiftEvent(event));
        observerRxBus(SwitchToBagEvent.class, event -> onSwitchToBagEvent(event));
        observerRxBus(UpdateDiamondEvent.class, event -> onDiamondUpdate(event));
        observerRxBus(UpdateCansEvent.class, event -> onCansUpdate(event));
    }

    /**
     * The id is recorded before the request is made, so the same id is not requested again until
     * lastBannerGiftId is reset.
     */
    private void loadBanner(int giftId) {
        // 防重复加载
        if (giftId == lastBannerGiftId) {
            return;
        }
        lastBannerGiftId = giftId;
        BizLayer.getInstance().getGiftModule().getGiftBanner(giftId, new AresSubscriber<GiftBanner>() {
            @Override
            public void onSuccess(GiftBanner giftBanner) {
                // Stored so onSendGiftSuccess can read its autoRefresh flag.
                banner = giftBanner;
                renderBanner(banner);
            }
        });
    }

    /**
     * 计时器
     * @param giftId 礼物 bigType == 2 ? gift : id
     */
    private void startCountDown(int giftId) {
        // The id is the gift field for bag gifts and the id for others, the same choice
        // onGiftSelected and the send branch make.
        GiftBatterInfo batterInfo = GiftManager.getInstance().getBatterInfo(giftId);
        // Any running timer is cancelled first, so only one ever updates the button.
        if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
                }
                if (batterInfo != null) {
                // Shows whole seconds, e.g. 4500 ms shows 连击4s, then a timer ticking each second
                // takes over. Without combo info the button reads 赠送.
                sendView.setText("连击" + (int) (batterInfo.getTime() / 1000) + "s");
                countDownTimer = new GiftCountDownTimer(batterInfo.getTime(), 1000);
                countDownTimer.start();
                } else {
                sendView.setText("赠送");
                }
    }

    /**
     * 送礼回调
     */
    public interface GiftSendListener {
        void onSend(SelfSendGiftInfo selfSendGiftInfo);

        // 弹窗关闭时触发
        void onDismissed();
    }

    /**
     * Without a listener, a send passes every check but only restarts the countdown, and dismissal
     * notifies no one.
     */
    public void setSendListener(GiftSendListener listener) {
        this.sendListener = listener;
    }

    /**
     * Fixed preset counts 1, 10, 66, 99, 188, 520 and 1314, each with its label. onItemClick
     * indexes this list by row position.
     */
    private void loadData() {
        giftInfos.add(new GiftInfo(1, "一心一意"));
        giftInfos.add(new GiftInfo(10, "十全十美"));
        giftInfos.add(new GiftInfo(66, "一切顺利"));
        giftInfos.add(new GiftInfo(99, "长长久久"));
        giftInfos.add(new GiftInfo(188, "要抱抱"));
        giftInfos.add(new GiftInfo(520, "我爱你"));
        giftInfos.add(new GiftInfo(1314, "一生一世"));
    }

    private void renderBanner(GiftBanner giftBanner) {
        // A null banner returns before anything is hidden, so the banner already shown stays.
        if (giftBanner == null) {
            return;
        }
        // Hides all three banner views, then the switch brings back at most one. Types 0 to 2 bind
        // the week-star view, 3 binds the activity view and 4 shows an image; any other type
        // leaves all three hidden.
        bannerImage.setVisibility(View.GONE);
        weekStarBanner.setVisibility(View.GONE);
        activityBanner.setVisibility(View.GONE);
        int type = giftBanner.getType();
        switch (type) {
            case 0:
            case 1:
            case 2:
                // 周星改名礼物横幅
                weekStarBanner.bindData(giftBanner);
                break;
            case 3:
                // 活动礼物横幅
                activityBanner.bindData(giftBanner);
                break;
            case 4:
                bannerImage.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImageBasic(getContext(), giftBanner.getImgUrl(), bannerImage);
                // Parsed once per render. If the parse gives null, the click does nothing.
                JSONObject object = JSON.parseObject(giftBanner.getJumpParams());
                bannerImage.setOnClickListener(v -> openJumpUrl(object, v));
                break;
        }
    }

    /**
     * Only the androidJump field of the jump parameters is used.
     */
    private static void openJumpUrl(JSONObject object, View v) {
        if (object == null) {
            return;
        }
        UrlRouter.handleLink(object.getString("androidJump"));
    }

    @SuppressWarnings("unchecked")
    private void bindKtBanner(View v) {
        // With no arguments, the airdrop row keeps its layout visibility. With arguments, a
        // missing ktSetting hides it, and a present one fills the title, subtitle and box image.
        Bundle arguments = getArguments();
        if (arguments != null) {
            AirdropOpenFlagBean ktSetting = (AirdropOpenFlagBean) arguments.getSerializable("ktSetting");
            if (ktSetting == null) {
                ktLayout.setVisibility(View.GONE);
            } else {
                ktLayout.setVisibility(View.VISIBLE);
                TextView tvTitle = v.findViewById(R.id.tvTitle);
                TextView tvTitle2 = v.findViewById(R.id.tvTitle2);
                ImageView ivKt = v.findViewById(R.id.ivKt);
                tvTitle.setText(ktSetting.getMain_title() + "   ");
                tvTitle2.setText(ktSetting.getSubtitle());
                ImageLoadUtil.loadImageSimple(activity, ktSetting.getBox_url(), ivKt);
            }
        }
    }

    /**
     * 绑定顶部提示
     */
    private void bindTopTip(View v) {
        LinearLayout tipLayout = v.findViewById(R.id.ll_top_tip);
        View ivClose = v.findViewById(R.id.iv_top_tip_close);
        ivClose.setOnClickListener(view -> hideLayout(tipLayout, view));
        // Types 0 and 2 always show the tip and 3 hides it. Type 1 compares today's date string
        // with the stored one, e.g. a stored yesterday shows the tip and stores today, so a reopen
        // later that day hides it. Other values leave the layout's own visibility.
        int type = ConfigManager.getInstance().getSystemConfig().getGiftHealthTipsType();
        if (type == 0 || type == 2) {
            tipLayout.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            tipLayout.setVisibility(View.GONE);
        } else if (type == 1) {
            // 每天只显示一次
            String key = KEY_DIAMOND_TOP_TIP;
            String day = CacheStore.getInstance().getString(key, "");
            String today = DateUtil.getToday();
            if (!today.equals(day)) {
                tipLayout.setVisibility(View.VISIBLE);
                CacheStore.getInstance().putString(key, today);
            } else {
                tipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static, so the click lambda captures only the layout.
     */
    private static void hideLayout(LinearLayout layout, View view) {
        layout.setVisibility(View.GONE);
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        // Rows line up with giftInfos, e.g. row 5 writes 520 into the input.
        GiftInfo giftInfo = giftInfos.get(position);
        // 输入框
        numInput.setText(String.valueOf(giftInfo.getNum()));
        giftNumLayout.setVisibility(View.GONE);
        touchMask.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // notFirstRechargeView's visibility, set by refreshWallet, picks the path. Visible opens
        // the recharge page; hidden opens the recharge dialog, which also dismisses this one.
        if (v.getId() == R.id.gift_footer_diamond || v.getId() == R.id.footer_diamond_layout) {
            // 点击充值
            if (notFirstRechargeView.getVisibility() == View.VISIBLE) {
                RechargeNavigator.showRechargePage(6);
            } else {
                openWalletDialog();
            }
        } else if (v.getId() == R.id.ll_send_num) {
            if (selectedGift == null) {
                ToastUtil.showMessage("请选择一种礼物");
                return;
            }
            // 展开礼物列表
            giftNumLayout.setVisibility(giftNumLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            // The mask follows the list, so a tap outside the open list closes both.
            touchMask.setVisibility(giftNumLayout.getVisibility());
            // 设置最大单独礼物
            giftAdapter.setThreshold(selectedGift.getSpecialEffectsStartsNumber());
            giftAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.tv_gift_other_num) {
            giftNumLayout.setVisibility(View.GONE);
            touchMask.setVisibility(View.GONE);
            if (numPopup == null) {
                numPopup = new RoomSpeakPopup(activity, new RoomSpeakPopup.SendListener() {
                    @Override
                    public void onSend(String value) {
                        // 自定义 礼物数量
                        numInput.setText(value);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
            // 如果是背包礼物，则自定义赠送数量最大值等于所拥当前礼物数量
            numPopup.setMaxGiftCount(bigType == 2 ? selectedGift.getNum() : 0);
            numPopup.showAtLocation(giftNumLayout, Gravity.BOTTOM, 0, 0);
            // The keyboard is asked for 500 ms after the popup is shown, not at the same moment.
            giftNumLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    numPopup.showKeyboard();
                }
            }, 500L);
        } else if (v.getId() == R.id.btn_select_all) {
            // 点击 全麦
            if (persons != null) {
                // The new state is the opposite of the button's current state; e.g. an unselected
                // button sets every non-null person to 1 and the text to 取消.
                boolean bSelectAll = !selectAllButton.isSelected();
                for (SendGiftPerson person : persons) {
                    if (person != null) {
                        person.setIsSelected(bSelectAll ? 1 : 0);
                    }
                }
                updateSelectAllButton(bSelectAll);
                personAdapter.initData(persons);
            }
        } else if (v.getId() == R.id.gift_footer_send) {
            // Checks run in a fixed order: network, double-click guard, gift, count, recipients,
            // per-type limits, self-sending, then bag count or balance. Only after all of them is
            // the info built, handed to the listener and the countdown restarted.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.showMessage("网络未连接");
                return;
            }
            // 防止快速点击
            if (System.currentTimeMillis() - lastSendTime < 100L) {
                return;
            }
            lastSendTime = System.currentTimeMillis();
            // 点击发送，目前有三种类型：1. 普通礼物；2. 背包礼物；3. 罐头礼物
            if (selectedGift == null) {
                // Falls back to the selection cached in GiftManager2 when no pick has reached
                // onGiftSelected.
                GiftCacheInfo info = GiftManager2.getInstance().getCacheInfo();
                if (info != null) {
                    bigType = info.getBigType();
                    giftType = info.getType();
                    selectedGift = info.getGift();
                }
            }
            if (selectedGift == null) {
                ToastUtil.showMessage("请选择一种礼物");
                return;
            }
            String sendNum = numInput.getText().toString();
            if (TextUtils.isEmpty(sendNum)) {
                ToastUtil.showMessage("请选择礼物数量");
                return;
            }
            // 去除数字以外的字符
            Integer sendNumInt = Integer.parseInt(sendNum.replaceAll("[^0-9]", ""));
            if (sendNumInt <= 0) {
                ToastUtil.showMessage("赠送礼物数量需大于0");
                return;
            }
            // Every later check and field below reads the count from sendNumInt, so the shared
            // selected Gift object keeps its own count.
            // 1. 校验一：本次送礼至少需要选择一名收礼人
            List<SendGiftPerson> selectedPersons = new ArrayList<>();
            // Collects recipients with isSelected 1, skipping null entries.
            if (persons != null) {
                for (SendGiftPerson person : persons) {
                    if (person != null && person.getIsSelected() == 1) {
                        selectedPersons.add(person);
                    }
                }
            }
            if (selectedPersons.size() == 0) {
                ToastUtil.showMessage("请选择要赠送的对象");
                return;
            }
            // 2. 校验二：幸运礼物仅支持送给1人
            if (selectedPersons.size() > 1 && giftType == 1397) {
                ToastUtil.showMessage("幸运礼物不能同时送多人");
                return;
            }
            if (sendNumInt > 200 && giftType == 1397) {
                ToastUtil.showMessage("幸运礼物单次最多赠送200个");
                return;
            }
            // 3. 校验三：部分礼物不支持送给自己
            if (selectedPersons.size() == 1 && selectedPersons.get(0).getUid().equals(UserCache.getAccid()) && !selectedGift.isCanSendSelf()) {
                ToastUtil.showMessage("该礼物不能送给自己");
                return;
            }
            // 4. 校验四：礼物本地存储当前要送的人
            GiftManager.getInstance().setSelectedPersons(selectedPersons);
            boolean isSelf = selectedPersons.size() == 1 && TextUtils.equals(selectedPersons.get(0).getUid(), UserCache.getAccid());
            // 5. 如果当前是背包礼物，需要校验数量是否满足接下来发送
            if (bigType == 2) {
                // The bag needs count times recipients, e.g. 10 gifts to 3 people needs 30 owned.
                // If the bag item is not found, this check is skipped.
                if (GiftManager.getInstance().getBagItem(GiftManager.getInstance().getUid(), selectedGift.getGift()) != null
                        && GiftManager.getInstance().getBagItem(GiftManager.getInstance().getUid(), selectedGift.getGift()).getCounts() < selectedPersons.size() * sendNumInt) {
                    ToastUtil.showMessage("您的礼物数量不足");
                    return;
                }
            } else if (selectedGift.getTabId() == 4 || selectedGift.isCansType()) {
                // 6. 罐头礼物，需要校验罐头余额
                try {
                    double cansBalance = Double.parseDouble(GiftManager.getInstance().getCansBalance());
                    if (cansBalance < selectedGift.getWorth() * sendNumInt * selectedPersons.size()) {
                        ToastUtil.showMessage("余额不足");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 6. 则需要校验钻石充足
                if (GiftManager.getInstance().getDiamondBalance() < selectedGift.getWorth() * sendNumInt * selectedPersons.size()) {
                    //统计余额页来源pageId
                    AnalyticsTracker.getInstance().trackSendGift(selectedPersons.get(0).getUid(), selectedPersons.get(0).getUserName(), scenario + "送礼");
                    // 余额不足
                    if (rechargeType == 0) {
                        ToastUtil.showMessage("余额不足");
                        ARouter.getInstance().navigation(ICommonService.class).logout();
                    } else if (rechargeType == 1) {
                        openWalletDialog();
                    } else if (rechargeType == 2) {
                        openWalletDialog();
                    }
                    return;
                }
            }
            // 7. 收集收礼人 uid
            int size = selectedPersons.size();
            // Uids keep the order in which the recipients appear in persons.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list.add(selectedPersons.get(i).getUid());
            }
            // 8. 记录当前送礼信息到 selfSendGiftInfo
            SelfSendGiftInfo selfSendGiftInfo = new SelfSendGiftInfo();
            // Uses the same test as the can balance check above.
            selfSendGiftInfo.setCans(selectedGift.getTabId() == 4 || selectedGift.isCansType());
            selfSendGiftInfo.setType(bigType);
            selfSendGiftInfo.setList(list);
            // giftType 3 maps to tab 3, or to tab 1 when the name contains 空投, and only this case
            // carries an expiry. Types 499 and 500, and type 2 taken from the bag, map to tab 2;
            // everything else maps to tab 1.
            if (giftType == 3) {
                selfSendGiftInfo.setTabId(3);
                if (selectedGift.getName().contains("空投")) {
                    selfSendGiftInfo.setTabId(1);
                }
                selfSendGiftInfo.setExpired(selectedGift.getExpireTime());// 过期时间
            } else if (giftType == 499 || giftType == 500 ||
                    (giftType == 2 && bigType == 2)) {
                selfSendGiftInfo.setTabId(2);
            } else {
                selfSendGiftInfo.setTabId(1);
            }
            /**
             * 单位：瓶 赠送的礼物
             */
            selfSendGiftInfo.setUnit(selectedGift.getUnit());
            /**
             * 送礼时用户名
             */
            selfSendGiftInfo.setUserName(selectAllButton.isSelected() && persons.size() > 1 ? "全麦" : selectedPersons.get(0).getUserName());
            /**
             * 礼物数量
             */
            selfSendGiftInfo.setGiftNum(sendNumInt);
            /**
             * 礼物单价
             */
            selfSendGiftInfo.setWorth(selectedGift.getWorth());
            /**
             * 礼物id（背包礼物id取gift）
             */
            selfSendGiftInfo.setGiftId(bigType == 2 ? selectedGift.getGift() : selectedGift.getId());

            /**
             * 是否为背包礼物，0-不是1-是
             */
            selfSendGiftInfo.setIsWareHouse(bigType == 2 ? 1 : 0);
            /**
             * 礼物数量（只针对背包礼物使用)
             */
            selfSendGiftInfo.setCount(selectedGift.getCounts());
            /**
             * 礼物名字
             */
            selfSendGiftInfo.setGiftName(selectedGift.getName());
            /**
             * 礼物图片地址
             */
            selfSendGiftInfo.setGiftIcon(selectedGift.getIcon());
            selfSendGiftInfo.setComboTime(selectedGift.getComboTime());
            selfSendGiftInfo.setTypeId(giftType);
            /**
             * 背包礼物在仓库的id
             */
            selfSendGiftInfo.setWareHouseId(bigType == 2 ? selectedGift.getId() : 0);
            // 9. 回调送礼
            if (sendListener != null) {
                // Only the listener performs the send itself. This dialog stays open afterwards.
                sendListener.onSend(selfSendGiftInfo);
            }
            // 10. 设置连送计时器
            startCountDown(selfSendGiftInfo.getGiftId());
        } else if (v.getId() == R.id.view_touch) {
            // 隐藏展开的礼物数量列表
            giftNumLayout.setVisibility(View.GONE);
            touchMask.setVisibility(View.GONE);
        } else if (v.getId() == R.id.rlTitle) {
            // 弹出 KT（空投盲盒） 详情
            show(activity, KtGiftDescDialog.class);
        } else if (v.getId() == R.id.tv_use_canned) {
            // 获取罐头
            showCannedDialog();
            // Closes this dialog after the can confirm dialog has been shown.
            dismissAllowingStateLoss();
        }
    }

    /**
     * 打开充值弹窗
     */
    private void openWalletDialog() {
        // Shows the recharge dialog asked to load its data, then closes this dialog.
        Bundle bd = new Bundle();
        bd.putBoolean("isLoadData", true);
        BaseDialogFragment.showDialog(getActivity(), FirstRechargeDialog.class, bd);
        dismissAllowingStateLoss();
    }

    /**
     * 显示充值罐头对话框，跳转充值页
     */
    private void showCannedDialog() {
        // Submit opens the recharge page for type 6 and closes the confirm dialog. Cancel does
        // nothing here.
        Bundle bd = new Bundle();
        bd.putString("intent_cancel", "取消");
        bd.putString("intent_submit", "充值");
        bd.putString("intent_title", "获取罐头");
        bd.putString("intent_content", "充值钻石额外赠送罐头");
        CommonConfirmDialog confirmDialog = BaseDialogFragment.showDialog(activity, CommonConfirmDialog.class);
        confirmDialog.setArguments(bd);
        confirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectSubmit() {
                RechargeNavigator.showRechargePageForType(6, false);
                confirmDialog.dismiss();
            }

            @Override
            public void selectCancel() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cached selection and leaves the hub, so a later dialog starts clean and no
        // further picks reach this instance.
        GiftManager2.getInstance().setCacheInfo(null);
        GiftListenerHub.getInstance().removeListener(this);
        // Cancelled so no tick writes to the send button after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (sendListener != null) {
            // Fires on every dismissal, including the ones from the recharge and can paths.
            sendListener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setTransParentDialog();
    }

    /**
     * 选中礼物后，更新框框中的礼物 icon 等信息
     */
    @Override
    public void onGiftSelected(int bigType, int type, Gift gift) {
        // 记录当前选中的礼物
        this.bigType = bigType;
        // Stores what the send branch of onClick reads. Every pick sets the count back to 1.
        this.giftType = type;
        this.selectedGift = gift;
        // 切换礼物之后，需要刷新赠送数量
        if (numInput != null) {
            numInput.setText(1 + "");
        }
        // Uses the gift field for bag gifts and the id otherwise.
        startCountDown(bigType == 2 ? gift.getGift() : gift.getId());
        // The banner lookup always uses getId, even for bag gifts.
        if (gift.isExistBanner()) {
            loadBanner(gift.getId()); // 加载横幅
        } else {
            // 当前礼物不需要横幅
            lastBannerGiftId = 0; // 清空防重检查
            banner = null;
            bannerImage.setVisibility(View.GONE);
            weekStarBanner.setVisibility(View.GONE);
            activityBanner.setVisibility(View.GONE);
        }

    }

    /**
     * 钻石充值红点提示相关
     */
    public void refreshWallet() {
        // On success it sets the recharge views and stores the diamond balance and optional heart
        // count in UserCache. It does not update diamondView; that label changes through
        // UpdateDiamondEvent.
        BizLayer.getInstance().getMineModule().wallet(new AresSubscriber<WalletEntry>() {
            @Override
            public void onSuccess(WalletEntry walletEntry) {
                isFirstRecharge = walletEntry.isFirstRecharge();
                rechargeType = walletEntry.getShowRecharge();
                // Values 0, 1 and 2 each swap the two recharge labels. Any other value leaves them
                // as they were.
                if (rechargeType == 0) {
                    firstRechargeView.setVisibility(View.GONE);
                    notFirstRechargeView.setVisibility(View.VISIBLE);
                } else if (rechargeType == 1) {
                    firstRechargeView.setVisibility(View.VISIBLE);
                    notFirstRechargeView.setVisibility(View.GONE);
                    firstRechargeView.setText("首充特惠");
                } else if (rechargeType == 2) {
                    firstRechargeView.setVisibility(View.VISIBLE);
                    notFirstRechargeView.setVisibility(View.GONE);
                    firstRechargeView.setText("充值特惠");
                }
                diamondBalance = walletEntry.getAssetsDiamond().balance;

                UserCache.saveRemainUmoney(diamondBalance);
                UserCache.saveRemainDiamond(walletEntry.getAssetsDiamond().balance);
                if (walletEntry.getHeartNum() != null) {
                    UserCache.saveHeartNum(walletEntry.getHeartNum().balance);
                }
            }
        });
    }

    /**
     * An inner class, so it writes to the outer send button and clears the outer timer field.
     */
    class GiftCountDownTimer extends CountDownTimer {

        public GiftCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Whole seconds, truncated, e.g. 2999 ms gives 2. A tick below one second leaves the
            // text alone until onFinish writes 赠送.
            int time = (int) (l / 1000);
            if (time > 0) {
                sendView.setText("连击" + time + "s");
            }
        }

        @Override
        public void onFinish() {
            sendView.setText("赠送");
            // Cleared so startCountDown does not cancel a timer that has already finished.
            countDownTimer = null;
        }
    }

}

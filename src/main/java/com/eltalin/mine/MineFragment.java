/*
 * Shows the signed-in user's own profile tab: avatar, nickname, VIP and level marks, relation
 * counts, verification icons, gender-dependent recharge and income cards, and a menu list built
 * from configuration. installViews binds every view, routes clicks to onClick, asks the server
 * whether a punch-card entrance should appear, and subscribes to bus events that trigger reloads
 * or partial redraws. Each onResume calls getData; its success handler stores the PersonalDetail
 * in mPersonalDetail and the user cache, broadcasts it, and redraws through initCardView, initData
 * and initItemLayout. Those rendering methods read mPersonalDetail without a null check, so they
 * must run only after a successful load.
 */
package com.eltalin.mine;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.MyInfoRefreshEvent;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.VipEntity;
import com.eltalin.base.network.entity.main.JudgeActivityEntity;
import com.eltalin.base.network.entity.mine.setting.MineItemEntry;
import com.eltalin.base.network.entity.mine.union.ApplyUnionBean;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.base.network.entity.user.ChatServiceStatus;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.PersonalDetailBasic;
import com.eltalin.base.network.entity.user.PersonalDetailRelation;
import com.eltalin.base.network.entity.user.TransferSettingEntity;
import com.eltalin.base.rxbus.main.GetAppTextConfigFinishEvent;
import com.eltalin.base.rxbus.main.RealNameAuthEvent;
import com.eltalin.base.rxbus.main.SignInEvent;
import com.eltalin.base.rxbus.task.TaskGetDataCompletedEvent;
import com.eltalin.base.rxbus.user.CallTransferShowEvent;
import com.eltalin.base.rxbus.user.SetSexEvent;
import com.eltalin.base.widget.app.LevelView;
import com.eltalin.base.widget.tui.DinTextView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.commonwidget.tablayout.widget.MsgView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.setting.activity.SettingActivity;
import com.eltalin.mine.wallet.WalletActivity;
import com.eltalin.mine.wallet.WalletIncomeActivity;

import app.mine.adapter.MineMenuAdapter;

import app.badge.BadgeViewHelper;

import keys.CacheKeys;

import app.util4.PageTracker;
import app.util4.TaskManager;
import app.util4.UrlRouter;

import app.config.ConfigManager;
import app.config.MainMenuUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.route.ChatRoomRouter;
import app.route.MainRouter;
import app.route.MineNavigator;
import app.route.UserNavigator;

import app.util.CacheStore;
import app.util.ContactUtils;

/**
 * 我的界面
 */
@Keep
@Route(path = "/mine/MineFragment")
public class MineFragment extends BaseLazyFragment {

    MineItemEntry callTransfer;

    /**
     * UI
     */
    private NestedScrollView scrollView;
    private RoundImageView mAvatarRiv;
    private RoundImageView mAvaterRiv;
    private TextView mHeadExamineIv;
    private TextView mNickNameTv;
    private TextView mNickNameAuditTv;
    private ImageView mVipView;
    private LevelView mGradeView;

    private DinTextView mFriendNumTv;
    private DinTextView mFollowNumTv;
    private DinTextView mFansNumTv;
    private DinTextView mVisitorNumTv;
    private MsgView mFansMsgTip;
    private MsgView mVisitorMsgTip;
    private TextView mAuthStatusTv;
    private View my_income;
    private View day_sign;
    private View mSkillCard;
    private View mSkillCardBoy;
    private LinearLayout ll_card_girl;
    private LinearLayout ll_card_boy;
    private TextView tv_tip_ubi_girl;
    private TextView tv_recharge_card_girl;
    private TextView tv_tip_ubi;
    private TextView tv_tip_income;
    private TextView tv_recharge_card;
    private ImageView iv_red_packet;


    private ImageView mNobleOpenIv;
    private TextView mNobleStatusLabelTv;
    private ImageView mNobleOpenTv;
    private TextView tv_noble_tip;
    private LinearLayout ll_complete_material_tip;

    /**
     * 更多分组
     */
    private RecyclerView mMineListRvMore;
    private MineMenuAdapter mMineMoreItemAdapter;

    /**
     * 任务中心提示
     */
    private ImageView iv_complete_material_tip;
    private TextView tv_complete_material_tip;
    private ImageView iv_zhenren;

    /**
     * Latest profile returned by getMineUserInfo; null until the first successful load, which is
     * why click handlers check it while initData and initItemLayout assume it is set.
     */
    private PersonalDetail mPersonalDetail;

    /**
     * Replaces the alpha byte of baseColor and keeps its RGB. For alpha 0.5 and 0xFF336699:
     * (int)127.5 gives 127, shifted to 0x7F000000, plus 0x336699 gives 0x7F336699. Alpha is
     * clamped to 0..255 first, so 1.5 becomes 255.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {

        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;

        int rgb = 0x00ffffff & baseColor;

        // The alpha occupies only the top byte and rgb only the lower three, so adding gives the
        // same bits as OR, even when the shifted alpha makes the int negative.
        return a + rgb;

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public boolean asyncLoadView() {
        return false;
    }


    /**
     * Fills the tip labels on whichever card initCardView chose; isGirl selects the girl card's
     * labels, otherwise the boy card's. Each server text that is empty hides its label rather than
     * showing blank text.
     */
    private void initCardTip(boolean isGirl) {
        AppTextMapEntity appTextMapEntity = ConfigManager.getInstance().getAppTextMap();
        // Without the app text map the method returns early, leaving every tip label as it was.
        if (appTextMapEntity == null) return;

        // Set to true in onClick when a ubi card is tapped, so the ubi tip stays hidden on later
        // visits.
        boolean isCacheIncomeTip = CacheStore.getInstance().getBoolean(CacheKeys.getUbiTipKey(), false);

        if (!isGirl) {
            if (!TextUtils.isEmpty(appTextMapEntity.getFirstRechargeText())) {
                tv_recharge_card.setVisibility(View.VISIBLE);
                tv_recharge_card.setText(appTextMapEntity.getFirstRechargeText());
            } else {
                tv_recharge_card.setVisibility(View.GONE);
            }
            if (isCacheIncomeTip) {
                tv_tip_ubi.setVisibility(View.GONE);
            } else {
                tv_tip_ubi.setVisibility(View.VISIBLE);
            }
        } else {
            if (!TextUtils.isEmpty(appTextMapEntity.getIncomeText())) {
                tv_tip_income.setVisibility(View.VISIBLE);
                tv_tip_income.setText(appTextMapEntity.getIncomeText());
            } else {
                tv_tip_income.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appTextMapEntity.getFirstRechargeText())) {
                tv_recharge_card_girl.setVisibility(View.VISIBLE);
                tv_recharge_card_girl.setText(appTextMapEntity.getFirstRechargeText());
            } else {
                tv_recharge_card_girl.setVisibility(View.GONE);
            }

            if (isCacheIncomeTip) {
                tv_tip_ubi_girl.setVisibility(View.GONE);
            } else {
                tv_tip_ubi_girl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses which card row to show: the boy card only for a non-isSayu user with gender 1, the
     * girl card for everyone else, and neither when the cached login info cannot be read.
     */
    private void initCardView() {
        try {
            if (!UserCache.getLoginInfo().getUserInfo().isSayu() && UserCache.getLoginInfo().getUserInfo().getGender() == 1) {
                ll_card_boy.setVisibility(View.VISIBLE);
                ll_card_girl.setVisibility(View.GONE);
                initCardTip(false);
            } else {
                ll_card_boy.setVisibility(View.GONE);
                ll_card_girl.setVisibility(View.VISIBLE);
                initCardTip(true);
            }
        } catch (Exception ex) {

            // Any failure reading the cached login user, for example a missing user object, hides
            // both cards rather than guessing a gender.
            ll_card_boy.setVisibility(View.GONE);
            ll_card_girl.setVisibility(View.GONE);
        }

        //渠道审核，不显示
        if (!MainMenuUtils.hasChatRoomMenu()) {
            // This check runs after the gender branch, so it overrides whatever that branch
            // showed.
            ll_card_boy.setVisibility(View.GONE);
            ll_card_girl.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches the current user's profile and, on success, redraws the whole page. noCacheLocalData
     * is passed as true only by the SetSexEvent observer, which makes the menu rebuild once more
     * after initData.
     */
    public void getData(boolean noCacheLocalData) {
        BizLayer.getInstance().getMineModule().getMineUserInfo(new AresSubscriber<PersonalDetail>() {
            @Override
            public void onSuccess(PersonalDetail personalDetail) {
                mPersonalDetail = personalDetail;
                // Saved to the user cache and posted as MyInfoRefreshEvent before redrawing, so
                // other screens receive the same data this fragment shows.
                UserCache.savePersonalDetail(mPersonalDetail);
                RxBus.getDefault().post(new MyInfoRefreshEvent(personalDetail));
                initCardView();
                initData();
                if (noCacheLocalData) initItemLayout();
            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                // Clears the inherited isNetWorking flag on failure; the page keeps showing its
                // previous data.
                isNetWorking = false;
            }
        });
    }


    /**
     * Collects phone numbers of the device contacts whose name matches the transfer setting's POI
     * name. A null setting or POI returns an empty set; the HashSet merges numbers shared by
     * several matching contacts.
     */
    public Set<String> getLocalMobiles(TransferSettingEntity callTransferSetting) {
        Set<String> set = new HashSet<>();
        //获取自己对应的POI点
        try {
            if (callTransferSetting != null && callTransferSetting.getPoinInfo() != null) {
                for (ContactUtils.ContactInfo group : ContactUtils.queryContactsByName(mActivity, callTransferSetting.getPoinInfo().getPoinName())) {
                    set.addAll(group.phones);
                }
            }
        } catch (Exception e) {
            // ignored
        }
        return set;
    }


    /**
     * Renders the profile header, VIP state, relation counts and verification marks from
     * mPersonalDetail, then rebuilds the menu and the card row. It must be called only after
     * mPersonalDetail has been set.
     */
    public void initData() {
        PersonalDetailBasic personalDetailBasic = mPersonalDetail.getBasic();
        ImageLoadUtil.loadImageAdjusted(mActivity, personalDetailBasic.getPortraitUrl(), mAvatarRiv);
        // The review label shows only for portrait status 1; any other status hides it.
        mHeadExamineIv.setVisibility(personalDetailBasic.getPortraitStatus() != 1 ? View.GONE : View.VISIBLE);
        mNickNameTv.setText(personalDetailBasic.getUserName());
        int userNameStatus = personalDetailBasic.getUserNameStatus();
        // Any non-zero name status shows the name-audit label; only 0 hides it.
        mNickNameAuditTv.setVisibility(userNameStatus == 0 ? View.GONE : View.VISIBLE);

        // A non-empty VIP icon picks the black or common VIP image; an empty icon clears the image
        // instead of leaving the previous one.
        if (!TextUtils.isEmpty(mPersonalDetail.getVip().getVipIcon())) {
            if (mPersonalDetail.getVip().isBlack()) {
                mVipView.setImageResource(R.mipmap.icon_mine_black_vip);
            } else {
                mVipView.setImageResource(R.mipmap.icon_mine_common_vip);

            }
        } else {
            mVipView.setImageDrawable(null);
        }

        mGradeView.setLevel(mPersonalDetail.getBasic().getUserLevel());

        VipEntity vipEntity = mPersonalDetail.getVip();
        // The nickname turns red only when isVip is positive and a VIP icon is present; a VIP
        // without an icon, or a non-VIP, stays white.
        if (vipEntity != null && vipEntity.getIsVip() > 0) {
            String vipIcon = vipEntity.getVipIcon();

            mNickNameTv.setTextColor(Color.parseColor(TextUtils.isEmpty(vipIcon)
                    ? "#ffffff"
                    : "#FF0000"));
        } else {
            mNickNameTv.setTextColor(Color.parseColor("#ffffff"));
        }
        //显示关系相关的数据
        PersonalDetailRelation relation = mPersonalDetail.getRelationCount();
        mFriendNumTv.setText(String.valueOf(relation.getFriendsNum()));
        mFollowNumTv.setText(String.valueOf(relation.getFollowsNum()));
        mFansNumTv.setText(String.valueOf(relation.getFansNum()));
        mVisitorNumTv.setText(String.valueOf(relation.getVisitorNum()));
        //小红点
        BadgeViewHelper.setBadgeNumber(mFansMsgTip, relation.getIncreasedFansNum());
        // The badges show counts of new fans and visitors; onClick resets them to 0 when those
        // lists are opened.
        BadgeViewHelper.setBadgeNumber(mVisitorMsgTip, relation.getIncreasedVisitorNum());

        // The button text follows the same non-empty VIP icon test as the VIP image: renew when
        // present, open when absent.
        TextView iv_open_vip = (TextView) findViewById(R.id.iv_open_vip);
        if (!TextUtils.isEmpty(mPersonalDetail.getVip().getVipIcon())) {
            iv_open_vip.setText("立即续费");
        } else {
            iv_open_vip.setText("立即开通");
        }

        mNobleStatusLabelTv.setText(mPersonalDetail.getVip().getVipMemberTip());

        if (!TextUtils.isEmpty(mPersonalDetail.getVip().getVipTitile())) {
            tv_noble_tip.setVisibility(View.VISIBLE);
            tv_noble_tip.setText(mPersonalDetail.getVip().getVipTitile());
        } else {
            tv_noble_tip.setVisibility(View.GONE);
        }
        // Copies the profile completion into the cached login user, so code reading the cache sees
        // the value from this load.
        UserCache.getLoginInfo().getUserInfo().setCompletion(personalDetailBasic.getCompletion());

        // Rebuilt on every load because menu rows depend on the chat service status in the new
        // profile.
        initItemLayout();

        if (mPersonalDetail.isVerified()) {
            mAuthStatusTv.setBackgroundResource(R.mipmap.icon_yi_ren_zheng);
        } else {
            mAuthStatusTv.setBackgroundResource(R.mipmap.icon_wei_ren_zheng);
        }

        // Always made visible after a load; only the image differs between real-person and
        // not-yet-verified.
        iv_zhenren.setVisibility(View.VISIBLE);
        if (personalDetailBasic.isRealPerson()) {
            iv_zhenren.setImageResource(R.mipmap.icon_real_person);
        } else {
            iv_zhenren.setImageResource(R.mipmap.icon_wei_zhen_ren);
        }

        initCardView();
    }


    /**
     * Builds menu rows from the id list stored under the local config key me_list. For example,
     * ["propsMall","goddessRights","voiceOnline"] for a user whose getGender2 is not 2 gives
     * menuList [propsMall] and entries [voice, blank]. Unknown ids are skipped and repeated ids
     * give repeated rows.
     */
    public void initItemLayout() {
        ChatServiceStatus chatServiceStatus = mPersonalDetail.getChatServiceStatus();
        String meListJson = ConfigManager.getInstance().getLocalString("me_list");

        List<MineItemEntry> entries = new ArrayList<>();
        List<MineItemEntry> menuList = new ArrayList<>();

        // The stored string is parsed by fastjson as a JSON array of strings; the order of that
        // array sets the order of the rows.
        List<String> listData = (List<String>) JSON.parseObject(meListJson, new TypeReference<ArrayList<String>>() {
        });

        // Voice, video and invite ids go into entries, each followed by an empty spacer entry; the
        // remaining known ids go into menuList, which is what the adapter shows.
        for (String data : listData) {
            switch (data) {
                case "voiceOnline":
                    entries.add(new MineItemEntry(data, R.mipmap.icon_mine_voice, mActivity.getString(R.string.mine_voice), chatServiceStatus.isAudioChatOn()));
                    entries.add(new MineItemEntry());//隔一个空的
                    break;
                case "videoOnline":
                    entries.add(new MineItemEntry(data, R.mipmap.icon_mine_video, mActivity.getString(R.string.mine_video), chatServiceStatus.isVideoChatOn()));
                    entries.add(new MineItemEntry());//隔一个空的
                    break;
                case "myAchievement":
                    menuList.add(new MineItemEntry(data, R.mipmap.icon_mine_achievement, mActivity.getString(R.string.mine_achievement)));
                    break;
                case "propsMall":
                    menuList.add(new MineItemEntry(data, R.mipmap.icon_mine_prop, mActivity.getString(R.string.mine_prop)));
                    break;
                case "serviceAndHelp":
                    menuList.add(new MineItemEntry(data, R.mipmap.icon_mine_help, mActivity.getString(R.string.mine_help)));
                    break;
                case "goddessRights":
                    //仅展示给女性
                    if (UserCache.getGender2() == 2) {
                        // Added only when getGender2 returns 2; for any other value the id
                        // produces no row.
                        menuList.add(new MineItemEntry(data, R.mipmap.icon_mine_goddess_rights, "女神权益"));
                    }
                    break;
                case "chatSetting":
                    menuList.add(new MineItemEntry(data, R.mipmap.icon_mine_chat_setting, "聊天设置"));
                    break;
                case "iWantMoney":
                    SystemConfigEntity systemConfigEntity = ConfigManager.getInstance().getSystemConfig();
                    // The invite row carries a tip label taken from the system config's invite
                    // text.
                    entries.add(new MineItemEntry(data, R.mipmap.icon_mine_invitation, mActivity.getString(R.string.mine_invitation)).setTipLabel(systemConfigEntity.getInviteForMoneyText()));
                    entries.add(new MineItemEntry());//隔一个空的
                    break;
                case "union":
                    menuList.add(new MineItemEntry(data, R.mipmap.icon_mine_union, mActivity.getString(R.string.mine_union)));
                    break;
                case "noble":
                    menuList.add(new MineItemEntry(data, R.mipmap.icon_mine_noble, "贵族中心"));
                    break;
                case "room":
                    menuList.add(new MineItemEntry(data, R.mipmap.icon_mine_room, mActivity.getString(R.string.mine_room)));
                    break;
                case "game":
                    menuList.add(new MineItemEntry(data, R.mipmap.icon_mine_game, mActivity.getString(R.string.mine_game)));
                    break;
                default:
                    break;
            }
        }

        // Replaces all rows in the adapter with this call's menuList.
        mMineMoreItemAdapter.setList(menuList);

        // The listener is set again on each rebuild with a lambda bound to this call's menuList,
        // so a clicked position indexes the same list just given to setList.
        mMineMoreItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only taps on the item_layout child trigger navigation; installViews registered that
            // id as the adapter's child click target.
            MineItemEntry item = menuList.get(position);
            if (view.getId() == R.id.item_layout) {
                switch (item.getId()) {
                    case "setting":
                        SettingActivity.startSettingActivity(mActivity);
                        break;
                    case "memberCenter":
                        SystemConfigEntity systemConfigEntity = ConfigManager.getInstance().getSystemConfig();
                        MainRouter.openWeb(systemConfigEntity.getBackConfigParameters().getRechangeVipUrl());
                        break;
                    case "chatSetting":
                        MineNavigator.openChatSetting();
                        break;
                    case "propsMall":
                        MainRouter.openWeb(getString(R.string.mine_prop_url));
                        break;
                    case "myAchievement":
                        MainRouter.openWeb(getString(R.string.mine_achievement_url));
                        break;
                    case "noble":
                        MainRouter.openWeb(getString(R.string.medal_url));
                        break;
                    case "room":
                        ChatRoomRouter.openMineChatRoom();
                        break;
                    case "game":
                        UserCache.openHall();
                        break;
                    case "union":
                        // The union page opens only after the status request succeeds; on error
                        // the server message is shown as a toast and nothing opens.
                        BizLayer.getInstance().getUnionModule().getMineUnionStatus(new AresSubscriber<ApplyUnionBean>() {
                            @Override
                            public void onSuccess(ApplyUnionBean applyUnionBean) {
                                MineNavigator.openMineUnion();
                            }

                            @Override
                            public void onError(int code, String error) {
                                super.onError(code, error);
                                ToastUtil.showMessage(error);
                            }

                            @Override
                            public void onFinallyEnd() {
                                super.onFinallyEnd();
                            }
                        });
                        break;
                    case "serviceAndHelp":
                        PageTracker.getInstance().setCurrentPageName("客服帮助页面");
                        // With the chat room menu available the help address is the help URL
                        // string formatted with the API domain; otherwise a fixed external
                        // customer-service address is opened.
                        MainRouter.openWeb(MainMenuUtils.hasChatRoomMenu()?  getString(R.string.mine_help_url, getString(R.string.api_domain)) : "https://tb.53kf.com/code/app/YOUR_53KF_APP_ID/1?u_cust_id=");
                        break;
                    case "goddessRights":
                        MainRouter.openWeb("/show/page/normal_page#/goddessRights/index");
                        break;
                }
            }
        });
    }

    /**
     * Left empty; this fragment loads its data through getData from onResume and the bus observers
     * instead.
     */
    @Override
    public void netWorkRequest() {

    }

    /**
     * Routes the header, counter, card, income and sign-in taps to this fragment's onClick. It
     * dereferences fields assigned in installViews, so it must run after they are bound.
     */
    public void initListener() {
        findViewById(R.id.setting_iv).setOnClickListener(this);
        findViewById(R.id.layout_user_info).setOnClickListener(this);
        findViewById(R.id.friend_layout).setOnClickListener(this);
        findViewById(R.id.follow_layout).setOnClickListener(this);
        findViewById(R.id.fans_layout).setOnClickListener(this);
        findViewById(R.id.visitor_layout).setOnClickListener(this);
        mNobleOpenTv.setOnClickListener(this);
        mNickNameTv.setOnClickListener(this);
        mSkillCard.setOnClickListener(this);
        mSkillCardBoy.setOnClickListener(this);
        findViewById(R.id.recharge_card).setOnClickListener(this);
        findViewById(R.id.ubi_card).setOnClickListener(this);
        findViewById(R.id.recharge_card_girl).setOnClickListener(this);
        findViewById(R.id.ubi_card_girl).setOnClickListener(this);
        my_income.setOnClickListener(this);
        day_sign.setOnClickListener(this);
    }

    @Override
    public void installViews() {
        // Binds views, configures the menu list, registers listeners and bus observers, and starts
        // the activity-entrance request. The order matters: initListener is called only after
        // every field it touches is assigned.
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        mAvatarRiv = (RoundImageView) findViewById(R.id.avater_riv);
        mHeadExamineIv = (TextView) findViewById(R.id.head_examine_tv);
        mNickNameTv = (TextView) findViewById(R.id.nickname_tv);
        mNickNameAuditTv = (TextView) findViewById(R.id.not_null_iv);
        mVipView = (ImageView) findViewById(R.id.vip_view);
        mGradeView = (LevelView) findViewById(R.id.grade_view);

        iv_complete_material_tip = (ImageView) findViewById(R.id.iv_complete_material_tip);
        ll_complete_material_tip = (LinearLayout) findViewById(R.id.ll_complete_material_tip);
        // The red-bag GIF loops in the task tip from the start; the tip's visibility is decided
        // later in onResume and by the task event.
        ImageLoadUtil.loadResourceGifLoop(getContext(), R.drawable.gif_red_bag, iv_complete_material_tip);
        mFriendNumTv = (DinTextView) findViewById(R.id.friend_num_tv);
        mFollowNumTv = (DinTextView) findViewById(R.id.follow_num_tv);
        mFansNumTv = (DinTextView) findViewById(R.id.fans_num_tv);
        mVisitorNumTv = (DinTextView) findViewById(R.id.visitor_num_tv);
        mFansMsgTip = (MsgView) findViewById(R.id.fans_msg_tip);
        mVisitorMsgTip = (MsgView) findViewById(R.id.visitor_msg_tip);

        iv_zhenren = (ImageView) findViewById(R.id.iv_zhenren);
        iv_zhenren.setOnClickListener(this);

        mAuthStatusTv = (TextView) findViewById(R.id.auth_status_tv);
        mAuthStatusTv.setOnClickListener(this);

        my_income = findViewById(R.id.my_income);
        day_sign = findViewById(R.id.day_sign);
        mSkillCard = findViewById(R.id.skill_card);
        mSkillCardBoy = findViewById(R.id.skill_card_boy);

        mNobleOpenIv = (ImageView) findViewById(R.id.noble_open_iv);
        mNobleStatusLabelTv = (TextView) findViewById(R.id.noble_status_label_tv);
        mNobleOpenTv = (ImageView) findViewById(R.id.noble_open_tv);
        tv_noble_tip = (TextView) findViewById(R.id.tv_noble_tip);

        mMineListRvMore = (RecyclerView) findViewById(R.id.mine_item_rv_more);
        mMineListRvMore.setLayoutManager(new LinearLayoutManager(mActivity));
        mMineMoreItemAdapter = new MineMenuAdapter(new ArrayList<>());
        mMineListRvMore.setAdapter(mMineMoreItemAdapter);
        // Registers item_layout as the child click target, which the listener set in
        // initItemLayout relies on.
        mMineMoreItemAdapter.addChildClickViewIds(R.id.item_layout);

        tv_complete_material_tip = (TextView) findViewById(R.id.tv_complete_material_tip);
        ll_card_girl = (LinearLayout) findViewById(R.id.ll_card_girl);
        ll_card_boy = (LinearLayout) findViewById(R.id.ll_card_boy);
        tv_tip_ubi_girl = (TextView) findViewById(R.id.tv_tip_ubi_girl);
        tv_recharge_card_girl = (TextView) findViewById(R.id.tv_recharge_card_girl);
        tv_tip_ubi = (TextView) findViewById(R.id.tv_tip_ubi);
        tv_tip_income = (TextView) findViewById(R.id.tv_tip_income);
        tv_recharge_card = (TextView) findViewById(R.id.tv_recharge_card);
        iv_red_packet = (ImageView) findViewById(R.id.iv_red_packet);
        View rl_noble_open_iv = findViewById(R.id.rl_noble_open_iv);
        // The noble entry is hidden for a limited version or when the chat room menu is absent; it
        // is never made visible again here.
        if (MainMenuUtils.isVersionLimited() || !MainMenuUtils.hasChatRoomMenu()) {
            rl_noble_open_iv.setVisibility(View.GONE);
        }


        // The message dot shows only when the config manager reports that an update is required.
        findViewById(R.id.msg_view).setVisibility(ConfigManager.getInstance().isUpdateRequired() ? View.VISIBLE : View.GONE);

        initListener();

        // Asks whether activity entrance 2 is open; the red packet appears only when the reply
        // marks a punch card, and tapping it opens the URL from that same reply.
        BizLayer.getInstance().getMainModule().judgeActivityEntrance(2, new AresSubscriber<JudgeActivityEntity>() {
            @Override
            public void onSuccess(JudgeActivityEntity activityEntity) {
                if (activityEntity.isPunchCard()) {
                    iv_red_packet.setVisibility(View.VISIBLE);
                    iv_red_packet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainRouter.openWeb(activityEntity.getUrl());
                        }
                    });
                } else {
                    iv_red_packet.setVisibility(View.GONE);
                }
            }
        });

        // Opening call transfer marks the profile as seiyuu and rebuilds the menu without a new
        // request, so this event relies on mPersonalDetail having been loaded.
        observerRxBus(CallTransferShowEvent.class, event -> {
            if (event.isOpen()) {
                mPersonalDetail.setSeiyuu(true);
                initItemLayout();
            }
        });

        // A finished real-name verification reloads the profile to refresh the verification marks.
        observerRxBus(RealNameAuthEvent.class, event -> {
            getData(false);
        });

        observerRxBus(TaskGetDataCompletedEvent.class, event -> {
            if (TaskManager.hasPendingReward()) {
                ll_complete_material_tip.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tip's space in the layout, so the header
                // does not shift when the reward state changes.
                ll_complete_material_tip.setVisibility(View.INVISIBLE);
            }
        });

        observerRxBus(GetAppTextConfigFinishEvent.class, event -> {
            try {
                // The isGirl argument is the negation of the boy-card condition in initCardView,
                // so the tips updated match the card already shown. Read failures are only
                // printed.
                initCardTip(UserCache.getLoginInfo().getUserInfo().isSayu() || UserCache.getLoginInfo().getUserInfo().getGender() != 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        observerRxBus(SetSexEvent.class, event -> {
            // A gender change reloads with noCacheLocalData true, so gender-dependent rows such as
            // goddessRights are rebuilt.
            getData(true);
        });

        findViewById(R.id.iv_edit).setOnClickListener(this);

        // The friend row is hidden when the chat room menu is absent, as with the card row.
        quickEntry();
        View view = findViewById(R.id.ll_my_friend);
        if (!MainMenuUtils.hasChatRoomMenu()) {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Configures the optional quick entry image from the app text map. It is hidden when the map
     * or entry is missing or the entry is switched off; it is set visible only when the chat room
     * menu exists, and otherwise keeps its current visibility.
     */
    private void quickEntry() {
        ImageView cl_quick_view = (ImageView) findViewById(R.id.cl_quick_view);
        AppTextMapEntity appTextMapEntity = ConfigManager.getInstance().getAppTextMap();
        // Without the text map the quick entry is treated as absent.
        AppTextMapEntity.QuickEntry quickEntry = appTextMapEntity == null ? null : appTextMapEntity.getMineQuickEntry();
        if (quickEntry == null) {
            cl_quick_view.setVisibility(View.GONE);
        } else {
            //是否显示
            if (!quickEntry.isDisplayQuickEntry) {
                cl_quick_view.setVisibility(View.GONE);
            } else {
                if (MainMenuUtils.hasChatRoomMenu()) {
                    cl_quick_view.setVisibility(View.VISIBLE);
                }
                ImageLoadUtil.loadImageBasic(getContext(), quickEntry.quickEntryImgUrl, cl_quick_view);
                cl_quick_view.setOnClickListener(v -> {
                    // Wraps the configured router URI as the event field of a small JSON object,
                    // for example {"event":"x"} for URI x, which UrlRouter then handles.
                    String stringBuilder = "{" +
                            "\"event\":\"" +
                            quickEntry.quickEntryRouterUri +
                            "\"}";
                    try {
                        // Parse or routing failures, such as a URI containing a quote that breaks
                        // the JSON, are swallowed, so the tap does nothing.
                        UrlRouter.handleJsonRoute(JSON.parseObject(stringBuilder));
                    } catch (Exception e) {

                    }
                });
            }
        }
    }

    /**
     * Dispatches on view id for every listener registered with this. Handlers that need the
     * profile check mPersonalDetail first and do nothing before the first load.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.setting_iv) {
            SettingActivity.startSettingActivity(mActivity);
        } else if (view.getId() == R.id.layout_user_info) {
            if (mPersonalDetail != null) {
                UserNavigator.openPersonalDetail(String.valueOf(mPersonalDetail.getBasic().getUserId()));
            }
        } else if (view.getId() == R.id.skill_card || view.getId() == R.id.skill_card_boy) {
            MainRouter.openWeb("show/page/verify_center");
        } else if (view.getId() == R.id.day_sign) {
            RxBus.getDefault().post(new SignInEvent());
        } else if (view.getId() == R.id.my_income) {

            SystemConfigEntity systemConfigEntity = ConfigManager.getInstance().getSystemConfig();
            // An empty configured income URL opens the native income screen; otherwise the page
            // name is recorded and the web page opens.
            if (TextUtils.isEmpty(systemConfigEntity.getBackConfigParameters().getMyIncomeUrl())) {
                WalletIncomeActivity.start(mActivity);
            } else {
                PageTracker.getInstance().setCurrentPageName("我的收益页面");
                MainRouter.openWeb(systemConfigEntity.getBackConfigParameters().getMyIncomeUrl());
            }
        } else if (view.getId() == R.id.nickname_tv || view.getId() == R.id.iv_edit) {
            if (mPersonalDetail != null) {
                UserNavigator.openPersonDetailEdit(String.valueOf(mPersonalDetail.getBasic().getUserId()));
            }
        } else if (view.getId() == R.id.visitor_layout) {
            BadgeViewHelper.setBadgeNumber(mVisitorMsgTip, 0);
            UserNavigator.openVisibleList();
        } else if (view.getId() == R.id.friend_layout) {
            UserNavigator.openFriendList(0);
        } else if (view.getId() == R.id.fans_layout) {
            BadgeViewHelper.setBadgeNumber(mFansMsgTip, 0);
            UserNavigator.openFriendList(1);
        } else if (view.getId() == R.id.follow_layout) {
            UserNavigator.openFriendList(2);
        } else if (view.getId() == R.id.auth_status_tv) {
            // Nothing happens when the profile is not yet loaded or already verified; both gender
            // branches open real-name verification with the same argument.
            if (mPersonalDetail == null || mPersonalDetail.isVerified()) {

            } else {
                if (UserCache.getLoginInfo().getUserInfo().getGender() == 1) {
                    ChatRoomRouter.openRealName(1);
                } else {
                    ChatRoomRouter.openRealName(1);
                }
            }
        } else if (view.getId() == R.id.noble_open_tv) {
            SystemConfigEntity systemConfigEntity = ConfigManager.getInstance().getSystemConfig();
            MainRouter.openWeb(systemConfigEntity.getBackConfigParameters().getRechangeVipUrl());
        } else if (view.getId() == R.id.cv_vip) {
            MainRouter.openWeb(getString(R.string.mine_vip_url));
        } else if (view.getId() == R.id.iv_zhenren) {
            // Already-verified real persons and a not-yet-loaded profile return early; only
            // unverified users reach the verify center.
            if (mPersonalDetail == null || mPersonalDetail.getBasic().isRealPerson()) return;

            UserNavigator.openVerifyCenter();
        } else if (view.getId() == R.id.recharge_card || view.getId() == R.id.recharge_card_girl) {
            WalletActivity.start(mActivity);
        } else if (view.getId() == R.id.ubi_card || view.getId() == R.id.ubi_card_girl) {
            // Persisting the flag makes initCardTip keep the ubi tips hidden on later loads.
            CacheStore.getInstance().putBoolean(CacheKeys.getUbiTipKey(), true);
            MainRouter.openWeb(getString(R.string.mine_task_url));
            // Both card variants' tips are hidden at once, since this handler serves the boy and
            // girl ubi cards alike.
            tv_tip_ubi.setVisibility(View.GONE);
            tv_tip_ubi_girl.setVisibility(View.GONE);
        } else if (view.getId() == R.id.cv_vip) {
            MainRouter.openWeb(getString(R.string.mine_vip_url));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile on every resume, so changes made on pages opened from here show on
        // return.
        getData(false);

        // Task reward state is read again here because the task event may have fired while the
        // fragment was not visible.
        if (TaskManager.hasPendingReward()) {
            ll_complete_material_tip.setVisibility(View.VISIBLE);
        } else {
            ll_complete_material_tip.setVisibility(View.INVISIBLE);
        }
    }

}

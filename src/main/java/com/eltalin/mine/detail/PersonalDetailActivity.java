/*
 * Shows one user's profile page for the id given at launch. installViews finds and wires the
 * views, builds the single-page info pager and then calls loadPersonalData. That method starts
 * four independent requests (album, full profile, level counts, image posts), and each callback
 * fills its own part of the screen. The full profile is kept in personalDetail, which initData
 * binds into the header, status, chat room card, guard, voice, VIP and decoration views, and which
 * most click handlers need before they act. Whether the viewer owns the profile decides the follow
 * button, the bottom bars, the title icons and the posting entry. A PersonalRefresh event, result
 * codes from other screens and the lifecycle callbacks reload, pause or release parts of the page.
 */
package com.eltalin.mine.detail;

import android.annotation.SuppressLint;
import com.opensource.svgaplayer.SVGAParser;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.ResultCallback;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.VoiceEntity;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.message.ChatRoomShareOption;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.network.entity.user.AccountInfoBean;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.PersonalDetailAlbum;
import com.eltalin.base.network.entity.user.PersonalDetailBasic;
import com.eltalin.base.network.entity.user.PersonalDetailChatRoom;
import com.eltalin.base.network.entity.user.PersonalDynamicEntry;
import com.eltalin.base.network.entity.user.PersonalGuard;
import com.eltalin.base.rxbus.main.MainSayHelloAnimalEvent;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.base.rxbus.user.PersonalRefresh;
import com.eltalin.base.widget.VoiceXysView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;
import com.zhouwei.mzbanner.MZBannerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.analytics.AnalyticsTracker;
import app.audio2.VoicePlayerManager;
import app.banner2.BannerItemHolder;
import app.adapter2.PersonalDynamicAdapter;
import app.dialog.GiftUbiDialog;
import guard.GuardDialog;
import app.util4.SvgaLoader;
import app.util4.SvgaUtils;
import app.util4.TaskManager;
import app.util4.VideoPlayerManager2;
import app.util4.VipTextColors;
import app.util4.ViewUtils;
import invitation.PersonalInfoFragment;
import keys.CacheKeys;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import photo.PhotoItem;
import app.pager2.TitledFragmentAdapter;
import app.photo.PhotoBrowser;
import app.route.DialogRouter;
import app.route.DynamicRouter;
import app.route.MainRouter;
import app.route.MessageRouter;
import app.route.UserNavigator;
import app.util.AnimationHelper;
import app.util.AppContextHolder;
import app.util.CacheStore;
import app.util.ClickUtils;
import app.util.DateUtil;
import app.util.DisplayUtils;
import app.util.StringUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/user/PersonalDetailActivity")
public class PersonalDetailActivity extends BaseActivity {
    /**
     * Profile user id from the "mUserId" extra. installViews finishes the activity when it is
     * empty, so the code after that check relies on it being non-empty.
     */
    @Autowired
    String mUserId;
    /**
     * Launch mode from the "type" extra. setupViewPager selects page 0 when it is 1 and index 1
     * for any other value.
     */
    @Autowired
    int type;

    private AppBarLayout appBarLayout;
    private View onlineStateLayout;
    private View onlinePointView;
    private TextView onlineStateTv;
    private TextView topNickNameTv;
    private LinearLayout completeMaterialTipLayout;
    private ImageView completeMaterialTipIv;
    private TextView charmTv;
    private TextView wealthTv;
    private TextView heartbeatTv;
    private View charmLayout;
    private View wealthLayout;

    /**
     * Null until getUserFullInfo answers, and set back to null by finish. Click handlers return
     * early while it is null.
     */
    private PersonalDetail personalDetail;
    private RoundImageView guardIv;
    private TextView guardContentTv;
    private TextView nicknameTv;
    private TextView roomStatusTv;
    private RoundImageView chatRoomIv;
    private TextView chatRoomNameTv;
    private RelativeLayout titleLayout;
    private ImageView titleLeftIv, titleShareIv, titleMoreIv;
    private View followTv;
    private TextView riskLabelTv;
    private MZBannerView bannerView;
    /**
     * The most recent album answer. The banner click handler turns it into viewer items in the
     * same order, so a banner position maps to the same photo.
     */
    private List<PersonalDetailAlbum> albumList;
    private ViewPager viewPager;
    private GenderAgeView genderAgeView;
    private View callLayout;
    private View giftButton, dynamicLayout;
    private VoiceXysView voiceView;
    /**
     * Filled from the ARouter service lookup at injection. The chat room card uses it to join the
     * room shown on the profile.
     */
    @Autowired
    IChatRoomService mChatRoomService;
    private FrameLayout chatRoomLayout;
    private View chatLayout;
    private PersonalInfoFragment infoFragment;
    private View thumbsIv;
    private View dynamicListLayout;
    private LinearLayout dynamicListContainer;
    private View dynamicPostLayout;
    private RecyclerView dynamicRv;
    private PersonalDynamicAdapter dynamicAdapter;
    private Toolbar toolbar;
    private View userInfoEditLayout;
    private View sayHelloLayout;

    private SendGiftAnimView selfSendGiftView;
    private SVGAImageView decorationView;

    private TextView heartbeatTipTv;
    private ImageView vipIv;
    private long enterTime;
    /**
     * Photo viewer opened from banner taps. It is created with the application context.
     */
    private PhotoBrowser imageViewer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_detail;
    }

    @Override
    public void installViews() {
        // The id check comes before any view lookup, and the return stops the rest of setup once
        // finish has been requested.
        if (TextUtils.isEmpty(mUserId)) {
            ToastUtil.showMessage("用户id不能为空");
            finish();
            return;
        }
        imageViewer = PhotoBrowser.getInstance(AppContextHolder.getApplication());
        setFullScreen(true);
        dynamicPostLayout = findViewById(R.id.clDynamicPost);
        dynamicPostLayout.setOnClickListener(this);
        dynamicListLayout = findViewById(R.id.llDynamicList);
        dynamicRv = findViewById(R.id.rvDynamic);
        dynamicAdapter = new PersonalDynamicAdapter();
        // Horizontal strip of the user's image posts. Its data comes from the imageDynList
        // callback in loadPersonalData.
        dynamicRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        dynamicRv.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PersonalDynamicEntry item = dynamicAdapter.getData().get(position);
                // An entry of type -1 is the placeholder that the imageDynList callback puts at
                // index 0 for the owner. Tapping it goes through publishDynamic's call and room
                // checks. Any other entry opens the full post list.
                if (item.getType() == -1) {
                    publishDynamic();
                } else {
                    UserNavigator.openPersonalDynamic(mUserId);
                }
            }
        });

        wealthLayout = findViewById(R.id.clWealth);
        charmLayout = findViewById(R.id.clCharm);
        wealthLayout.setOnClickListener(this);
        charmLayout.setOnClickListener(this);

        charmTv = findViewById(R.id.tvCharm);
        wealthTv = findViewById(R.id.tvWealth);
        heartbeatTv = findViewById(R.id.tvHeartbeat);


        toolbar = findViewById(R.id.toolbar);
        thumbsIv = findViewById(R.id.iv_zan);
        thumbsIv.setOnClickListener(this);

        dynamicListContainer = findViewById(R.id.ll_dynamic_list);
        dynamicListContainer.setOnClickListener(this);

        userInfoEditLayout = findViewById(R.id.llUserInfoEdit);
        userInfoEditLayout.setOnClickListener(this);

        appBarLayout = findViewById(R.id.appBarLayout);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and goes negative as it
                // collapses, so yDistanceToScroll is the collapsed distance in pixels.
                int yCount1 = appBarLayout.getTotalScrollRange() / 2;
                int yDistanceToScroll = verticalOffset * -1;

                int alphaYCount = 400;

                // For the first 400 px the white toolbar fades in with factor distance/400; at 200
                // px the factor is 0.5, which gives alpha 127. Past 400 px the toolbar is opaque
                // white and the icons switch to their dark versions.
                if (yDistanceToScroll <= alphaYCount) {
                    toolbar.setBackgroundColor(scaleColorAlpha(getResources().getColor(R.color.white), (Math.abs(1f * verticalOffset) / alphaYCount)));
                    titleLeftIv.setImageResource(R.mipmap.icon_back_white);
                    titleShareIv.setImageResource(R.mipmap.icon_title_share);
                    // The "more" icon differs for the owner, who gets the edit entry in onClick
                    // instead of the more screen.
                    titleMoreIv.setImageResource(TextUtils.equals(UserCache.getAccid(), mUserId) ? R.mipmap.icon_title_mine_more : R.mipmap.icon_title_more);
                } else {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                    titleLeftIv.setImageResource(R.mipmap.icon_back_black);
                    titleShareIv.setImageResource(R.mipmap.icon_title_share_black);
                    titleMoreIv.setImageResource(TextUtils.equals(UserCache.getAccid(), mUserId) ? R.mipmap.icon_title_mine_more_black : R.mipmap.icon_title_more_black);
                }


                // The nickname switches on a strict comparison while the toolbar uses <=, so at
                // exactly 400 px the bar is opaque with white icons and a dark nickname.
                if (yDistanceToScroll < alphaYCount) {
                    topNickNameTv.setTextColor(Color.WHITE);
                } else {
                    topNickNameTv.setTextColor(Color.parseColor("#262628"));
                }
            }
        });
        topNickNameTv = findViewById(R.id.textViewTopNickName);
        vipIv = findViewById(R.id.ivVip);
        heartbeatTipTv = findViewById(R.id.tv_heartbeat_tip);
        if (!TextUtils.equals(UserCache.getAccid(), mUserId) && !CacheStore.getInstance().getBoolean(CacheKeys.sayHelloKey(mUserId), false)) {
            heartbeatTipTv.setVisibility(View.GONE);
        } else {
            heartbeatTipTv.setVisibility(View.GONE);
        }
        // The title row is pushed below the status bar by its height, because setFullScreen(true)
        // above lets content draw under it.
        titleLayout = findViewById(R.id.person_title_layout);
        ((Toolbar.LayoutParams) titleLayout.getLayoutParams()).topMargin = DisplayUtils.getStatusBarHeight(this);
        titleLeftIv = findViewById(R.id.title_left_iv);
        titleShareIv = findViewById(R.id.title_shard_iv);
        titleMoreIv = findViewById(R.id.title_more_iv);
        titleMoreIv.setImageResource(TextUtils.equals(UserCache.getAccid(), mUserId) ? R.mipmap.icon_title_mine_more : R.mipmap.icon_title_more);
        completeMaterialTipIv = findViewById(R.id.iv_complete_material_tip);
        completeMaterialTipLayout = findViewById(R.id.ll_complete_material_tip);
        ImageLoadUtil.loadResourceGifLoop(mActivity, R.drawable.gif_red_bag, completeMaterialTipIv);
        // The animated reward tip shows only on the owner's own profile while TaskManager reports
        // a pending reward. INVISIBLE keeps its space in the layout.
        if (TextUtils.equals(UserCache.getAccid(), mUserId) && TaskManager.hasPendingReward()) {
            completeMaterialTipLayout.setVisibility(View.VISIBLE);
        } else {
            completeMaterialTipLayout.setVisibility(View.INVISIBLE);
        }
        bannerView = findViewById(R.id.banner_view);
        bannerView.getViewPager().setOffscreenPageLimit(0);
        bannerView.setIndicatorRes(R.drawable.shape_indicator_selected, R.drawable.shape_indicator_normal);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        // Taps before the album answer arrives, or on an empty album, do nothing.
        bannerView.setBannerPageClickListener((view, position) -> {
            if (albumList == null || albumList.size() == 0) {
                return;
            }
            List<PhotoItem> lookList = new ArrayList<>();
            ArrayList<PersonalDetailAlbum> arrayListList = new ArrayList<>(albumList);
            // Albums with picId -1 keep their raw URL; all others are converted with toWebpUrl and
            // marked as not raw. The loop runs over a copy of albumList.
            for (PersonalDetailAlbum photo : arrayListList) {
                if (photo.getPicId() == -1) {
                    PhotoItem item = new PhotoItem(photo.getPicUrl());
                    item.setUseRawUrl(true);
                    lookList.add(item);
                } else {
                    PhotoItem item = new PhotoItem(ImageLoadUtil.toWebpUrl(photo.getPicUrl()));
                    item.setUseRawUrl(false);
                    lookList.add(item);
                }
            }
            arrayListList.clear();
            imageViewer.showCallPhotos(this, mUserId, view, lookList, position);
        });
        followTv = findViewById(R.id.personal_follow_tv);
        // The owner cannot follow themselves, so the button is hidden at setup.
        if (mUserId.equals(UserCache.getAccid())) {
            followTv.setVisibility(View.GONE);
        }
        riskLabelTv = findViewById(R.id.risk_label_tv);
        chatRoomLayout = findViewById(R.id.chat_room_layout);
        chatRoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card is ignored until the profile and its chat room are loaded. The join
                // call passes the room id, the profile user id and entry info with room index -1.
                if (personalDetail == null || personalDetail.getChatRoom() == null) {
                    return;
                }
                ChatRoomBasicInfo chatRoomInfo = new ChatRoomBasicInfo();
                chatRoomInfo.setEntrance("个人主页");
                chatRoomInfo.setRoom_index(-1);
                mChatRoomService.joinRoom(String.valueOf(personalDetail.getChatRoom().getId()), mUserId, chatRoomInfo);
            }
        });
        onlineStateLayout = findViewById(R.id.onlineState);
        onlinePointView = findViewById(R.id.viewOnlinePoint);
        onlineStateTv = findViewById(R.id.tvOnlineState);
        chatRoomIv = findViewById(R.id.chat_room_riv);
        chatRoomNameTv = findViewById(R.id.chat_room_name);
        roomStatusTv = findViewById(R.id.tv_status);
        voiceView = findViewById(R.id.voice_view_xys);
        voiceView.setBigIv(true);
        guardIv = findViewById(R.id.guard_riv);
        guardContentTv = findViewById(R.id.guard_content);
        nicknameTv = findViewById(R.id.nickname_tv);
        genderAgeView = findViewById(R.id.gender_age_view);
        viewPager = findViewById(R.id.viewpager);
        callLayout = findViewById(R.id.ll_call);
        ImageView ivCallIcon = findViewById(R.id.iv_call_icon);
        TextView tvCallName = findViewById(R.id.tv_call_name);
        // The viewer's own gender from the login cache picks the action: gender 1 gets a private
        // chat label and icon, anyone else a call. onClick for ll_call uses the same test.
        if (UserCache.getLoginInfo().getUserInfo().getGender() == 1) {
            ivCallIcon.setImageResource(R.mipmap.icon_personal_msg);
            tvCallName.setText("私聊");
        } else {
            ivCallIcon.setImageResource(R.mipmap.icon_person_phone);
            tvCallName.setText("通话");
        }

        giftButton = findViewById(R.id.gift_btm_iv);
        selfSendGiftView = findViewById(R.id.view_self_send_gift);

        // initListener needs the follow, call, gift and title views found above. setupViewPager
        // must run before loadPersonalData so that infoFragment exists when initData calls
        // bindDetail.
        initListener();
        setupViewPager();
        findViewById(R.id.personal_me_bottom_layout).setOnClickListener(this);
        enterTime = DateUtil.nowMillis();
        sayHelloLayout = findViewById(R.id.linearSayHello);
        chatLayout = findViewById(R.id.ll_chat);
        sayHelloLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        loadPersonalData();
        // The owner sees the "me" bottom bar, which opens the edit screen; other viewers see the
        // interaction bar, which initData later slides in.
        if (isSelf()) {
            findViewById(R.id.personal_bottom_layout).setVisibility(View.GONE);
            findViewById(R.id.personal_me_bottom_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.personal_bottom_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.personal_me_bottom_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the same RGB with the alpha channel multiplied by factor. Example: white 0xFFFFFFFF
     * with factor 0.5 gives alpha 127, which is 0x7FFFFFFF. The offset listener keeps factor
     * within 0..1.
     */
    public int scaleColorAlpha(int color, float factor) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);
        // The float product is truncated by the int cast, so factor 0.3 on alpha 255 gives 76.
        return Color.argb((int) (alpha * factor), red, green, blue);
    }

    /**
     * The follow button and the gift button are shown as a pair of opposites: following shows the
     * gift button, not following shows the follow button. personalDetail must be non-null.
     */
    public void updateFollowState() {
        if (personalDetail.isFollow()) {
            followTv.setVisibility(View.GONE);
            giftButton.setVisibility(View.VISIBLE);
        } else {
            followTv.setVisibility(View.VISIBLE);
            giftButton.setVisibility(View.GONE);
        }
    }

    /**
     * All these views send their clicks to onClick. The bus observer reloads the whole page
     * whenever a PersonalRefresh event is posted.
     */
    public void initListener() {
        followTv.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        titleShareIv.setOnClickListener(this);
        titleMoreIv.setOnClickListener(this);
        findViewById(R.id.title_left_layout).setOnClickListener(this);
        findViewById(R.id.guard_layout).setOnClickListener(this);
        observerRxBus(PersonalRefresh.class, refresh -> {
            onPersonalRefresh(refresh);
        });
    }

    private void onPersonalRefresh(PersonalRefresh refresh) {
        loadPersonalData();
    }

    public void setupViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        // The fragment gets the same user id and later receives the full profile through
        // bindDetail in initData.
        infoFragment = PersonalInfoFragment.newInstance(mUserId);
        fragmentList.add(infoFragment);
        List<String> titleList = new ArrayList<>();
        titleList.add(mActivity.getString(R.string.str_info));
        TitledFragmentAdapter mFragmentAdapter = new TitledFragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(mFragmentAdapter);
        // The pages are added now, not at the pager's first layout: the profile answer that
        // loadPersonalData hands to infoFragment.bindDetail may come before that layout.
        mFragmentAdapter.startUpdate(viewPager);
        mFragmentAdapter.instantiateItem(viewPager, 0);
        mFragmentAdapter.finishUpdate(viewPager);
        // The limit equals the number of titles, currently one, so every page stays alive.
        viewPager.setOffscreenPageLimit(titleList.size());
        viewPager.setCurrentItem(type == 1 ? 0 : 1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Leaving the first page pauses any Jzvd video and stops voice playback, as
                // onPause does.
                if (position != 0) {
                    Jzvd.goOnPlayOnPause();
                    VoicePlayerManager.getInstance().stop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Null-safe check of whether the shown profile belongs to the logged-in account.
     */
    public boolean isSelf() {
        return mUserId != null && mUserId.equals(UserCache.getAccid());
    }

    /**
     * Binds personalDetail into the page. It runs from the getUserFullInfo callback, which sets
     * personalDetail first, and it needs infoFragment from setupViewPager.
     */
    @SuppressLint("SetTextI18n")
    public void initData() {
        infoFragment.bindDetail(personalDetail);

        TextView autographTv = findViewById(R.id.autograph_tv);
        autographTv.setText(personalDetail.getBasic().getSlogan());
        if (!isSelf()) {
            userInfoEditLayout.setVisibility(View.GONE);
        } else {
            userInfoEditLayout.setVisibility(View.GONE);
        }

        // The risk label is only ever made visible here. It slides in over 500 ms.
        if (personalDetail.isRisk()) {
            riskLabelTv.setVisibility(View.VISIBLE);
            AnimationHelper.getInstance().slideInFromRight(riskLabelTv, 500);
        }
        updateFollowState();

        // Defaults before the status switch: chat room card hidden, online badge shown. Both are
        // overridden below when a room exists.
        chatRoomLayout.setVisibility(View.GONE);
        onlineStateLayout.setVisibility(View.VISIBLE);
        String stateName = "在线";
        int stateColor = Color.parseColor("#5FFFD6");
        // Status 0 and 3 both use the online label and color, but 3 hides the badge. 1 is in voice
        // and 2 is in video. Any other value hides the badge and keeps the default text and color.
        switch (personalDetail.getStatus()) {
            case 0:
                stateName = "在线";
                stateColor = Color.parseColor("#5FFFD6");
                break;
            case 1:
                stateName = "语音中";
                stateColor = Color.parseColor("#00F2FF");
                break;
            case 2:
                stateName = "视频中";
                stateColor = Color.parseColor("#FF68C8");
                break;
            case 3:
                stateName = "在线";
                stateColor = Color.parseColor("#5FFFD6");
                onlineStateLayout.setVisibility(View.GONE);
                break;
            default:
                onlineStateLayout.setVisibility(View.GONE);
                break;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(stateColor);
        onlinePointView.setBackground(drawable);
        onlineStateTv.setTextColor(stateColor);
        onlineStateTv.setText(stateName);
        PersonalDetailChatRoom chatRoom = personalDetail.getChatRoom();
        // A room counts only with a non-null entry and a positive id. For a live room the label
        // tells whether the profile user owns it (basic user id equals roomAccid) or is watching.
        // The card itself becomes visible through weekAnimRunnable one second later, and the
        // online badge is hidden in its place.
        if (chatRoom != null && chatRoom.getId() > 0) {
            ImageLoadUtil.loadImageDefault(mActivity, chatRoom.getIconUrl(), chatRoomIv);
            if (chatRoom.isLiveBroadcast()) {
                if (TextUtils.equals(personalDetail.getBasic().getUserId(), chatRoom.getRoomAccid())) {
                    roomStatusTv.setText("正在直播");
                } else {
                    roomStatusTv.setText("正在围观");
                }
                chatRoomLayout.setBackgroundResource(R.drawable.live_video_bg);
            } else {
                roomStatusTv.setText("房间中");
                chatRoomLayout.setBackgroundResource(R.drawable.round_personal_room_bg);
            }
            chatRoomNameTv.setText(chatRoom.getName());
            mHandler.postDelayed(weekAnimRunnable, 1000);
            onlineStateLayout.setVisibility(View.GONE);
        }

        PersonalGuard guard = personalDetail.getGuard();
        guardContentTv.setText("守护TA");
        // The "replace" label and the guard portrait appear only when a guard with a positive uid
        // exists; otherwise the "guard TA" label stays.
        if (guard != null && guard.getGuardUid() > 0) {
            ImageLoadUtil.loadImageAdjusted(mActivity, guard.getPortraitUrl(), guardIv);
            guardContentTv.setText("替换TA");
        }
        VoiceEntity voice = personalDetail.getMultimedia();
        voiceView.setVoiceInfo(voice);
        // The auto-play preference is keyed by the viewer's account id. The 800 ms delay runs
        // after setVoiceInfo, and autoPlayVoice checks for null because finish may clear voiceView
        // first.
        boolean autoPlay = CacheStore.getInstance().getBoolean(UserCache.getAccid() + "_auto_play_voice", false);
        if (autoPlay) {
            voiceView.postDelayed(() -> autoPlayVoice(), 800);
        }
        PersonalDetailBasic basic = personalDetail.getBasic();
        nicknameTv.setText(basic.getUserName());
        topNickNameTv.setText(basic.getUserName());
        // The VIP badge needs both a VIP entry and a non-empty icon. The black flag picks between
        // the two local images.
        if (personalDetail.getVip() == null || TextUtils.isEmpty(personalDetail.getVip().getVipIcon())) {
            vipIv.setVisibility(View.GONE);
        } else {
            vipIv.setVisibility(View.VISIBLE);
            if (personalDetail.getVip().isBlack()) {
                vipIv.setImageResource(R.mipmap.icon_mine_black_vip);
            } else {
                vipIv.setImageResource(R.mipmap.icon_mine_common_vip);
            }
        }
        VipTextColors.applyVipColor(nicknameTv, personalDetail.getVip());
        genderAgeView.setGenderAndAge(basic.getGender(), basic.getAge());

        // For the owner the interaction bar stays hidden; otherwise it slides in from the bottom
        // over 500 ms.
        if (TextUtils.equals(UserCache.getAccid(), mUserId)) {
            findViewById(R.id.personal_bottom_layout).setVisibility(View.GONE);
        } else {
            AnimationHelper.getInstance().slideInFromBottom(findViewById(R.id.personal_bottom_layout), 500);
        }
        // The like button is hidden when the profile is already liked, or when there is no voice
        // or it lasts zero seconds, since the like applies to the voice card.
        if (personalDetail.isThumbs() || voice == null || voice.getVoiceSeconds() == 0) {
            thumbsIv.setVisibility(View.GONE);
        }

        // Gender-1 viewers always see say-hello. Others see say-hello until the profile reports
        // isSayHello, then the chat button. The greet success handler makes the same switch.
        if (!personalDetail.isSayHello() || UserCache.getLoginInfo().getUserInfo().getGender() == 1) {
            chatLayout.setVisibility(View.GONE);
            sayHelloLayout.setVisibility(View.VISIBLE);
        } else {
            chatLayout.setVisibility(View.VISIBLE);
            sayHelloLayout.setVisibility(View.GONE);
            heartbeatTipTv.setVisibility(View.GONE);
        }
        // A mount animation takes priority. applyUcAppDecoration is the fallback here and also
        // runs when a mount animation finishes.
        if (personalDetail.getMount() != null && StringUtils.isNotEmpty(personalDetail.getMount().getDynamicImage())) {
            showMountDecoration(personalDetail.getMount().getDynamicImage(), personalDetail.getMount().getDynamicConfig());
        } else {
            applyUcAppDecoration();
        }
    }

    /**
     * The four requests are independent and their callbacks may arrive in any order. Only the
     * full-profile callback sets personalDetail. This is called again on a PersonalRefresh event
     * and on result code 102.
     */
    public void loadPersonalData() {
        BizLayer.getInstance().getAccountModule().listAlbum(mUserId, true, true, new AresSubscriber<List<PersonalDetailAlbum>>() {
            @Override
            public void onSuccess(List<PersonalDetailAlbum> personalDetailAlbums) {
                albumList = personalDetailAlbums;
                // The indicator width is 11 dp per photo plus 4 dp; three photos give 37 dp. The
                // right padding is then half of dp_95, minus half that width, plus 10 dp, and is
                // floored at 0.
                int canScollWidth = DisplayUtils.dipToPx(albumList.size() * 11 + 4);
                int marginLeftRight = 0;
                if (canScollWidth > 0) {
                    marginLeftRight = (int) ((DisplayUtils.getDimenPixels(R.dimen.dp_95) / 2f) - (canScollWidth / 2f) + DisplayUtils.dipToPx(10f));
                }
                if (marginLeftRight < 0) {
                    marginLeftRight = 0;
                }
                bannerView.setIndicatorPadding(0, 0, marginLeftRight, DisplayUtils.dipToPx(15f));
                // Pages are rebuilt from the new list on each load, and looping is turned off
                // after the pages are set.
                bannerView.setPages(albumList, BannerItemHolder::new);
                bannerView.setCanLoop(false);
            }
        });
        BizLayer.getInstance().getAccountModule().getUserFullInfo(mUserId, new AresSubscriber<PersonalDetail>() {
            @Override
            public void onSuccess(PersonalDetail data) {
                personalDetail = data;
                // Only the owner's own profile is written to UserCache.
                if (TextUtils.equals(UserCache.getAccid(), mUserId)) {
                    UserCache.savePersonalDetail(personalDetail);
                }
                try {
                    // initData runs inside a try, so an exception while binding stays inside this
                    // callback.
                    initData();
                } catch (Exception e) {
                }
            }
        });
        BizLayer.getInstance().getAccountModule().loadRichesCharmHeartbeats(mUserId, new AresSubscriber<AccountInfoBean>() {
            @Override
            public void onSuccess(AccountInfoBean data) {
                String charmStr = data.getCharmGrade();
                String heartbeatStr = data.getHeartbeats() + "";
                String richesGrade = data.getRichesGrade();
                // The charm grade gets the "M." prefix and the wealth grade "LV."; heartbeats is
                // shown as a plain number.
                charmTv.setText("M." + charmStr);
                heartbeatTv.setText(heartbeatStr);
                wealthTv.setText("LV." + richesGrade);
            }
        });

        BizLayer.getInstance().getAccountModule().imageDynList(mUserId, new AresSubscriber<List<PersonalDynamicEntry>>() {
            @Override
            public void onSuccess(List<PersonalDynamicEntry> entryList) {
                // The post entry starts hidden on each answer. With posts, the strip is shown and
                // the owner gets a type -1 placeholder inserted at index 0 of the received list.
                // Without posts, the strip is hidden and only the owner sees the post entry.
                dynamicPostLayout.setVisibility(View.GONE);
                if (entryList != null && entryList.size() > 0) {
                    dynamicListLayout.setVisibility(View.VISIBLE);
                    if (isSelf()) {
                        entryList.add(0, new PersonalDynamicEntry(-1));
                    }
                    dynamicAdapter.setList(entryList);
                } else {
                    dynamicListLayout.setVisibility(View.GONE);
                    if (isSelf()) {
                        dynamicPostLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Kept so that finish can cancel the chat room icon animation.
     */
    private Animation weekAnimation;
    /**
     * Posted by initData one second after a chat room is bound. It slides the hidden card in from
     * the left over 500 ms and then starts week_anim on the room icon. finish removes it if it is
     * still pending.
     */
    private Runnable weekAnimRunnable = new Runnable() {
        @Override
        public void run() {
            AnimationHelper.getInstance().slideInFromLeft(chatRoomLayout, 500, this::startWeekAnim);
        }

        private void startWeekAnim() {
            weekAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.week_anim);
            if (weekAnimation != null) {
                chatRoomIv.startAnimation(weekAnimation);
            } else {
                chatRoomIv.setAnimation(weekAnimation);
                chatRoomIv.startAnimation(weekAnimation);
            }
        }
    };

    /**
     * The ViewStub is inflated on first use only, and later calls reuse decorationView. The view's
     * tag holds the last loaded URL, so asking for the same URL again returns early. Both play
     * paths switch to the ucApp decoration from their completion callback.
     */
    private void showMountDecoration(String image, String data) {
        if (decorationView == null) {
            ViewStub vs = findViewById(R.id.stub_personal_home_decoration);
            decorationView = (SVGAImageView) vs.inflate();
        } else {
            String lastLoadUrl = (String) decorationView.getTag();
            if (StringUtils.isNotEmpty(lastLoadUrl)) {
                if (lastLoadUrl.equals(image)) {
                    //相同的url不必重复加载
                    return;
                }
            }
        }

        if (StringUtils.isNotEmpty(image)) {
            // The tag is set before playback starts, so the ucApp call that follows compares
            // against this URL.
            decorationView.setTag(image);
            if (TextUtils.isEmpty(data)) {
                SvgaLoader.playSvgOnceWithCallback(decorationView, image, new ResultCallback<Boolean>() {
                    @Override
                    public void call(Boolean o) {
                        if (decorationView != null) {
                            applyUcAppDecoration();
                        }
                    }
                });
            } else {
                SvgaLoader.playSvgWithParser(decorationView, image, data, new ResultCallback<Boolean>() {
                    @Override
                    public void call(Boolean o) {
                        if (decorationView != null) {
                            applyUcAppDecoration();
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses the profile's ucApp prop when it has an image. Otherwise it clears an existing
     * decoration; this includes the case where personalDetail was nulled by finish before a mount
     * callback arrived.
     */
    private void applyUcAppDecoration() {
        if (personalDetail != null && personalDetail.getUcAppProp() != null && StringUtils.isNotEmpty(personalDetail.getUcAppProp().getDynamicImage())) {
            showUcAppDecoration(personalDetail.getUcAppProp().getDynamicImage(), personalDetail.getUcAppProp().getDynamicConfig());
        } else if (decorationView != null) {
            decorationView.clear();
        }
    }

    /**
     * Shares the stub inflation and the last-URL tag with showMountDecoration, so switching from a
     * mount to a different ucApp URL loads the new one.
     */
    private void showUcAppDecoration(String image, String data) {
        if (decorationView == null) {
            ViewStub vs = findViewById(R.id.stub_personal_home_decoration);
            decorationView = (SVGAImageView) vs.inflate();
        } else {
            String lastLoadUrl = (String) decorationView.getTag();
            if (StringUtils.isNotEmpty(lastLoadUrl)) {
                if (lastLoadUrl.equals(image)) {
                    //相同的url不必重复加载
                    return;
                }
            }
        }
        if (StringUtils.isNotEmpty(image)) {
            decorationView.setTag(image);
            // Loop count 0 makes the SVGA animation repeat without end, unlike the mount
            // animation, which plays once.
            decorationView.setLoops(0);
            if (TextUtils.isEmpty(data)) {
                SvgaLoader.loadSvg(decorationView, image);
            } else {
                // With a config string, the URL is decoded on a new parser and the result is
                // handed to the callback from SvgaUtils together with that config. An exception
                // from the URL constructor is only printed.
                SVGAParser parser = new SVGAParser(AppContextHolder.getContext());
                try {
                    parser.decodeFromURL(new URL(image), SvgaUtils.createSvgaCallback(decorationView, data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void autoPlayVoice() {
        if (voiceView != null) {
            voiceView.play();
        }
    }

    /**
     * Posting is refused with a toast while the call service reports a state above 0 or the chat
     * room service reports a non-empty room name. Only then is the publish screen opened.
     */
    private void publishDynamic() {
        if (ARouter.getInstance().navigation(ICallService.class).getCurrentCallState() > 0) {
            ToastUtil.showMessage("正在通话中,无法发布动态哦～");
            return;
        }
        if (!TextUtils.isEmpty(ARouter.getInstance().navigation(IChatRoomService.class).getRoomName())) {
            ToastUtil.showMessage("您正在房间中，无法发布动态哦～");
            return;
        }
        DynamicRouter.openDynamicPublish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10001 comes back from the "more" screen after an unfollow, 103 refreshes the info
        // labels, and 102 reloads the whole page.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            personalDetail.setFollow(false);
            updateFollowState();
        }
        if (resultCode == RESULT_OK && requestCode == 103) {
            if (infoFragment != null) {
                infoFragment.refreshLabels();
            }
        }
        if (resultCode == RESULT_OK && requestCode == 102) {
            loadPersonalData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // After super.onClick, a rapid repeat tap is dropped before any dispatch by view id.
        if (ViewUtils.isRapidClick()) {
            return;
        }
        if (v.getId() == R.id.title_left_layout) {
            finish();
        } else if (v.getId() == R.id.title_shard_iv) {
            // The share card is built from the loaded profile's avatar, name and slogan, with
            // message and share type "1", and opens the friend list picker.
            if (personalDetail == null) {
                return;
            }
            ChatRoomShareOption shareOption = new ChatRoomShareOption();
            shareOption.setStrText("[个人主页分享]");
            shareOption.setCustomImage(personalDetail.getBasic().getCurrentAvatar());
            shareOption.setTitle(personalDetail.getBasic().getUserName());
            shareOption.setCustomContent(personalDetail.getBasic().getSlogan());
            shareOption.setCustomId(mUserId);
            shareOption.setHeadUrl(personalDetail.getBasic().getCurrentAvatar());
            shareOption.setMsgType("1");
            shareOption.setShareType("1");
            UserNavigator.openFriendListShare(0, shareOption);
        } else if (v.getId() == R.id.title_more_iv) {
            // The owner goes to the edit screen. Other users open the more screen with request
            // code 10001, whose result onActivityResult uses to mark the user as unfollowed.
            if (TextUtils.equals(UserCache.getAccid(), mUserId)) {
                UserNavigator.openPersonDetailEdit(mUserId);
            } else {
                if (personalDetail == null) {
                    return;
                }
                PersonalDetailMoreActivity.start(mActivity, mUserId, personalDetail.isFollow(), 10001);
            }
        } else if (v.getId() == R.id.personal_follow_tv) {
            if (personalDetail == null) {
                return;
            }
            showMProgress();
            FollowUserStatusRequest request = new FollowUserStatusRequest();
            List<String> uidList = new ArrayList<>();
            uidList.add(mUserId);
            request.setUidRels(uidList);
            // Status 0 unfollows and 1 follows, based on the current flag. The toast reads the
            // flag before it is toggled. onFinallyEnd closes the progress shown above, whatever
            // the outcome.
            request.setStatus(personalDetail.isFollow() ? 0 : 1);
            BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(request, new AresSubscriber<HttpResponse>() {
                @Override
                public void onSuccess(HttpResponse data) {
                    if (personalDetail == null) {
                        return;
                    }
                    ToastUtil.showMessage(personalDetail.isFollow() ? "取消关注成功" : "关注成功");
                    personalDetail.setFollow(!personalDetail.isFollow());
                    updateFollowState();
                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    closeProgress();
                }
            });
        } else if (v.getId() == R.id.ll_call) {
            if (personalDetail == null) {
                return;
            }
            // Same gender rule as the label set in installViews: gender 1 opens a conversation,
            // and anyone else starts a call invitation to the profile's user id.
            if (UserCache.getLoginInfo().getUserInfo().getGender() == 1) {
                MessageRouter.openConversation(mUserId, personalDetail.getBasic().getUserName());
            } else {
                ARouter.getInstance().navigation(ICallService.class).inviteCall(mActivity, personalDetail.getBasic().getUserId(), 8);
            }
        } else if (v.getId() == R.id.gift_btm_iv) {
            // The gift dialog gets the profile id and name. Gifts sent from it play on
            // selfSendGiftView.
            Bundle b = new Bundle();
            b.putString("intent_user_id", mUserId);
            b.putString("intent_user_name", personalDetail.getBasic().getUserName());
            GiftUbiDialog giftDialog = (GiftUbiDialog) BaseDialogFragment.showGiftDialog(mActivity, DialogRouter.getUBiDialog(b));
            giftDialog.setSendListener(new GiftUbiDialog.OnGiftSendListener() {
                @Override
                public void onSend(final SelfSendGiftInfo giftInfo) {
                    if (selfSendGiftView != null) {
                        selfSendGiftView.sendRoomGift(giftInfo, null);
                    }
                }
            });
        } else if (v.getId() == R.id.guard_layout) {
            // On top of the rapid-click check, a second double-click check runs here. The whole
            // profile is passed to the guard dialog as a Serializable.
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            if (personalDetail != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_personal_detail", personalDetail);
                BaseDialogFragment.showDialog(mActivity, GuardDialog.class, bundle);
            }
        } else if (v.getId() == R.id.linearSayHello) {
            if (personalDetail == null) {
                return;
            }
            personalDetail.getStatus();
            // The profile is captured so that the error handler can still read the user name if
            // finish clears personalDetail before the answer arrives.
            final PersonalDetail detail = personalDetail;
            BizLayer.getInstance().getMineModule().greet(mUserId, new AresSubscriber<Map>() {
                @Override
                public void onSuccess(Map data) {
                    // On success the greeting is recorded in CacheStore under sayHelloKey. Viewers
                    // other than gender 1 switch to the chat button. The server's msg is shown and
                    // its giftIcon is posted for the greeting animation.
                    CacheStore.getInstance().putBoolean(CacheKeys.sayHelloKey(mUserId), true);
                    heartbeatTipTv.setVisibility(View.GONE);
                    if (UserCache.getLoginInfo().getUserInfo().getGender() != 1) {
                        sayHelloLayout.setVisibility(View.GONE);
                        chatLayout.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showMessage((String) data.get("msg"));
                    String giftIcon = (String) data.get("giftIcon");
                    RxBus.getDefault().post(new MainSayHelloAnimalEvent(giftIcon));
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    // Codes 934 and 753 are both tracked as a currency shortfall. 934 posts
                    // UmoneyNotEnoughEvent with 0, 753 posts it with the server message, and any
                    // other code goes to the default handler.
                    if (errCode == 934) {
                        AnalyticsTracker.getInstance().trackUmoneyNotEnough(mUserId, detail.getBasic().getUserName(), "打招呼心动");
                        RxBus.getDefault().post(new UmoneyNotEnoughEvent(0));

                    } else if (errCode == 753) {
                        AnalyticsTracker.getInstance().trackUmoneyNotEnough(mUserId, detail.getBasic().getUserName(), "打招呼心动");
                        RxBus.getDefault().post(new UmoneyNotEnoughEvent(errMsg));
                    } else {
                        super.onError(errCode, errMsg);
                    }
                }
            });
        } else if (v.getId() == R.id.clDynamicPost) {
            publishDynamic();
        } else if (v.getId() == R.id.clWealth) {
            // Both level pages use the same string template, filled with "self" or "other" and
            // then "money" or "charm".
            MainRouter.openWeb(getString(R.string.user_wealth_level, isSelf() ? "self" : "other", "money"));
        } else if (v.getId() == R.id.clCharm) {
            MainRouter.openWeb(getString(R.string.user_wealth_level, isSelf() ? "self" : "other", "charm"));
        } else if (v.getId() == R.id.iv_zan) {
            thumbUpCard();
        } else if (v.getId() == R.id.ll_dynamic_list) {
            UserNavigator.openPersonalDynamic(mUserId);
        } else if (v.getId() == R.id.llUserInfoEdit) {
            if (personalDetail == null || personalDetail.getBasic() == null) {
                return;
            }
            // Opens the slogan editor with mode 1, the current slogan and request code 101.
            EditInfoActivity.startForResult(mActivity, 1, personalDetail.getBasic().getSlogan(), 101);
        } else if (v.getId() == R.id.ll_chat) {
            if (personalDetail == null) {
                return;
            }
            MessageRouter.openConversation(mUserId, personalDetail.getBasic().getUserName());
        } else if (v.getId() == R.id.personal_me_bottom_layout) {
            // This bar is only visible to the owner, and the check repeats that condition before
            // opening the edit screen.
            if (TextUtils.equals(UserCache.getAccid(), mUserId)) {
                UserNavigator.openPersonDetailEdit(mUserId);
            }
        }
    }

    /**
     * Only success hides the like button; on failure it stays so the user can tap again.
     */
    private void thumbUpCard() {
        BizLayer.getInstance().getAccountModule().thumbUpCard(mUserId, new AresSubscriber<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse data) {
                thumbsIv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // voiceView may already be null here because finish releases and clears it. The banner
        // video player is released by its "banner" key.
        super.onDestroy();
        if (voiceView != null) {
            voiceView.release();
        }
        VideoPlayerManager2.getInstance().release("banner");
    }

    @Override
    public void finish() {
        // Everything is cleared after super.finish. Later callbacks then see a null personalDetail
        // or voiceView and take their null-check paths, and the pending chat room animation can no
        // longer start.
        super.finish();
        if (personalDetail != null) {
            personalDetail = null;
        }
        if (voiceView != null) {
            voiceView.release();
        }
        if (voiceView != null) {
            voiceView = null;
        }
        if (weekAnimRunnable != null) {
            mHandler.removeCallbacks(weekAnimRunnable);
        }
        if (weekAnimation != null) {
            weekAnimation.cancel();
            weekAnimation = null;
        }
    }

    @Override
    public void onPause() {
        // Stops Jzvd video and voice playback and pauses the banner player. onResume resumes only
        // the banner player.
        super.onPause();
        Jzvd.goOnPlayOnPause();
        VoicePlayerManager.getInstance().stop();
        VideoPlayerManager2.getInstance().pause("banner");
    }


    @Override
    public void onResume() {
        super.onResume();
        VideoPlayerManager2.getInstance().resume("banner");
    }
}

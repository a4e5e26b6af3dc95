/*
 * Shows one ranking board as a list with a header for first place and an own-rank bar. The fields
 * isUCoinBoard, rankType and period, fixed when the fragment is created, pick the request, the
 * adapter, the header artwork and the scroll colours. installViews must run setupList before
 * inflateHeader, because the header is attached to the adapter that setupList creates. Responses
 * flow from requestRankList into onRankLoaded and bindMineInfo, or into bindFengYunRank for the
 * FengYun board. Entry 0 of page 1 fills the header and the remaining entries fill the list, while
 * topUsers or fengYunTopUsers keep that page for header taps.
 */
package com.eltalin.sayu.rank;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rank.FengYunRankAdapter;
import app.rank.UserRankAdapter;

import app.route.SayuNavigator;
import app.route.UserNavigator;

import app.util.StringUtils;

import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomFengYunRankBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomFengYunRankUserInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankUserInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomUserRankResponse;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.LevelView;
import com.eltalin.base.widget.app.NobleView;
import com.eltalin.base.widget.app.OffiView;
import com.eltalin.base.widget.app.VipView;
import com.eltalin.base.widget.OfficialIconAdapter;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.find.widget.AvatarWingView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;

@SuppressLint("SetTextI18n")
public class RankListFragment extends BaseLazyFragment {
    /**
     * Chooses the coin-board requests and colour set; when false, rankType 5 becomes the FengYun
     * board.
     */
    private boolean isUCoinBoard;
    private int rankType;
    private int period;
    private boolean hideMineInfo;
    private UserRankAdapter rankAdapter;

    private RoundImageView rankAvatar;
    private TextView rankName;
    protected RecyclerView listRv;
    private RelativeLayout topLayout;
    private ArgbEvaluator argbEvaluator;
    /**
     * Running sum of every dy from onScrolled. It drives the top bar tint and is never reset here.
     */
    private int scrollY = 0;
    private TextView myRank, myName, myRankLabel, myCharm, myDifference;
    private RoundImageView myAvatar;
    private HorizontalScrollView userTagScroll;
    private CharmLevelView headerCharmLevel;
    private VipView myVip, headerVip, firstVip;
    private LevelView firstLevel;
    private NobleView headerNoble;
    private RecyclerView headerOfficialRv;
    private OffiView myOffi;
    private TextView firstNum;
    /**
     * Full page-1 list of a user board, entry 0 included. onClick reads it for taps on the
     * first-place block.
     */
    private final List<ChatRoomRankUserInfo> topUsers = new ArrayList<>();
    /**
     * Scroll distance, in pixels, at which the top bar reaches its solid colour.
     */
    private final float scrollThreshold = 600;
    private AvatarWingView firstAvatarWing;
    private TextView firstName;
    private GenderAgeView firstGenderAge;
    private NobleView firstNoble;
    private CharmLevelView firstCharmLevel;
    private RecyclerView firstOfficialRv;
    private OfficialIconAdapter myOfficialAdapter;
    private FengYunRankAdapter fengYunAdapter;
    /**
     * The FengYun counterpart of topUsers, filled only by bindFengYunRank.
     */
    private final List<ChatRoomFengYunRankUserInfo> fengYunTopUsers = new ArrayList<>();


    /**
     * Writes the four settings straight into the new instance's fields. They are read in
     * installViews, requestRankList and the bind methods.
     */
    public static RankListFragment newInstance(boolean isUCoin, int rankType, int period, boolean hideMineInfo) {
        RankListFragment rankListFragment = new RankListFragment();
        rankListFragment.isUCoinBoard = isUCoin;
        rankListFragment.rankType = rankType;
        rankListFragment.period = period;
        rankListFragment.hideMineInfo = hideMineInfo;
        return rankListFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sayu_ranking_item;
    }

    @Override
    public void installViews() {
        // topLayout is the bar that the scroll listener in setupList tints.
        topLayout = findViewById(R.id.top_layout);
        // Must come before inflateHeader, which calls setHeaderView on the adapter created here;
        // reversing the order would meet a null adapter.
        setupList();
        inflateHeader();
        // Clicks on the own-rank bar do nothing
        findViewById(R.id.mine_info_layout).setOnClickListener(v -> {
        });
        // On board type 5 the own-rank bar is hidden whatever hideMineInfo says, since the next
        // line overrides it.
        findViewById(R.id.mine_info_layout).setVisibility(hideMineInfo ? View.GONE : View.VISIBLE);
        if (rankType == 5) findViewById(R.id.mine_info_layout).setVisibility(View.GONE);
        myRank = findViewById(R.id.num_tv);
        myAvatar = findViewById(R.id.avater_riv);
        myName = findViewById(R.id.nickname_tv);
        myRankLabel = findViewById(R.id.top_label_tv);
        myCharm = findViewById(R.id.content_tv);
        myDifference = findViewById(R.id.last_num_tv);
        myVip = findViewById(R.id.mine_vip_view);
        myOffi = findViewById(R.id.mine_off_view);
        // Horizontal strip of the viewer's own official icons. bindMineInfo later feeds
        // myOfficialAdapter with the list.
        RecyclerView myOfficialRv = findViewById(R.id.off_label_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        myOfficialRv.setLayoutManager(linearLayoutManager);
        myOfficialAdapter = new OfficialIconAdapter();
        myOfficialAdapter.setIconSize(14);
        myOfficialRv.setAdapter(myOfficialAdapter);
    }

    @Override
    public void netWorkRequest() {
        requestRankList();
    }

    /**
     * Three paths: the coin board always calls getUCoinListBoard, even for type 5. Off the coin
     * board, type 5 calls the FengYun request and every other type calls getRankingListBoard. A
     * null response is dropped without updating any view.
     */
    protected void requestRankList() {
        if (isUCoinBoard) {
            BizLayer.getInstance().getSayuModule().getUCoinListBoard(String.valueOf(period), String.valueOf(rankType), hideMineInfo, new AresSubscriber<ChatRoomUserRankResponse>() {
                @Override
                public void onSuccess(ChatRoomUserRankResponse response) {
                    if (response != null) {
                        onRankLoaded(response);
                    }
                }
            });
        } else {
            if (rankType == 5) {
                // The fengyun board uses its own period codes
                int tempPeriod = 0;
                if (period == 2) {
                    tempPeriod = 1;
                } else if (period == 3) {
                    tempPeriod = 2;
                } else if (period == 5) {
                    tempPeriod = 3;
                }
                BizLayer.getInstance().getSayuModule().getRankingListBoardByFengYun(String.valueOf(tempPeriod), new AresSubscriber<ChatRoomFengYunRankBean>() {
                    @Override
                    public void onSuccess(ChatRoomFengYunRankBean response) {
                        if (response != null) {
                            bindFengYunRank(response);
                        }
                    }
                });
            } else {
                BizLayer.getInstance().getSayuModule().getRankingListBoard(String.valueOf(period),
                        String.valueOf(rankType), hideMineInfo, new AresSubscriber<ChatRoomUserRankResponse>() {
                            @Override
                            public void onSuccess(ChatRoomUserRankResponse response) {
                                if (response != null) {
                                    onRankLoaded(response);
                                }
                            }
                        });
            }

        }
    }

    /**
     * Fills the header block from rankFirst first, before the list is checked. It then fills the
     * first-place block and the list on page 1, or appends on later pages, and finally binds the
     * own-rank bar. With a null list the method returns before bindMineInfo.
     */
    protected void onRankLoaded(ChatRoomUserRankResponse response) {
        List<ChatRoomRankUserInfo> list = response.getList();
        ChatRoomRankUserInfo rankFirst = response.getRankFirst();
        if (rankFirst != null) {
            ImageLoadUtil.loadImageWithCrossFade(mActivity, rankFirst.getAvatar(), rankAvatar);
            rankName.setText(rankFirst.getNickName());
            // Gender 1 is passed to the level view as style 2; every other gender value is passed
            // as 1.
            headerCharmLevel.setLevel(rankFirst.getCharmGrade(), rankFirst.getGender() == 1 ? 2 : 1);
            headerVip.setVipInfo(rankFirst.getVip());
            headerNoble.setUrl(rankFirst.getNobleDynamicImage());
            // Icons get a fresh horizontal manager and adapter on each load. With an empty icon
            // list the strip is hidden.
            if (rankFirst.getOfficialIdentifyIconList().size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                headerOfficialRv.setLayoutManager(linearLayoutManager);
                OfficialIconAdapter officialIconAdapter = new OfficialIconAdapter();
                officialIconAdapter.setIconSize(14);
                officialIconAdapter.setList(rankFirst.getOfficialIdentifyIconList());
                headerOfficialRv.setAdapter(officialIconAdapter);
                headerOfficialRv.setVisibility(View.VISIBLE);
            } else {
                headerOfficialRv.setVisibility(View.GONE);
            }
        }
        if (list == null) return;
        // mCurrentPage is inherited. Only the first page fills the first-place block, from list
        // entry 0.
        if (mCurrentPage == 1) {
            if (list.size() > 0) {
                ChatRoomRankUserInfo chatRoomRankUserInfo = list.get(0);
                firstNoble.setUrl(chatRoomRankUserInfo.getNobleDynamicImage());
                switch (rankType) {
                    case 1:
                    case 2:
                    case 3:
                        // Types 1 to 3 hide the count for periods 4 and 6 or a zero count. Type 2
                        // with period 2 and 1500 points shows the formatted count with the rich
                        // icon; types 1 and 3 use the charm icon.
                        if (period == 4 || period == 6 || chatRoomRankUserInfo.getCharmNum() == 0) {
                            firstNum.setText("");
                            firstNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            firstNum.setText(StringUtils.formatCount(chatRoomRankUserInfo.getCharmNum()));
                            firstNum.setCompoundDrawablesWithIntrinsicBounds(rankType == 2 ? R.mipmap.icon_rank_rich : R.mipmap.icon_rank_meili, 0, 0, 0);
                        }
                        firstCharmLevel.setLevel(chatRoomRankUserInfo.getCharmGrade(), rankType == 2 ? 2 : 1);
                        firstAvatarWing.loadAvatar(chatRoomRankUserInfo.getAvatar(), rankType == 2 ? R.mipmap.icon_rich_rank_num_one_avatar_frame : R.mipmap.icon_charm_rank_num_one_avatar_frame
                                , rankType == 2 ? R.mipmap.icon_rich_rank_left_wing : R.mipmap.icon_charm_rank_left_wing,
                                rankType == 2 ? R.mipmap.icon_rich_rank_right_wing : R.mipmap.icon_charm_rank_right_wing);
                        firstAvatarWing.startWingAnimation();
                        break;
                    // Type 4 never shows a count, and always uses level style 2 and the haoqi
                    // frame and wings.
                    case 4:
                        firstNum.setText("");
                        firstNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        firstCharmLevel.setLevel(chatRoomRankUserInfo.getCharmGrade(), 2);
                        firstAvatarWing.loadAvatar(chatRoomRankUserInfo.getAvatar(), R.mipmap.icon_haoqi_rank_num_one_avatar_frame,
                                R.mipmap.icon_haoqi_rank_left_wing, R.mipmap.icon_haoqi_rank_right_wing);
                        firstAvatarWing.startWingAnimation();
                        break;
                    default:
                        break;
                }
                firstCharmLevel.setVisibility(View.VISIBLE);
                firstName.setText(chatRoomRankUserInfo.getNickName());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                firstOfficialRv.setLayoutManager(linearLayoutManager);
                OfficialIconAdapter officialIconAdapter = new OfficialIconAdapter();
                // Single-icon mode is set when the first-place user has at most one official icon,
                // empty lists included.
                officialIconAdapter.setSingleIcon(chatRoomRankUserInfo.getOfficialIdentifyIconList().size() <= 1);
                officialIconAdapter.setIconSize(14);
                firstOfficialRv.setAdapter(officialIconAdapter);
                officialIconAdapter.setList(chatRoomRankUserInfo.getOfficialIdentifyIconList());
                firstOfficialRv.setVisibility(chatRoomRankUserInfo.getOfficialIdentifyIconList().size() > 0 ? View.VISIBLE : View.GONE);
                firstGenderAge.setGenderAndAge(chatRoomRankUserInfo.getGender(), chatRoomRankUserInfo.getAge());
                firstGenderAge.setVisibility(View.VISIBLE);
                firstVip.setVipInfo(chatRoomRankUserInfo.getVip());
                firstLevel.setLevel(chatRoomRankUserInfo.getUserLevel());
                // The user level is set but the view stays hidden on this board.
                firstLevel.setVisibility(View.GONE);
            }
        }
        // Page 1 replaces topUsers and gives the adapter entries 1 onward, because entry 0 is in
        // the header. With 5 entries the list shows 4. With a single entry setList is not called.
        // Later pages append the whole list, since their first entry is not a header user.
        if (mCurrentPage == 1) {
            topUsers.clear();
            topUsers.addAll(list);
            if (list.size() > 1) {
                rankAdapter.setList(list.subList(1, list.size()));
            }
        } else {
            rankAdapter.addData(list);
        }
        bindMineInfo(response);
    }

    /**
     * Binds the viewer's own bar from response.getUserInfo(); with no user info every view keeps
     * its earlier content.
     */
    protected void bindMineInfo(ChatRoomUserRankResponse response) {
        ChatRoomRankUserInfo userInfo = response.getUserInfo();
        if (userInfo == null) {
            return;
        }
        myVip.setVipInfo(userInfo.getVip());
        myOffi.setUrl(userInfo.getNobleDynamicImage());
        myOfficialAdapter.setList(userInfo.getOfficialIdentifyIconList());
        ImageLoadUtil.loadImageAdjusted(mActivity, userInfo.getAvatar(), myAvatar);
        myName.setText(userInfo.getNickName());
        // An onRank of 0 means off the board: a dash, no medal, and the gap needed to get onto the
        // board.
        if (userInfo.getOnRank() == 0) {
            myRank.setText("-");
            myRank.setBackgroundResource(0);
            myRankLabel.setText("未上榜");
            myDifference.setText("距上榜还差\t" + userInfo.getDifference());
        } else {
            // Ranks 1 to 3 show a medal image with empty text. Rank 4 and beyond show the number
            // with no background.
            if (userInfo.getOnRank() == 1) {
                myRank.setText("");
                myRank.setBackgroundResource(R.mipmap.icon_rank_num_one);
            } else if (userInfo.getOnRank() == 2) {
                myRank.setText("");
                myRank.setBackgroundResource(R.mipmap.icon_rank_num_two);
            } else if (userInfo.getOnRank() == 3) {
                myRank.setText("");
                myRank.setBackgroundResource(R.mipmap.icon_rank_num_three);
            } else {
                myRank.setText(String.valueOf(userInfo.getOnRank()));
                myRank.setBackgroundResource(0);
            }
            myRankLabel.setText("已上榜");
            // First place has nobody above it, so the gap to the next rank is hidden; other ranks
            // show it.
            if (userInfo.getOnRank() == 1) {
                myDifference.setVisibility(View.GONE);
            } else {
                myDifference.setVisibility(View.VISIBLE);
                myDifference.setText("距上一名还差\t" + userInfo.getDifference());
            }
        }
        // The count is shown as the raw number, unlike the first-place count, which goes through
        // StringUtils.formatCount.
        String charm = String.valueOf(userInfo.getCharmNum());
        myCharm.setText(charm);
        // Trailing icon by type: charm, rich, haoqi, or none for type 3. Type 5 and others leave
        // the drawables untouched.
        switch (rankType) {
            case 1:
                myCharm.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_rank_meili, 0);
                break;
            case 2:
                myCharm.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_rank_rich, 0);
                break;
            case 4:
                myCharm.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_rank_haoqi, 0);
                break;
            case 3:
                myCharm.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the header with listRv as parent but not attached, so it gets list layout params;
     * the adapter adds it as its header. The hall-of-fame entry starts hidden. Each branch that
     * shows it also switches to the lengthened background that leaves room for it.
     */
    private void inflateHeader() {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_sayu_ranking, listRv, false);
        userTagScroll = layout.findViewById(R.id.sv_user_tag);
        userTagScroll.setVisibility(View.VISIBLE);
        FrameLayout mRankTop = layout.findViewById(R.id.layout_bg);
        LinearLayout mHallOfFame = layout.findViewById(R.id.layout_hall_of_fame);
        rankAvatar = layout.findViewById(R.id.rank_avatar);
        rankName = layout.findViewById(R.id.tv_name);
        headerCharmLevel = layout.findViewById(R.id.view_level);
        headerVip = layout.findViewById(R.id.vip_view);
        headerNoble = layout.findViewById(R.id.medal_view);
        headerOfficialRv = layout.findViewById(R.id.off_label_rv);
        mHallOfFame.setVisibility(View.GONE);
        // Coin board: types 1 and 2 get the lengthened layout for periods 2, 3 and 5 with the own
        // bar shown. Type 4 gets it whenever the own bar is shown. Type 3 always uses the plain
        // charm background.
        if (isUCoinBoard) {
            switch (rankType) {
                case 1:
                    if ((period == 2 || period == 3 || period == 5) && !hideMineInfo) {
                        mRankTop.setBackgroundResource(R.mipmap.icon_charm_top_lengthen_bg);
                        mHallOfFame.setVisibility(View.VISIBLE);
                    } else {
                        mRankTop.setBackgroundResource(R.mipmap.icon_charm_top_bg);
                    }
                    break;
                case 2:
                    if ((period == 2 || period == 3 || period == 5) && !hideMineInfo) {
                        mRankTop.setBackgroundResource(R.mipmap.icon_rich_top_lengthen_bg);
                        mHallOfFame.setVisibility(View.VISIBLE);
                    } else {
                        mRankTop.setBackgroundResource(R.mipmap.icon_rich_top_bg);
                    }
                    break;
                case 4:
                    if (!hideMineInfo) {
                        mRankTop.setBackgroundResource(R.mipmap.icon_haoqi_top_lengthen_bg);
                        mHallOfFame.setVisibility(View.VISIBLE);
                    } else {
                        mRankTop.setBackgroundResource(R.mipmap.icon_haoqi_top_bg);
                    }
                    break;
                case 3:
                    mRankTop.setBackgroundResource(R.mipmap.icon_charm_top_bg);
                    break;
                default:
                    break;
                // Type 5 sets a background only when the own bar is shown; otherwise the layout's
                // default stays.
                case 5:
                    if (!hideMineInfo) {
                        mRankTop.setBackgroundResource(R.mipmap.icon_haoqi_top_bg);
                        mHallOfFame.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            // Other boards: the lengthened layout needs period 2, 3 or 5, the own bar shown, and a
            // type other than 3. Type 5 is then forced back to the plain layout, so its
            // hall-of-fame entry never appears.
            if ((period == 2 || period == 3 || period == 5) && !hideMineInfo && (rankType != 3)) {
                mRankTop.setBackgroundResource(R.mipmap.icon_zuanshi_top_lengthen_bg);
                mHallOfFame.setVisibility(View.VISIBLE);
            } else {
                mRankTop.setBackgroundResource(R.mipmap.icon_zuanshi_top_bg);
            }
            if (rankType == 5) {
                mRankTop.setBackgroundResource(R.mipmap.icon_zuanshi_top_bg);
                mHallOfFame.setVisibility(View.GONE);
            }
        }
        // Both taps go to this fragment's onClick, which tells them apart by view id.
        layout.findViewById(R.id.user_layout1).setOnClickListener(this);
        mHallOfFame.setOnClickListener(this);
        firstAvatarWing = layout.findViewById(R.id.view_avatar_wing);
        firstName = layout.findViewById(R.id.name_tv1);
        firstGenderAge = layout.findViewById(R.id.gender_age_view1);
        firstNoble = layout.findViewById(R.id.medal_svga1);
        firstCharmLevel = layout.findViewById(R.id.charm_level1);
        firstVip = layout.findViewById(R.id.vip_view1);
        firstLevel = layout.findViewById(R.id.level_view1);
        OffiView firstOff = layout.findViewById(R.id.off_iv1);
        firstOfficialRv = layout.findViewById(R.id.off_label_rv1);
        firstNum = layout.findViewById(R.id.num_tv1);

        // Same test as in setupList, so the header goes to whichever adapter was actually created.
        if (rankType == 5 && !isUCoinBoard) {
            fengYunAdapter.setHeaderView(layout);
        } else {
            rankAdapter.setHeaderView(layout);
        }
    }

    private void setupList() {
        listRv = findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Rank type 5 off the coin board is the FengYun board, with its adapter and list model;
        // every other board, the coin board's type 5 too, is a user board and uses UserRankAdapter.
        if (rankType == 5 && !isUCoinBoard) {
            fengYunAdapter = new FengYunRankAdapter();
            listRv.setAdapter(fengYunAdapter);
            // A row tap logs the click and opens that user's profile. FengYun rows read
            // getNickname, user rows getNickName.
            fengYunAdapter.setOnItemClickListener((adapter, view, position) -> {
                ChatRoomFengYunRankUserInfo item = (ChatRoomFengYunRankUserInfo) adapter.getItem(position);
                AnalyticsTracker.getInstance().trackUserClick(String.valueOf(item.getUid()), item.getNickname(), "排行榜");
                UserNavigator.openPersonalDetail(String.valueOf(item.getUid()));
            });
        } else {
            rankAdapter = new UserRankAdapter();
            // Passes type, own-bar flag and period on to the adapter, so its rows can vary per
            // board.
            rankAdapter.setOptions(rankType, hideMineInfo, period);
            listRv.setAdapter(rankAdapter);
            rankAdapter.setOnItemClickListener((adapter, view, position) -> {
                ChatRoomRankUserInfo item = (ChatRoomRankUserInfo) adapter.getItem(position);
                AnalyticsTracker.getInstance().trackUserClick(String.valueOf(item.getUid()), item.getNickName(), "排行榜");
                UserNavigator.openPersonalDetail(String.valueOf(item.getUid()));
            });
        }
        argbEvaluator = new ArgbEvaluator();
        listRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tint the top bar according to the accumulated scroll offset
                scrollY += dy;
                // Default is transparent; on the coin board, a type outside 1 to 5 stays
                // transparent even past the threshold.
                int color = ContextCompat.getColor(mActivity, R.color.transparent);
                // Pulling past the top can drive the sum below zero, and the bar then stays
                // transparent.
                if (scrollY < 0) {
                    color = ContextCompat.getColor(mActivity, R.color.transparent);
                } else if (scrollY > scrollThreshold) {
                    // Past 600 pixels the coin board picks a colour per type: types 1 and 3 share
                    // one, type 2 has its own, and types 4 and 5 share a third. Other boards use
                    // one colour for every type.
                    if (isUCoinBoard) {
                        switch (rankType) {
                            case 1:
                            case 3:
                                color = ContextCompat.getColor(mActivity, R.color.color_F079BB);
                                break;
                            case 2:
                                color = ContextCompat.getColor(mActivity, R.color.color_FCBB6A);
                                break;
                            case 4:
                            case 5:
                                color = ContextCompat.getColor(mActivity, R.color.color_51AEEF);
                                break;
                        }
                    } else {
                        color = ContextCompat.getColor(mActivity, R.color.color_3685ED);
                    }
                } else {
                    int itemColor = ContextCompat.getColor(mActivity, R.color.transparent);
                    // Here scrollY lies between 0 and 600, so the fraction lies between 0 and 1;
                    // at scrollY 300 it is 0.5. The evaluator blends itemColor and color at that
                    // point.
                    float fraction = scrollY / scrollThreshold;
                    color = (int) argbEvaluator.evaluate(fraction, itemColor, color);
                }
                topLayout.setBackgroundColor(color);
            }
        });
    }

    /**
     * Hides the tag strip and the badge views first, even when the list turns out null, because
     * the FengYun board shows none of them. The first-place block then shows only the luck score,
     * name and haoqi frame.
     */
    private void bindFengYunRank(ChatRoomFengYunRankBean response) {
        userTagScroll.setVisibility(View.GONE);
        firstNoble.setVisibility(View.GONE);
        firstCharmLevel.setVisibility(View.GONE);
        firstGenderAge.setVisibility(View.GONE);
        firstVip.setVisibility(View.GONE);
        firstLevel.setVisibility(View.GONE);
        List<ChatRoomFengYunRankUserInfo> list = response.getList();
        if (list == null) {
            return;
        }
        if (mCurrentPage == 1) {
            if (!list.isEmpty()) {
                ChatRoomFengYunRankUserInfo chatRoomRankUserInfo = list.get(0);
                firstNum.setVisibility(View.VISIBLE);
                // Clears any compound icon left on the count view, so only the score text shows.
                firstNum.setCompoundDrawables(null, null, null, null);
                firstNum.setText("幸运值:" + chatRoomRankUserInfo.getScore());
                firstAvatarWing.loadAvatar(chatRoomRankUserInfo.getAvatar(), R.mipmap.icon_haoqi_rank_num_one_avatar_frame,
                        R.mipmap.icon_haoqi_rank_left_wing, R.mipmap.icon_haoqi_rank_right_wing);
                firstAvatarWing.startWingAnimation();
                firstName.setText(chatRoomRankUserInfo.getNickname());
            }
        }
        // Same paging rule as onRankLoaded: page 1 keeps the full list for header taps and gives
        // the adapter entries 1 onward. Later pages append.
        if (mCurrentPage == 1) {
            fengYunTopUsers.clear();
            fengYunTopUsers.addAll(list);
            if (list.size() > 1) {
                fengYunAdapter.setList(list.subList(1, list.size()));
            }
        } else {
            fengYunAdapter.addData(list);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both lists are checked, but for one instance the fixed fields pick a single request
        // path. So the shown methods fill at most one of them, and a tap opens a single profile.
        if (view.getId() == R.id.user_layout1) {
            if (!topUsers.isEmpty()) {
                AnalyticsTracker.getInstance().trackUserClick(String.valueOf(topUsers.get(0).getUid()), topUsers.get(0).getNickName(), "排行榜");
                UserNavigator.openPersonalDetail(String.valueOf(topUsers.get(0).getUid()));
            }
            if (!fengYunTopUsers.isEmpty()) {
                AnalyticsTracker.getInstance().trackUserClick(String.valueOf(fengYunTopUsers.get(0).getUid()), fengYunTopUsers.get(0).getNickname(), "排行榜");
                UserNavigator.openPersonalDetail(String.valueOf(fengYunTopUsers.get(0).getUid()));
            }

        } else if (view.getId() == R.id.layout_hall_of_fame) {
            // Period 2 opens tab 1, 3 opens tab 2 and 5 opens tab 3; any other period opens tab 0.
            // The board kind is passed as 1 for the coin board and 2 otherwise.
            int tabIndex = 0;
            if (period == 2) {
                tabIndex = 1;
            } else if (period == 3) {
                tabIndex = 2;
            } else if (period == 5) {
                tabIndex = 3;
            }
            SayuNavigator.openHallOfFame(isUCoinBoard ? 1 : 2, tabIndex, rankType);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls that come before installViews has bound the header. The wing
        // animation runs only while the page is visible to the user.
        if (firstAvatarWing != null) {
            if (isVisibleToUser) {
                firstAvatarWing.startWingAnimation();
            } else {
                firstAvatarWing.stopWingAnimation();
            }
        }
    }

}

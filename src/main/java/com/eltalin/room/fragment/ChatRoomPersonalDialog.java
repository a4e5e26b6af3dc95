/*
 * Shows a bottom-anchored chat room profile card for one target user, driven by arguments, two
 * delayed network requests and taps. bindView reads targetUid, roomId, roomType and isOtherRoom
 * from the arguments, finds the views, wires click handlers and schedules the member-info and
 * luck-game requests. ChatRoomInfoSubscriber stores its reply in memberInfo and, while the dialog
 * is shown, calls the binders that fill the header, gift, mention, collection and relationship
 * views. ActivityListSubscriber fills moreActivities. onClick routes each tapped view id to a
 * router, dialog, bus event or request, and every branch does nothing until memberInfo has
 * arrived.
 */
package com.eltalin.room.fragment;


import android.annotation.SuppressLint;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.chatroom.adapter.AlbumPicAdapter;
import app.dialog5.BaseDialog;
import app.dialog5.AttireListDialog;
import photo.PhotoItem;
import app.photo.PhotoBrowser;
import app.route.LoginRouter;
import app.route.MainRouter;
import app.route.MessageRouter;
import app.route.UserNavigator;
import app.room.dialog.LuxuryHelperDialog;
import app.room.dialog.RelationshipDialog;
import app.util.DisplayUtils;
import app.util4.SvgaLoader;
import app.util4.ViewUtils;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomMemberDetailInfo;
import com.eltalin.base.network.entity.chatroom.MoreActivity;
import com.eltalin.base.network.entity.gift.SendGiftObjectUser;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.network.entity.user.PersonalDetailAlbum;
import com.eltalin.base.rxbus.chatroom.AltUserEvent;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.ShineUidView;
import com.eltalin.base.widget.app.UnionView;
import com.eltalin.base.widget.OfficialIconAdapter;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室个人信息
 */
@SuppressLint("SetTextI18n")
public class ChatRoomPersonalDialog extends BaseDialog {

    /**
     * Set by ActivityListSubscriber only for a non-empty list. Until then it is null, which makes
     * the luck-game tap do nothing. It is an ArrayList because it goes into a Bundle as a
     * Serializable.
     */
    public ArrayList<MoreActivity> moreActivities;
    /**
     * Host callback that receives the chosen gift recipient. While it is null, updateGiftLayout
     * and updateAltLayout leave their layouts at their current visibility.
     */
    public GiftSendListener giftListener;
    /**
     * Uid of the profile being shown, read from the targetUid argument. It is sent with both
     * requests, passed to the luxury helper, and compared with the logged-in account to hide the
     * bottom actions.
     */
    public String targetUserId;

    /**
     * Opens the dress-up collection card's URL through the web router. bindGiftBooks wires it as a
     * click handler only when that card is present.
     */
    public static void openDressBooksCard(ChatRoomMemberDetailInfo memberInfo, View view) {
        MainRouter.openWeb(memberInfo.getDressBooksCard().getUrl());
    }

    /**
     * Opens the send-gift collection card's URL. It is wired only when the member has that card.
     */
    public static void openSendGiftBooksCard(ChatRoomMemberDetailInfo memberInfo, View view) {
        MainRouter.openWeb(memberInfo.getSendGiftBooksCard().getUrl());
    }

    /**
     * Looks up the three collection tiles (dress-up, received gifts, sent gifts), each a frame
     * with an icon, an owned-count text and a total text. It then sizes each frame and icon from
     * the screen width. bindGiftBooks writes into these fields, so this must have run before
     * member data is bound.
     */
    public final void initGuideViews() {
        dressUpGuideLayout = findViewById(R.id.fl_dress_up_guide);
        dressUpGuideIcon = findViewById(R.id.iv_dress_up_guide);
        dressUpGuideLight = findViewById(R.id.tv_dress_up_guide_light);
        dressUpGuideTotal = findViewById(R.id.tv_dress_up_guide_total);
        setGuideLayoutSize(dressUpGuideLayout);
        setGuideImageSize(dressUpGuideIcon);
        giftCollectionGuideLayout = findViewById(R.id.fl_gift_collection_guide);
        giftCollectionGuideIcon = findViewById(R.id.iv_gift_collection_guide);
        giftCollectionGuideLight = findViewById(R.id.tv_gift_collection_guide_light);
        giftCollectionGuideTotal = findViewById(R.id.tv_gift_collection_guide_total);
        setGuideLayoutSize(giftCollectionGuideLayout);
        setGuideImageSize(giftCollectionGuideIcon);
        sendGiftGuideLayout = findViewById(R.id.fl_send_gift_guide);
        sendGiftGuideIcon = findViewById(R.id.iv_gift_guide);
        sendGiftGuideLight = findViewById(R.id.tv_gift_guide_light);
        sendGiftGuideTotal = findViewById(R.id.tv_gift_guide_total);
        setGuideLayoutSize(sendGiftGuideLayout);
        setGuideImageSize(sendGiftGuideIcon);
    }

    /**
     * Makes the icon square, with a side of 0.338 of one third of the screen width minus two dp_10
     * margins. Example: a 1080px screen with dp_10 of 30px gives 1020, then 340, then 114.92,
     * truncated to 114px.
     */
    public final void setGuideImageSize(ImageView iv) {
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        float dw = DisplayUtils.getDisplayWidth(mActivity) - mActivity.getResources().getDimension(R.dimen.dp_10) * 2;
        int with = (int)(dw / 3f * 0.338);
        int height = with;
        layoutParams.width = with;
        layoutParams.height = height;
        iv.setLayoutParams(layoutParams);

    }

    /**
     * Gives each tile one third of the usable width and half of that as its height, so three tiles
     * fit in a row. With the same numbers, the width is 340px and the height is 170px; the float
     * width is cast to int only when stored.
     */
    public final void setGuideLayoutSize(FrameLayout fl) {
        ViewGroup.LayoutParams layoutParams = fl.getLayoutParams();
        float dw = DisplayUtils.getDisplayWidth(mActivity) - mActivity.getResources().getDimension(R.dimen.dp_10) * 2;
        float width = dw / 3f;
        int height = (int)(width / 2f);
        layoutParams.width = (int) width;
        layoutParams.height = height;
        fl.setLayoutParams(layoutParams);
    }

    /**
     * Implemented by the host to send a gift to the recipient that onClick builds from the
     * member's avatar, uid and nickname.
     */
    public interface GiftSendListener{
        void sendGift(SendGiftObjectUser object);
    }

    public void setGiftListener(GiftSendListener giftListener) {
        this.giftListener = giftListener;
    }

    /**
     * Two level rows, of which bindMemberInfo shows exactly one, chosen by the member's gender.
     */
    public LinearLayout charmLevelLayout;
    public LinearLayout wealthLevelLayout;
    public ImageView charmLevelIcon;
    public ImageView wealthLevelIcon;
    public TextView charmLevelText;
    public TextView wealthLevelText;

    /**
     * Shows the mention entry only when memberInfo is loaded, a gift listener is set, the target
     * is not the logged-in account and the dialog is not for another room. Any other case leaves
     * the visibility unchanged. bindView calls it before data exists, so it returns at once there;
     * ChatRoomInfoSubscriber calls it again after the reply.
     */
    public final void updateAltLayout() {
        if (memberInfo == null) {
            return;
        }
        if (giftListener != null) {
            if(!memberInfo.getUid().equals(UserCache.getAccid())){
                altLayout.setVisibility(View.VISIBLE);
                if(otherRoom){
                    altLayout.setVisibility(View.GONE);
                }else{
                    altLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fills the three collection tiles. A present card shows its icon, its owned count and
     * "/total", and opens its page on tap. A missing card still shows its tile, with 0 and /0 and
     * no click listener set here. Example: num 3 with allNum 20 renders "3" and "/20".
     */
    public final void bindGiftBooks(ChatRoomMemberDetailInfo memberInfo) {
        if (memberInfo.getDressBooksCard() != null) {
            dressUpGuideLayout.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageBasic(getContext(), memberInfo.getDressBooksCard().getIcon(), dressUpGuideIcon);
            dressUpGuideLight.setText(memberInfo.getDressBooksCard().getNum() + "");
            dressUpGuideTotal.setText("/" + memberInfo.getDressBooksCard().getAllNum());
            dressUpGuideLayout.setOnClickListener(v -> openDressBooksCard(memberInfo, v));
        }else{
            dressUpGuideLayout.setVisibility(View.VISIBLE);
            dressUpGuideLight.setText("0");
            dressUpGuideTotal.setText("/0");
        }

        if (memberInfo.getReceiveGiftBooksCard() != null) {
            giftCollectionGuideLayout.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageBasic(getContext(), memberInfo.getReceiveGiftBooksCard().getIcon(), giftCollectionGuideIcon);
            giftCollectionGuideLight.setText(memberInfo.getReceiveGiftBooksCard().getNum() + "");
            giftCollectionGuideTotal.setText("/" + memberInfo.getReceiveGiftBooksCard().getAllNum());
            // The listener reads the card from the memberInfo parameter when the tile is tapped.
            giftCollectionGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainRouter.openWeb(memberInfo.getReceiveGiftBooksCard().getUrl());
                }
            });
        }else{
            giftCollectionGuideLayout.setVisibility(View.VISIBLE);
            giftCollectionGuideLight.setText("0");
            giftCollectionGuideTotal.setText("/0");
        }
        if (memberInfo.getSendGiftBooksCard() != null) {
            sendGiftGuideLayout.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageBasic(getContext(), memberInfo.getSendGiftBooksCard().getIcon(), sendGiftGuideIcon);
            sendGiftGuideLight.setText(memberInfo.getSendGiftBooksCard().getNum() + "");
            sendGiftGuideTotal.setText("/" + memberInfo.getSendGiftBooksCard().getAllNum());
            sendGiftGuideLayout.setOnClickListener(v -> openSendGiftBooksCard(memberInfo, v));
        }else{
            sendGiftGuideLayout.setVisibility(View.VISIBLE);
            sendGiftGuideLight.setText("0");
            sendGiftGuideTotal.setText("/0");
        }
    }

    /**
     * Shows the send-gift entry when data is loaded and a gift listener is set, and hides it for
     * another room. Without a listener, the layout keeps its current visibility.
     */
    public final void updateGiftLayout() {
        if (memberInfo == null) {
            return;
        }
        if (giftListener != null) {
            giftLayout.setVisibility(View.VISIBLE);
            if(otherRoom){
                giftLayout.setVisibility(View.GONE);
            }else{
                giftLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the relationship row when the stored memberInfo has no relation card. Otherwise it
     * shows the card's icon, plus its name followed directly by its level, read from the
     * parameter. ChatRoomInfoSubscriber passes the same object it has just stored. Example: name
     * "Friend" with level 2 shows "Friend2".
     */
    public final void bindRelationCard(ChatRoomMemberDetailInfo memberInfo){
        if(this.memberInfo.getRelationCard() == null){
            relationshipLayout.setVisibility(View.GONE);
            return;
        }
        ChatRoomMemberDetailInfo.RelationCard relationCard = memberInfo.getRelationCard();
        if(this.memberInfo.getRelationCard() == null){
            relationshipLayout.setVisibility(View.GONE);
            return;
        }
        relationshipLayout.setVisibility(View.VISIBLE);
        ImageLoadUtil.loadImageBasic(getContext(), relationCard.getMainIcon(), relationshipTagIcon);
        relationshipNameText.setText(relationCard.getRelationName() + relationCard.getLevel());
    }

    /**
     * Copies memberInfo into the header, level, noble, avatar, follow, guardian, role and album
     * views. It returns without changes while no data has arrived. Most rows are hidden when their
     * data is missing, but the guardian row is made visible either way.
     */
    public final void bindMemberInfo() {
        if (memberInfo == null) {
            return;
        }
        if(memberInfo.getLuxury() == null){
            luxuryLayout.setVisibility(View.GONE);
        }else{
            luxuryLayout.setVisibility(View.VISIBLE);
            luxuryName.setText(memberInfo.getLuxury().getName());
            ImageLoadUtil.loadImageBasic(getContext(), memberInfo.getLuxury().getLvIcon(), luxuryIcon);
        }
        // Gender 1 uses the wealth row with icon style 2; any other gender uses the charm row with
        // style 1. Both rows show getCharmGrade, and charmLevelView below uses the same style
        // mapping.
        if(memberInfo.getGender() == 1){
            wealthLevelLayout.setVisibility(View.VISIBLE);
            charmLevelLayout.setVisibility(View.GONE);
            int charmGrade = memberInfo.getCharmGrade();
            wealthLevelText.setText(charmGrade+"");
            wealthLevelIcon.setImageResource(CharmLevelView.getLevelIconRes(charmGrade, 2));
        }else{
            wealthLevelLayout.setVisibility(View.GONE);
            charmLevelLayout.setVisibility(View.VISIBLE);
            int charmGrade = memberInfo.getCharmGrade();
            charmLevelText.setText(charmGrade+"");
            charmLevelIcon.setImageResource(CharmLevelView.getLevelIconRes(charmGrade, 1));
        }
        // An animated card frame takes priority over the static card image. With neither present,
        // both card views are left as they were.
        if (!TextUtils.isEmpty(memberInfo.getCardBoxPathNew())) {
            SvgaLoader.loadSvg(cardSvgaImage, memberInfo.getCardBoxPathNew());
        } else if (!TextUtils.isEmpty(memberInfo.getCardBoxPath())) {
            ImageLoadUtil.loadImageWithBackground(cardImage.getContext(), memberInfo.getCardBoxPath(), cardImage);
        }
        if (!TextUtils.isEmpty(memberInfo.getNobleDynamicImage())) {
            nobleText.setText(memberInfo.getNobleTitle());
            // The noble medal animation is decoded asynchronously. The completion sets and starts
            // it only if the dialog is still showing, and a parse error leaves the medal view
            // unchanged.
            SVGAParser parser = new SVGAParser(mActivity);
            try {
                parser.decodeFromURL(new URL(memberInfo.getNobleDynamicImage()), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoItem) {
                        if (isShowing()) {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoItem);
                            medalSvgImage.setImageDrawable(drawable);
                            medalSvgImage.startAnimation();
                            medalSvgImage.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            } catch (MalformedURLException e) {
                // A malformed URL only logs the trace; the noble row is still shown with the title
                // already set.
                e.printStackTrace();
            }
            findViewById(R.id.ll_nobel).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_nobel).setVisibility(View.GONE);
        }
        // A head wear value not ending in svga hides the SVGA head view, whether it is a gif or
        // not. A null value or an svga value leaves that view as it is.
        if (memberInfo.getHeadWear() != null && !memberInfo.getHeadWear().endsWith("svga")) {
            if (memberInfo.getHeadWear().endsWith("gif")) {
                headSvgImage.setVisibility(View.GONE);
            } else {
                headSvgImage.setVisibility(View.GONE);
            }
        }
        ImageLoadUtil.loadImageAdjusted(mActivity, memberInfo.getAvatar(), avatarImage);
        nicknameText.setText(memberInfo.getNickName());
        genderAgeView.setGenderAndAge(memberInfo.getGender(), memberInfo.getAge());
        // The official icon list is read with size() directly, so it is expected to be non-null;
        // an empty list hides the row.
        officialLabelRecycler.setVisibility(memberInfo.getOfficialIdentifyIconList().size() > 0 ? View.VISIBLE : View.GONE);
        officialLabelAdapter.setIconSize(14);
        officialLabelAdapter.setList(memberInfo.getOfficialIdentifyIconList());
        shineUidView.bindUid(memberInfo.getUid(), memberInfo.getBeautifulId(), memberInfo.isNobleShineId());
        // Following is offered only on other users' profiles. The label below reflects the current
        // follow flag.
        if (memberInfo.getUid().equals(UserCache.getAccid())) {
            findViewById(R.id.follow_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.follow_layout).setVisibility(View.VISIBLE);
        }
        followText.setText(memberInfo.isFollowFlag() ? "已关注" : "关注");
        charmLevelView.setLevel(memberInfo.getCharmGrade(),memberInfo.getGender() == 1? 2 : 1);
        // The guardian row is visible in both branches. Only a present accompany fills the photo
        // and the level text.
        if(memberInfo.getAccompany() == null){
            guardianLayout.setVisibility(View.VISIBLE);
        }else{
            guardianLayout.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageBasic(guardianPhoto.getContext(),memberInfo.getAccompany().getIcon(),guardianPhoto);
            guardianLevel.setText(memberInfo.getAccompany().getName());
        }
        // User types 1, 2 and 3 each get their own role badge; any other value hides the badge.
        if (memberInfo.getUserType() == 1) {
            roleIcon.setVisibility(View.VISIBLE);
            roleIcon.setImageResource(R.mipmap.icon_mai_fang);
        } else if (memberInfo.getUserType() == 2) {
            roleIcon.setVisibility(View.VISIBLE);
            roleIcon.setImageResource(R.mipmap.icon_mai_guan);
        } else if (memberInfo.getUserType() == 3) {
            roleIcon.setVisibility(View.VISIBLE);
            roleIcon.setImageResource(R.mipmap.icon_mai_chi);
        }else{
            roleIcon.setVisibility(View.GONE);
        }

        if(memberInfo.getAlbum() == null || memberInfo.getAlbum().isEmpty()){
            albumRecyclerView.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
        }else{
            albumLayout.setVisibility(View.VISIBLE);
            albumRecyclerView.setVisibility(View.VISIBLE);
            // At most five album pictures are shown; for example, seven pictures become positions
            // 0 to 4. onAlbumItemClick treats position 4 as the link to the full profile.
            if(memberInfo.getAlbum().size() >= 5){
                albumAdapter.setList(memberInfo.getAlbum().subList(0,5));
            }else{
                albumAdapter.setList(memberInfo.getAlbum());
            }
        }
    }

    public TextView followText;
    public RoundImageView avatarImage;
    public View relationshipLayout;//亲密关系领取布局
    public ImageView relationshipTagIcon;//亲密关系图标
    public TextView relationshipNameText;//亲密关系名字
    public TextView nicknameText;
    public ImageView cardImage;
    public SVGAImageView cardSvgaImage;
    public ImageView headFrameImage;//头像框
    public GenderAgeView genderAgeView;
    public CharmLevelView charmLevelView;
    public SVGAImageView medalSvgImage;
    public TextView nobleText;
    public ShineUidView shineUidView;
    public SVGAImageView headSvgImage;
    public RecyclerView officialLabelRecycler;
    public LinearLayout guardianLayout;//守护
    public RoundImageView guardianPhoto;//守护头像
    public TextView guardianTitle ;//守护标题
    public TextView guardianLevel ;//守护等级
    public LinearLayout luckGameLayout;
    public TextView luxuryName;//奢华等级
    public ImageView luxuryIcon;
    public LinearLayout luxuryLayout;//奢华等级布局
    //公会信息
    public UnionView unionView;
    public FrameLayout dressUpGuideLayout;//装扮图鉴
    public ImageView dressUpGuideIcon;
    public TextView dressUpGuideLight;
    public TextView dressUpGuideTotal;

    public FrameLayout giftCollectionGuideLayout;//收礼图鉴
    public ImageView giftCollectionGuideIcon;
    public TextView giftCollectionGuideLight;
    public TextView giftCollectionGuideTotal;

    public FrameLayout sendGiftGuideLayout;//送礼图鉴
    public ImageView sendGiftGuideIcon;
    public TextView sendGiftGuideLight;
    public TextView sendGiftGuideTotal;

    @Override
    public int getGravity() {
        // Anchors the dialog to the bottom of the screen.
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_room_personal;
    }

    /**
     * Null until ChatRoomInfoSubscriber stores the reply. The binders and every click branch
     * return early while it is null, and the follow branch writes its flag back into it.
     */
    public ChatRoomMemberDetailInfo memberInfo;
    public LinearLayout giftLayout;
    public LinearLayout altLayout;

    public String roomId;
    /**
     * From the roomType argument. A value of 2 labels the profile-card analytics event as a voice
     * chat room; any other value labels it as a live room.
     */
    public int roomType;
    /**
     * From the isOtherRoom argument. When true, the gift and mention entries are hidden.
     */
    public boolean otherRoom;

    /**
     * Posts the member-info request after 300 ms and the luck-game request after 500 ms on
     * mHandler. The requests are therefore sent only after bindView has finished, including
     * initGuideViews.
     */
    public final void initData() {
        mHandler.postDelayed(() -> requestMemberInfo(), 300L);
        mHandler.postDelayed(() -> requestLuckGames(), 500L);
    }

    /**
     * Requests the target's profile in this room. ChatRoomInfoSubscriber handles the reply and
     * binds it to this dialog.
     */
    private void requestMemberInfo() {
        // 个人信息
        BizLayer.getInstance()
                .getChatRoomModule()
                .getMyChatRoomInfo(roomId, targetUserId, new ChatRoomInfoSubscriber(this));
    }

    /**
     * Requests the room's activity list for the target user. ActivityListSubscriber stores the
     * list and toggles the luck-game entry.
     */
    private void requestLuckGames() {
        // 获取房间玩法列表
        BizLayer.getInstance()
                .getChatRoomModule()
                .getLuckGameList(roomId, targetUserId, new ActivityListSubscriber(this));
    }

    public RecyclerView albumRecyclerView;
    public AlbumPicAdapter albumAdapter;
    public LinearLayout albumLayout;//相册布局
    public ImageView roleIcon;

    @Override
    public void bindView(View v) {
        // Arguments carrying targetUid are expected, since the last step of this method calls
        // equals on targetUserId.
        Bundle arguments = getArguments();
        if (arguments != null) {
            targetUserId = arguments.getString("targetUid");
            roomId = arguments.getString("roomId");
            roomType = arguments.getInt("roomType");
            otherRoom = arguments.getBoolean("isOtherRoom");

        }
        charmLevelLayout = findViewById(R.id.ll_chat_room_meili_level);
        wealthLevelLayout = findViewById(R.id.ll_chat_room_caifu_level);
        charmLevelIcon = findViewById(R.id.iv_chat_room_meili_level);
        wealthLevelIcon = findViewById(R.id.iv_chat_room_caifu_level);
        charmLevelText = findViewById(R.id.tv_chat_room_meili_level);
        wealthLevelText = findViewById(R.id.tv_chat_room_caifu_level);
        relationshipLayout = findViewById(R.id.ll_relationship);
        // Opens the relationship dialog with the card under "data", but only once data with a
        // relation card is present.
        relationshipLayout.setOnClickListener(v1 -> {
            if(memberInfo != null && memberInfo.getRelationCard() != null){
                Bundle args = new Bundle();
                args.putSerializable("data",memberInfo.getRelationCard());
                BaseDialogFragment.showDialog(mActivity,RelationshipDialog.class,args);
            }
        });
        relationshipTagIcon = findViewById(R.id.iv_tag_relationship);
        relationshipNameText = findViewById(R.id.tv_relationship_name);

        luxuryLayout = findViewById(R.id.ll_luxury);
        // Opens the luxury helper with type 1 and the target uid. Because it needs only
        // targetUserId, it works before the member info has loaded.
        luxuryLayout.setOnClickListener(v1 -> {
            Bundle arguments1 = new Bundle();
            arguments1.putInt("type",1);
            arguments1.putString("userId",targetUserId);
            BaseDialogFragment.showDialog(mActivity, LuxuryHelperDialog.class, arguments1);
        });
        luxuryIcon = findViewById(R.id.iv_luxury);
        luxuryName = findViewById(R.id.tv_luxury_name);
        albumLayout = v.findViewById(R.id.ll_album);
        albumRecyclerView = v.findViewById(R.id.rv_album);
        albumAdapter = new AlbumPicAdapter();
        albumAdapter.setOnItemClickListener((adapter, iv, pos) -> onAlbumItemClick(adapter, iv, pos));
        albumRecyclerView.setAdapter(albumAdapter);
        roleIcon = v.findViewById(R.id.iv_role);
        avatarImage = v.findViewById(R.id.avater_riv);
        cardImage = v.findViewById(R.id.card_iv);
        v.findViewById(R.id.fl_top);
        cardSvgaImage = v.findViewById(R.id.card_svga);
        headFrameImage = v.findViewById(R.id.head_frame_iv);
        nicknameText = v.findViewById(R.id.nickname_tv);
        genderAgeView = v.findViewById(R.id.gender_age_view);
        followText = v.findViewById(R.id.follow_tv);
        charmLevelView = v.findViewById(R.id.level_view);
        nobleText = v.findViewById(R.id.tv_nobel);
        medalSvgImage = v.findViewById(R.id.medal_svg);
        shineUidView = v.findViewById(R.id.shineUidView);
        headSvgImage = v.findViewById(R.id.head_svg_iv);
        LinearLayout followLayout = v.findViewById(R.id.follow_layout);
        giftLayout = v.findViewById(R.id.gift_layout);
        altLayout = v.findViewById(R.id.alt_layout);
        LinearLayout userDetailLayout = v.findViewById(R.id.user_detail_layout);
        guardianLayout = findViewById(R.id.ll_shouhu);
        // Views registered with this as their listener are handled by onClick, which dispatches on
        // their ids.
        guardianLayout.setOnClickListener(this);
        guardianTitle = v.findViewById(R.id.tv_shouhu_title);
        guardianLevel = v.findViewById(R.id.tv_shouhu_level);
        guardianPhoto = v.findViewById(R.id.riv_shouhu_photo);
        unionView = v.findViewById(R.id.union_view);
        LinearLayout attireLayout = v.findViewById(R.id.layout_attire);
        luckGameLayout = v.findViewById(R.id.ll_luck_game);
        luckGameLayout.setOnClickListener(this);
        officialLabelRecycler = findViewById(R.id.off_label_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        officialLabelRecycler.setLayoutManager(layoutManager);
        officialLabelAdapter = new OfficialIconAdapter();
        officialLabelRecycler.setAdapter(officialLabelAdapter);
        followLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        altLayout.setOnClickListener(this);
        userDetailLayout.setOnClickListener(this);
        attireLayout.setOnClickListener(this);
        v.findViewById(R.id.report_tv).setOnClickListener(this);
        v.findViewById(R.id.iv_fuzhi_id).setOnClickListener(this);
        v.findViewById(R.id.ll_nobel).setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        // memberInfo is normally still null here, so this returns without change; the reply
        // handler calls it again.
        updateAltLayout();
        initData();
        initGuideViews();
        View llBottomAction = findViewById(R.id.ll_bottom_action);
        // The bottom action bar is hidden when the shown profile is the logged-in account's own.
        if (targetUserId.equals(UserCache.getAccid())) {
            llBottomAction.setVisibility(View.GONE);
        } else {
            llBottomAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Position 4, the last thumbnail that can be shown, opens the full personal page. Any other
     * position opens the photo browser over all album pictures, not just the five shown, starting
     * at the tapped index. Nothing happens before data has loaded.
     */
    private void onAlbumItemClick(BaseQuickAdapter adapter, View iv, int pos) {
        if(memberInfo != null){
            if(pos == 4){
                UserNavigator.openPersonalDetailDefault(memberInfo.getUid(), "聊天室");
            }else{
                List<PersonalDetailAlbum> pictures =  memberInfo.getAlbum();
                List<PhotoItem> mImageItems = new ArrayList<>();
                for (int i = 0; i < pictures.size(); i++) {
                    PersonalDetailAlbum picture = pictures.get(i);
                    mImageItems.add(new PhotoItem(picture.getPicUrl()));
                }
                PhotoBrowser.getInstance(getContext()).showWithFlag(null, mImageItems, pos, true);
            }
        }
    }
    public OfficialIconAdapter officialLabelAdapter;

    /**
     * Drops rapid repeat taps, then dispatches on the view id. Every branch does nothing while
     * memberInfo is null, and several branches close the dialog after acting.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (ViewUtils.isRapidClick()) {
            return;
        }
        if (i == R.id.report_tv) {// 举报
            if (memberInfo != null) {
                LoginRouter.openReport(memberInfo.getUid());
            }
        } else if (i == R.id.follow_layout) {// 关注

            if (memberInfo == null) {
                return;
            }
            // Following is one-way here: an already followed user returns early, so the flag only
            // goes from false to true and the request status sent is 1. The flag and label change
            // before the request is sent, and its reply is not used.
            if (memberInfo.isFollowFlag()) {
                return;
            }
            memberInfo.setFollowFlag(!memberInfo.isFollowFlag());
            followText.setText(memberInfo.isFollowFlag() ? "已关注" : "关注");
            FollowUserStatusRequest followUserStatusRequest = new FollowUserStatusRequest();
            followUserStatusRequest.setStatus(memberInfo.isFollowFlag() ? 1 : 0);
            List<String> uidRels = new ArrayList<>();
            uidRels.add(memberInfo.getUid());
            followUserStatusRequest.setUidRels(uidRels);
            BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(followUserStatusRequest, new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object o) {

                }
            });
        } else if (i == R.id.gift_layout) {// 送礼物
            if (memberInfo == null) {
                return;
            }
            SendGiftObjectUser sendGiftObjectUser = new SendGiftObjectUser();
            sendGiftObjectUser.setAvatar(memberInfo.getAvatar());
            sendGiftObjectUser.setUid(memberInfo.getUid());
            sendGiftObjectUser.setUserName(memberInfo.getNickName());
            // Hands the recipient to the host and then closes the dialog.
            giftListener.sendGift(sendGiftObjectUser);
            dismiss();
        } else if (i == R.id.alt_layout) {// @他
            if (memberInfo == null) {
                return;
            }
            // Publishes an AltUserEvent carrying the nickname on RxBus, then closes the dialog.
            RxBus.getDefault().post(new AltUserEvent(memberInfo.getNickName()));
            dismiss();
        } else if (i == R.id.user_detail_layout) {// 私聊
            if (memberInfo == null) {
                return;
            }
            MessageRouter.openConversationWithMode(memberInfo.getUid(), memberInfo.getNickName(), 1);
            // Opens a private conversation in mode 1, then dismisses allowing state loss, so the
            // dismissal does not throw if the state has already been saved.
            dismissAllowingStateLoss();
        } else if (i == R.id.iv_fuzhi_id) {
            if (memberInfo == null) {
                return;
            }
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the pretty id when it is positive, otherwise the uid. Example: a beautifulId
            // of 0 with uid "123" copies "123".
            cmb.setText(memberInfo.getBeautifulId() > 0 ? memberInfo.getBeautifulId() + "" : memberInfo.getUid() + "");
            ToastUtil.showMessage("已复制");
        } else if (i == R.id.avater_riv) {
            if (memberInfo == null) {
                return;
            }
            // 直播间-个人资料卡统计
            AnalyticsTracker.getInstance().reportProfileCard(memberInfo.getUid(), memberInfo.getNickName(),
                    roomType == 2 ? "语音聊天室" : "直播间");
            // After logging the profile-card event, opens the full personal page with the chat
            // room source label.
            UserNavigator.openPersonalDetailDefault(memberInfo.getUid(), "聊天室");
        } else if (i == R.id.ll_nobel) {
            if (memberInfo == null) {
                return;
            }
            MainRouter.openWeb(getString(R.string.medal_url));
        } else if (i == R.id.layout_attire) {
            if (memberInfo == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // The attire dialog takes the uid as an int, so the string uid must parse as a number.
            bundle.putInt("uid", Integer.parseInt(memberInfo.getUid()));
            BaseDialogFragment.showDialog(mActivity, AttireListDialog.class, bundle);
            dismiss();
        } else if(i == R.id.ll_luck_game){
            if (memberInfo == null) {
                return;
            }
            // The game list opens only after ActivityListSubscriber has stored a non-empty list.
            // The list is passed with the room id, and this dialog then closes.
            if (moreActivities == null) {
                return;
            }
            Bundle arguments = new Bundle();
            arguments.putSerializable("data", moreActivities);
            arguments.putString("roomId", roomId);
            BaseDialogFragment.showDialog(mActivity, LuckGameListDialog.class, arguments);
            dismiss();
        }else if(i == R.id.ll_shouhu){
            if (memberInfo == null) {
                return;
            }
            // Opens the accompany page only when the member has one; otherwise the tap does
            // nothing.
            if(memberInfo.getAccompany() != null){
                MainRouter.openWeb(memberInfo.getAccompany().getUrl());
            }
        }
    }
}

/*
 * Shows one room ranking list plus a header row with the current user's own standing. newInstance
 * packs the room id, rank type and item type into the arguments. installViews reads them back,
 * picks the header background by rank type, and binds the list and header views. netWorkRequest
 * sends all three values, hands the returned list to RankAdapter and passes the user's own entry
 * to applyItem. Tapping a list row opens the gift dialog for that row's uid.
 */
package com.eltalin.room.fragment;

import app.chatroom.adapter.RankAdapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankRequest;
import com.eltalin.base.network.entity.chatroom.ChatRoomRankUserInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomUserRankResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomVip;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.chatroom3.SvgaImageLoader;
import app.chatroom3.ChatRoomDialogs;

@SuppressLint("SetTextI18n")
public class RankItemFragment extends BaseLazyFragment {

    /**
     * These three come from newInstance's bundle and are sent unchanged as roomId, rtype and type
     * in netWorkRequest.
     */
    public String roomId;
    public int rankType;
    public int itemType;

    public RankAdapter adapter;

    public TextView rankNumView;
    public RoundImageView avatarView;
    public TextView nicknameView;
    public TextView topLabelView;
    public TextView contentView;
    public TextView roomTypeView;

    //头饰
    public ImageView headWearView;
    //头像框
    public SVGAImageView headFrameView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contributions_or_charm_ranking_item;
    }

    @Override
    public void installViews() {
        Bundle arguments = getArguments();
        roomId = arguments.getString("room_id");
        rankType = arguments.getInt("room_rank_type");
        itemType = arguments.getInt("room_rank_item_type");

        rootView.setBackgroundColor(Color.TRANSPARENT);
        RecyclerView userListRv = ((RecyclerView) findViewById(R.id.list_rv));
        View viewTopBg = findViewById(R.id.view_bg);// 背景
        // rankType 2 selects the contributions background, and every other value falls back to the
        // rank background; applyItem uses the same test to pick the header label.
        Drawable topBackgroundResource = ContextCompat.getDrawable(getContext(), rankType == 2 ? R.drawable.round_contributions_top_bg : R.drawable.round_rank_top_bg);
        viewTopBg.setBackground(topBackgroundResource);
        userListRv.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new RankAdapter();
        adapter.setRankType(rankType);
        userListRv.setAdapter(adapter);
        // Row taps go to openProfile, which shows the gift dialog for that user in this room.
        adapter.setListener(userInfo -> openProfile(userInfo));

        // The header views are looked up once here and reused by applyItem on every load, so
        // applyItem cannot run before installViews.
        rankNumView = (TextView) findViewById(R.id.num_tv);
        avatarView = (RoundImageView) findViewById(R.id.avater_riv);
        nicknameView = (TextView) findViewById(R.id.nickname_tv);
        topLabelView = (TextView) findViewById(R.id.top_label_tv);
        contentView = (TextView) findViewById(R.id.content_tv);
        roomTypeView = (TextView) findViewById(R.id.tv_room_type);
        headWearView = (ImageView) findViewById(R.id.item_head_view);
        headFrameView = (SVGAImageView) findViewById(R.id.head_frame_avga);
    }

    @Override
    public boolean isRegisterSoftInputChangeLister() {
        return false;
    }

    @Override
    public void netWorkRequest() {
        ChatRoomRankRequest request = new ChatRoomRankRequest();
        request.setRoomId(roomId);
        request.setRtype(rankType);
        request.setType(itemType);
        // Each load replaces the whole list through setNewInstance. It then redraws the header
        // from getUserInfo(), which applyItem uses without a null check, so the response must
        // carry it.
        BizLayer.getInstance().getChatRoomModule().getChatRoomMemberRankList(request, new AresSubscriber<ChatRoomUserRankResponse>() {
            @Override
            public void onSuccess(ChatRoomUserRankResponse chatRoomUserRankResponse) {
                adapter.setNewInstance(chatRoomUserRankResponse.getList());
                applyItem(chatRoomUserRankResponse.getUserInfo());
            }
        });
    }

    public final void applyItem(ChatRoomRankUserInfo userInfo) {
        ImageLoadUtil.loadImageQuiet(avatarView.getContext(), userInfo.getAvatar(), avatarView, R.mipmap.default_photo);
        nicknameView.setText(userInfo.getNickName());
        roomTypeView.setText(rankType == 2 ? getContext().getString(R.string.contribution) : getContext().getString(R.string.str_meili));
        // The number is concatenated with an empty string to turn it into text.
        contentView.setText(userInfo.getCharmNum() + "");

        // An onRank of 0 means no place, so the number shows a dash and the label shows a fixed
        // not-ranked text. Otherwise both views show the place; for example, 3 gives "3" in each.
        int rankNum = userInfo.getOnRank();
        if (rankNum == 0) {
            rankNumView.setText("-");
            topLabelView.setText("未上榜");
        } else {
            rankNumView.setText(String.valueOf(rankNum));
            topLabelView.setText(String.valueOf(rankNum));
        }

        // The extension picks the renderer, tested in this order and case-sensitive. "x.svga" goes
        // to the SVGA frame view, "x.gif" loops as a GIF and "x.png" loads as a still image.
        // Anything else, including null, empty or "x.PNG", hides both views. Each branch hides the
        // view it does not use, so a decoration from an earlier load does not linger.
        String headWearUrl = userInfo.getHeadWear();
        if (!TextUtils.isEmpty(headWearUrl) && headWearUrl.endsWith("svga")) {
            headWearView.setVisibility(View.GONE);
            SvgaImageLoader.loadImage(headFrameView, headWearUrl);
        } else if (!TextUtils.isEmpty(headWearUrl) && headWearUrl.endsWith("gif")) {
            headFrameView.setVisibility(View.GONE);
            headWearView.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadGifLoop(headWearView.getContext(), headWearUrl, headWearView);
        } else if (!TextUtils.isEmpty(headWearUrl) && headWearUrl.endsWith("png")) {
            headFrameView.setVisibility(View.GONE);
            headWearView.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageSimple(headWearView.getContext(), headWearUrl, headWearView);
        } else {
            headWearView.setVisibility(View.GONE);
            headFrameView.setVisibility(View.GONE);
        }

        // 设置vip颜色
        ChatRoomVip vip = userInfo.getVip();
        // A non-empty VIP icon is the only test for the highlighted name colour. No VIP or an
        // empty icon resets the default dark colour, which matters because the same TextView is
        // reused on every load.
        if (vip != null && !TextUtils.isEmpty(vip.getVipIcon())) {
            nicknameView.setTextColor(Color.parseColor("#FF3636"));
        } else {
            nicknameView.setTextColor(Color.parseColor("#262628"));
        }

    }

    private void openProfile(ChatRoomRankUserInfo userInfo) {
        ChatRoomDialogs.getInstance().showGiftDialog(mActivity, roomId, userInfo.getUid());
    }

    /**
     * Use this rather than the constructor: installViews reads exactly these three keys, and
     * getArguments() returns null on a fragment that was never given arguments.
     */
    public static RankItemFragment newInstance(String roomId, int rankType, int itemType) {
        Bundle bundle = new Bundle();
        bundle.putString("room_id", roomId);
        bundle.putInt("room_rank_type", rankType);
        bundle.putInt("room_rank_item_type", itemType);

        RankItemFragment fragment = new RankItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}

/*
 * Binds user list rows with avatar, nickname, VIP colour, gender, age, level badges, a bio line
 * and a last time, then lays out the row's actions according to mode. The mode and hideActions
 * fields are read during each bind. Each mode picks which of the reminder tip, chat room entry,
 * follow button, intimacy count and time are visible. Any value other than -1 to 3 uses the
 * default layout.
 */
package app.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.mine.MineUserList;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.LevelUrlView;
import com.eltalin.base.widget.app.LevelView;
import com.eltalin.base.widget.app.NobleView;
import com.eltalin.base.widget.app.OffiView;
import com.eltalin.base.widget.app.VipView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util4.VipTextColors;

public class VisibleUserAdapter extends BaseQuickAdapter<MineUserList, BaseViewHolder> implements LoadMoreModule {

    /**
     * When true, mode 0 and the default case hide both the room entry and the follow button,
     * whatever the item holds.
     */
    public boolean hideActions;
    /**
     * Selects the row layout in convert: -1, 0, 1, 2 and 3 have their own cases, and anything else
     * falls to default.
     */
    public int mode;

    public VisibleUserAdapter() {
        super(R.layout.item_visible_list);
    }

    @Override
    public void convert(BaseViewHolder helper, MineUserList item) {
        ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(), helper.getView(R.id.avater_riv));
        TextView tvUserName = helper.getView(R.id.nickname_tv);
        tvUserName.setText(item.getUsername());
        VipTextColors.applyVipColor(tvUserName, item.getVip());
        helper.<GenderAgeView>getView(R.id.gender_age_view).setGenderAndAge(item.getGender(), item.getAge());
        LevelUrlView levelUrlView = helper.getView(R.id.level_view);
        // Hidden first and shown only with a non-empty icon, so a recycled row never keeps an
        // earlier user's icon.
        levelUrlView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getLevelIcon())) {
            levelUrlView.setVisibility(View.VISIBLE);
            levelUrlView.setUrl(item.getLevelIcon());
        }
        LevelView levelView = helper.getView(R.id.user_level_view);
        if (TextUtils.isEmpty(item.getUserLevel())) {
            levelView.setVisibility(View.GONE);
        } else {
            levelView.setVisibility(View.VISIBLE);
            levelView.setLevel(item.getUserLevel());
        }
        helper.<VipView>getView(R.id.vip_view).setVipInfo(item.getVip());
        helper.<OffiView>getView(R.id.offi_view).setUrl(item.getOfficialIdentifyIcon());
        helper.<NobleView>getView(R.id.noble_view).setUrl(item.getNobleDynamicImage());
        TextView tvOnlineTip = helper.getView(R.id.tv_online_tip);
        tvOnlineTip.setVisibility(View.GONE);
        // Uses the bio unless it is empty or "-1", then the slogan under the same rule, and
        // otherwise a fixed placeholder text.
        if (!TextUtils.isEmpty(item.getBio()) && !TextUtils.equals(item.getBio(), "-1")) {
            helper.setText(R.id.content_tv, item.getBio());
        } else if (!TextUtils.equals(item.getSlogan(), "-1") && !TextUtils.isEmpty(item.getSlogan())) {
            helper.setText(R.id.content_tv, item.getSlogan());
        } else {
            helper.setText(R.id.content_tv, "此人很懒，什么都没有留下");
        }
        helper.setText(R.id.time_tv, item.getLastTime());
        // In each case setGone(id, true) hides the view. The room entry is hidden when the item
        // has no chat room or its room id is 0, unless hideActions hides it outright.
        switch (mode) {
            // Mode -1 shows the time and, when present, the room entry, with everything else
            // hidden.
            case -1:
                tvOnlineTip.setVisibility(View.GONE);
                helper.setGone(R.id.room_view, item.getChatRoom() == null || item.getChatRoom().getId() == 0);
                helper.setGone(R.id.follow_tv, true);
                helper.setGone(R.id.ll_intimate, true);
                helper.setGone(R.id.time_tv, false);
                break;
            // Mode 0 shows the reminder tip: selected with one label when getNoticeUp is nonzero,
            // unselected with the other when it is 0. The follow button is hidden for items whose
            // getIsFans is 1.
            case 0:
                tvOnlineTip.setVisibility(View.VISIBLE);
                if (item.getNoticeUp() == 0) {
                    tvOnlineTip.setSelected(false);
                    tvOnlineTip.setText("上线提醒");
                } else {
                    tvOnlineTip.setSelected(true);
                    tvOnlineTip.setText("取消提醒");
                }
                helper.setGone(R.id.time_tv, false);
                helper.setGone(R.id.ll_intimate, true);
                if (hideActions) {
                    helper.setGone(R.id.room_view, true);
                    helper.setGone(R.id.follow_tv, true);
                } else {
                    helper.setGone(R.id.room_view, item.getChatRoom() == null || item.getChatRoom().getId() == 0);
                    helper.setGone(R.id.follow_tv, item.getIsFans() == 1);
                }
                break;
            // Mode 1 always shows the follow button and hides the time. The button is styled as a
            // mutual follow when getIsFans is 1 and as a plain follow otherwise.
            case 1:
                tvOnlineTip.setVisibility(View.GONE);
                helper.setGone(R.id.room_view, item.getChatRoom() == null || item.getChatRoom().getId() == 0);
                helper.setGone(R.id.follow_tv, false);
                if (item.getIsFans() == 1) {
                    helper.setBackgroundResource(R.id.follow_tv, R.drawable.round_friend_followed);
                    helper.setText(R.id.follow_tv, R.string.str_follow_each_other);
                } else {
                    helper.setBackgroundResource(R.id.follow_tv, R.drawable.round_friend_follow);
                    helper.setText(R.id.follow_tv, R.string.str_follow);
                }
                helper.setGone(R.id.ll_intimate, true);
                helper.setGone(R.id.time_tv, true);
                break;
            // Mode 2 is mode -1 plus the same reminder tip as mode 0.
            case 2:
                tvOnlineTip.setVisibility(View.VISIBLE);
                if (item.getNoticeUp() == 0) {
                    tvOnlineTip.setSelected(false);
                    tvOnlineTip.setText("上线提醒");
                } else {
                    tvOnlineTip.setSelected(true);
                    tvOnlineTip.setText("取消提醒");
                }
                helper.setGone(R.id.room_view, item.getChatRoom() == null || item.getChatRoom().getId() == 0);
                helper.setGone(R.id.follow_tv, true);
                helper.setGone(R.id.ll_intimate, true);
                helper.setGone(R.id.time_tv, false);
                break;
            // Mode 3 hides the time and shows the intimacy count from getIntimateNum.
            case 3:
                tvOnlineTip.setVisibility(View.GONE);
                helper.setGone(R.id.time_tv, true);
                helper.setGone(R.id.room_view, item.getChatRoom() == null || item.getChatRoom().getId() == 0);
                helper.setGone(R.id.follow_tv, true);
                helper.setGone(R.id.ll_intimate, false);
                helper.setText(R.id.tv_intimate, item.getIntimateNum());
                break;
            // Same as mode 0, but with the reminder tip hidden.
            default:
                tvOnlineTip.setVisibility(View.GONE);
                helper.setGone(R.id.time_tv, false);
                helper.setGone(R.id.ll_intimate, true);
                if (hideActions) {
                    helper.setGone(R.id.room_view, true);
                    helper.setGone(R.id.follow_tv, true);
                } else {
                    helper.setGone(R.id.room_view, item.getChatRoom() == null || item.getChatRoom().getId() == 0);
                    helper.setGone(R.id.follow_tv, item.getIsFans() == 1);
                }
                break;
        }
    }

    /**
     * Takes effect on rows bound after the call; rows already on screen keep their layout until
     * they are bound again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHideActions(boolean hideActions) {
        this.hideActions = hideActions;
    }
}

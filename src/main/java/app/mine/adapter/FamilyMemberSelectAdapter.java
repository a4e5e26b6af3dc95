/*
 * Paged adapter for family member rows in item_family_member. Each row shows an avatar, a charm
 * level, a role tag and a nickname. When selectable is true, a checkbox reflects whether the
 * member's uid appears in GiftManager2's family member list, and toggling it posts a
 * FamilyMemberSelectEvent on RxBus. In manage mode, role and the member's competence decide which
 * kick and deputy actions appear, and taps on them go to the Listener. manageMode and listener are
 * read during binding and clicks, so a change to manageMode shows only on rows bound afterwards.
 */
package app.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.mine.family.FamilyMemberBean;
import com.eltalin.base.rxbus.user.FamilyMemberSelectEvent;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import gift.GiftManager2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class FamilyMemberSelectAdapter extends BaseQuickAdapter<FamilyMemberBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * When false, the checkbox is hidden on every row.
     */
    public final boolean selectable;
    public boolean manageMode;
    /**
     * 1--组长，2--副组长
     */
    public final int role;
    public Listener listener;

    public FamilyMemberSelectAdapter(int role, boolean selectable) {
        super(R.layout.item_family_member);
        this.role = role;
        this.selectable = selectable;
    }

    @Override
    public void convert(BaseViewHolder holder, FamilyMemberBean item) {
        CheckBox cbSelect = holder.getView(R.id.cb_select);
        // The listener is detached before the checked state is restored, so resetting a recycled
        // row posts no select event for the item it showed before.
        cbSelect.setOnCheckedChangeListener(null);
        holder.setGone(R.id.cb_select, !selectable);
        cbSelect.setChecked(false);
        // A row is checked when its uid equals that of any entry, which takes a linear scan on
        // every bind. A null or empty list leaves it unchecked.
        if (GiftManager2.getInstance().getFamilyMembers() != null && GiftManager2.getInstance().getFamilyMembers().size() > 0) {
            for (FamilyMemberBean e : GiftManager2.getInstance().getFamilyMembers()) {
                if (TextUtils.equals(item.getUid(), e.getUid())) {
                    cbSelect.setChecked(true);
                    break;
                }
            }
        }

        // Attached only after the state is restored, so only real user toggles post events.
        cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            postSelectEvent(item, buttonView, isChecked);
        });
        ImageView avater_riv = holder.getView(R.id.avater_riv);
        // With no avatar URL the image is cleared so a recycled row does not show the previous
        // member's picture.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(),avater_riv);
        } else {
            avater_riv.setImageDrawable(null);
        }

        CharmLevelView viewLevel = holder.getView(R.id.view_level);
        // Gender 2 maps to level type 1. Gender 1 and any other value map to type 2.
        int type = 2;
        if (item.getGender() == 2) {
            type = 1;
        } else if (item.getGender() == 1) {
            type = 2;
        }
        viewLevel.setLevel(item.getCharmGrade(), type);
        ImageView ivTag = holder.getView(R.id.iv_tag);
        // Reset to visible before choosing a tag, since an earlier bind may have hidden it.
        // Competence 1 and 2 pick their icons and anything else hides the tag.
        ivTag.setVisibility(View.VISIBLE);
        if (item.getCompetence() == 1) {
            ivTag.setBackgroundResource(R.mipmap.icon_zuzhang);
        } else if (item.getCompetence() == 2) {
            ivTag.setBackgroundResource(R.mipmap.icon_fuzuzhang);
        } else {
            ivTag.setVisibility(View.GONE);
        }
        // Both action buttons appear only in manage mode with a positive role, and all other cases
        // hide them.
        if (manageMode && role > 0) {
            // The kick handler is attached even on rows where the button ends up hidden.
            holder.getView(R.id.tvKickOut).setOnClickListener(v -> {
                onKickClick(item, v);
            });
            // For role 2 the deputy button is always hidden, and kick is offered only for members
            // whose competence is not positive.
            if (role == 2) {
                holder.setGone(R.id.tvSetFzz, true);
                if (item.getCompetence() > 0) {
                    holder.setGone(R.id.tvKickOut, true);
                } else {
                    holder.setGone(R.id.tvKickOut, false);
                }
            } else if (role == 1) {
                // For role 1 a member with competence 1 gets no actions, a deputy gets a
                // remove-deputy button plus kick, and anyone else gets a set-deputy button plus
                // kick.
                if (item.getCompetence() == 1) {
                    holder.setGone(R.id.tvSetFzz, true);
                    holder.setGone(R.id.tvKickOut, true);
                } else if (item.getCompetence() == 2) {
                    holder.setGone(R.id.tvSetFzz, false);
                    holder.setGone(R.id.tvKickOut, false);
                    holder.setText(R.id.tvSetFzz, "免除副族长");
                    holder.getView(R.id.tvSetFzz).setOnClickListener(v -> {
                        onUnsetDeputyClick(item, v);
                    });
                } else {
                    holder.setGone(R.id.tvSetFzz, false);
                    holder.setGone(R.id.tvKickOut, false);
                    holder.setText(R.id.tvSetFzz, "设为副族长");
                    holder.getView(R.id.tvSetFzz).setOnClickListener(v -> {
                        onSetDeputyClick(item, v);
                    });
                }

            }
        } else {
            holder.setGone(R.id.tvSetFzz, true);
            holder.setGone(R.id.tvKickOut, true);
        }

        holder.setText(R.id.nickname_tv, item.getNickName());
    }

    private void onKickClick(FamilyMemberBean item, View v) {
        if (listener != null) {
            listener.onKick(item);
        }
    }

    private void onUnsetDeputyClick(FamilyMemberBean item, View v) {
        if (listener != null) {
            listener.onUnsetDeputy(item);
        }
    }

    private void onSetDeputyClick(FamilyMemberBean item, View v) {
        if (listener != null) {
            listener.onSetDeputy(item);
        }
    }

    /**
     * Posts the new checked state together with the member. Subscribers to FamilyMemberSelectEvent
     * do the actual selecting.
     */
    public static void postSelectEvent(FamilyMemberBean item, CompoundButton compoundButton, boolean isChecked) {
        RxBus.getDefault().post(new FamilyMemberSelectEvent(isChecked, item));
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the member for kick, remove-deputy and set-deputy taps. It is called only when set.
     */
    public interface Listener {
        void onKick(FamilyMemberBean item);

        void onUnsetDeputy(FamilyMemberBean item);

        void onSetDeputy(FamilyMemberBean item);
    }
}

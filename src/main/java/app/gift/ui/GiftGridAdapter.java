/*
 * Shows a grid of gifts, binding each one's icon, name, count, expiry, price with its currency
 * icon, up to two corner labels, a lock badge and a selected background. Tapping a gift compares
 * the user's lock value in GiftManager2 with the gift's lock value. A locked gift only raises
 * toasts and, when it belongs to a room, a confirm dialog whose JumpRoomListener moves the user
 * there. An unlocked gift is cached in GiftManager2, stamped with comboTime, dispatched through
 * GiftListenerHub, and its id is written into a four-slot positions array. The list comes from
 * initData, and scene and sourceId are passed unchanged to the manager and hub.
 */
package app.gift.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.entity.gift.Gift;
import com.eltalin.base.network.entity.gift.GiftCacheInfo;
import com.eltalin.base.network.entity.gift.GiftLabel;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;

import app.dialog5.CommonConfirmDialog;
import app.util.ActivityStack;
import app.util.DisplayUtils;
import gift.GiftListenerHub;
import gift.GiftManager2;

import java.util.ArrayList;
import java.util.List;

public class GiftGridAdapter extends RecyclerView.Adapter<GiftGridAdapter.GiftViewHolder> {
    /**
     * Used to inflate cells and resolve colors; the icon and label images load with their own
     * view's context instead.
     */
    public Context context;
    /**
     * Starts as an empty list so getItemCount works before initData; initData replaces it by
     * reference, and it must not be null because getItemCount calls size() on it.
     */
    public List<Gift> gifts;

    /**
     * Picks the color set for name, count and badge, and on click which positions arrays are used:
     * tab3 copied into tab2 when true, tab1 copied into tab0 when false.
     */
    public boolean darkTheme;
    public int sourceId;
    /**
     * Passed with sourceId to the toast lookup, the cache info and the dispatch; scene 2 also
     * makes the positions entry use getGift() instead of getId().
     */
    public int scene;
    /**
     * Copied onto each gift just before it is dispatched.
     */
    public int comboTime;

    public GiftGridAdapter(Context context, boolean darkTheme, int scene, int sourceId, int comboTime) {
        this.context = context;
        this.sourceId = sourceId;
        this.darkTheme = darkTheme;
        this.scene = scene;
        this.comboTime = comboTime;
        gifts = new ArrayList<>();
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(context).inflate(R.layout.list_flower_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        // Each view below is set in both branches, or hidden first, because holders are recycled
        // and would otherwise keep the previous gift's state.
        Gift gift = gifts.get(position);
        ImageLoadUtil.loadImageSimple(GiftViewHolder.getIconView(holder).getContext(), gift.getIcon(), GiftViewHolder.getIconView(holder));
        GiftViewHolder.getNameView(holder).setText(gift.getName());
        GiftViewHolder.getNameView(holder).setTextColor(ContextCompat.getColor(context, darkTheme ? R.color.color_262628 : R.color.color_E5FFFFFF));
        GiftViewHolder.getNumView(holder).setTextColor(ContextCompat.getColor(context, darkTheme ? R.color.color_4A4A4A : R.color.white));
        GiftViewHolder.getNumView(holder).setBackgroundResource(darkTheme ? R.drawable.shape_pack_ubi_gift_num_bg : R.drawable.shape_pack_gift_num_bg);
        if (!TextUtils.isEmpty(gift.getExpireTime())) {
            GiftViewHolder.getExpireView(holder).setText(gift.getExpireTime());
            GiftViewHolder.getExpireView(holder).setVisibility(View.VISIBLE);
        } else {
            GiftViewHolder.getExpireView(holder).setVisibility(View.GONE);
        }
        int counts = gift.getCounts();
        if (counts > 0) {
            GiftViewHolder.getNumView(holder).setVisibility(View.VISIBLE);
            GiftViewHolder.getNumView(holder).setText(String.valueOf(counts));
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so cells with and without a
            // count keep the same layout.
            GiftViewHolder.getNumView(holder).setVisibility(View.INVISIBLE);
        }
        int worthUnit = gift.getWorthUnit();
        // Unit 0 shows worth, or worth_show when worth is 0 or less, with the small icon only for
        // a positive worth; unit 2 always shows the diamond icon. No other unit value sets the
        // worth view here.
        switch (worthUnit) {
            case 0:
                GiftViewHolder.getWorthView(holder).setText(String.valueOf(gift.getWorth() > 0 ? gift.getWorth() : gift.getWorth_show()));
                GiftViewHolder.getWorthView(holder).setCompoundDrawablesWithIntrinsicBounds(gift.getWorth() > 0 ? R.mipmap.ic_gift_u_small : 0, 0, 0, 0);
                break;
            case 2:
                GiftViewHolder.getWorthView(holder).setText(String.valueOf(gift.getWorth() > 0 ? gift.getWorth() : gift.getWorth_show()));
                GiftViewHolder.getWorthView(holder).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_gift_diamond_small, 0, 0, 0);
                break;
        }
        // Runs after the switch, so tab 4 or canned gifts get the canned icon whatever their worth
        // unit.
        if (gift.getTabId() == 4 || gift.isCansType()) {
            GiftViewHolder.getWorthView(holder).setText(String.valueOf(gift.getWorth() > 0 ? gift.getWorth() : gift.getWorth_show()));
            GiftViewHolder.getWorthView(holder).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_gift_canned_small, 0, 0, 0);
        }
        // Both labels are hidden first so a gift with fewer marks than the one bound before hides
        // the extra label.
        GiftViewHolder.getLabel1View(holder).setVisibility(View.GONE);
        GiftViewHolder.getLabel2View(holder).setVisibility(View.GONE);
        if (gift.getAngleMark() != null) {
            if (gift.getAngleMark().size() >= 2) {
                GiftViewHolder.getLabel2View(holder).setVisibility(View.VISIBLE);
                GiftLabel giftLabel2 = gift.getAngleMark().get(1);
                // The height check avoids dividing by zero; with no height the width stays as it
                // was.
                if (giftLabel2.getHeight() > 0) {
                    // The cast requires the label's parent to be a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) GiftViewHolder.getLabel2View(holder).getLayoutParams();
                    // Scales the label to a 14dp height keeping its aspect ratio, multiplying
                    // before dividing to keep integer precision: a 60x20 label where 14dp is 42px
                    // gets 60 * 42 / 20 = 126px.
                    layoutParams.width = giftLabel2.getWidth() * DisplayUtils.dipToPx(14.0F) / giftLabel2.getHeight();
                    GiftViewHolder.getLabel2View(holder).setLayoutParams(layoutParams);
                }
                ImageLoadUtil.loadImageBasic(GiftViewHolder.getLabel2View(holder).getContext(), giftLabel2.getSrc(), GiftViewHolder.getLabel2View(holder));
            }
            if (gift.getAngleMark().size() >= 1) {
                GiftViewHolder.getLabel1View(holder).setVisibility(View.VISIBLE);
                GiftLabel giftLabel1 = gift.getAngleMark().get(0);
                // Same sizing as the second label, applied to the first mark.
                if (giftLabel1.getHeight() > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) GiftViewHolder.getLabel1View(holder).getLayoutParams();
                    layoutParams.width = giftLabel1.getWidth() * DisplayUtils.dipToPx(14.0F) / giftLabel1.getHeight();
                    GiftViewHolder.getLabel1View(holder).setLayoutParams(layoutParams);
                }
                ImageLoadUtil.loadImageBasic(GiftViewHolder.getLabel1View(holder).getContext(), giftLabel1.getSrc(), GiftViewHolder.getLabel1View(holder));
            }
        }
        // Same comparison onGiftClick uses to block sending, so the badge marks exactly the gifts
        // that take the locked path on tap.
        GiftViewHolder.getLockView(holder).setVisibility(GiftManager2.getInstance().selfLockValue < gift.getLockValue() ? View.VISIBLE : View.GONE);
        if(gift.isChoosed()){
            GiftViewHolder.getItemLayout(holder).setBackgroundResource(R.mipmap.bg_diamond_gift_selected);
        }else{
            // Color 0 is fully transparent, clearing a selected background left from an earlier
            // bind.
            GiftViewHolder.getItemLayout(holder).setBackgroundColor(0);
        }

        // Reassigned on every bind so the lambda captures this position's gift rather than one
        // from an earlier bind of the holder.
        GiftViewHolder.getItemLayout(holder).setOnClickListener(v -> onGiftClick(gift, v));
    }

    /**
     * Locked gifts return before any caching or dispatch; in that case up to two toasts and one
     * dialog can appear.
     */
    private void onGiftClick(Gift gift, View v) {
        if (GiftManager2.getInstance().selfLockValue < gift.getLockValue()) {
            String toastMsg = GiftManager2.getInstance().getToastMsg(gift.getWorthUnit(), scene, sourceId);
            if (!TextUtils.isEmpty(toastMsg)) {
                ToastUtil.showMessage(toastMsg);
            }
            // The dialog is shown on the top activity from ActivityStack, not on this adapter's
            // context.
            FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
            int roomId = gift.getRoomId();
            // Only room-bound gifts offer the jump; the dialog text names the room and asks
            // whether to go there, and its submit is handled by JumpRoomListener.
            if (roomId > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("intent_cancel", "取消");
                bundle.putString("intent_submit", "跳转");
                bundle.putString("intent_content","该礼物仅可在" + roomId + "房间内赠送，是否跳转房间？");
                CommonConfirmDialog commonConfirmDialog = BaseDialogFragment.showDialog(activity, CommonConfirmDialog.class, bundle);
                commonConfirmDialog.setListener(new JumpRoomListener(this, roomId));
            }
            if(!TextUtils.isEmpty(gift.getCansTips())){
                ToastUtil.showMessage(gift.getCansTips());
            }
            return;
        }
        // The cache is updated first, then comboTime is stamped so dispatched listeners receive
        // the gift with it.
        GiftManager2.getInstance().setCacheInfo(new GiftCacheInfo(scene, sourceId, gift));
        gift.setComboTime(comboTime);
        GiftListenerHub.getInstance().dispatchGift(scene, sourceId, gift);
        if(darkTheme){
            // Keeps the first three entries of the source array and puts the gift's id in slot 3,
            // so the source needs at least three entries or arraycopy throws; source {1, 5, 2}
            // with id 30 gives {1, 5, 2, 30}.
            int[] positions = GiftManager2.getInstance().getPositionsTab3();
            int[] tmps = new int[4];
            System.arraycopy(positions, 0, tmps, 0, 3);
            tmps[3] = scene == 2 ? gift.getGift(): gift.getId();
            GiftManager2.getInstance().setPositionsTab2(tmps);
        }else{
            // Same four-slot copy as the dark branch, reading tab1 and writing tab0.
            int[] positions = GiftManager2.getInstance().getPositionsTab1();
            int[] tmps = new int[4];
            System.arraycopy(positions, 0, tmps, 0, 3);
            tmps[3] = scene == 2 ? gift.getGift(): gift.getId();
            GiftManager2.getInstance().setPositionsTab0(tmps);
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every cell; later changes to that
     * list need another notify call to show.
     */
    public void initData(List<Gift> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Inner class holding one cell's views, looked up once when the cell is inflated.
     */
    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public ImageView giftIcon;
        public TextView nameView;
        public TextView expireView;
        public TextView numView;
        public TextView worthView;
        public ImageView label1View;
        public ImageView label2View;
        public ImageView lockView;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.gift_item);
            giftIcon = itemView.findViewById(R.id.gift_item_image);
            nameView = itemView.findViewById(R.id.gift_item_name);
            numView = itemView.findViewById(R.id.gift_num);
            worthView = itemView.findViewById(R.id.gift_item_umoney);
            lockView = itemView.findViewById(R.id.lock_iv);
            expireView = itemView.findViewById(R.id.tvExpireTime);
            label1View = itemView.findViewById(R.id.iv_label_1);
            label2View = itemView.findViewById(R.id.iv_label_2);
        }

        /**
         * These static accessors return the holder's fields; onBindViewHolder reads every view
         * through them.
         */
        public static View getItemLayout(GiftViewHolder holder) {
            return holder.itemLayout;
        }

        public static TextView getExpireView(GiftViewHolder holder) {
            return holder.expireView;
        }

        public static ImageView getIconView(GiftViewHolder holder) {
            return holder.giftIcon;
        }

        public static TextView getNameView(GiftViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getNumView(GiftViewHolder holder) {
            return holder.numView;
        }

        public static TextView getWorthView(GiftViewHolder holder) {
            return holder.worthView;
        }

        public static ImageView getLabel1View(GiftViewHolder holder) {
            return holder.label1View;
        }

        public static ImageView getLabel2View(GiftViewHolder holder) {
            return holder.label2View;
        }

        public static ImageView getLockView(GiftViewHolder holder) {
            return holder.lockView;
        }
    }
}

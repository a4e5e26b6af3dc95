/*
 * Bottom dialog listing the rewards from a lucky-bug bet, read from a list cached in SpHelper.
 * bindView finds the views and sets up a four-column grid and its adapter, then getHttpData
 * chooses what to show: several rewards go into the grid, while a single reward fills the one-gift
 * layout. onStart makes the window a full-width, 400dp-high panel at the bottom of the screen.
 * Both close buttons dismiss it.
 */
package app.dialog3;

import app.dialog.BaseBottomDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.game.LuckyBugBetReward;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.util.DisplayUtils;
import app.util.SpHelper;
import app.decoration.EvenGridSpacingDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class BlessingResultDialog extends BaseBottomDialog {
    public List<LuckyBugBetReward> betRewards;

    public FrameLayout oneGiftLayout;
    public ImageView giftIcon;
    public TextView giftName;

    public RecyclerView listView;
    public RewardAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_blessing_result;
    }

    @Override
    public void bindView(View v) {
        // The cached value is cast to a list of rewards without a check, and getHttpData calls
        // size on it.
        betRewards = (List<LuckyBugBetReward>) SpHelper.get("cache_list_details");

        oneGiftLayout = (FrameLayout) v.findViewById(R.id.one_gift_layout);
        giftIcon = (ImageView) v.findViewById(R.id.gift_icon_iv);
        giftName = (TextView) v.findViewById(R.id.gift_name_tv);

        listView = (RecyclerView) v.findViewById(R.id.list_rv);

        // Four columns, matching the column count passed to the spacing decoration below.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 4);
        listView.setLayoutManager(layoutManager);

        // 8dp is converted to pixels for the gaps between grid cells.
        EvenGridSpacingDecoration decoration = new EvenGridSpacingDecoration(4,
                DisplayUtils.dipToPx(8), false);

        listView.addItemDecoration(decoration);

        // The adapter must exist before getHttpData runs, because that call hands the list to it.
        adapter = new RewardAdapter();
        listView.setAdapter(adapter);

        v.findViewById(R.id.close_dialog_iv).setOnClickListener(this);
        v.findViewById(R.id.close_get_iv).setOnClickListener(this);

        getHttpData();
    }

    @SuppressLint("SetTextI18n")
    public void getHttpData() {
        // With two or more rewards the grid shows them all. With exactly one, the one-gift layout
        // shows it. With none, that layout is shown but no icon is loaded and no name is set.
        if (betRewards.size() > 1) {
            adapter.setList(betRewards);
            listView.setVisibility(View.VISIBLE);
            oneGiftLayout.setVisibility(View.GONE);

        } else {
            listView.setVisibility(View.GONE);
            oneGiftLayout.setVisibility(View.VISIBLE);
            if (betRewards.size() > 0) {
                LuckyBugBetReward gift = betRewards.get(0);
                ImageLoadUtil.loadImageSimple(getActivity(),
                        gift.getGiftIcon(), giftIcon);
                // Name and count are joined with a bare "x", so a reward named Rose with count 3
                // reads "Rosex3".
                giftName.setText(gift.getGiftName() + "x" + gift.getRewardNum());

            }
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_dialog_iv) {
            dismiss();

        } else if (view.getId() == R.id.close_get_iv) {
            dismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // Window settings are applied after super.onStart. If the window is null they are skipped
        // and the defaults stay.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height is fixed at 400dp in pixels, whatever the number of rewards.
            params.height = DisplayUtils.dipToPx(400);
            window.setAttributes(params);
        }

        // Touching outside the window also dismisses the dialog, in addition to the two close
        // buttons.
        dialog.setCanceledOnTouchOutside(true);
    }


    public class RewardAdapter extends BaseQuickAdapter<LuckyBugBetReward, BaseViewHolder> {

        public RewardAdapter() {
            super(R.layout.item_blessing_result);
        }

        @Override
        public void convert(BaseViewHolder helper, LuckyBugBetReward gift) {
            // Each cell loads its icon with the dialog's activity and uses the same name-x-count
            // text as the one-gift layout.
            ImageView giftIcon = helper.getView(R.id.gift_icon_iv);
            ImageLoadUtil.loadImageSimple(BlessingResultDialog.this.getActivity(), gift.getGiftIcon(), giftIcon);
            helper.setText(R.id.gift_name_tv, gift.getGiftName() + "x" + gift.getRewardNum());
        }
    }


}

/*
 * Binds first-recharge reward entries, each showing an icon, a name and an amount, and sizes every
 * cell from the screen width so that cells scale with the display.
 */
package app.chatroom.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.FirstRechargeInfo;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.util.DisplayUtils;

public class FirstRechargeRewardAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<FirstRechargeInfo.Reward, BaseViewHolder> {

    public FirstRechargeRewardAdapter() {
        super(R.layout.item_first_recharge_content);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FirstRechargeInfo.Reward reward) {
        ImageView ivContent = holder.getView(R.id.iv_content);
        ImageLoadUtil.loadImageBasic(getContext(), reward.getRewardIcon(), ivContent);
        holder.setText(R.id.tv_content, reward.getRewardName());
        // The reward number and its unit are joined with no separator.
        holder.setText(R.id.tv_time, reward.getRewardNum() + reward.getRewardUnit());

        View ivBg = holder.getView(R.id.cl_root);
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        // Cell width is 24% of the display width and height is 1.05 times that width; a 1080 px
        // display gives a width of 259 and a height of (int) 271.95 = 271.
        layoutParams.width = (int) (DisplayUtils.getDisplayWidth(getContext()) * 0.24f);
        float rateW = 1.05f;
        layoutParams.height = (int) (rateW * layoutParams.width);
        ivBg.setLayoutParams(layoutParams);

        float rate = 0.73f;
        ViewGroup.LayoutParams contentLayoutParams = ivContent.getLayoutParams();
        // The icon is a square 73% of the cell width, so a width of 259 gives (int) 189.07 = 189.
        contentLayoutParams.width = (int) (rate * layoutParams.width);
        contentLayoutParams.height = contentLayoutParams.width;
        ivContent.setLayoutParams(contentLayoutParams);
    }
}

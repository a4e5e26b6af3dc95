/*
 * Lists feedback voucher entries in two layouts chosen by each item's getItemType. Type 1 uses the
 * add-image layout, and type 2 shows a picture whose delete button is registered for child clicks.
 */
package app.chatroom.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.room.FeedBack;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import java.util.List;

public class FeedbackVoucherAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<FeedBack, BaseViewHolder> {
    public FeedbackVoucherAdapter(List<FeedBack> data) {
        super(data);
        addItemType(1, R.layout.item_voucher_for_report_add_image);
        addItemType(2, R.layout.item_voucher_for_report);
        addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FeedBack item) {
        // Only type 2 rows load an image; type 1 rows keep their layout exactly as inflated.
        switch (item.getItemType()) {
            case 2:
                RoundImageView rivImg = helper.getView(R.id.avatar_riv);
                ImageLoadUtil.loadImageSimple(getContext(), item.getImageUrl(), rivImg);
                break;
        }
    }
}

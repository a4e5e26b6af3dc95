/*
 * Binds airdrop gift rewards into list rows, using one of two row layouts chosen by the
 * constructor's tag. Each row shows the gift name with its reward count, the worth with a "钻"
 * suffix, the icon, and an optional expiry time.
 */
package app.chatroom.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class AirDropGiftAdapter extends BaseQuickAdapter<AirDropGiftBean, BaseViewHolder> {
    public AirDropGiftAdapter(int tag) {
        // A tag of 0 picks item_kt_recv_gift; any other value picks the _h variant.
        super(tag == 0 ? R.layout.item_kt_recv_gift : R.layout.item_kt_recv_gift_h);
    }

    @Override
    public void convert(BaseViewHolder helper, AirDropGiftBean item) {
        helper.setText(R.id.tvName, item.getGiftName() + "x" + item.getRewardNum());
        String s = item.getWorth() + "";
        // Trailing zero decimals are trimmed, so a worth of 5.00 shows "5 钻".
        s = s.replaceAll("\\.0+$", "");
        helper.setText(R.id.tvCount, s + " 钻");
        // The time text is cleared first so a recycled row does not keep a previous item's expiry.
        // It is only refilled when an expiry exists and the gift name does not contain "空投".
        helper.setText(R.id.tvTime, "");
        if (!TextUtils.isEmpty(item.getExpireTime())) {
            if (!item.getGiftName().contains("空投")) {
                helper.setText(R.id.tvTime, item.getExpireTime());
            }
        }

        ImageView imageView = (ImageView) helper.getView(R.id.iv);
        ImageLoadUtil.loadImageSimple(getContext(), item.getGiftIcon(), imageView);
    }
}

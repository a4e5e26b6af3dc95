/*
 * Binds the seats of one side of a PK. Side 1 uses the left-side backgrounds, and any other value
 * uses the right-side ones. The first seat is labelled MVP and the others by 1-based position. The
 * avatar appears only when the seat has one.
 */
package app.chatroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.PkBossSeatResponse;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class PkSeatAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PkBossSeatResponse.Seat, BaseViewHolder> {
    /**
     * Fixed at construction and compared only against 1.
     */
    public int side;

    public PkSeatAdapter(int side) {
        super(R.layout.item_pk_seat);
        this.side = side;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PkBossSeatResponse.Seat seat) {
        if (side == 1) {
            baseViewHolder.getView(R.id.tv_pk_contribute).setBackgroundResource(R.drawable.pk_seat_left_text_bg);
            ((ImageView) baseViewHolder.getView(R.id.iv_pk_seat_bg)).setImageResource(R.mipmap.icon_pk_seat_left);
        } else {
            baseViewHolder.getView(R.id.tv_pk_contribute).setBackgroundResource(R.drawable.pk_seat_right_text_bg);
            ((ImageView) baseViewHolder.getView(R.id.iv_pk_seat_bg)).setImageResource(R.mipmap.icon_pk_seat_right);
        }
        // For example, positions 0, 1 and 2 show "MVP", "2" and "3", so no seat shows "1".
        if (baseViewHolder.getLayoutPosition() == 0) {
            ((TextView) baseViewHolder.getView(R.id.tv_pk_contribute)).setText("MVP");
        } else {
            ((TextView) baseViewHolder.getView(R.id.tv_pk_contribute)).setText(String.valueOf(baseViewHolder.getLayoutPosition() + 1));
        }

        RoundImageView imageView = baseViewHolder.getView(R.id.iv_pk_seat_avatar);
        // Hiding the view when the avatar is empty stops a recycled holder from showing the
        // previous seat's image.
        if (!TextUtils.isEmpty(seat.getAvatar())) {//显示头像
            imageView.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageWithCrossFade(getContext(), seat.getAvatar(), imageView);
        } else {
            //隐藏头像
            imageView.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds callable-user cards for a paged list; the class implements LoadMoreModule for loading
 * further pages. Each card shows the avatar, either an address or a status label depending on
 * showAddress, the nickname with an asynchronously loaded VIP badge, the price or a free tag, and
 * an icon for the call type. bindCall holds all the binding and is public, so other code can fill
 * a holder the same way. On Android 12 and above the card also gets a blur backdrop.
 */
package app.miledor.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.sayu.FindCallBean;
import com.eltalin.base.widget.tui.TUIImageView;
import com.eltalin.commonwidget.imageview.RoundImageView43;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

import eightbitlab.com.blurview.BlurView;

import app.util.PackageUtils;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class FindCallAdapter extends BaseQuickAdapter<FindCallBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Read only at bind time, so a change affects rows bound afterwards; visible rows keep their
     * text until they are rebound.
     */
    public boolean showAddress = false;

    public FindCallAdapter() {
        super(R.layout.item_find_child);
    }

    @Override
    public void convert(BaseViewHolder helper, FindCallBean item) {
        bindCall(helper, item);
    }

    public final void bindCall(BaseViewHolder helper, FindCallBean item) {

        RoundImageView43 avatar_riv = helper.getView(R.id.avatar_riv);
        ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(), avatar_riv);

        if (showAddress) {
            helper.setText(R.id.tvCanCall, item.getAddress());
        } else {
            // A label equal to the fixed online text gets a small dot on the left. Other labels
            // have the drawable cleared, so a recycled row does not keep the dot.
            TextView tvCanCall = helper.getView((R.id.tvCanCall));
            if (item.getLabel().equals("在线")) {
                Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.mipmap.icon_index_online_point, null);
                // setCompoundDrawables draws with the bounds already set on the drawable, so they
                // are set to a dp_7 square first.
                drawable.setBounds(0,
                        0,
                        getContext().getResources().getDimensionPixelSize(R.dimen.dp_7),
                        getContext().getResources().getDimensionPixelSize(R.dimen.dp_7));
                tvCanCall.setCompoundDrawables(drawable, null, null, null);
            } else {
                tvCanCall.setCompoundDrawables(null, null, null, null);
            }
            helper.setText(R.id.tvCanCall, item.getLabel());
        }

        TextView nick_name_tv = helper.getView(R.id.nick_name_tv);
        nick_name_tv.setText(item.getNickName());
        if (item.isVip()) {
            // The badge is applied in the callback once the image arrives, sized dp_22 by dp_13;
            // onError does nothing, so a failed load leaves the name unchanged.
            ImageLoadUtil.loadUrlWithCallback(getContext(), item.getVipIcon(), new ImageLoadUtil.ResourceCallback() {
                @Override
                public void onResourceReady(@NonNull Drawable drawable) {

                    drawable.setBounds(0, 0,
                            getContext().getResources().getDimensionPixelSize(R.dimen.dp_22),
                            getContext().getResources().getDimensionPixelSize(R.dimen.dp_13));

                    nick_name_tv.setCompoundDrawables(null, null, drawable, null);
                }

                @Override
                public void onError() {

                }
            });
        } else {
            nick_name_tv.setCompoundDrawables(null, null, null, null);
        }

        LinearLayout ll_price_container = helper.findView(R.id.ll_price_container);
        // Made visible on every bind because call type 3 hides it and the view may be recycled.
        ll_price_container.setVisibility(View.VISIBLE);
        TextView tv_ubi_money = helper.getView(R.id.tv_ubi_money);
        TextView tv_unit = helper.getView(R.id.tv_unit);
        boolean isFreePrice = false;

        // A price of "0" or "-1.5" counts as free. A null or non-numeric price throws here, is
        // printed and is treated as paid, so its raw text is shown.
        try {
            isFreePrice = Float.parseFloat(item.getPrice()) <= 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isFreePrice) {
            tv_ubi_money.setText("免费拨打");
            tv_unit.setVisibility(View.GONE);
            tv_ubi_money.setTextColor(Color.parseColor("#FF1FD154"));
        } else {
            tv_ubi_money.setText(item.getPrice());
            tv_unit.setVisibility(View.VISIBLE);
            tv_ubi_money.setTextColor(Color.parseColor("#99FFFFFF"));
        }
        tv_ubi_money.setVisibility(View.VISIBLE);
        TUIImageView chat_tv_iv = helper.getView(R.id.chat_tv);
        // The icon view is selected only for call type 1.
        chat_tv_iv.setSelected(item.getCallType() == 1 ? true : false);
        // When free, 1 uses the video icon, 2 the call icon, and 3 the chat icon with the price
        // hidden.
        if (isFreePrice) {
            if (item.getCallType() == 1) {
                chat_tv_iv.setImageResource(R.mipmap.icon_index_video_meet);
            } else if (item.getCallType() == 2) {
                chat_tv_iv.setImageResource(R.mipmap.icon_index_call_meet);
            } else if (item.getCallType() == 3) {
                chat_tv_iv.setImageResource(R.mipmap.icon_index_chat_meet);
                ll_price_container.setVisibility(View.GONE);
            }
        } else {
            if (item.getCallType() == 1) {
                chat_tv_iv.setImageResource(R.mipmap.icon_index_video_meet);
            } else if (item.getCallType() == 2) {
                chat_tv_iv.setImageResource(R.mipmap.icon_index_call_meet);
            } else if (item.getCallType() == 3) {
                chat_tv_iv.setImageResource(R.mipmap.icon_index_chat_meet);
                ll_price_container.setVisibility(View.GONE);
            }
        }

        // On Android 12 and above, the blur view is clipped to its background outline and blurs
        // rl_user_container. On earlier versions it is left without this setup.
        BlurView blurView = helper.getView((R.id.blurView));
        if (PackageUtils.isAndroid12OrAbove()) {
            blurView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            blurView.setClipToOutline(true);

            final ViewGroup decorView = helper.getView((R.id.rl_user_container));
            blurView.setupWith(decorView);
        }
    }

    /**
     * Sets the same public field; callers need to refresh the list for rows that are already bound
     * to change.
     */
    public void setShowAddress(boolean showAddress) {
        this.showAddress = showAddress;
    }

}

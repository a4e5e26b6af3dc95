/*
 * Renders one IxlaVexData page in a banner. createView inflates the gift layout and caches the
 * icon, name and progress bar views, and onBind refills them according to data.mode. Mode 0 shows
 * the gift's own icon and name with a progress bar of currentNum against targetNum. Mode -1 shows
 * a bundled default icon and a fixed title, with the bar hidden.
 */
package app.banner3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.imageloader.ImageLoadUtil;

import com.zhouwei.mzbanner.holder.MZViewHolder;

public class IxlaVexBannerHolder implements MZViewHolder<IxlaVexData> {


    public ImageView giftIcon;
    public TextView giftName;
    public ProgressBar progressBar;


    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.wish_gift_banner_view, null);
        giftIcon = (ImageView) view.findViewById(R.id.iv_gift_icon);
        giftName = (TextView) view.findViewById(R.id.tv_gift_name);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_gift_progress);
        return view;
    }

    @Override
    public void onBind(Context context, int position, IxlaVexData data) {
        //信息显示
        if (data.mode == 0) {
            //信息显示模式
            ImageLoadUtil.loadImageBasic(context, data.giftIcon, giftIcon);
            giftName.setText(data.giftName);
            progressBar.setVisibility(View.VISIBLE);
            // Max is set before progress so the bar scales against targetNum; targetNum 10 with
            // currentNum 4 fills 40 percent.
            progressBar.setMax(data.targetNum);
            progressBar.setProgress(data.currentNum);

        } else if (data.mode == -1) {
            //默认模式
            ImageLoadUtil.loadResourceSimple(context, R.mipmap.icon_wish_gift_default, giftIcon);
            giftName.setText("礼物心愿");
            progressBar.setVisibility(View.GONE);
        }
    }

}

/*
 * Renders one IxlaVexData page by switching between two containers instead of refilling a single
 * set of views. createView inflates the voice layout and caches both containers and the gift
 * views. onBind shows the info container only for mode 0 and the empty container only for mode -1.
 * Only mode 0 then fills the icon, name and progress.
 */
package app.banner3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.imageloader.ImageLoadUtil;

import com.zhouwei.mzbanner.holder.MZViewHolder;

public class IxlaVexVoiceBannerHolder implements MZViewHolder<IxlaVexData> {

    public LinearLayout transContainer;
    public LinearLayout emptyContainer;
    public ImageView giftIcon;
    public TextView giftName;
    public ProgressBar progressBar;


    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.wish_gift_voice_banner_view, null);
        transContainer = view.findViewById(R.id.ll_trans_container);
        emptyContainer = view.findViewById(R.id.ll_empty_container);
        giftIcon = (ImageView) view.findViewById(R.id.iv_gift_icon);
        giftName = (TextView) view.findViewById(R.id.tv_gift_name);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_gift_progress);
        return view;
    }

    @Override
    public void onBind(Context context, int position, IxlaVexData data) {
        //信息显示
        transContainer.setVisibility(data.mode == 0? View.VISIBLE:View.GONE);
        // For a mode other than 0 or -1 both containers become GONE, so the page shows neither.
        emptyContainer.setVisibility(data.mode == -1? View.VISIBLE:View.GONE);
        if (data.mode == 0) {
            //信息显示模式
            ImageLoadUtil.loadImageBasic(context, data.giftIcon, giftIcon);
            giftName.setText(data.giftName);
            progressBar.setVisibility(View.VISIBLE);
            // Max precedes progress so currentNum is measured against targetNum; 3 of 12 fills a
            // quarter.
            progressBar.setMax(data.targetNum);
            progressBar.setProgress(data.currentNum);

        }
    }

}

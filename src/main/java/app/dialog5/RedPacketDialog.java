/*
 * Loads the image named by the "img" argument into the packet view and keeps the "url" argument
 * for the tap. The close button only dismisses. A tap on the image stores a false
 * "showRedPackDialog" flag in CacheStore, dismisses, then opens the link through
 * MainRouter.openWeb.
 */
package app.dialog5;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.eltalin.base.R;
import com.eltalin.imageloader.ImageLoadUtil;

import app.route.MainRouter;
import app.util.CacheStore;

/**
 * 红包图片弹窗，点击图片打开对应链接
 */
public class RedPacketDialog extends BaseDialog {
    public ImageView redPacketView;
    public String linkUrl;
    public String imageUrl;
    @Override
    public void bindView(View v) {
        // getArguments() must be non-null here, or reading "img" throws.
        Bundle args = getArguments();
        imageUrl = args.getString("img");
        linkUrl  = args.getString("url");
        redPacketView = v.findViewById(R.id.iv_red_packet);
        ImageLoadUtil.loadImageSimple(mActivity, imageUrl, redPacketView);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        redPacketView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开一次以后，就不再弹窗
                CacheStore.getInstance().put("showRedPackDialog", Boolean.FALSE);
                // The flag is written before dismissing and opening the link.
                dismiss();
                MainRouter.openWeb(linkUrl);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_red_pack;
    }
}

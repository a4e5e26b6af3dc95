/*
 * Shows a full-screen "come back tomorrow" image, which config_4's remote image can replace, and
 * closes it when the image is tapped. Whatever closes it, onDismiss calls receiveWdrawCash with 4
 * as the second argument and posts MainTaskEvent, so each dismissal fires both once.
 */
package app.dialog5;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.eltalin.base.R;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.country.WithdrawResponse;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.imageloader.ImageLoadUtil;

/**
 * 明日再来
 */
public class TomorrowTipDialog extends BaseDialog {

    public WithdrawResponse.ConfigJs config;
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_tomorrow_tip;
    }

    @Override
    public void bindView(View view) {
        if (getArguments() != null){
            // Without arguments config stays null, which keeps the layout's image.
            config = (WithdrawResponse.ConfigJs) getArguments().getSerializable("config");
        }
        ImageView iv_tomorrow_tip = findViewById(R.id.iv_tomorrow_tip);
        // Loads the remote image only when config, config_4 and its URL are all present.
        if (config != null && config.getConfig_4() != null && !TextUtils.isEmpty(config.getConfig_4().getBackImage())){
            ImageLoadUtil.loadImageSimple(getContext(),config.getConfig_4().getBackImage(),iv_tomorrow_tip);
        }
        iv_tomorrow_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, not only the image tap, and the response is ignored.
        BizLayer.getInstance().getAccountModule().receiveWdrawCash(0, 4, new AresSubscriber() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        RxBus.getDefault().post(new MainTaskEvent());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // Covers the whole screen with a translucent grey backdrop; outside taps do not close
            // it.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88525252")));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = getGravity();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(false);
    }
}

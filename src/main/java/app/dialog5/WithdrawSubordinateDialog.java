/*
 * Shows a full-screen withdrawal prompt in one of two modes chosen by the "type" argument, 1 or 2,
 * with 1 as the default. Each mode takes its background and button images from its own part of an
 * optional serialized ConfigJs: Config_3 for type 1 and Config_5 for type 2. When the part or a
 * URL is missing, bundled images are used instead. Tapping the button sends receiveWdrawCash with
 * 3 or 5 as its second argument. Type 1 then opens TomorrowTipDialog, while type 2 posts
 * MainTaskEvent and may open a web page, and both close.
 */
package app.dialog5;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.country.WithdrawResponse;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.imageloader.ImageLoadUtil;

import app.route.MainRouter;

/**
 * 提现界面
 */
public class WithdrawSubordinateDialog extends BaseDialog {

    public ImageView button;
    public RelativeLayout background;
    public int type;//1 下线提现 2 提现
    public WithdrawResponse.ConfigJs config;

    @Override
    public void bindView(View v) {
        if (getArguments() == null) {
            type = 1;
        } else {
            // A missing "type" key also gives 1. Any value other than 1 or 2 binds no images and
            // leaves the button doing nothing.
            type = getArguments().getInt("type", 1);
            config = (WithdrawResponse.ConfigJs) getArguments().getSerializable("config");
        }
        button = (ImageView) findViewById(R.id.btn_subordinate);
        background = (RelativeLayout) findViewById(R.id.rl_background);
        if (type == 1) {//下线提现
            // For each image, a set URL is loaded asynchronously and an empty one uses the bundled
            // resource. With no Config_3 at all, both bundled images are used.
            if (config != null && config.getConfig_3() != null) {
                if (!TextUtils.isEmpty(config.getConfig_3().getBackImage())) {
                    ImageLoadUtil.loadUrlWithCallback(getContext(), config.getConfig_3().getBackImage(), new ImageLoadUtil.ResourceCallback() {
                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource) {
                            // On a load error nothing is set, so the view keeps the layout's own
                            // background rather than the bundled fallback.
                            background.setBackground(resource);
                        }
                    });
                } else {
                    background.setBackgroundResource(R.mipmap.bg_subordinate);
                }
                if (!TextUtils.isEmpty(config.getConfig_3().getButtonImage())) {
                    ImageLoadUtil.loadUrlWithCallback(getContext(), config.getConfig_3().getButtonImage(), new ImageLoadUtil.ResourceCallback() {
                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource) {
                            // A loaded button image is set as the ImageView's background, whereas
                            // the fallback is set as its image source.
                            button.setBackground(resource);
                        }
                    });
                } else {
                    button.setImageResource(R.mipmap.icon_btn_subordinate);
                }
            } else {
                background.setBackgroundResource(R.mipmap.bg_subordinate);
                button.setImageResource(R.mipmap.icon_btn_subordinate);
            }
        } else if (type == 2) {
            // Mirrors the type 1 branch using Config_5 and the withdraw resources.
            if (config != null && config.getConfig_5() != null) {
                if (!TextUtils.isEmpty(config.getConfig_5().getBackImage())) {
                    ImageLoadUtil.loadUrlWithCallback(getContext(), config.getConfig_5().getBackImage(), new ImageLoadUtil.ResourceCallback() {
                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource) {
                            background.setBackground(resource);
                        }
                    });
                } else {
                    background.setBackgroundResource(R.mipmap.bg_withdraw);
                }
                if (!TextUtils.isEmpty(config.getConfig_5().getButtonImage())) {
                    ImageLoadUtil.loadUrlWithCallback(getContext(), config.getConfig_5().getButtonImage(), new ImageLoadUtil.ResourceCallback() {
                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource) {
                            button.setBackground(resource);
                        }
                    });
                } else {
                    button.setImageResource(R.mipmap.icon_btn_withdraw);
                }
            } else {
                background.setBackgroundResource(R.mipmap.bg_withdraw);
                button.setImageResource(R.mipmap.icon_btn_withdraw);
            }
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // The result of the request is not waited for: the next dialog opens and this
                    // one closes straight after sending.
                    BizLayer.getInstance().getAccountModule().receiveWdrawCash(0, 3, new AresSubscriber() {
                        @Override
                        public void onSuccess(Object o) {
                        }
                    });
                    // TomorrowTipDialog is shown before dismiss, while getActivity still returns
                    // this dialog's host.
                    BaseDialogFragment.showDialog(getActivity(), TomorrowTipDialog.class);
                    dismiss();
                } else if (type == 2) {
                    BizLayer.getInstance().getAccountModule().receiveWdrawCash(0, 5, new AresSubscriber() {
                        @Override
                        public void onSuccess(Object o) {
                        }
                    });
                    RxBus.getDefault().post(new MainTaskEvent());
                    // The page opens through MainRouter.openTransWeb only when Config_5 has a
                    // non-empty jump URL, and it opens before dismiss.
                    if (config != null && config.getConfig_5() != null && !TextUtils.isEmpty(config.getConfig_5().getJumpUrl())) {
                        MainRouter.openTransWeb(config.getConfig_5().getJumpUrl(), null);
                    }
                    dismiss();
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_subordinate;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置背景和布局大小
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            //半透明背景
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88525252")));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = getGravity();
            // Matching the parent in both directions lets the tinted window background cover the
            // whole screen behind the content.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // Touches outside the content no longer cancel the dialog, so the button handler's dismiss
        // is the exit among its own views.
        dialog.setCanceledOnTouchOutside(false);
    }
}

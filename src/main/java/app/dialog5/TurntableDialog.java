/*
 * Shows a full-screen prize wheel that spins once when the wheel or its arrow is tapped. When the
 * spin animation ends, it calls receiveWdrawCash with 2 and waits two seconds. It then opens
 * WithdrawSubordinateDialog with type 1 and the config it received, and dismisses itself. Both
 * views become unclickable at the first tap, so one instance spins only once.
 */
package app.dialog5;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.country.WithdrawResponse;

/**
 * 转盘抽奖
 */
public class TurntableDialog extends BaseDialog {

    public ImageView arrow;
    public ImageView turntable;

    /**
     * Read from the arguments only to be forwarded to WithdrawSubordinateDialog; it is null when
     * no arguments were given.
     */
    public WithdrawResponse.ConfigJs config;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_turntable;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88000000")));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = getGravity();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void bindView(View view) {
        if (getArguments() != null){
            config = (WithdrawResponse.ConfigJs) getArguments().getSerializable("config");
        }
        turntable = findViewById(R.id.iv_turntable);
        arrow = findViewById(R.id.iv_arrow);

        Animation mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);

        DecelerateInterpolator interpolator = new DecelerateInterpolator();  //结束时减速


        // Set in code, this replaces any interpolator declared in the rotate_anim resource.
        mAnimation.setInterpolator(interpolator);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turntable.startAnimation(mAnimation);
                // Both views are disabled because either one can start the same animation, and a
                // second start would restart the spin.
                turntable.setClickable(false);
                arrow.setClickable(false);
            }
        });
        turntable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turntable.startAnimation(mAnimation);
                turntable.setClickable(false);
                arrow.setClickable(false);
            }
        });
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Fires as soon as the spin ends; the response is ignored and does not gate the
                // next dialog.
                BizLayer.getInstance().getAccountModule().receiveWdrawCash(0,2, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                    }
                });
                // Two seconds after the spin ends, the follow-up dialog opens and then this one
                // dismisses.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        // Type 1 and the same config are passed on; for example, a null config
                        // here reaches the next dialog as null.
                        bundle.putInt("type", 1);
                        bundle.putSerializable("config", config);
                        BaseDialogFragment.showDialog(getActivity(), WithdrawSubordinateDialog.class, bundle);
                        dismiss();
                    }
                },2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}

/*
 * Shows a reward pop-up built from an OldUserPopEntity cached under "cache_main_old_user".
 * bindView reads that entry and then removes the key, so the entry is used once. A touch released
 * on the lower half of the picture runs claimReward. claimReward shows the entity's toast and
 * dismisses. It then posts a claim request with the token, unless the token is empty or the entity
 * is flagged for automatic receipt.
 */
package app.dialog4;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.main.OldUserPopEntity;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.main.R;
import com.eltalin.network.response.HttpResponse;

import app.util.SpHelper;

import java.util.HashMap;

import app.dialog5.BaseDialog;

public class OldUserPopDialog extends BaseDialog {

    public OldUserPopEntity popEntity;
    public View closeView;
    public TextView buttonTv;

    // A tap released on the lower half of the picture claims the reward
    private boolean onPopTouch(View v, MotionEvent event) {
        // Every event is consumed because the method returns true, and only ACTION_UP leads to any
        // action.
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        int height = v.getHeight();
        // The halving uses integer division. For a height of 401 the boundary is 200, so a release
        // at y 250 claims the reward and one at y 150 does nothing.
        if (event.getY() > height / 2) {
            claimReward();
        }

        return true;
    }

    private void showViews() {
        buttonTv.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindView(View view) {
        popEntity = (OldUserPopEntity) SpHelper.get("cache_main_old_user");
        SpHelper.remove("cache_main_old_user");

        ImageView advView = view.findViewById(R.id.adv_iv);
        buttonTv = view.findViewById(R.id.textViewButtonText);
        closeView = view.findViewById(R.id.close_dialog);
        ImageView backView = view.findViewById(R.id.imageViewBack);

        ImageLoadUtil.loadImageBasic(getActivity(), popEntity.getPopPictureUrl(), advView);
        // The button and close views keep their layout visibility until this runs 100 ms after
        // bind.
        advView.postDelayed(this::showViews, 100);
        if (!TextUtils.isEmpty(popEntity.getButtonText())) {
            buttonTv.setText(popEntity.getButtonText());
        }

        advView.setOnTouchListener((v, event) -> onPopTouch(v, event));

        if (!TextUtils.isEmpty(popEntity.getButtonPictureUrl())) {
            ImageLoadUtil.loadImageBasic(mActivity, popEntity.getButtonPictureUrl(), backView);
        }

        closeView.setOnClickListener(v -> dismiss());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_old_user;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * The toast and the dismiss happen before the request and do not wait for it, and the
     * request's result is ignored.
     */
    public void claimReward() {

        ToastUtil.showMessage(popEntity.getToastTip());

        dismiss();

        if (!TextUtils.isEmpty(popEntity.getToken()) && !popEntity.isAutoReceiveFlag()) {
            BizLayer.getInstance().getMainModule().requestPost("api/user/oldUserGetReward", new HashMap<String, String>() {{
                put("token", popEntity.getToken());
            }}, new AresSubscriber<HttpResponse>() {
                @Override
                public void onSuccess(HttpResponse entity) {
                }
            });
        }
    }
}

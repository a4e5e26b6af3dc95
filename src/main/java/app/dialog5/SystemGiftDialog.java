/*
 * Shows a system gift pop-up from a serialized entity: a title, money amount, currency and button
 * tip over a background image loaded from the entity's URL. The button area routes the entity's
 * Android link and closes, and the close button just closes. Any exception while binding is caught
 * and ignored.
 */
package app.dialog5;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.SystemGiftDialogEntity;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util4.UrlRouter;

/**
 * 系统礼物弹框
 */

public class SystemGiftDialog extends BaseDialog {

    public ImageView backgroundView;
    public SystemGiftDialogEntity gift;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_system_gift;
    }


    @Override
    public void bindView(View v) {
        try {
            // The dialog stays hidden until the background image is ready. On a load error onError
            // shows it without the background image.
            v.setVisibility(View.INVISIBLE);
            // A missing argument or a wrong type throws here and is caught below. The view then
            // stays invisible and nothing further is bound.
            gift = (SystemGiftDialogEntity) getArguments().getSerializable("intent_content");
            TextView titleText = (TextView) v.findViewById(R.id.tv_title);
            TextView buttonText = (TextView) v.findViewById(R.id.tv_button);
            TextView currencyText = (TextView) v.findViewById(R.id.tv_currency);
            TextView moneyText = (TextView) v.findViewById(R.id.tv_money);
            backgroundView = (ImageView) v.findViewById(R.id.iv_background);
            View buttonLayout = v.findViewById(R.id.fl_button);
            View closeButton = v.findViewById(R.id.btn_close);
            titleText.setText(gift.getTitle());
            moneyText.setText(gift.getMoney());
            currencyText.setText(gift.getCurrency());
            buttonText.setText(gift.getButtonTip());

            ImageLoadUtil.loadUrlWithCallback(mActivity, gift.getBackground(), new ImageLoadUtil.ResourceCallback() {
                @Override
                public void onError() {
                    v.setVisibility(View.VISIBLE);

                }

                @Override
                public void onResourceReady(@NonNull Drawable resource) {
                    v.setVisibility(View.VISIBLE);
                    backgroundView.setImageDrawable(resource);
                }
            });
            buttonLayout.setOnClickListener(view -> {
                // Routing happens before dismiss, using the link from the entity read at bind
                // time.
                UrlRouter.handleLink(gift.getAndroidJump());
                dismiss();

            });
            closeButton.setOnClickListener(view -> {
                dismiss();
            });
        } catch (Exception e) {
        }
    }


}

/*
 * Shows a one-shot promotional banner dialog whose data comes through the shared static store
 * under "cache_main_adv_banner". bindView takes the event out of the store. If there is no event
 * or no picture, it dismisses at once; otherwise it loads the picture and wires the taps. A tap on
 * the banner routes by the event's type and then closes the dialog.
 */
package app.dialog4;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.dialog5.BaseDialog;
import app.route.MainRouter;
import app.util.StaticStore;
import app.util4.RechargeNavigator;

import com.eltalin.base.rxbus.main.AppRechargeEvent;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.main.R;

public class AdvBannerDialog extends BaseDialog {

    public AppRechargeEvent advEvent;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_advbanner;
    }

    @Override
    public void bindView(View view) {

        // The entry is removed right after it is read, so each stored event is shown once, and a
        // later rebind finds nothing and dismisses.
        advEvent = (AppRechargeEvent) StaticStore.get("cache_main_adv_banner");
        StaticStore.remove("cache_main_adv_banner");
        if (advEvent == null || TextUtils.isEmpty(advEvent.getPic())) {
            dismiss();
            return;
        }

        view.findViewById(R.id.img_type_bg).setOnClickListener(v -> {
            // Type 2 opens the event's URL, 5 opens the recharge page with 0, and 6 opens it with
            // 6; any other type only dismisses.
            switch (advEvent.getType()){
                case 2:
                    MainRouter.openWeb(advEvent.getUrl());
                    break;
                case 5:
                    RechargeNavigator.showRechargePage(0);
                    break;
                case 6:
                    RechargeNavigator.showRechargePage(6);
                    break;
            }
            dismiss();
        });

        ImageView ivBanner = view.findViewById(R.id.img_type_bg);
        ImageLoadUtil.loadImageWithBackground(getActivity(), advEvent.getPic(), ivBanner);

        view.findViewById(R.id.close_iv).setOnClickListener(v -> {
                dismiss();
        });
    }
}

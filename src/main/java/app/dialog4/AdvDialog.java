/*
 * Shows a promotional image dialog fed from the static store key "cache_main_adv"; tapping the
 * image closes it and opens the advert's link. On every dismissal, including the early one for
 * missing data, onDismiss posts a MainTaskEvent on the default RxBus.
 */
package app.dialog4;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.dialog5.BaseDialog;
import app.route.MainRouter;
import app.util.StaticStore;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.main.AdvBannerList;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.main.R;

public class AdvDialog extends BaseDialog {

    public AdvBannerList adv;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_adv;
    }

    @Override
    public void bindView(View view) {
        adv = (AdvBannerList) StaticStore.get("cache_main_adv");
        if (adv == null || TextUtils.isEmpty(adv.getPic())) {
            dismiss();
            return;
        }

        // The entry is removed only after the check passes, so an entry with an empty picture
        // stays in the store.
        StaticStore.remove("cache_main_adv");
        ImageView advIv = view.findViewById(R.id.adv_iv);
        ImageLoadUtil.loadImageWithBackground(getActivity(), adv.getPic(), advIv);
        advIv.setOnClickListener(v -> {
            dismiss();
            MainRouter.openWeb(adv.getLink());
        });
        view.findViewById(R.id.close_dialog).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for the close button, the image tap and the empty-data dismissal alike, so
        // subscribers hear of every close.
        RxBus.getDefault().post(new MainTaskEvent());
    }
}

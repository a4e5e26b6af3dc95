/*
 * Offers the young mode with three exits. Close only dismisses; commit opens the young mode
 * screen; "no remind" stores today's date under "main_dialog_young_today_nodisplay". On dismissal
 * a MainTaskEvent is posted unless commit was chosen.
 */
package app.dialog4;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import app.dialog5.BaseDialog;
import app.route.UserNavigator;
import app.util.CacheStore;
import app.util.DateUtil;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.main.R;

public class YoungModeDialog extends BaseDialog {

    /**
     * Set only by commit, and read in onDismiss to hold back the MainTaskEvent.
     */
    public boolean agreed;

    public YoungModeDialog() {
        this.agreed = false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_young_dialog;
    }

    @Override
    public void bindView(View view) {

        view.findViewById(R.id.close_dialog).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.commit_tv).setOnClickListener(v -> {
            // This must be set before dismiss(), because dismissal leads to onDismiss reading the
            // flag.
            agreed = true;
            UserNavigator.openYoung();
            dismiss();
        });
        view.findViewById(R.id.no_remind_tv).setOnClickListener(v -> {
            CacheStore.getInstance().put("main_dialog_young_today_nodisplay", DateUtil.getToday());
            dismiss();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if(!agreed){
            RxBus.getDefault().post(new MainTaskEvent());
        }
    }
}

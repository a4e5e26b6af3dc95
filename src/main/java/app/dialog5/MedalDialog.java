/*
 * Steps through achievement medals, one per tap, and reports to a listener once the user is done.
 * bindView seeds the list from the "medal_msg" argument and shows the first entry, and addAchieve
 * can append more. Each tap on the search button opens the current medal's web page, then either
 * shows the next medal or, after the last one, fires the listener and closes. The submitted flag
 * keeps the final tap and onDismiss from both firing the listener.
 */
package app.dialog5;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.user.AchieveBean;

import app.route.MainRouter;

import java.util.ArrayList;
import java.util.List;

public class MedalDialog extends BaseDialog {

    public AchieveBean currentAchieve;
    public ImageView iconView;
    public TextView contentText;
    public TextView nameText;
    public List<AchieveBean> achieves;
    public int index = 0;
    public SubmitListener listener;
    private boolean submitted;

    public interface SubmitListener {
        void selectSubmit();
    }

    /**
     * index is the position of the next entry to show: after showing entry 0, index is 1. Once
     * index reaches the list size this returns without changing anything.
     */
    public final void showNextAchieve() {
        if (achieves.isEmpty() || index >= achieves.size()) {
            return;
        }
        currentAchieve = achieves.get(index);
        Glide.with(getContext()).load(currentAchieve.getIcon()).into(iconView);
        contentText.setText(currentAchieve.getDesc());
        nameText.setText(currentAchieve.getName());
        index++;
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(View v) {
        // The list is recreated here, so entries added through addAchieve before bindView runs are
        // not kept.
        achieves = new ArrayList<>();
        submitted = false;
        if (getArguments() != null) {
            AchieveBean achieveBean = getArguments().getParcelable("medal_msg");
            achieves.add(achieveBean);
        }
        iconView = (ImageView) findViewById(R.id.img_icon);
        contentText = (TextView) findViewById(R.id.tv_content1);
        nameText = (TextView) findViewById(R.id.tv_content2);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentAchieve != null) {
                    MainRouter.openWeb(currentAchieve.getUrl() + "&targetUid=" + UserCache.getAccid());
                }
                // With two medals, binding shows the first and leaves index at 1. The first tap
                // shows the second and moves index to 2, and the next tap finds index equal to the
                // size and finishes.
                if (index == achieves.size()) {
                    if (listener != null && !submitted) {
                        submitted = true;
                        listener.selectSubmit();
                    }
                    dismissAllowingStateLoss();
                } else {
                    showNextAchieve();
                }
            }
        });
        showNextAchieve();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_medal;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (listener != null && !submitted) {
            submitted = true;
            listener.selectSubmit();
        }
        super.onDismiss(dialog);
    }

    public void addAchieve(AchieveBean bean) {
        if (achieves == null) {
            achieves = new ArrayList<>();
        }
        achieves.add(bean);
    }
}

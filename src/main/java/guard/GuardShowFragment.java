/*
 * Shows who currently guards a profile and offers one action button. bindData loads the owner's
 * portrait, then either the guard's amount, portrait and guard time, or defaults: the plain label
 * and a time of 0. The button reads close on one's own profile, and replace or 守护TA on anyone
 * else's. Pressing it closes the host dialog on one's own profile, or moves the dialog to the buy
 * page through GuardDialogManager.
 */
package guard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.DateUtil;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.PersonalGuard;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

@SuppressLint("SetTextI18n")
public class GuardShowFragment extends Fragment {

    private PersonalDetail personalDetail;

    public static GuardShowFragment newInstance(PersonalDetail personalDetail) {
        GuardShowFragment fragment = new GuardShowFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_personal_detail", personalDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Static so it can be passed as a method reference; it closes every registered GuardDialog,
     * not only the one holding this fragment.
     */
    public static void onCloseClick(View view) {
        GuardDialogManager.getInstance().dispatchClose();
    }

    private void onActionClick(View view) {
        // 关闭
        if (TextUtils.equals(personalDetail.getBasic().getUserId(), UserCache.getAccid())) {
            GuardDialogManager.getInstance().dispatchClose();
        } else {
            // 替换、守护
            GuardDialogManager.getInstance().dispatchNext();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guard_show, null);
        bindData(view);

        return view;
    }

    public void bindData(View view) {

        if (getArguments() != null) {
            personalDetail = (PersonalDetail) getArguments().getSerializable("key_personal_detail");
        }

        // An early return leaves the layout's default texts in place and sets no click listeners,
        // so neither button responds.
        if (personalDetail == null) {
            return;
        }

        if (personalDetail.getBasic() == null) {
            return;
        }

        RoundImageView sayuAvater = view.findViewById(R.id.sayu_avater);
        RoundImageView guardAvater = view.findViewById(R.id.guard_avater);
        TextView guardUserId = view.findViewById(R.id.guard_user_id);
        TextView guardTimeTv = view.findViewById(R.id.guard_time_tv);
        TextView commitTv = view.findViewById(R.id.commit_tv);

        ImageLoadUtil.loadImageAdjusted(getActivity(), personalDetail.getBasic().getPortraitUrl(), sayuAvater);

        PersonalGuard personalGuard = personalDetail.getGuard();
        if (getActivity() != null) {
            // Defaults are written first and overwritten below when a guard exists.
            guardUserId.setText(getActivity().getString(R.string.guard_label));
        }
        guardTimeTv.setText(getString(R.string.guard_time, String.valueOf(0)));
        // A guardUid of 0 is treated as no guard, the same as a missing guard object, so the
        // defaults stay.
        if (personalGuard != null && personalGuard.getGuardUid() != 0) {
            guardUserId.setText(String.valueOf(personalGuard.getGuardNum()));

            if (TextUtils.equals(personalDetail.getBasic().getUserId(), UserCache.getAccid())) { // 自己的资料页显示关闭按钮
                commitTv.setText(R.string.str_close);
            } else { // 他人的资料页显示替换按钮
                commitTv.setText(R.string.str_repalce);
            }

            ImageLoadUtil.loadImageAdjusted(getActivity(),personalDetail.getGuard().getPortraitUrl(), guardAvater);
            guardTimeTv.setText(getString(R.string.guard_time, DateUtil.formatTime(personalGuard.getGuardTime())));
        } else {
            if (TextUtils.equals(personalDetail.getBasic().getUserId(), UserCache.getAccid())) {
                commitTv.setText(R.string.str_close);
            } else {
                commitTv.setText("守护TA");
            }
        }

        // A button pressed on another user's profile leads to the buy page both when a guard
        // exists (replace) and when none does.
        commitTv.setOnClickListener(this::onActionClick);
        view.findViewById(R.id.close_dialog).setOnClickListener(GuardShowFragment::onCloseClick);
    }

}

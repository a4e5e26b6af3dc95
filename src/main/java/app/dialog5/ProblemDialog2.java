/*
 * An intro dialog before a quiz. It needs a ProblemEntity under "data" and an int "type" in its
 * arguments, and closes with a toast if the arguments or the entity are missing. The start button
 * passes both values on in a new Bundle to ProblemAnswerDialog, shown on mActivity through
 * BaseDialogFragment.showDialog, and then closes itself. The close icon only dismisses.
 */
package app.dialog5;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.entity.user.ProblemEntity;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

public class ProblemDialog2 extends BaseDialog {

    public TextView titleView;
    public TextView subtitleView;
    public TUITextView startHandlerView;
    public ImageView closeView;
    public ProblemEntity problem;
    public int type;

    @Override
    public void bindView(View view) {
        if (getArguments() == null) {
            ToastUtil.showMessage("答题数据错误，无法打开开关");
            dismissAllowingStateLoss();
            return;
        }

        problem = (ProblemEntity) getArguments().getSerializable("data");
        // getInt returns 0 when the key is absent, so a missing type does not stop the dialog.
        type = getArguments().getInt("type");

        if (problem == null) {
            ToastUtil.showMessage("答题数据错误，无法打开开关");
            dismissAllowingStateLoss();
            return;
        }

        initView();

        startHandlerView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The same keys as received are used, so the answer dialog gets the values unchanged.
            bundle.putSerializable("data", problem);
            bundle.putInt("type", type);
            BaseDialogFragment.showDialog(mActivity, ProblemAnswerDialog.class, bundle);
            // Dismissal comes after showDialog, so the answer dialog is already requested when
            // this one goes.
            dismissAllowingStateLoss();
        });

        closeView.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_problem;
    }

    public final void initView() {
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        startHandlerView = findViewById(R.id.tv_start_handler);
        closeView = findViewById(R.id.iv_close);
    }
}

/*
 * Centered dialog whose cancel and save text views both report to one listener supplied by the
 * caller, which must tell them apart by view id.
 */
package guard;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.dialog5.BaseDialog;

import com.eltalin.mine.R;

/**
 * 常用语弹窗
 */
public class CommonUseDialog extends BaseDialog {
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_in_common_use;
    }

    @Override
    public void bindView(@NonNull View view) {
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvSave = view.findViewById(R.id.tv_save);
        // The listener is read only while binding, so setClickListener has to be called before the
        // view is bound; a later call never reaches these views.
        tvSave.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}

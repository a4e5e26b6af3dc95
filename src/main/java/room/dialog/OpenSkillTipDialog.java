/*
 * Shows a tip dialog whose title comes from the intent_content argument, with a confirm button
 * that calls the optional ConfirmListener and then dismisses, and a close button that only
 * dismisses.
 */
package room.dialog;

import android.view.View;
import android.widget.TextView;

import com.eltalin.mine.R;

import app.dialog5.BaseDialog;

public class OpenSkillTipDialog extends BaseDialog {
    public ConfirmListener listener;


    @Override
    public void bindView(View v) {
        TextView title_tv = v.findViewById(R.id.title_tv);
        // Arguments must have been set before the dialog binds its view.
        String msg = getArguments().getString("intent_content");
        title_tv.setText(msg);
        v.findViewById(R.id.confirm_button).setOnClickListener(this);
        v.findViewById(R.id.close_dialog).setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_open_skill_tip;
    }

    @Override
    public void onClick(View v) {
        // BaseDialog's own click handling runs first, then the button ids are checked; other ids
        // do nothing here.
        super.onClick(v);
        if (v.getId() == R.id.confirm_button){
            if (null != listener){
                listener.onConfirm();
            }
            dismiss();
        }else if (v.getId() == R.id.close_dialog){
            dismiss();
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}

/*
 * Asks the user to confirm spending magic wands on a choice, with the wand count and name taken
 * from the fragment arguments. A tap on the tip row toggles a check mark, and submitting stores
 * that choice in CacheStore under "fruit_game_one_tip", calls the optional SubmitListener, then
 * dismisses.
 */
package app.fruit.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.room.R;

import app.dialog5.BaseDialog;
import app.util.CacheStore;

/**
 * description ：使用魔法棒确认提示
 */
public class MagicWandTipDialog extends BaseDialog {


    public ImageView selectIconView;

    /**
     * Starts checked; the tip row flips it, and only a submit saves it, so cancelling discards the
     * change.
     */
    public boolean checked = true;


    @SuppressLint("SetTextI18n")
    @Override
    public void bindView(View rootView) {
        // Arguments must be set before showing, with the int "intent_content" and the string
        // "intent_user_name".
        int content = getArguments().getInt("intent_content");
        String userName = getArguments().getString("intent_user_name");
        TextView contentTv = (TextView) rootView.findViewById(R.id.content_tv);
        contentTv.setText("确定使用" + content + "魔法棒选择" + userName + "吗？\n（重复点击动物可增加魔棒投入）");
        selectIconView = rootView.findViewById(R.id.select_iv);
        // All three controls go to onClick below, which tells them apart by view id.
        rootView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        rootView.findViewById(R.id.submit_tv).setOnClickListener(this);
        rootView.findViewById(R.id.show_tip_layout).setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game_one_tip;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cancel_tv) {
            dismiss();
        } else if (v.getId() == R.id.submit_tv) {
            CacheStore.getInstance().put("fruit_game_one_tip", checked);
            if (listener != null) {
                // The listener is called before dismiss, while the dialog is still attached.
                listener.selectSubmit();
            }
            dismiss();
        } else if (v.getId() == R.id.show_tip_layout) {
            checked = !checked;
            selectIconView.setImageResource(checked ? R.mipmap.icon_select_gou : R.mipmap.icon_select_nogou);
        }
    }

    public SubmitListener listener;

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    public interface SubmitListener {
        void selectSubmit();
    }
}

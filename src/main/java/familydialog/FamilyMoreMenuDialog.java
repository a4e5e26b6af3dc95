package familydialog;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltalin.base.base.BaseDialogFragment;

/**
 * The family page's "more" menu, a bottom sheet built in code. The items follow the viewer's
 * family role (argument "competence"; the page shows the menu to roles above 0 only): every manager
 * may change the avatar (id 1), the name (2) and the introduction (3); id 4 dissolves the family
 * for the chief (competence 1) and leaves it for the others. A tap hands the id to the listener,
 * which closes the sheet itself; 取消 closes it.
 */
public class FamilyMoreMenuDialog extends BaseDialogFragment {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int id);
    }

    public OnMenuItemClickListener menuItemClickListener;

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        rootView = root;
        bindView(root);
        return root;
    }

    @Override
    public void bindView(View v) {
        LinearLayout root = (LinearLayout) v;
        int competence = getArguments() == null ? -1 : getArguments().getInt("competence", -1);
        addItem(root, "更换家族头像", 1);
        addItem(root, "修改家族名称", 2);
        addItem(root, "修改家族简介", 3);
        addItem(root, competence == 1 ? "解散家族" : "退出家族", 4);
        addItem(root, "取消", 0);
    }

    private void addItem(LinearLayout root, String text, int id) {
        float density = getResources().getDisplayMetrics().density;
        TextView item = new TextView(requireContext());
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(id == 4 ? 0xFFFF4D4F : 0xFF333333);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(view -> {
            if (id == 0) {
                dismissAllowingStateLoss();
            } else if (menuItemClickListener != null) {
                menuItemClickListener.onMenuItemClick(id);
            }
        });
        root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (52 * density)));
    }
}

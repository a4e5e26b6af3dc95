/*
 * Shows the game rules in a bottom sheet with two lists, rule text and rule entries, both read
 * from the LuckyBugConfigInfo that the bag dialog put into StaticStore before opening this dialog.
 * The window gets the same 400 dp bottom layout as the other dialogs in this package.
 */
package app.fruit.dialog;

import app.dialog.BaseBottomDialog;
import app.util.DisplayUtils;
import app.util.StaticStore;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.chatroom.game.LuckyBugConfigInfo;
import com.eltalin.room.R;

import rules.RulesAdapter;

import rules.RulesTextAdapter;

public class BlessingRulesDialog extends BaseBottomDialog {
    public RecyclerView rulesTextRv, rulesRv;
    public RulesTextAdapter rulesTextAdapter;
    public RulesAdapter rulesAdapter;
    public LuckyBugConfigInfo configInfo;

    public BlessingRulesDialog() {

    }

    @Override
    public void bindView(View view) {
        // The bag dialog opens this dialog only after putting a non-null config under this key; if
        // the key holds nothing, the getRule calls below fail.
        configInfo = (LuckyBugConfigInfo) StaticStore.get("cache_object_details");
        rulesTextRv = view.findViewById(R.id.rules_text_rv);
        rulesTextRv.setLayoutManager(new LinearLayoutManager(activity));
        rulesTextAdapter = new RulesTextAdapter();
        rulesTextRv.setAdapter(rulesTextAdapter);
        // Rule text and rule entries come from the same rule object and fill two separate lists.
        rulesTextAdapter.setList(configInfo.getRule().getRuleText());

        rulesRv = view.findViewById(R.id.rules_rv);
        rulesRv.setLayoutManager(new LinearLayoutManager(activity));
        rulesAdapter = new RulesAdapter();
        rulesRv.setAdapter(rulesAdapter);
        rulesAdapter.setList(configInfo.getRule().getRuleList());
        view.findViewById(R.id.close_dialog_iv).setOnClickListener(view1 -> dismiss());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_blessing_rules;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent background, bottom gravity, full width and 400 dp height; tapping
            // outside the sheet cancels it.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = DisplayUtils.dipToPx(400);
            window.setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(true);
    }
}

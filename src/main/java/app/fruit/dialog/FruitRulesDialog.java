/*
 * Shows the fruit game's rules in a fixed-height sheet: bindView collects one rule text view plus
 * eight name and eight probability slots, then initData asks the chat-room module for the rules
 * and writes them into those slots. onStart sizes the window to the full screen width and 610 dp
 * high and dims what lies behind it.
 */
package app.fruit.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.game.FruitGameRules;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class FruitRulesDialog extends BaseDialog {

    /**
     * Eight name slots in layout order; index i here pairs with index i in probabilityViews, so
     * both lists must be filled in the same order.
     */
    public List<TextView> animalNameViews = new ArrayList<>();
    public List<TextView> probabilityViews = new ArrayList<>();
    public TextView ruleTextView;


    @Override
    public void bindView(View rootView) {
        ruleTextView = (TextView) rootView.findViewById(R.id.ruletext_tv);

        animalNameViews.add((TextView) rootView.findViewById(R.id.fruit_type1));
        animalNameViews.add((TextView) rootView.findViewById(R.id.fruit_type2));
        animalNameViews.add((TextView) rootView.findViewById(R.id.fruit_type3));
        animalNameViews.add((TextView) rootView.findViewById(R.id.fruit_type4));
        animalNameViews.add((TextView) rootView.findViewById(R.id.fruit_type5));
        animalNameViews.add((TextView) rootView.findViewById(R.id.fruit_type6));
        animalNameViews.add((TextView) rootView.findViewById(R.id.fruit_type7));
        animalNameViews.add((TextView) rootView.findViewById(R.id.fruit_type8));

        probabilityViews.add((TextView) rootView.findViewById(R.id.proportion_tv1));
        probabilityViews.add((TextView) rootView.findViewById(R.id.proportion_tv2));
        probabilityViews.add((TextView) rootView.findViewById(R.id.proportion_tv3));
        probabilityViews.add((TextView) rootView.findViewById(R.id.proportion_tv4));
        probabilityViews.add((TextView) rootView.findViewById(R.id.proportion_tv5));
        probabilityViews.add((TextView) rootView.findViewById(R.id.proportion_tv6));
        probabilityViews.add((TextView) rootView.findViewById(R.id.proportion_tv7));
        probabilityViews.add((TextView) rootView.findViewById(R.id.proportion_tv8));

        // The back row is the in-dialog close control; a tap outside also closes it, as set in
        // onStart.
        rootView.findViewById(R.id.back_layout).setOnClickListener((v) -> {
            dismiss();
        });

        // Runs last because the request callback writes straight into the views collected above.
        initData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_fruit_rules;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Dim is applied first; gravity and size then go in on a second setAttributes call
            // with the same params object.
            lp.dimAmount = 0.5f;
            window.setAttributes(lp);
            lp.gravity = getGravity();
            lp.width = DisplayUtils.getScreenWidth();
            // 610 dp is turned into pixels, so the sheet keeps the same physical height across
            // screen densities.
            lp.height = DisplayUtils.dipToPx(610f);
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    public void initData() {
        BizLayer.getInstance().getChatRoomModule().gameRule(new AresSubscriber<FruitGameRules>() {
            @Override
            public void onSuccess(FruitGameRules rules) {
                ruleTextView.setText(rules.getRuleText());
                // Entry i of the server list fills slot i, so the list may hold at most eight
                // entries, one per bound slot; slots past its size keep their layout text.
                for (int i = 0; i < rules.getAnimalInfos().size(); i++) {
                    FruitGameRules.AnimalInfos animalInfos = rules.getAnimalInfos().get(i);
                    animalNameViews.get(i).setText(animalInfos.getName());
                    probabilityViews.get(i).setText(animalInfos.getProbability());
                }

            }
        });
    }

}

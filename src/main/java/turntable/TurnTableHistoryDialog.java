/*
 * A centred dialog fragment with two history pages on a pager that cannot be swiped, and two tab
 * labels that switch pages and restyle each other. bindView clears the window background and runs
 * initViews. initViews wires the close button and tabs, then builds the pager. onStart dims what
 * is behind to half strength and sizes the window to the screen width less 40 dp.
 */
package turntable;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.commonwidget.viewpager.NoScrollViewPager;
import com.eltalin.room.R;

import app.pager2.TitledFragmentAdapter;
import app.util.DisplayUtils;
import history.GiftHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class TurnTableHistoryDialog extends BaseDialogFragment {

    /**
     * With swiping turned off in initViews, pages change only through the two tab handlers.
     */
    public NoScrollViewPager viewPager;
    public TextView getHistoryTab;
    public TextView sendHistoryTab;

    @Override
    public void bindView(View v) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initViews(v);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dlg_turn_table_game_history;
    }

    public final void initFragment() {
        List<Fragment> fragmentList = createFragments();

        List<String> titles = new ArrayList<>();
        titles.add("1");
        titles.add("2");

        TitledFragmentAdapter adapter = new TitledFragmentAdapter(
                getChildFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both history pages alive, so switching tabs does not rebuild either
        // one.
        viewPager.setOffscreenPageLimit(2);

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        Window window = dialog.getWindow();

        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            params.gravity = getGravity();
            // On a screen 360 dp wide, the window is 320 dp wide with 20 dp left on each side, and
            // its height follows the content.
            params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(40.0f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        // Touches outside do not close the dialog; the close icon calls dismiss.
        dialog.setCanceledOnTouchOutside(false);
    }

    public final List<Fragment> createFragments() {
        // Page order matters: the get page (type 2) is index 0 and the send page (type 1) is index
        // 1. This matches setCurrentItem in showGetHistory and showSendHistory.
        GiftHistoryFragment hisGet = new GiftHistoryFragment();
        hisGet.setType(2);
        GiftHistoryFragment hisSend = new GiftHistoryFragment();
        hisSend.setType(1);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(hisGet);
        fragmentList.add(hisSend);
        return fragmentList;
    }

    public final void initViews(View view) {
        viewPager = (NoScrollViewPager) view.findViewById(R.id.vp_main);
        viewPager.setNoScroll(true);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClicked(v));
        getHistoryTab = view.findViewById(R.id.tv_get_history);
        sendHistoryTab = view.findViewById(R.id.tv_send_history);
        getHistoryTab.setOnClickListener(v -> showGetHistory(v));
        sendHistoryTab.setOnClickListener(v -> showSendHistory(v));
        // initFragment sets the adapter on viewPager, so it runs only after the pager has been
        // found above.
        initFragment();
    }

    /**
     * Each tab handler gives the chosen tab the selected colour and background and the other tab
     * the unselected ones, then moves the pager. The first look before any tap comes from the
     * layout.
     */
    private void showGetHistory(View v) {
        getHistoryTab.setTextColor(getContext().getColor(R.color.color_6527C9));
        getHistoryTab.setBackgroundResource(R.drawable.dlg_turn_table_game_history_selected_bg);
        sendHistoryTab.setTextColor(getContext().getColor(R.color.color_B384FF));
        sendHistoryTab.setBackgroundResource(R.drawable.dlg_turn_table_game_history_unselected_bg);
        viewPager.setCurrentItem(0);
    }

    private void showSendHistory(View v) {
        sendHistoryTab.setTextColor(getContext().getColor(R.color.color_6527C9));
        sendHistoryTab.setBackgroundResource(R.drawable.dlg_turn_table_game_history_selected_bg);
        getHistoryTab.setTextColor(getContext().getColor(R.color.color_B384FF));
        getHistoryTab.setBackgroundResource(R.drawable.dlg_turn_table_game_history_unselected_bg);
        viewPager.setCurrentItem(1);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }
}

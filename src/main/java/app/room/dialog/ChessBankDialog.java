/*
 * Shows two bank lists in one fixed-size dialog, with two tab views that switch which list is
 * visible. bindView wires the close button and the tabs, gives each RecyclerView its own
 * BankListAdapter, and then starts two getChatRoomGameBank requests whose results fill those
 * adapters independently. onStart runs after the base class has set up the window, then dims the
 * background and sizes the window from dimension resources.
 */
package app.room.dialog;

import app.chatroom.adapter.BankListAdapter;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog5.BaseDialog;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomGameBank;
import com.eltalin.room.R;

import java.util.List;

public class ChessBankDialog extends BaseDialog {

    public TextView numTab, totalNumTab;
    public RecyclerView totalRecycler, numRecycler;

    public BankListAdapter totalAdapter, numAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chess_bank;
    }

    @Override
    public void bindView(View v) {
        findViewById(R.id.iv_close).setOnClickListener(v1 -> dismissAllowingStateLoss());

        totalNumTab = findViewById(R.id.tv_total_num);
        numTab = findViewById(R.id.tv_num);
        totalRecycler = findViewById(R.id.rv_bank_total);
        numRecycler = findViewById(R.id.rv_bank_num);
        // The total tab starts with the selected background and the num tab with the unselected
        // one, matching what the total tab's click handler sets.
        totalNumTab.setBackgroundResource(R.drawable.chess_bank_btn_selected);
        numTab.setBackgroundResource(R.drawable.chess_bank_btn_unselect);
        // The two click handlers mirror each other: each sets white text and the selected
        // background on its own tab, the other colour and the unselected background on the other
        // tab, and shows only its own list. A change to one handler needs the same change in the
        // other, or the tabs and lists drift out of step.
        totalNumTab.setOnClickListener(v1 -> {
            totalNumTab.setTextColor(Color.parseColor("#ffffff"));
            totalNumTab.setBackgroundResource(R.drawable.chess_bank_btn_selected);
            numTab.setTextColor(Color.parseColor("#FF73A1E3"));
            numTab.setBackgroundResource(R.drawable.chess_bank_btn_unselect);
            totalRecycler.setVisibility(View.VISIBLE);
            numRecycler.setVisibility(View.GONE);
        });
        numTab.setOnClickListener(v1 -> {
            numTab.setTextColor(Color.parseColor("#ffffff"));
            numTab.setBackgroundResource(R.drawable.chess_bank_btn_selected);
            totalNumTab.setTextColor(Color.parseColor("#FF73A1E3"));
            totalNumTab.setBackgroundResource(R.drawable.chess_bank_btn_unselect);
            numRecycler.setVisibility(View.VISIBLE);
            totalRecycler.setVisibility(View.GONE);
        });

        // Both adapters are created and attached before the requests below start, so either
        // callback always has an adapter to fill.
        totalRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        totalAdapter = new BankListAdapter();
        totalRecycler.setAdapter(totalAdapter);

        numRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        numAdapter = new BankListAdapter();
        numRecycler.setAdapter(numAdapter);

        // The two requests differ only in their first argument, 1 for the total list and 2 for the
        // num list. They run independently and may finish in either order, because each callback
        // writes only to its own adapter.
        BizLayer.getInstance().getChatRoomModule().getChatRoomGameBank(1, 1, new AresSubscriber<List<ChatRoomGameBank>>() {
            @Override
            public void onSuccess(List<ChatRoomGameBank> chatRoomGameBankList) {
                totalAdapter.setList(chatRoomGameBankList);
            }

        });

        BizLayer.getInstance().getChatRoomModule().getChatRoomGameBank(2, 1, new AresSubscriber<List<ChatRoomGameBank>>() {
            @Override
            public void onSuccess(List<ChatRoomGameBank> chatRoomGameBankList) {
                numAdapter.setList(chatRoomGameBankList);
            }

        });

    }

    @Override
    public void onStart() {
        // Window attributes are changed after super.onStart, so these values replace any the base
        // class set. The width and height come from dimension resources and are truncated to whole
        // pixels by the int cast.
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            params.gravity = getGravity();
            params.width = (int) getResources().getDimension(R.dimen.dp_307);
            params.height = (int) getResources().getDimension(R.dimen.dp_484);
            window.setAttributes(params);
        }
        // A tap outside the window closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
    }

}

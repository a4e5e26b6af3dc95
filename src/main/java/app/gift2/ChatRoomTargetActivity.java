/*
 * A bottom dialog that lists the air-drop rewards, with its whole view built in code. onCreateView
 * makes only the root, a padded vertical LinearLayout on a white background rounded at the top.
 * bindView receives that root and adds a title, a fixed-height RecyclerView of the gifts copied
 * from ChatRoomManager2, and a label that dismisses the dialog when clicked.
 */
package app.gift2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;

import java.util.ArrayList;
import java.util.List;

import app.chatroom.adapter.AirDropGiftAdapter;
import app.chatroom3.ChatRoomManager2;
import app.dialog.BaseBottomDialog;

/**
 * The air-drop result, shown when the last queued air-drop animation ends: the gifts the drop
 * gave (ChatRoomManager2's air-drop gifts, set just before), one row each, and a button that
 * closes it. Built in code.
 */
public class ChatRoomTargetActivity extends BaseBottomDialog {

    public RecyclerView giftList;
    public AirDropGiftAdapter adapter;

    @Override
    public int getLayoutRes() {
        // No layout resource is used; the view comes from onCreateView instead.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to px, truncated by the cast: 16 dp at density 3.0 gives 48 px.
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded, by 12 dp each.
        background.setCornerRadii(new float[]{12 * density, 12 * density, 12 * density, 12 * density, 0, 0, 0, 0});
        root.setBackground(background);
        return root;
    }

    @Override
    public void bindView(View view) {
        // The cast holds only because view is the LinearLayout root returned by onCreateView.
        LinearLayout root = (LinearLayout) view;
        float density = getResources().getDisplayMetrics().density;
        root.addView(text("空投奖励", 17, 0xFF333333));

        giftList = new RecyclerView(requireContext());
        giftList.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new AirDropGiftAdapter(0);
        giftList.setAdapter(adapter);
        List<AirDropGiftBean> gifts = ChatRoomManager2.getInstance().getAirDropGifts();
        // The list is copied, so later changes to the manager's list do not reach the adapter; a
        // null list shows as an empty one.
        adapter.setList(gifts == null ? new ArrayList<>() : new ArrayList<>(gifts));
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (240 * density));
        listParams.topMargin = (int) (12 * density);
        root.addView(giftList, listParams);

        TextView close = text("我知道了", 16, 0xFFFF5A8C);
        // The dialog is the listener, and onClick dismisses it whichever view was clicked.
        close.setOnClickListener(this);
        root.addView(close, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
    }

    @Override
    public void onClick(View v) {
        // Allows state loss, so dismissing after the host has saved its state does not throw.
        dismissAllowingStateLoss();
    }

    /**
     * Builds a centred label; its size is in sp, so it follows the user's font scale.
     */
    private TextView text(CharSequence value, int sp, int color) {
        TextView view = new TextView(requireContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}

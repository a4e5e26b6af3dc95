/*
 * Shows a list of MoreActivity entries passed in the arguments under "data", together with a
 * roomId. Tapping an entry's tv_come_in button hands that entry to
 * ChatRoomMoreDialog.handleMoreActivity and closes the dialog.
 */
package com.eltalin.room.fragment;

import app.room.dialog.ChatRoomMoreDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.MoreActivity;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;

import java.util.ArrayList;

public class LuckGameListDialog extends BaseDialog {

    /**
     * Reads the entry at the tapped position from luckGameAdapter, passes it on with false as the
     * last argument, and then dismisses the dialog.
     */
    private void handleItemChildClick(LuckGameAdapter adapter, String roomId, BaseQuickAdapter adapter1, View view, int position) {
        if (view.getId() == R.id.tv_come_in) {
            ChatRoomMoreDialog.handleMoreActivity(mActivity, adapter.getData().get(position), roomId, false);
            dismiss();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_luck_game_list;
    }

    @Override
    public void bindView(View view) {
        // Without arguments the dialog shows a toast, and the list gets no adapter.
        if (getArguments() == null) {
            ToastUtil.showMessage("数据错误，列表为空");
            return;
        }
        ArrayList<MoreActivity> mList = (ArrayList<MoreActivity>) getArguments().getSerializable("data");
        // The room id defaults to an empty string when the key is absent.
        String roomId = getArguments().getString("roomId", "");
        RecyclerView rvContent = view.findViewById(R.id.rv_content);
        LuckGameAdapter luckGameAdapter = new LuckGameAdapter();
        luckGameAdapter.addChildClickViewIds(R.id.tv_come_in);
        luckGameAdapter.setOnItemChildClickListener((adapter, clickedView, position) -> handleItemChildClick(luckGameAdapter, roomId, adapter, clickedView, position));
        luckGameAdapter.setList(mList);
        rvContent.setAdapter(luckGameAdapter);
    }

    /**
     * Binds each entry's image URL and activity name into item_luck_game rows.
     */
    public static class LuckGameAdapter extends BaseQuickAdapter<MoreActivity, BaseViewHolder> {

        public LuckGameAdapter() {
            super(R.layout.item_luck_game);
        }


        @Override
        public void convert(@NonNull BaseViewHolder holder, MoreActivity item) {

            ImageView ivImage = holder.getView(R.id.iv_image);
            TextView tvGameName = holder.getView(R.id.tv_game_name);

            ImageLoadUtil.loadImageBasic(getContext(), item.getImgUrl(), ivImage);
            tvGameName.setText(item.getActivityName());

        }
    }
}

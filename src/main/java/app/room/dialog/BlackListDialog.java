/*
 * Shows a room's blacklist in a list dialog and lets the user remove entries one at a time.
 * bindView reads the room id from the arguments, wires the list adapter and its remove button,
 * then fetches the list. kickUser posts a removal for one row and drops that row from the adapter
 * once the server confirms it. The adapter field is shared by the fetch and removal callbacks, so
 * bindView sets it before it starts either request.
 */
package app.room.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ManagerInfo;
import com.eltalin.room.R;

import java.util.ArrayList;

import app.chatroom.adapter.ChatRoomManagerAdapter;
import app.dialog5.BaseDialog;

public class BlackListDialog extends BaseDialog {

    public ChatRoomManagerAdapter mAdapter;
    public String roomId;

    @Override
    public void bindView(View view) {

        // Arguments must be present with a "room_id" entry; a null bundle here throws a
        // NullPointerException.
        Bundle bundle = getArguments();
        roomId = bundle.getString("room_id");

        TextView tvAdminTitle = findViewById(R.id.tv_title);
        RecyclerView rvList   = findViewById(R.id.user_list_rv);

        tvAdminTitle.setText(R.string.house_black_list);

        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvList.setAdapter(mAdapter = new ChatRoomManagerAdapter());

        mAdapter.addChildClickViewIds(R.id.tv_remove);
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // Only the remove button triggers a removal; taps on any other child view are ignored.
            if(view1.getId() == R.id.tv_remove){
                kickUser(position, mAdapter.getItem(position));
            }
        });

        netWorkRequest();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_manager;
    }

    public void netWorkRequest() {

        BizLayer.getInstance().getChatRoomModule().getChatRoomBlackList(
                roomId, new AresSubscriber<ArrayList<ManagerInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<ManagerInfo> managerInfoList) {
                        // A null or empty result shows the empty-state view instead of a blank
                        // list; a non-empty result replaces the adapter contents.
                        if (managerInfoList != null &&
                                managerInfoList.size() > 0) {
                            mAdapter.setList(managerInfoList);
                        } else {
                            mAdapter.setEmptyView(getEmptyView(R.mipmap.icon_room_emtpy, "暂无黑名单用户"));
                        }
                    }
                });
    }

    public final void kickUser(int position, ManagerInfo managerInfo) {
        // The progress indicator is closed from onFinallyEnd, not from onSuccess.
        showMProgress();
        BizLayer.getInstance().getChatRoomModule().postKickUser(roomId, managerInfo.getUid(),
                0, 1,
                new AresSubscriber<Object>() {

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }

                    @Override
                    public void onSuccess(Object o) {

                        // Removes the row by the index captured when it was tapped. After the last
                        // entry goes, the empty-state view is shown, the same one the initial load
                        // uses.
                        mAdapter.remove(position);
                        if (mAdapter.getData().size() == 0) {
                            mAdapter.setEmptyView(getEmptyView(R.mipmap.icon_room_emtpy, "暂无黑名单用户"));
                        }
                    }
                });

    }

}

/*
 * Shows the managers of a chat room in a list and lets the user take away a manager's role from a
 * row. bindView reads the room id from the arguments, wires the adapter and its remove button,
 * then loads the list. removeManager calls the server and only drops the row on success, showing
 * the empty placeholder once no rows remain. Both requests use the room id, so it must be set
 * before either one runs.
 */
package app.room.dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ManagerInfo;
import com.eltalin.room.R;

import java.util.ArrayList;

import app.chatroom.adapter.ChatRoomManagerAdapter;
import app.dialog5.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 管理员
 */
public class ManagerListDialog extends BaseDialog {


    public RecyclerView managerListView;
    public ChatRoomManagerAdapter adapter;
    public String roomId;

    @Override
    public void bindView(View inflate) {
        // The "room_id" argument must be supplied by whoever creates the dialog, because every
        // request below sends this value.
        roomId = getArguments().getString("room_id");
        managerListView = (RecyclerView) findViewById(R.id.user_list_rv);
        managerListView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ChatRoomManagerAdapter();
        managerListView.setAdapter(adapter);
        // Child clicks are only reported for view ids registered here, so the remove button needs
        // this call before the listener fires.
        adapter.addChildClickViewIds(R.id.tv_remove);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onRemoveClick(adapter, view, position));
        netWorkRequest();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_manager;
    }


    public void netWorkRequest() {
        BizLayer.getInstance().getChatRoomModule().getManagerList(roomId, new AresSubscriber<ArrayList<ManagerInfo>>() {
            @Override
            public void onSuccess(ArrayList<ManagerInfo> t) {
                // A null or empty response shows the placeholder and leaves any existing rows as
                // they are.
                if(t!= null && t.size()>0){
                    adapter.setList(t);
                }else{
                    adapter.setEmptyView(getEmptyView(R.mipmap.icon_room_emtpy, "暂无管理员"));
                }
            }
        });
    }



    private void onRemoveClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_remove) {
            // The row is read through the field adapter, not the listener parameter, so it comes
            // back as a typed ManagerInfo.
            removeManager(position, this.adapter.getItem(position));
        }
    }

    public final void removeManager(int posToRemove , ManagerInfo managerInfo){
        showMProgress();
        // The row is only removed in onSuccess, so a failed request leaves the list unchanged. The
        // progress indicator shown just above is closed in onFinallyEnd.
        BizLayer.getInstance().getChatRoomModule().setOrCancelManager(roomId, 0, managerInfo.getUid(), managerInfo.getSeatId(), new AresSubscriber<Object>() {

            @Override
            public void onSuccess(Object o) {
                adapter.remove(posToRemove);
                if(adapter.getData().size()==0){
                    adapter.setEmptyView(getEmptyView(R.mipmap.icon_room_emtpy, "暂无管理员"));
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }


}

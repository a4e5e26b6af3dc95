/*
 * Bottom sheet that lists room members under a clone effect (type 1) or a magic effect (any other
 * type), with a button on each row to lift it. The type and room id come from arguments in
 * bindView. Together they drive the title, the request codes, the progress text and the empty
 * text. Members are fetched ten per page through loadMembers, and page is shared between reload
 * and the load-more listener. A row tap sends magicChanges for that member's uid and, on success,
 * greys out the row's button.
 */
package app.room.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.adapter.RelieveMagicAdapter;
import app.util.DisplayUtils;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.RoomGetMembersInfoRequest;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;

import java.util.ArrayList;

/**
 * 解除分身和魔法弹窗
 */
public class RelieveMagicDialog extends BaseDialog {
    public String roomId;
    public int type;   //1 分身，其他为魔法

    public RelieveMagicAdapter adapter;

    /**
     * Last requested page. reload resets it to 1, and each load-more request raises it by one
     * first.
     */
    public int page = 1;

    @Override
    public void bindView(View v) {
        roomId = getArguments().getString("room_id");
        type = getArguments().getInt("type");
        TextView titleTv = v.findViewById(R.id.tv_title);
        RecyclerView recyclerView = v.findViewById(R.id.rl_relieve_magic);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RelieveMagicAdapter(getContext());
        recyclerView.setAdapter(adapter);
        if (type == 1) {
            titleTv.setText("点击用户解除分身");
        } else {
            titleTv.setText("点击用户解除魔法");
        }
        // Only clicks on a row's relieve button reach the child listener below.
        adapter.addChildClickViewIds(R.id.btn_relieve_magic);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.btn_relieve_magic) {
                    if (type == 1) {
                        showMProgress("正在解除分身...");
                    } else {
                        showMProgress("正在解除魔法...");
                    }
                    // The second argument is 2 for clone and 1 for magic. The uid is read from the
                    // dialog's adapter at the tapped position, at the moment of the tap.
                    BizLayer.getInstance().getChatRoomModule().magicChanges(
                            0,
                            type == 1 ? 2 : 1,
                            roomId,
                            RelieveMagicDialog.this.adapter.getData().get(position).getUid(),
                            2, new AresSubscriber() {
                                @Override
                                public void onFinallyEnd() {
                                    // Closes the progress opened before the request, in this end
                                    // callback.
                                    super.onFinallyEnd();
                                    closeProgress();
                                }

                                @Override
                                public void onSuccess(Object s) {
                                    ToastUtil.showMessage("解除成功");
                                    // Looks up the bound button for the row. When none is
                                    // returned, for a row not currently laid out, only the toast
                                    // shows.
                                    Button relieveMagicBtn = (Button) adapter.getViewByPosition(position, R.id.btn_relieve_magic);
                                    if (relieveMagicBtn == null) {
                                        return;
                                    }
                                    relieveMagicBtn.setBackground(getContext().getDrawable(R.drawable.magic_relieved_bg));
                                    relieveMagicBtn.setText("已解除");
                                    relieveMagicBtn.setTextColor(Color.parseColor("#ffafb2bf"));
                                    // Made unclickable, so this button cannot send the same member
                                    // again.
                                    relieveMagicBtn.setClickable(false);
                                }
                            });
                }
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, so the first load-more asks for page 2.
                page = page + 1;
                loadMembers(page);
            }
        });
        reload();
    }

    public final void reload() {
        // Starts again from page 1; rows already in the adapter are not cleared here, because
        // loadMembers only appends.
        page = 1;
        loadMembers(page);
    }


    public final void loadMembers(int requestPage) {
        RoomGetMembersInfoRequest paramNosNullMap = new RoomGetMembersInfoRequest();
        paramNosNullMap.setRoomId(roomId);
        // Type 1 maps to request type 3 and any other type maps to 2; the page size is 10.
        paramNosNullMap.setType(type == 1 ? 3 : 2);
        paramNosNullMap.setPage(requestPage);
        paramNosNullMap.setSize(10);
        BizLayer.getInstance().getChatRoomModule().getMembersByPage(
                paramNosNullMap,
                new AresSubscriber<ArrayList<ChatRoomMemberOnlineInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<ChatRoomMemberOnlineInfo> response) {
                        // New rows are appended. The empty view is set only when the adapter still
                        // holds nothing afterwards, as with an empty first page.
                        adapter.addData(response);
                        if (adapter.getData().size() == 0) {
                            adapter.setEmptyView(getEmptyView());
                        }
                        adapter.getLoadMoreModule().loadMoreComplete();
                        // Load-more ends only on an empty page 2 or later. With 10 members on page
                        // 1 and none on page 2, the second call marks the end. An empty page 1
                        // shows the empty view without this call.
                        if (requestPage >= 2 && (response.size() <= 0)) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * onStart uses this to anchor the window at the bottom.
     */
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public View getEmptyView() {
        return getEmptyView(com.eltalin.base.R.mipmap.icon_empty_data, type == 1 ? "没有被分身用户" : "没有被施法用户");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_relieve_magic_list;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.84f;
            window.setAttributes(attributes);
            attributes.gravity = getGravity();
            // Full screen width, dp_549 height and a 0.84 dim; outside touches close it.
            attributes.width = DisplayUtils.getScreenWidth();
            attributes.height = (int) getContext().getResources().getDimension(R.dimen.dp_549);
            window.setAttributes(attributes);
        }
        dialog.setCanceledOnTouchOutside(true);
    }
}

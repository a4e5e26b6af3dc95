/*
 * Lets the user pick a PK duration from a four-column grid and start inner PK mode in the current
 * room. initData loads the choices and preselects the first one. Item clicks go through
 * selectTime, which marks just the tapped item and records its index. The confirm button sends
 * that item's time and dismisses the dialog only in the success callback.
 */
package room.pk.dialog;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.adapter.PkTimeAdapter;
import app.chatroom3.ChatRoomState;
import app.dialog5.BaseDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkSelectTimeBean;
import com.eltalin.room.R;

import java.util.List;

public class PkTimeDialog extends BaseDialog {

    public PkTimeAdapter timeAdapter;

    /**
     * Stays -1 until the list loads or an item is tapped, for example when the request returns an
     * empty list. While it is negative, the confirm button does nothing.
     */
    public int selectedIndex = -1;

    @Override
    public void bindView(View rootView) {
        RecyclerView pkTimeRecycler = rootView.findViewById(R.id.rv_pk_times);
        pkTimeRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        timeAdapter = new PkTimeAdapter();
        timeAdapter.setOnItemClickListener( (adapter, view, position) -> selectTime(adapter, view, position));
        pkTimeRecycler.setAdapter(timeAdapter);
        rootView.findViewById(R.id.tv_sure).setOnClickListener( view -> {
            if (selectedIndex >= 0) {
                BizLayer.getInstance().getChatRoomModule().startInnerPKMode(ChatRoomState.getInstance().getRoomDetail().getRoomId(),
                    timeAdapter.getItem(selectedIndex).getTime(), new AresSubscriber() {
                        @Override
                        public void onSuccess(Object o) {
                            // Dismissal happens only here, after the start request reports
                            // success.
                            dismissAllowingStateLoss();
                        }
                    });
            }
        });
        initData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_inner_pk_select_time;
    }

    /**
     * Rewrites every item's flag so that only the item at position is selected, then redraws the
     * whole grid before storing the index.
     */
    private void selectTime(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < timeAdapter.getItemCount(); i++) {
            timeAdapter.getItem(i).setSelected(position == i);
        }
        timeAdapter.notifyDataSetChanged();
        selectedIndex = position;
    }

    public final void initData() {
        BizLayer.getInstance().getChatRoomModule().getInnerPkTimeList(new AresSubscriber<List<ChatRoomInnerPkSelectTimeBean>>() {
            @Override
            public void onSuccess(List<ChatRoomInnerPkSelectTimeBean> chatRoomInnerPkSelectTimeBeans) {
                if (chatRoomInnerPkSelectTimeBeans != null && chatRoomInnerPkSelectTimeBeans.size() > 0) {
                    // The first item is marked before setList, so the grid first draws with it
                    // selected, in step with selectedIndex 0.
                    chatRoomInnerPkSelectTimeBeans.get(0).setSelected(true);
                    selectedIndex = 0;
                    timeAdapter.setList(chatRoomInnerPkSelectTimeBeans);
                }
            }
        });
    }
}

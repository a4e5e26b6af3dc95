/*
 * Dialog showing the red and blue contributor rankings of the current room's inner PK in two
 * vertical lists. bindView finds and wires both lists, each with its own adapter, and only then
 * starts the rank request, so the views exist before the callback touches them. The request uses
 * the room id from the ChatRoomState singleton, and the success callback fills each side
 * independently.
 */
package room.pk.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.adapter.PkContributorAdapter;
import app.chatroom3.ChatRoomState;
import app.dialog5.BaseDialog;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkRankResponse;
import com.eltalin.room.R;

public class ContributeRankDialog extends BaseDialog {

    public RecyclerView redRecyclerView;

    public PkContributorAdapter redAdapter;

    public TextView redEmptyView;

    public RecyclerView blueRecyclerView;

    public PkContributorAdapter blueAdapter;

    public TextView blueEmptyView;

    @Override
    public void bindView(View rootView) {
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        redRecyclerView = rootView.findViewById(R.id.rv_red_contributors);
        redRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        redAdapter = new PkContributorAdapter();
        redRecyclerView.setAdapter(redAdapter);
        redEmptyView = rootView.findViewById(R.id.tv_red_no_contributors);

        blueRecyclerView = rootView.findViewById(R.id.rv_blue_contributors);
        blueRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        blueAdapter = new PkContributorAdapter();
        blueRecyclerView.setAdapter(blueAdapter);
        blueEmptyView = rootView.findViewById(R.id.tv_blue_no_contributors);

        // This call must stay after the view lookups, because the callback writes to the fields
        // assigned above.
        initData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_inner_pk_contribute_rank;
    }

    public final void initData() {
        BizLayer.getInstance().getChatRoomModule().getInnerPKRank(ChatRoomState.getInstance().getRoomDetail().getRoomId(), new AresSubscriber<ChatRoomInnerPkRankResponse>() {
            @Override
            public void onSuccess(ChatRoomInnerPkRankResponse chatRoomInnerPkRankResponse) {
                // A null response leaves both sides showing whatever visibility the layout
                // defines.
                if (chatRoomInnerPkRankResponse == null) {
                    return;
                }
                // Only a non-empty list swaps the empty text for the list. A null or empty side
                // keeps the layout's visibility, so one team can show rows while the other shows
                // its empty view.
                if (chatRoomInnerPkRankResponse.getRedInfoList() != null && chatRoomInnerPkRankResponse.getRedInfoList().size() > 0) {
                    redEmptyView.setVisibility(View.GONE);
                    redRecyclerView.setVisibility(View.VISIBLE);
                    redAdapter.setList(chatRoomInnerPkRankResponse.getRedInfoList());
                }

                if (chatRoomInnerPkRankResponse.getBlueInfoList() != null && chatRoomInnerPkRankResponse.getBlueInfoList().size() > 0) {
                    blueEmptyView.setVisibility(View.GONE);
                    blueRecyclerView.setVisibility(View.VISIBLE);
                    blueAdapter.setList(chatRoomInnerPkRankResponse.getBlueInfoList());
                }
            }
        });
    }
}

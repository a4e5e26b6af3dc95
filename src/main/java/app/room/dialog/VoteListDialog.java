/*
 * Lists the users on the room's seats and lets the host start or end voting, either for one user
 * or for all of them. bindView reads the room id, wires the list, its per-row button and the two
 * bulk buttons, then loads the list. A row click goes through handleVoteClick to startVote or
 * endVote, and each of those builds a one-item target list. The bulk buttons instead build one
 * target per row through getAllTargets. Every path ends in requestVoteStart or requestVoteEnd,
 * where a position of -1 means a bulk request. On success a single row has its flag flipped and
 * redrawn, while a bulk request shows a toast and closes the dialog.
 */
package app.room.dialog;

import app.chatroom.adapter.VoteUserAdapter;
import app.dialog5.BaseDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.VoteTargetUserInfo;
import com.eltalin.base.network.entity.chatroom.VoteUserInfo;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import java.util.ArrayList;
import java.util.List;

public class VoteListDialog extends BaseDialog {


    public RecyclerView userListView;
    public VoteUserAdapter adapter;
    public String roomId;
    public TextView startVoteButton;
    public TextView endVoteButton;

    @Override
    public void bindView(View inflate) {
        roomId = getArguments().getString("room_id");
        userListView = (RecyclerView) findViewById(R.id.user_list_rv);
        // Turning nested scrolling off keeps the list out of nested scrolling with any enclosing
        // scrolling parent.
        userListView.setNestedScrollingEnabled(false);
        userListView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new VoteUserAdapter();
        userListView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.tv_open_or_remove);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Here adapter resolves to the field, because the lambda's own parameter is named
                // baseQuickAdapter. The row's current flag decides between starting and ending.
                handleVoteClick(i, adapter.getItem(i));
            }
        });
        endVoteButton = (TextView) this.findViewById(R.id.tv_end_vote);
        endVoteButton.setOnClickListener(v-> {
            // With no rows there is no target to send, so both bulk buttons do nothing. Their
            // background, set in netWorkRequest, reflects this state.
            if(adapter.getData().size()==0){
             return;
            }
            endAllVotes();
        });
        startVoteButton = (TextView) findViewById(R.id.tv_start_vote);
        startVoteButton.setOnClickListener(v-> {
            if(adapter.getData().size()==0){
                return;
            }
            startAllVotes();
        });
        netWorkRequest();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_vote_list;
    }


    public void netWorkRequest() {
        BizLayer.getInstance().getChatRoomModule().getVoteUserList(roomId, new AresSubscriber<ArrayList<VoteUserInfo>>() {
            @Override
            public void onSuccess(ArrayList<VoteUserInfo> t) {
                // hasData drives both the placeholder and the bulk buttons' background, so the two
                // stay in step.
                boolean hasData = t!= null && t.size()>0;
                if(hasData){
                    adapter.setList(t);
                }else{
                    adapter.setEmptyView(getEmptyView(R.mipmap.icon_room_emtpy, "暂无麦上用户"));
                }
                endVoteButton.setBackgroundResource(hasData ? R.drawable.common_btn_bg : R.drawable.common_btn_tip_normal);
                startVoteButton.setBackgroundResource(hasData ? R.drawable.common_btn_bg : R.drawable.common_btn_tip_normal);
            }
        });
    }


    public final void handleVoteClick(int position, VoteUserInfo item) {
        // The progress indicator shown here is closed in onFinallyEnd of whichever request
        // callback runs.
        showMProgress();
        // A row whose start flag is set sends an end request; an unset flag sends a start request.
        if (item.isStartVoteFlag()) {
           endVote(position, item);
        } else {
            startVote(position, item);
        }
    }



    public final void endAllVotes(){
        // -1 marks a bulk request. For example, with three rows three targets are sent, and on
        // success the dialog shows the toast and closes instead of updating rows.
        requestVoteEnd(-1, getAllTargets());
    }


    public final void startAllVotes(){
        requestVoteStart(-1, getAllTargets());
    }

    public final void endVote(int position , VoteUserInfo voteUserInfo) {
        // Only the seat id and target uid are copied into the request target.
        VoteTargetUserInfo target = new VoteTargetUserInfo();
        target.setSeatId(voteUserInfo.getSeatId());
        target.setTargetUid(voteUserInfo.getTargetUid());
        List<VoteTargetUserInfo> targetList = new ArrayList<>();
        targetList.add(target);
        requestVoteEnd(position, targetList);
    }

    public final void startVote(int position , VoteUserInfo voteUserInfo) {
        VoteTargetUserInfo target = new VoteTargetUserInfo();
        target.setSeatId(voteUserInfo.getSeatId());
        target.setTargetUid(voteUserInfo.getTargetUid());
        List<VoteTargetUserInfo> targetList = new ArrayList<>();
        targetList.add(target);
        requestVoteStart(position, targetList);
    }

     public final void requestVoteEnd(int posToUpdate , List<VoteTargetUserInfo> targetList){
        BizLayer.getInstance().getChatRoomModule().voteEnd(roomId, targetList, new AresSubscriber<Object>() {

            @Override
            public void onSuccess(Object o) {
                // posToUpdate is the index captured when the request was made. The flag is cleared
                // locally, so the row redraws without reloading the list.
                if(posToUpdate>=0) {
                    adapter.getData().get(posToUpdate).setStartVoteFlag(false);
                    adapter.notifyItemChanged(posToUpdate);
                }else{
                    ToastUtil.showMessage("成功");
                    // dismissAllowingStateLoss lets the dialog close even if the response arrives
                    // after its state was saved.
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }

     public final void requestVoteStart(int posToUpdate ,List<VoteTargetUserInfo> targetList){
        BizLayer.getInstance().getChatRoomModule().voteStart(roomId, targetList, new AresSubscriber<Object>() {

            @Override
            public void onSuccess(Object o) {
                if(posToUpdate>=0) {
                    // Mirrors requestVoteEnd, but sets the flag to true.
                    adapter.getData().get(posToUpdate).setStartVoteFlag(true);
                    adapter.notifyItemChanged(posToUpdate);
                }else{
                    ToastUtil.showMessage("成功");
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }

    /**
     * Targets follow adapter order, one per row. An empty adapter yields an empty list, which the
     * bulk buttons guard against before calling.
     */
    public final List<VoteTargetUserInfo> getAllTargets(){
        List<VoteTargetUserInfo> targets = new ArrayList<>();
        List<VoteUserInfo> data= adapter.getData();
        for(int i=0;i<data.size();i++){
            VoteUserInfo voteUserInfo = data.get(i);
            VoteTargetUserInfo target = new VoteTargetUserInfo();
            target.setSeatId(voteUserInfo.getSeatId());
            target.setTargetUid(voteUserInfo.getTargetUid());
            targets.add(target);
        }
        return targets;
    }


}

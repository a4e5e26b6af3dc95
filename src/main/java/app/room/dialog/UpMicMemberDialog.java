/*
 * Lists the room's members page by page and, when one is tapped, asks the server to put that
 * member on the seat given in the arguments. bindView sets up the list and its load-more hook,
 * which increments the shared page field before each fetch, while netWorkRequest resets it to 1.
 * fetchMembers appends each returned page to the adapter. takeSeat builds one seat request; when
 * the tapped member is the current user, recording and audio-settings permissions are requested
 * first, and the request is sent only once they are granted.
 */
package app.room.dialog;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.RoomGetMembersInfoRequest;
import com.eltalin.base.network.entity.chatroom.UserGetOnSeatRequest;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import java.util.ArrayList;
import java.util.List;

import app.chatroom.adapter.OnlineMemberAdapter;
import app.permission.PermissionRequester;
import app.util.ActivityStack;
import com.eltalin.base.UserCache;
import app.dialog5.BaseDialog;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class UpMicMemberDialog  extends BaseDialog {
    public int page =1;
    public OnlineMemberAdapter memberAdapter;
    public String roomId;
    /**
     * Passed unchanged as seatNo in every take-seat request.
     */
    public int seatPosition;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_member_up_mic;
    }

    @Override
    public void bindView(View v) {
        roomId = getArguments().getString("room_id");
        // Read under the key seat_postion; a missing key gives seat 0.
        seatPosition = getArguments().getInt("seat_postion");
        RecyclerView userListRecyclerView = findViewById(R.id.user_list_rv);
        userListRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        memberAdapter = new OnlineMemberAdapter(mActivity,false);
        memberAdapter.setHideChatButton(true);
        userListRecyclerView.setAdapter(memberAdapter);
        memberAdapter.setClickListener(new OnlineMemberAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ChatRoomMemberOnlineInfo onlineInfo) {
                takeSeat(onlineInfo.getUid());
            }
        });
        memberAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                fetchMembers(page);
            }
        });
        netWorkRequest();

    }

    public void netWorkRequest(){
        page = 1;
        fetchMembers(page);

    }

    /**
     * The page parameter shadows the field, and the callback captures this parameter, so the
     * empty-page check uses the page this request asked for even if the field has moved on since.
     */
    public final void fetchMembers(int page) {
        RoomGetMembersInfoRequest request = new RoomGetMembersInfoRequest();
        request.setRoomId(roomId);
        request.setType(0);
        request.setPage(page);
        request.setSize(10);
        BizLayer.getInstance().getChatRoomModule().getMembersByPage(request, new AresSubscriber<ArrayList<ChatRoomMemberOnlineInfo>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomMemberOnlineInfo> bean) {
                // Each page is added after the rows already shown; nothing in this class clears
                // the adapter.
                memberAdapter.addData(bean);
                // loadMoreComplete runs for every page, including empty ones, so the module can
                // fire the next load-more trigger.
                memberAdapter.getLoadMoreModule().loadMoreComplete();
                // loadMoreEnd() runs only for an empty page from page 2 on; an empty first page does not
                // reach it.
                if (page>=2&&bean.size()<=0){
                    memberAdapter.getLoadMoreModule().loadMoreEnd();
                }

            }
        });
    }

    public final void takeSeat(String uid) {
        UserGetOnSeatRequest request = new UserGetOnSeatRequest();
        request.setSeatNo(seatPosition);
        request.setRoomId(roomId);
        // Both branches below send this same request object, so it is built once before the
        // permission check.
        request.setType(1);
        request.setTargetUid(uid);
        // Only a tap on the current user leads to the permission prompt; seating anyone else goes
        // straight to the server.
        if (UserCache.getAccid().equals(uid)){
            //申请权限
            String[] string = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
            // The prompt is attached to the top activity from ActivityStack, not to this dialog's
            // host.
            PermissionRequester.getInstance().requestPermissionsArray(ActivityStack.getInstance().getTopActivity(), string,
                    "聊天室中的语音", new PermissionRequester.PermissionCallback() {
                        @Override
                        public void open(List<String> permissions) {
                            showMProgress();
                            BizLayer.getInstance().getChatRoomModule().postUpAndDownSeat(request, new AresSubscriber<Object>() {
                                @Override
                                public void onFinallyEnd() {
                                    super.onFinallyEnd();
                                    dismissAllowingStateLoss();
                                    closeProgress();
                                }

                                @Override
                                public void onSuccess(Object bean) {
                                    ToastUtil.showMessage("成功");

                                }
                            });
                        }

                        @Override
                        public void notOpen(List<String> permissions, String permissionStr) {
                        }
                    });
        }else{
            showMProgress();
            BizLayer.getInstance().getChatRoomModule().postUpAndDownSeat(request, new AresSubscriber<Object>() {
                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    dismissAllowingStateLoss();
                    closeProgress();
                }

                @Override
                public void onSuccess(Object bean) {
                    ToastUtil.showMessage("成功");

                }
            });
        }

    }


}

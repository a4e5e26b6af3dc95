/*
 * Lets the user pick a game type from a horizontal list loaded from the chat room module. In type
 * 0 the user then matches into or creates a game room; in type 1 the user changes an existing
 * room's game. The arguments bundle supplies type, the room's current gameId and roomId, and
 * bindView shows the buttons for that mode. selectedGameId is shared state: the list load and item
 * clicks write it, and every request reads it. When a match returns error 919, or create finds the
 * user unverified, pendingAction records which request a later successful certification event
 * should retry.
 */
package app.room.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.GameTypeResponse;
import com.eltalin.base.network.entity.chatroom.UpdateRoomTypeResponse;
import com.eltalin.base.rxbus.chatroom.ChatRoomJoinEvent;
import com.eltalin.base.rxbus.user.UserCertificationResponse;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;
import app.chatroom.adapter.GameTypeAdapter;
import app.dialog5.MinorProtectionDialog;
import app.route.ChatRoomRouter;

import java.util.List;

import rx.Subscription;

public class GameTypeDialog extends BaseDialog {

    /**
     * Game id sent by the match, create and update requests. It stays 0 until the list load or an
     * item click sets it.
     */
    public int selectedGameId;
    public RecyclerView gameTypeList;
    public GameTypeAdapter gameTypeAdapter;
    /**
     *  0-- 创建或进入房间选择类型
     *  1-- 房间修改小游戏类型
     */
    public int type = 0;
    public RoomTypeCallback roomTypeCallback;
    /**
     * The room's current game, read from the arguments with -1 when absent. In type 1 it
     * preselects the matching list entry, and commit compares against it to skip an unchanged
     * update.
     */
    public int gameId;
    public String roomId;
    public Subscription eventSubscription;
    /**
     * 1 retries the match and 2 retries the create once certification succeeds. At the default 0 a
     * successful certification event starts no request.
     */
    public int pendingAction;

    public void setRoomTypeCallback(RoomTypeCallback roomTypeCallback) {
        this.roomTypeCallback = roomTypeCallback;
    }

    @Override
    public void bindView(View v) {

        // Without arguments the field defaults stay: type 0, gameId 0 (the -1 fallback is not
        // applied) and roomId null.
        if (getArguments() != null) {
            type = getArguments().getInt("type",0);
            gameId = getArguments().getInt("gameId", -1);
            roomId = getArguments().getString("roomId");
        }

        gameTypeList = findViewById(R.id.rv_game_type);
        Button btnSure = findViewById(R.id.btn_sure);
        TextView btnCreateRoom = findViewById(R.id.tv_create_room);
        Button btnCommit = findViewById(R.id.btn_commit);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // Mode 0 shows the match and create buttons and listens for certification results.
        if (type == 0) {
            btnSure.setVisibility(View.VISIBLE);
            btnCreateRoom.setVisibility(View.VISIBLE);
            btnCommit.setVisibility(View.GONE);
            btnSure.setOnClickListener(this);
            btnCreateRoom.setOnClickListener(this);


            //监听认证的RXbus
            new RxBus();
            // The subscription is kept so onDestroy can unsubscribe. The retry uses whatever
            // selectedGameId holds when the event arrives.
            eventSubscription = RxBus.getDefault().observerRxBus(UserCertificationResponse.class, userEvent -> {

                String date = userEvent.getCode();
                // Only the code "1000" starts a retry; any other code, including null or empty,
                // shows the failure toast and leaves pendingAction as it is.
                if (!TextUtils.isEmpty(date) && "1000".equals(date)) {
                    if (pendingAction == 1) {
                        BizLayer.getInstance().getChatRoomModule().matchGameRoom(selectedGameId, new MatchGameRoomSubscriber(this));
                    } else if (pendingAction == 2) {
                        BizLayer.getInstance().getChatRoomModule().createGameRoom(selectedGameId, new CreateGameRoomSubscriber(this));
                    }
                } else {
                    ToastUtil.showMessage("认证失败，请重新认证");
                }

            });

        } else if (type == 1) {
            // Mode 1 shows only the commit button and registers no certification listener.
            btnSure.setVisibility(View.GONE);
            btnCreateRoom.setVisibility(View.GONE);
            btnCommit.setVisibility(View.VISIBLE);
            btnCommit.setOnClickListener(this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        gameTypeList.setLayoutManager(layoutManager);

        gameTypeAdapter = new GameTypeAdapter();
        gameTypeList.setAdapter(gameTypeAdapter);
        gameTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {

                // Entries with an empty sourceUrl cannot be selected: a toast is shown and the
                // previous selection stays.
                if (TextUtils.isEmpty(gameTypeAdapter.getData().get(position).getSourceUrl())) {
                    ToastUtil.showMessage("游戏还未开放，敬请期待");
                } else {
                    // Clears every flag before setting one, so at most one entry is selected. For
                    // example, tapping position 2 selects only that entry and copies its game id
                    // into selectedGameId.
                    for (GameTypeResponse datum : gameTypeAdapter.getData()) {
                        datum.setSelect(false);
                    }
                    gameTypeAdapter.getData().get(position).setSelect(true);
                    selectedGameId = gameTypeAdapter.getData().get(position).getGameId();
                    gameTypeAdapter.notifyDataSetChanged();
                }

            }
        });

        // Requested once per bindView. On a null or empty list nothing is selected and the adapter
        // keeps its empty data.
        BizLayer.getInstance().getChatRoomModule().getGameTypeList(new AresSubscriber<List<GameTypeResponse>>() {

            @Override
            public void onSuccess(List<GameTypeResponse> data) {
                if (null != data && data.size() > 0) {
                    // Type 0 preselects the first entry. Type 1 selects the entry whose id equals
                    // gameId; for example, gameId 5 with ids 3, 5, 7 selects the second. If no id
                    // matches, nothing is selected and selectedGameId keeps its value.
                    if (type == 0) {
                        selectedGameId = data.get(0).getGameId();
                        data.get(0).setSelect(true);
                    } else if (type == 1 && gameId != -1) {
                        for (GameTypeResponse datum : data) {
                            if (gameId == datum.getGameId()) {
                                datum.setSelect(true);
                                selectedGameId = gameId;
                                break;
                            }
                        }
                    }
                    gameTypeAdapter.setList(data);
                }
            }

        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_game_type;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_sure) {
            // On success it takes the same steps as MatchGameRoomSubscriber: join events 0 and 1,
            // open the room, dismiss.
            BizLayer.getInstance().getChatRoomModule().matchGameRoom(selectedGameId, new AresSubscriber<ChatRoomDetailInfo>() {
                @Override
                public void onSuccess(ChatRoomDetailInfo res) {
                    RxBus.getDefault().post(new ChatRoomJoinEvent(0));
                    RxBus.getDefault().post(new ChatRoomJoinEvent(1));
                    ChatRoomRouter.openGameRoom(res);
                    dismiss();
                }

                @Override
                public void onError(int errorNo, String message) {
                    super.onError(errorNo, message);
                    // super.onError runs first. Error 919 then marks a pending match retry and
                    // opens MinorProtectionDialog.
                    if (errorNo == 919) {
                        // 认证后重新匹配
                        pendingAction = 1;
                        BaseDialogFragment.showDialog(mActivity, MinorProtectionDialog.class);
                    }
                }
            });
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_create_room){
            // Verified users create at once. Otherwise pendingAction 2 defers the create to the
            // certification listener registered in bindView.
            if (UserCache.getPersonalDetail().isVerified()) {
                BizLayer.getInstance().getChatRoomModule().
                        createGameRoom(selectedGameId, new AresSubscriber<ChatRoomDetailInfo>() {
                    @Override
                    public void onSuccess(ChatRoomDetailInfo res) {
                        RxBus.getDefault().post(new ChatRoomJoinEvent(0));
                        RxBus.getDefault().post(new ChatRoomJoinEvent(1));
                        ChatRoomRouter.openGameRoomCreate(res, true);
                        dismiss();
                    }
                });
            } else {
                pendingAction = 2;
                BaseDialogFragment.showDialog(mActivity, MinorProtectionDialog.class);
            }
        } else if (v.getId() == R.id.btn_commit){
            // An unchanged game closes the dialog without a request; for example, gameId 4 with
            // selectedGameId 4.
            if (gameId == selectedGameId) {
                dismiss();
            } else {
                BizLayer.getInstance().getChatRoomModule().updateRoomType(selectedGameId,roomId,new AresSubscriber<UpdateRoomTypeResponse>() {

                    @Override
                    public void onSuccess(UpdateRoomTypeResponse res) {
                        // The callback is optional, so the update can succeed with no listener and
                        // still dismiss.
                        if (roomTypeCallback != null) {
                            roomTypeCallback.onRoomTypeUpdated(res);
                        }
                        dismiss();
                    }
                });
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only type 0 assigns the subscription, so it is null in type 1.
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
        }
    }



    /**
     * Implemented by the opener to receive the result of a successful game type update.
     */
    public interface RoomTypeCallback {
        void onRoomTypeUpdated(UpdateRoomTypeResponse response);
    }
}

/*
 * Shows a list of the songs ordered in a room. The list is filled from KtvSongManager and reloaded
 * whenever a ChatRoomSongChangedEvent arrives on RxBus. Each row's top button and action button
 * call the chat room module. The visible text of the action button (删除, 送礼 or 切歌) selects one of
 * three paths: delete after a confirmation, close the list and post a gift event for the user who
 * ordered the song, or request a song cut. The RxBus subscription made in bindView is released in
 * onDestroy, so the two must stay paired.
 */
package app.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.chatroom.SongInfo;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.base.rxbus.chatroom.ChatRoomSongChangedEvent;
import com.eltalin.room.R;

import java.util.List;

import app.dialog5.BaseDialog;
import app.chatroom.adapter.KtvOrderedSongAdapter;
import app.chatroom3.KtvSongManager;
import app.config.ConfigManager;
import app.dialog5.CommonConfirmDialog;
import app.route.ChatRoomRouter;
import event.GiftSendEvent;
import rx.Subscription;

public class SongListDialog extends BaseDialog {
    public String roomId;
    /**
     * Built with the isHost argument. The click handler branches on the text the rows display, not
     * on separate view ids.
     */
    public KtvOrderedSongAdapter adapter;
    /**
     * Set in bindView and cleared in onDestroy, so the RxBus listener does not outlive the dialog.
     */
    public Subscription songSubscription;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_ordered_song;
    }

    @Override
    public void bindView(View v) {
        // Without arguments the dialog closes at once and no subscription is created, so onDestroy
        // finds songSubscription null.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        roomId = getArguments().getString("roomId");
        boolean isHost = getArguments().getBoolean("isHost");
        RecyclerView rv = findViewById(R.id.rv_song);
        TextView btn = findViewById(R.id.btn_order);

        TextView tvTip = findViewById(R.id.tv_tip);
        AppTextMapEntity appTextMap = ConfigManager.getInstance().getAppTextMap();
        if (null != appTextMap && !TextUtils.isEmpty(appTextMap.getMusicCopyright())) {
            tvTip.setText(appTextMap.getMusicCopyright());
        }

        adapter = new KtvOrderedSongAdapter(isHost);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        rv.setAdapter(adapter);
        // Opens the full song list for this room, then closes this one.
        btn.setOnClickListener(v1 -> {
            ChatRoomRouter.openKtvSongListForRoom(roomId);
            dismissAllowingStateLoss();
        });

        // Only these two ids raise onItemChildClick; other taps inside a row are not routed here.
        adapter.addChildClickViewIds(R.id.btn_action, R.id.btn_top);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                SongInfo t = (SongInfo) adapter.getItem(position);
                if (view.getId() == R.id.btn_top) {
                    // topOrDeleteSportedSong receives 1 for the top button and 2 for a confirmed
                    // delete. Neither call edits the adapter here.
                    BizLayer.getInstance().getChatRoomModule().topOrDeleteSportedSong(t.getSongCode(), roomId, t.getUserId(), 1, new AresSubscriber() {
                        @Override
                        public void onSuccess(Object returnData) {
                        }
                    });
                } else if (view.getId() == R.id.btn_action) {
                    TextView actionTv = ((TextView) view);
                    String actionName = actionTv.getText().toString();
                    // The branch depends on an exact match of the button text, so the texts that
                    // KtvOrderedSongAdapter sets must stay 删除, 送礼 and 切歌.
                    if (TextUtils.equals(actionName, "删除")) {
                        Bundle params = new Bundle();
                        params.putString("intent_cancel", "取消");
                        params.putString("intent_submit", "确定");
                        params.putString("intent_content", "确定删除已点歌曲？删除后不可恢复");
                        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                        dialog.setArguments(params);
                        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                            @Override
                            public void selectCancel() {

                            }

                            @Override
                            public void selectSubmit() {
                                BizLayer.getInstance().getChatRoomModule().topOrDeleteSportedSong(t.getSongCode(), roomId, t.getUserId(), 2, new AresSubscriber() {
                                    @Override
                                    public void onSuccess(Object returnData) {
                                        // After the server delete, the song is removed from
                                        // KtvSongManager only when the current user ordered it.
                                        if (TextUtils.equals(t.getUserId(), UserCache.getAccid())) {
                                            KtvSongManager.getInstance().removeSong(t);
                                        }
                                    }
                                });
                            }
                        });
                    } else if (TextUtils.equals(actionName, "送礼")) {
                        dismiss();
                        String userId = t.getUserId();
                        String userName = t.getUserName();
                        String userIcon = t.getUserIcon();
                        // The gift target is the user who ordered the song, with the fixed values
                        // 1 and -1 for the remaining fields. The gift panel is reached only
                        // through the posted GiftSendEvent, after this list has been dismissed.
                        SendGiftPerson person = new SendGiftPerson(userId, userName, userIcon, 1, -1);
                        RxBus.getDefault().post(new GiftSendEvent(person));
                    } else if (TextUtils.equals(actionName, "切歌")) {
                        BizLayer.getInstance().getChatRoomModule().readyCutSong(t.getSongCode(), roomId, new AresSubscriber() {
                            @Override
                            public void onSuccess(Object returnData) {
                            }
                        });
                    }
                }
            }
        });

        // Each song change event calls onSongChanged for as long as this subscription lives.
        songSubscription = RxBus.getDefault().observerRxBus(ChatRoomSongChangedEvent.class, (event -> {
            onSongChanged(event);
        }));
        // Fills the list once when the dialog opens; later changes arrive through onSongChanged.
        adapter.setList(KtvSongManager.getInstance().getAllSongs());
    }

    /**
     * Ignores the event's contents and reloads the whole list from KtvSongManager, so any kind of
     * song change redraws every row.
     */
    private void onSongChanged(ChatRoomSongChangedEvent event) {
        List<SongInfo> datas = KtvSongManager.getInstance().getAllSongs();
        adapter.setList(datas);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /**
         * rxBus取消订阅
         */
        if (songSubscription != null) {
            if (!songSubscription.isUnsubscribed()) {
                songSubscription.unsubscribe();
            }
            // Setting the field to null makes a repeated onDestroy skip this block.
            songSubscription = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            // The window gets the full width and the fixed height of dp_470, converted to pixels
            // by getDimension, with the gravity from getGravity.
            params.gravity = getGravity();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = (int) getResources().getDimension(R.dimen.dp_470);
            window.setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(true);
    }
}

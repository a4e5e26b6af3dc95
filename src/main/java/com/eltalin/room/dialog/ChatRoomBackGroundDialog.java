/*
 * Shows a chat room's background images in a dialog and lets the user pick, upload or delete them.
 * bindView reads the room id, wires an edit toggle that switches delete mode on every item, and
 * builds a three-column grid whose first cell is a placeholder that acts as the upload entry; it
 * then loads the list from the server. Tapping the upload entry opens either the member page or
 * the photo picker. The picked photo arrives as a ChatRoomPhotoEvent through EventBus, is
 * uploaded, registered with the room, and the list is reloaded. Tapping any other cell sets it as
 * the background, posts a ChatRoomBackgroundEvent on RxBus and closes the dialog.
 */
package com.eltalin.room.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.adapter.BackgroundAdapter;
import app.decoration.EvenGridSpacingDecoration;
import app.dialog5.CommonConfirmDialog;
import app.util.ClickUtils;
import app.util.DisplayUtils;
import app.util4.RechargeNavigator;
import image.PhotoPicker;
import upload.UploadManager;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.chatroom.ChatRoomBackgroundEvent;
import com.eltalin.base.eventbus.chatroom.ChatRoomPhotoEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomBackgroundData;
import com.eltalin.base.network.entity.chatroom.ChatRoomBackgroundListResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomBackgroundType;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import app.dialog5.BaseDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomBackGroundDialog extends BaseDialog {

    private BackgroundAdapter mChatRoomBackgroundListAdapter;
    private String mRoomId;
    private TextView tvEdit;
    /**
     * Set from each list response; it stays 0 until the first response arrives, so an early tap on
     * the upload entry leads to the member page.
     */
    private int isVip;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_background;
    }

    @Override
    public void bindView(View view) {
        // Registration here pairs with the unregister in onDestroy and lets onMessageEvent receive
        // picked photos.
        EventBus.getDefault().register(this);
        mRoomId = getArguments().getString("room_id");
        tvEdit = findViewById(R.id.tv_edit);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text itself holds the edit state, so the comparison must use exactly
                // the same string that is set below.
                if ("编辑".equals(tvEdit.getText())) {
                    tvEdit.setText("取消");
                    for (ChatRoomBackgroundData data : mChatRoomBackgroundListAdapter.getData()) {
                        data.setDelStatus(true);
                    }
                    mChatRoomBackgroundListAdapter.notifyDataSetChanged();
                } else {
                    tvEdit.setText("编辑");
                    for (ChatRoomBackgroundData data : mChatRoomBackgroundListAdapter.getData()) {
                        data.setDelStatus(false);
                    }
                    mChatRoomBackgroundListAdapter.notifyDataSetChanged();
                }
            }
        });

        RecyclerView rvBackground = findViewById(R.id.rv_chat_room_bg);
        // Tapping the grid clears delete mode on all items but leaves the edit label as it is.
        rvBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ChatRoomBackgroundData data : mChatRoomBackgroundListAdapter.getData()) {
                    data.setDelStatus(false);
                }
                mChatRoomBackgroundListAdapter.notifyDataSetChanged();
            }
        });
        rvBackground.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvBackground.addItemDecoration(new EvenGridSpacingDecoration(3, DisplayUtils.dipToPx(12.0F), true));
        mChatRoomBackgroundListAdapter = new BackgroundAdapter(mActivity);
        rvBackground.setAdapter(mChatRoomBackgroundListAdapter);
        mChatRoomBackgroundListAdapter.setClickListener(new BackgroundAdapter.BackgroundClickListener() {
            @Override
            public void onSelect(int position, ChatRoomBackgroundData data) {
                // 第一项为上传入口
                if (position == 0) {
                    // A value of 0 from the server sends the user to the member page instead of
                    // the picker.
                    if (0 == isVip) {
                        RechargeNavigator.showMemberPageOnLoad();
                    } else {
                        PhotoPicker.create(mActivity, 22).selectPicture(false, "设置聊天室背景");
                    }
                } else {
                    setChatRoomBackGround(position, data);
                }
            }

            @Override
            public void onDelete(int position, ChatRoomBackgroundData data) {
                // Repeated taps are dropped so that only one confirm dialog opens per delete.
                if (ClickUtils.isDoubleClick()) {
                    return;
                }
                loadConfirmDialog(position, data);
            }
        });
        netWorkRequest();
    }

    private void loadConfirmDialog(final int position, final ChatRoomBackgroundData data) {
        final CommonConfirmDialog confirmDialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "取消");
        bundle.putString("intent_submit", "确定");
        bundle.putString("intent_content", "确定要删除这张背景图吗？");
        confirmDialog.setArguments(bundle);
        confirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectSubmit() {
                if (ClickUtils.isDoubleClick()) {
                    return;
                }
                // The position was captured when delete was tapped and is used again after the
                // server confirms the deletion.
                delChatBackground(String.valueOf(data.getImgId()), position);
                confirmDialog.dismiss();
            }

            @Override
            public void selectCancel() {
                confirmDialog.dismiss();
            }
        });
    }


    /**
     * 设置聊天室背景
     *  @param position 位置
     * @param data     背景信息
     */
    private void setChatRoomBackGround(final int position, final ChatRoomBackgroundData data) {
        // The progress indicator shown here is closed in onFinallyEnd.
        showMProgress();
        BizLayer.getInstance().getChatRoomModule().setChatRoomBackground(data.getImgId(), mRoomId, new AresSubscriber<ChatRoomBackgroundType>() {
            @Override
            public void onSuccess(ChatRoomBackgroundType chatRoomBackgroundType) {
                // The highlight moves only after the server accepts the choice.
                mChatRoomBackgroundListAdapter.selectBackground(position);

                // With no image type, the type is inferred from the URL: one ending in "gif" is
                // tagged "gif", while others such as a ".png" URL pass the null type through; a
                // non-null type is always forwarded as is.
                if (chatRoomBackgroundType.getImgType() == null) {
                    if (chatRoomBackgroundType.getBkgUrl().endsWith("gif")) {
                        RxBus.getDefault().post(new ChatRoomBackgroundEvent(chatRoomBackgroundType.getBkgUrl(), "gif"));
                    } else {
                        RxBus.getDefault().post(new ChatRoomBackgroundEvent(chatRoomBackgroundType.getBkgUrl(), chatRoomBackgroundType.getImgType()));
                    }
                } else {
                    RxBus.getDefault().post(new ChatRoomBackgroundEvent(chatRoomBackgroundType.getBkgUrl(), chatRoomBackgroundType.getImgType()));
                }

                // dismissAllowingStateLoss lets the dialog close even if the host's state has
                // already been saved when the reply arrives.
                dismissAllowingStateLoss();
                ToastUtil.showMessage("设置成功");
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }

    public void netWorkRequest() {
        BizLayer.getInstance().getChatRoomModule().getChatRoomBackgroundList(mRoomId, new AresSubscriber<ChatRoomBackgroundListResponse>() {
            @Override
            public void onSuccess(ChatRoomBackgroundListResponse chatRoomBackgroundListResponse) {
                ArrayList<ChatRoomBackgroundData> list = chatRoomBackgroundListResponse.getList();
                // A null list is treated as empty so that the placeholder can still be added.
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The placeholder always sits at index 0, so server items shift up by one and
                // adapter positions equal list indices, with 0 reserved for upload.
                list.add(0, new ChatRoomBackgroundData());
                isVip = chatRoomBackgroundListResponse.getIsVip();
                mChatRoomBackgroundListAdapter.initData(list);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChatRoomPhotoEvent event) {
        // The progress indicator is closed on upload failure, or later by uploadChatBackground
        // when the room request ends.
        showMProgress();
        UploadManager.getInstance().upload("chatroom", event.getPath(), new UploadManager.UploadCallback() {
            @Override
            public void uploadSuccess(String result) {
                // The string from the upload callback is what is registered with the room as the
                // background path.
                uploadChatBackground(result);
            }

            @Override
            public void uploadProgress(int progress) {

            }

            @Override
            public void uploadFail() {
                ToastUtil.showMessage("上传失败，请重新上传");
                closeProgress();
            }

            @Override
            public void uploadEnd() {

            }
        });
    }

    /**
     * 上传房间背景
     */
    private void uploadChatBackground(String path) {
        BizLayer.getInstance().getChatRoomModule().postUploadChatRoomBackground(mRoomId, path, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Reloading rebuilds the whole list, placeholder included, so the new image
                // appears without any local insertion.
                netWorkRequest();
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });

    }

    /**
     * 删除聊天室背景
     *
     * @param imgId    背景资源 Id
     * @param position 背景位置
     */
    private void delChatBackground(String imgId, final int position) {
        BizLayer.getInstance().getChatRoomModule().delChatRoomBackground(mRoomId, imgId, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Removal uses the position captured at confirmation; because the placeholder is
                // part of the data, that index lines up with the tapped cell.
                mChatRoomBackgroundListAdapter.getData().remove(position);
                mChatRoomBackgroundListAdapter.notifyDataSetChanged();
            }
        });
    }
}

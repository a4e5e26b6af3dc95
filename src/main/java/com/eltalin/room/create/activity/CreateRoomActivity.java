/*
 * Screen that collects a cover image, a room name and a room type, then creates a chat room.
 * installViews wires the views and fetches the type list into a three-column grid. The chosen
 * picture path comes back through onActivityResult and is stored as the avatar view's tag. Tapping
 * complete validates all three inputs and uploads the image. Only when the upload succeeds does it
 * send the create request with the returned URL, the trimmed name and the selected type id; the
 * progress shown before the upload closes on upload failure or when the create request ends.
 */
package com.eltalin.room.create.activity;

import app.chatroom.adapter.RoomTypeAdapter4;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomType;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.room.R;

import app.decoration.EvenGridSpacingDecoration;

import app.util.DisplayUtils;
import app.util.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util4.PictureResultParser;
import app.util4.ViewUtils;

import image.PhotoPicker;

import upload.UploadManager;

/**
 * 创建房间
 */
@Route(path = "/create/CreateRoomActivity")
public class CreateRoomActivity extends BaseActivity {
    /**
     * The view's tag holds the local path of the picked picture; an empty tag means no cover has
     * been chosen yet.
     */
    public RoundImageView avatarView;
    public EditText roomNameEdit;
    public ImageView deleteNameIcon;
    public RoomTypeAdapter4 roomTypeAdapter;
    /**
     * Set only when complete is tapped and read later by createRoom, so the request uses the name
     * as it was at submit time.
     */
    public String roomName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_room;
    }

    @Override
    public void installViews() {
        setFullScreen(true);
        avatarView = findViewById(R.id.avatar_riv);
        findViewById(R.id.left_layout).setOnClickListener(this);
        roomNameEdit = findViewById(R.id.room_name_et);
        deleteNameIcon = findViewById(R.id.delete_name_iv);
        RecyclerView recyclerView = findViewById(R.id.rv_room_type);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        roomTypeAdapter = new RoomTypeAdapter4();
        recyclerView.setAdapter(roomTypeAdapter);
        // The span count of 3 must match the GridLayoutManager above; the spacing is 15dp, and
        // setIncludeEdge(true) also applies it to the outer edges.
        EvenGridSpacingDecoration mSpacingDecoration = new EvenGridSpacingDecoration(3, DisplayUtils.dipToPx(15f), false);
        mSpacingDecoration.setIncludeEdge(true);
        recyclerView.addItemDecoration(mSpacingDecoration);
        roomTypeAdapter.setOnItemClickListener(this::onTypeItemClick);
        avatarView.setOnClickListener(this);
        deleteNameIcon.setOnClickListener(this);
        findViewById(R.id.iv_camera).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        ViewUtils.setTextChangeListener(roomNameEdit, this::onRoomNameChanged);
        loadRoomTypes();
    }

    /**
     * -1 means no type is selected; onClick refuses to submit in that state, and createRoom uses
     * this value as an index into the adapter data.
     */
    public int selectedTypeIndex = -1;
    private void onTypeItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<ChatRoomType> list = roomTypeAdapter.getData();
        // Flips the previously selected item before flipping the clicked one. Example: with 0
        // selected, clicking 2 turns 0 off and 2 on. Clicking 2 again flips it off and then back
        // on, so it stays selected.
        if(selectedTypeIndex != -1) {
            ChatRoomType type = list.get(selectedTypeIndex);
            type.setSelect(!type.isSelect());
            roomTypeAdapter.notifyDataSetChanged();
        }
        selectedTypeIndex = position;
        ChatRoomType type = list.get(position);
        type.setSelect(!type.isSelect());
        roomTypeAdapter.notifyDataSetChanged();
    }

    private void onRoomNameChanged(String name){
        // An empty name hides the clear icon; any text shows it.
        deleteNameIcon.setVisibility(name.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 is the request code passed to PhotoPicker.create below, so only that picker's result
        // is handled; a null intent leaves the earlier choice in place.
        if (requestCode == 21) {
            if (data != null) {
                String path = PictureResultParser.getPicturePath(data);
                avatarView.setTag(path);
                ImageLoadUtil.loadImage(mActivity, path, avatarView);
                // Once a picture is set, the avatar view stops taking clicks, and choosing again
                // goes through the camera icon made visible here.
                avatarView.setEnabled(false);
                findViewById(R.id.iv_camera).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.left_layout){
            finish();
        }else if(v.getId() == R.id.delete_name_iv) {
            roomNameEdit.setText("");
        }else if (v.getId() == R.id.tv_complete){
            // Checks run in order (image, then name, then type); the first one that fails shows a
            // toast and stops the submit.
            String path = (String) avatarView.getTag();
            if(TextUtils.isEmpty(path)){
                ToastUtil.showMessage(R.string.room_select_avater);
                return;
            }
            roomName = roomNameEdit.getText().toString().trim();
            if(TextUtils.isEmpty(roomName)){
                ToastUtil.showMessage(R.string.room_input_name);
                return;
            }
            if(selectedTypeIndex == -1){
                ToastUtil.showMessage(R.string.please_select_room_type);
                return;
            }
            //1.上传图片
            uploadAvatar(path);

        } else if (v.getId() == R.id.avatar_riv || v.getId() == R.id.iv_camera) {
            PhotoPicker.create(mActivity, 21)
                    .selectPicture(true, DisplayUtils.dipToPx(300f), DisplayUtils.dipToPx(300f),  1, 1, "图片上传设置为房间头像封面");
        }
    }

    public final void uploadAvatar(String path) {
        // The progress stays up until either uploadFail or the create request's onFinallyEnd
        // closes it; uploadEnd only logs.
        showMProgress();
        UploadManager.getInstance().upload("avatar", path, new UploadManager.UploadCallback() {
            @Override
            public void uploadEnd() {
                LogUtils.logWithObject("CreateRoomActivity", "uploadEnd");
            }

            @Override
            public void uploadFail() {
                closeProgress();
                LogUtils.logWithObject("CreateRoomActivity", "uploadFail");
            }

            @Override
            public void uploadProgress(int pro) {
                LogUtils.logWithObject("CreateRoomActivity", "progress:  " + pro);
            }

            @Override
            public void uploadSuccess(String url) {
                createRoom(url);
            }
        });
    }

    public final void createRoom(String url){
        // Relies on selectedTypeIndex still pointing into the adapter's current data.
        int typeId = roomTypeAdapter.getData().get(selectedTypeIndex).getId();
        BizLayer.getInstance().getChatRoomModule().crateChatRoom(url, roomName, String.valueOf(typeId), new AresSubscriber<HttpResponse>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtil.showMessage(msg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                // Shows the server's content text and closes the screen; on error the server
                // message is shown instead, and onFinallyEnd closes the progress in both cases.
                ToastUtil.showMessage(response.content);
                finish();
            }
        });
    }

    public final void loadRoomTypes() {
        // Passes 1 to the type-list query; because onErrorToast returns false, a failure shows
        // nothing and the grid stays empty.
        BizLayer.getInstance().getChatRoomModule().getChatRoomTypeList(1, new AresSubscriber<ArrayList<ChatRoomType>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomType> response) {
                roomTypeAdapter.setNewInstance(response);
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }
}

/*
 * Screen for creating a chat room from a cover picture, a name and a room type. It loads the type
 * classes from the server, picks one class and type, and enables the submit button only when all
 * three inputs are set. On submit, a local cover is uploaded first, and its URL is then passed to
 * createChatRoom. Success broadcasts a RoomCreatedEvent, opens the new room and closes this
 * screen. The shared progress dialog is opened in submitRoom and closed by whichever branch ends
 * the request.
 */
package com.eltalin.room.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.RoomTypeClassData;
import com.eltalin.base.network.entity.chatroom.RoomTypeClassListData;
import com.eltalin.base.network.entity.chatroom.RoomTypeInfo;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.chatroom.adapter.RoomClassAdapter;
import app.chatroom.adapter.RoomTypeAdapter3;
import app.chatroom3.ChatRoomUtil;
import app.util4.PictureResultParser;
import app.util4.ViewUtils;
import app.decoration.GridSpacingDecoration;
import app.util.DisplayUtils;

import event.RoomCreatedEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;

import image.PhotoPicker;

import upload.UploadManager;

@Route(path = "/activity/CreateNewRoomActivity")
public class CreateNewRoomActivity extends BaseActivity {

    private RoundImageView avatarView;
    /**
     * Empty until a picture comes back from the picker. It then holds a local path, or an http URL
     * that can be used without uploading.
     */
    private String avatarUrl = "";
    private String roomName = "";
    private EditText nameEdit;
    private ImageView cameraIcon;
    private RecyclerView classRecycler;
    private RecyclerView typeRecycler;
    private TUITextView submitView;
    private RoomClassAdapter classAdapter;
    private RoomTypeAdapter3 typeAdapter;
    private RoomTypeClassListData classListData;
    /**
     * Index of the class whose types are shown. Each successful type load resets it to 0, then
     * moves it to the class holding the preselected type.
     */
    private static int selectedClassIndex = 0;
    private String selectedTypeId = "";
    private ImageView deleteNameIcon;

    /**
     * A null value selects the create-mode title and button text; any other value selects the
     * edit-mode texts.
     */
    private String editRoomId;
    /**
     * Passed unchanged to createChatRoom. Nothing in this class changes it from 0.
     */
    private int roomMode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_new_room;
    }

    @Override
    public void installViews() {
        // Title and submit text both switch on editRoomId, so they always agree on the mode.
        mTitleBar.setTitle(editRoomId == null ? "\u521b\u5efa\u623f\u95f4" : "\u7f16\u8f91\u623f\u95f4");
        avatarView = findViewById(R.id.avatar_riv);
        cameraIcon = findViewById(R.id.iv_camera);
        avatarView.setOnClickListener(this);
        nameEdit = findViewById(R.id.room_name_et);
        deleteNameIcon = findViewById(R.id.delete_name_iv);
        deleteNameIcon.setOnClickListener(this);

        // Every edit updates roomName right away. That lets the submit state follow typing without
        // reading the EditText again.
        ViewUtils.setTextChangeListener(nameEdit, (string) -> { onRoomNameChanged(string); });

        classRecycler = findViewById(R.id.rv_room_class);
        typeRecycler = findViewById(R.id.rv_room_info);
        submitView = findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);
        submitView.setText(editRoomId == null ? "\u7acb\u5373\u521b\u5efa" : "\u7acb\u5373\u7f16\u8f91");
        initRecyclers();
        loadRoomTypes();
    }

    private void onRoomNameChanged(String name) {
        roomName = name;
        // The clear icon is shown only while the name has at least one character.
        deleteNameIcon.setVisibility(name.length() > 0 ? View.VISIBLE : View.GONE);
        updateSubmitState();
    }

    /**
     * The button is selected only when name, cover and type id are all non-null and non-empty. For
     * example, a typed name and picked cover with no type chosen leaves it unselected.
     */
    private void updateSubmitState() {
        submitView.setSelected(roomName != null && !"".equals(roomName) &&avatarUrl != null && !"".equals(avatarUrl) && selectedTypeId != null && !"".equals(selectedTypeId));
    }

    private void onClassItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectRoomClass(position);
    }

    /**
     * Single selection: all items are cleared first, then only the tapped one is flagged and its
     * id stored. A redraw of the whole list removes the old highlight.
     */
    private void onTypeItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (RoomTypeInfo info : typeAdapter.getData()) {
            info.setIsSelect(0);
        }
        typeAdapter.getData().get(position).setIsSelect(1);
        selectedTypeId = typeAdapter.getData().get(position).getId();
        typeAdapter.notifyDataSetChanged();
        updateSubmitState();
    }

    /**
     * Both grids use 3 columns. Only the class grid gets the spacing decoration, and each adapter
     * routes its taps to the matching handler.
     */
    private void initRecyclers() {
        classAdapter = new RoomClassAdapter();
        classRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        classRecycler.addItemDecoration(new GridSpacingDecoration.SpacingBuilder()
                .setSpacing(23).build());
        classRecycler.setHasFixedSize(false);
        classRecycler.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener((adapter, view, position) -> { onClassItemClick(adapter, view, position); });

        typeAdapter = new RoomTypeAdapter3();
        typeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        typeRecycler.setHasFixedSize(false);
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> { onTypeItemClick(adapter, view, position); });
    }

    /**
     * Marks exactly one class as selected and shows that class's type list in the type grid.
     */
    private void selectRoomClass(int classIndex) {
        // A null class list or an index past its end does nothing, so the type grid keeps its
        // previous contents.
        if (classListData.getRoomTypeVoList() != null && classIndex < classListData.getRoomTypeVoList().size()) {
            for (int i = 0; i < classListData.getRoomTypeVoList().size(); i++ ) {
                classListData.getRoomTypeVoList().get(i).setSelect(i == classIndex);
            }
            classAdapter.notifyDataSetChanged();
            typeAdapter.setList(classListData.getRoomTypeVoList().get(classIndex).getRoomTypeList());
        }
    }

    /**
     * Loads classes and types with an empty argument. A null result is ignored and leaves the
     * screen empty.
     */
    private void loadRoomTypes() {
        BizLayer.getInstance().getChatRoomModule().getRoomTypeListNew("", new AresSubscriber<RoomTypeClassListData>() {
            @Override
            public void onSuccess(RoomTypeClassListData listData) {
                if (listData == null) return;
                classListData = listData;
                selectedClassIndex = 0;
                // When the server names a preselected type, its id becomes the current choice.
                // Each class is searched for it; a match flags that type and records its class
                // index. For example, a match in class 2 makes class 2 the one shown.
                if (listData.getSelectRoomTypeInfo() != null) {
                    selectedTypeId = listData.getSelectRoomTypeInfo().getId();
                    for (int i = 0; i < listData.getRoomTypeVoList().size(); i++) {
                        RoomTypeClassData classData = listData.getRoomTypeVoList().get(i);
                        for (int j = 0; j < classData.getRoomTypeList().size(); j++) {
                            RoomTypeInfo info = classData.getRoomTypeList().get(j);
                            if (selectedTypeId.equals(info.getId())) {
                                selectedClassIndex = i;
                                info.setIsSelect(1);
                                break;
                            }
                        }
                    }
                }
                // Selection must happen before the class list is handed to the adapter, so the
                // select flags are already set when it binds.
                selectRoomClass(selectedClassIndex);
                classAdapter.setList(classListData.getRoomTypeVoList());
                // A preselected type can make the button active at once, once a name and cover are
                // given.
                updateSubmitState();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 21 is the one PhotoPicker.create is called with in onClick. A null Intent,
        // such as a cancelled pick, leaves the cover unchanged.
        if (requestCode == 21 && data != null) {
            avatarUrl = PictureResultParser.getPicturePath(data);
            avatarView.setTag(avatarUrl);
            ImageLoadUtil.loadImage(mActivity, avatarUrl, avatarView);
            // After a picture is chosen, the cover view stops taking clicks and the camera icon is
            // shown over it.
            avatarView.setEnabled(false);
            cameraIcon.setVisibility(View.VISIBLE);
            updateSubmitState();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The picker is asked for a cropped 300dp square at a 1:1 aspect ratio.
        if (v.getId() == R.id.avatar_riv) {
            PhotoPicker.create(mActivity, 21)
                    .selectPicture(true, DisplayUtils.dipToPx(300), DisplayUtils.dipToPx(300), 1, 1, "\u56fe\u7247\u4e0a\u4f20\u8bbe\u7f6e\u4e3a\u623f\u95f4\u5c01\u9762");
        }
        if (v.getId() == R.id.delete_name_iv) {
            nameEdit.setText("");
        }
        if (v.getId() == R.id.tv_submit) {
            submitRoom();
        }
    }

    /**
     * Checks cover and name again before any network call, with a toast naming the missing input.
     * The type id is not checked here.
     */
    private void submitRoom() {
        if (avatarUrl == null || TextUtils.isEmpty(avatarUrl)) {
            ToastUtil.showMessage(R.string.room_select_avater);
            return;
        }
        String roomName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(roomName)) {
            ToastUtil.showMessage(R.string.room_input_name);
            return;
        }
        showMProgress();
        // Values that begin with "http" are treated as already uploaded and skip the upload step.
        if (avatarUrl.startsWith("http")) {
            createRoom(avatarUrl);
        } else {
            uploadAvatar(avatarUrl);
        }
    }

    /**
     * Uploads the cover under the "avatar" category, then creates the room with the returned URL.
     */
    private void uploadAvatar(String path) {
        UploadManager.getInstance().uploadFile("avatar", path, new UploadManager.UploadCallback() {
            @Override
            public void uploadSuccess(String url) {
                createRoom(url);
            }

            // On upload failure only the progress dialog is closed, because createRoom is never
            // reached to close it.
            @Override
            public void uploadFail() { closeProgress(); }

            @Override
            public void uploadProgress(int progress) {

            }

            @Override
            public void uploadEnd() {

            }
        });
    }

    /**
     * Receives the final cover URL, either uploaded or already remote, and creates the room with
     * it.
     */
    private void createRoom (String avatarUrl) {
        // The name is read from the input again and trimmed, so leading or trailing spaces in
        // roomName are not sent.
        String roomName = nameEdit.getText().toString().trim();
        BizLayer.getInstance().getChatRoomModule().createChatRoom(avatarUrl, roomName, roomMode, selectedTypeId, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo info) {
                // The event is posted before the room page opens, so its subscribers hear of the
                // new room before this screen finishes.
                RxBus.getDefault().post(new RoomCreatedEvent());
                ChatRoomUtil.openRoomPage(info);
                CreateNewRoomActivity.this.finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                ToastUtil.showMessage(errorMessage);
            }

            // Closes the progress dialog after the request ends, on both success and error.
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }
}

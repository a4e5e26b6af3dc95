/*
 * Lets a user edit a chat room's avatar, name, announcement, type label and speaking permission.
 * installViews binds the views and starts two separate requests. One loads the room's current
 * settings, which applyInfo keeps in info and writes into the form. The other loads the type list
 * into types and typeLabels. Both paths end in refreshTypeLabel, which can only resolve the label
 * once both have arrived. On the complete button, onClick checks the form, then either uploads a
 * newly picked avatar and saves with its URL or saves directly; saveInfo sends only the fields
 * that differ from info and closes the screen on success.
 */
package com.eltalin.room.activity;

import app.chatroom.adapter.ChatRoomTypeAdapter;
import app.decoration.EvenGridSpacingDecoration;
import app.util.DisplayUtils;
import app.util.LogUtils;
import app.util4.PictureResultParser;
import app.util4.ViewUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoRequest;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomType;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.room.R;

import image.PhotoPicker;

import java.util.ArrayList;

import upload.UploadManager;

@Route(path = "/room/ChatRoomEditActivity")
public class ChatRoomEditActivity extends BaseActivity {
    /**
     * Filled in by the route's Autowired injection and sent unchanged in both the load request and
     * the save request.
     */
    @Autowired
    String roomId;
    /**
     * Index into types of the chosen type, or -1 when none is chosen. refreshTypeLabel sets it
     * from the loaded info and onTypeSelected sets it from the dialog; saveInfo and onClick treat
     * -1 as no selection.
     */
    public int typeIndex = -1;
    public String roomName;
    public String typeLabel;
    /**
     * Speaking permission the form currently shows, as set by setSpeakLimit; saveInfo compares it
     * with info's value.
     */
    public int speakLimit = 0;
    public TextView allPeopleText;
    public TextView managerText;
    public TextView noSpeakText;
    public EditText roomNameInput;
    public TextView typeText;
    public LinearLayout typeContainer;
    public ImageView clearNameButton;
    public RoundImageView avatarView;
    public EditText announcementInput;
    /**
     * types and typeLabels share one order, so a position picked in the label dialog indexes
     * straight into types.
     */
    public ArrayList<ChatRoomType> types;
    public ArrayList<String> typeLabels;
    public TextView nameStatusText;
    public TextView announcementStatusText;
    public TextView photoStatusText;
    /**
     * Room settings as last loaded, null until the load succeeds, which is why onClick returns
     * early while it is null. saveInfo compares each field against it so that only changes are
     * sent.
     */
    public ChatRoomEditInfoResponse info;

    /**
     * Runs on each change to the name field and shows the clear button only while the text is
     * non-empty.
     */
    private void updateClearButton(String content) {
        clearNameButton.setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the position highlighted in the dialog's adapter, which shares its order with
     * typeLabels and types, records it as typeIndex, shows its label and closes the dialog.
     */
    private void onTypeSelected(ChatRoomTypeAdapter adapter, Dialog dialog, View view) {
        try {
            int position = adapter.getSelectedPosition();
            typeIndex = position;
            typeLabel = types.get(position).getLabel();
            typeText.setText(typeLabel);
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Builds a partial update: the room id is always set, and icon, title, announcement, type and
     * speaking limit are set only when they differ from info. url is the uploaded avatar URL, or
     * empty when no new avatar was picked. roomName must already hold the trimmed name read in
     * onClick. Example: if only the speaking limit changed from 0 to 2, the request carries the
     * room id and speakLimits "2" and nothing else.
     */
    public final void saveInfo(String url) {
        String announceText = announcementInput.getText().toString();

        ChatRoomEditInfoRequest request = new ChatRoomEditInfoRequest();

        //有新图片 且 新图片不等于原有图片url  ->  修改图片
        if (!TextUtils.isEmpty(url) && !info.getIcon().equals(url)){
            request.setIcon(url);
        }
        //roomId 必有
        request.setRoomid(roomId);
        //房间名称 不等于原有title  ->  修改
        if (!info.getTitle().equals(roomName)){
            request.setTitle(roomName);
        }
        //房间公告 不等于原有公告  ->  修改
        if (!info.getAnnouncement().equals(announceText)){
            request.setAnnouncement(announceText);
        }
        //房间类型 有选择标签(!= -1) 且 不等于原有标签
        if (typeIndex != -1){
            // The type id is sent as a string and parsed back to compare with info's numeric type
            // id, so a type equal to the current one is not resent.
            String toString = "" + types.get(typeIndex).getId();
            if (info.getTypeId() != Integer.parseInt(toString)){
                request.setTypeId(toString);
            }
        }
        //额外的，房间发言权限
        if (info.getSpeakLimits() != speakLimit){
            request.setSpeakLimits(String.valueOf(speakLimit));
        }

        // On success the server's message is shown and the screen closes. closeProgress in
        // onFinallyEnd also dismisses the indicator that uploadAvatar opened on the avatar path.
        BizLayer.getInstance().getChatRoomModule().updateChatRoomEditInfo(request, new AresSubscriber<HttpResponse>() {

            @Override
            public void onSuccess(HttpResponse response) {
                ToastUtil.showMessage(response.content);
                finish();
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }

    /**
     * Fetches the current settings for roomId and hands them to applyInfo.
     */
    public final void loadInfo() {
        BizLayer.getInstance().getChatRoomModule().getChatRoomEditInfo(roomId, new AresSubscriber<ChatRoomEditInfoResponse>() {

            @Override
            public void onSuccess(ChatRoomEditInfoResponse chatRoomEditInfoResponse) {
                applyInfo(chatRoomEditInfoResponse);
            }
        });
    }

    public final void loadTypes() {
        // Requests the type list with argument 1, with onErrorToast returning false. On success it
        // appends each label to typeLabels in list order and calls refreshTypeLabel, which leaves
        // the label hidden if info has not arrived yet.
        BizLayer.getInstance().getChatRoomModule().getChatRoomTypeList(1, new AresSubscriber<ArrayList<ChatRoomType>>() {

            @Override
            public boolean onErrorToast() {
                return false;
            }

            @Override
            public void onSuccess(ArrayList<ChatRoomType> chatRoomTypes) {
                types = chatRoomTypes;
                for (int i = 0; i < types.size(); i++) {
                    typeLabels.add(types.get(i).getLabel());
                }
                refreshTypeLabel();
            }
        });
    }

    /**
     * Stores the response as info and fills the form from it. A type id of 3 hides the type row,
     * and onClick also skips the type requirement for that id. Icon, title and announcement each
     * carry a review status. -1 shows the failure text. 0 shows the in-review text and, for title
     * and announcement, also disables the input. 1 hides the status text. Any other value leaves
     * the views unchanged.
     */
    public final void applyInfo(ChatRoomEditInfoResponse chatRoomEditInfoResponse) {
        info = chatRoomEditInfoResponse;
        if (3 == chatRoomEditInfoResponse.getTypeId()) {
            typeContainer.setVisibility(View.GONE);
        }

        String originIcon = chatRoomEditInfoResponse.getIcon();
        //改变默认图片的显示
        if (TextUtils.isEmpty(originIcon)) {
            findViewById(R.id.ll_default).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.ll_default).setVisibility(View.GONE);
            ImageLoadUtil.loadImageQuiet(avatarView.getContext(), originIcon, avatarView, R.mipmap.default_photo);
            findViewById(R.id.iv_camera).setVisibility(View.VISIBLE);
        }

        int iconStatus = chatRoomEditInfoResponse.getIconStatus();
        int titleStatus = chatRoomEditInfoResponse.getTitleStatus();
        int announcementStatus = chatRoomEditInfoResponse.getAnnouncementStatus();
        //图片、文字要审核
        switch (announcementStatus){
            //审核失败
            case -1:
                announcementStatusText.setText(getString(R.string.room_check_failure));
                announcementStatusText.setVisibility(View.VISIBLE);
                break;
                //审核中
            case 0:
                announcementInput.setEnabled(false);
                announcementStatusText.setText(getString(R.string.room_checking));
                announcementStatusText.setVisibility(View.VISIBLE);
                break;
                //审核通过
            case 1:
                announcementStatusText.setVisibility(View.GONE);
                break;
        }

        switch (titleStatus){
            //审核失败
            case -1:
                nameStatusText.setText(getString(R.string.room_check_failure));
                nameStatusText.setVisibility(View.VISIBLE);
                break;
                //审核中
            case 0:
                roomNameInput.setEnabled(false);
                nameStatusText.setText(getString(R.string.room_checking));
                nameStatusText.setVisibility(View.VISIBLE);
                break;
                //审核通过
            case 1:
                nameStatusText.setVisibility(View.GONE);
                break;
        }

        switch (iconStatus){
            //审核失败
            case -1:
                photoStatusText.setText(getString(R.string.room_check_failure));
                photoStatusText.setVisibility(View.VISIBLE);
                break;
            //审核中
            case 0:
                photoStatusText.setText(getString(R.string.room_checking));
                photoStatusText.setVisibility(View.VISIBLE);
                break;
            //审核通过
            case 1:
                photoStatusText.setVisibility(View.GONE);
                break;
        }

        roomNameInput.setText(chatRoomEditInfoResponse.getTitle());
        announcementInput.setText(chatRoomEditInfoResponse.getAnnouncement());
        // Called here as well as in loadTypes because either response may arrive first; whichever
        // comes second fills in the label.
        refreshTypeLabel();
        setSpeakLimit(chatRoomEditInfoResponse.getSpeakLimits());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_chatroom;
    }

    /**
     * Binds the views and routes clicks to onClick and name edits to updateClearButton. It then
     * starts both loads and paints the initial speaking-limit selection before any data arrives.
     */
    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.room_edit);
        avatarView = (RoundImageView) findViewById(R.id.avatar_riv);
        roomNameInput = (EditText) findViewById(R.id.room_name_et);
        announcementInput = (EditText) findViewById(R.id.et_input_announcemnet);
        clearNameButton = (ImageView) findViewById(R.id.delete_name_iv);
        typeText = (TextView) findViewById(R.id.tv_chatroom_type);
        typeContainer = (LinearLayout) findViewById(R.id.ll_chatroom_type);
        allPeopleText = (TextView) findViewById(R.id.tv_all_people);
        managerText = (TextView) findViewById(R.id.tv_manager_and_service);
        noSpeakText = (TextView) findViewById(R.id.tv_no_speak);

        announcementStatusText = (TextView) findViewById(R.id.tv_announcement_status);
        nameStatusText = (TextView) findViewById(R.id.tv_name_status);
        photoStatusText = (TextView) findViewById(R.id.tv_photo_status);

        EvenGridSpacingDecoration decoration = new EvenGridSpacingDecoration(3, DisplayUtils.dipToPx(15.0F), false);
        decoration.setIncludeEdge(true);

        avatarView.setOnClickListener(this);
        clearNameButton.setOnClickListener(this);
        allPeopleText.setOnClickListener(this);
        managerText.setOnClickListener(this);
        noSpeakText.setOnClickListener(this);
        typeContainer.setOnClickListener(this);
        findViewById(R.id.iv_camera).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        ViewUtils.setTextChangeListener(roomNameInput, content -> updateClearButton(content));

        loadInfo();
        loadTypes();
        typeLabels = new ArrayList<>();

        setSpeakLimit(speakLimit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选中新头像后先显示本地图片，提交时再上传
        if (requestCode == 21 && data != null) {
            String path = PictureResultParser.getPicturePath(data);
            avatarView.setTag(path);
            ImageLoadUtil.loadLocalImage(mActivity, path, avatarView);
            avatarView.setEnabled(false);
            findViewById(R.id.iv_camera).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.delete_name_iv) {
            roomNameInput.setText("");
        } else if (v.getId() == R.id.tv_complete) {
            // Checks run in order: a non-empty trimmed name, then loaded info, then a chosen type
            // unless the room's type id is 3. A non-empty avatar tag means a new local image was
            // picked, so it is uploaded first and saveInfo gets the resulting URL; otherwise
            // saveInfo gets an empty url and leaves the icon unchanged.
            Object tag = avatarView.getTag();
            roomName = roomNameInput.getText().toString().trim();
            if (TextUtils.isEmpty(roomName)) {
                ToastUtil.showMessage(R.string.room_input_name);
                return;
            }
            if(info == null){
                return;
            }
            if (info.getTypeId() != 3 && typeIndex == -1){
                ToastUtil.showMessage(R.string.please_select_room_label_type);
                return;
            }

            if (tag == null || TextUtils.isEmpty((String) tag)) {
                // 没有更新头像，因此不提交文件上传任务。
                saveInfo("");
            } else {
                uploadAvatar((String) tag);
            }
        } else if (v.getId() == R.id.avatar_riv || v.getId() == R.id.iv_camera) {
            if(info == null){
                return;
            }
            // Picking is blocked while the current icon's review status is 0.
            if(info.getIconStatus() == 0){
                ToastUtil.showMessage("图片正在审核中");
                return;
            }

            // The picked image comes back under request code 21, which onActivityResult listens
            // for.
            PhotoPicker.create(mActivity, 21)
                .selectPicture(true, DisplayUtils.dipToPx(300.0F), DisplayUtils.dipToPx(300.0F), 1, 1, "图片上传设置为房间封面");
        } else if (v.getId() == R.id.ll_chatroom_type) {
            showTypeDialog();
        } else if (v.getId() == R.id.tv_all_people) {
            setSpeakLimit(0);
        } else if (v.getId() == R.id.tv_manager_and_service) {
            setSpeakLimit(1);
        } else if (v.getId() == R.id.tv_no_speak) {
            setSpeakLimit(2);
        }
    }

    /**
     * Shows progress and uploads the local file under "avatar". On success the returned URL goes
     * to saveInfo, whose onFinallyEnd closes the progress. On failure the progress is closed here
     * and nothing is saved. uploadEnd and uploadProgress only log.
     */
    public final void uploadAvatar(String path) {
        showMProgress();
        UploadManager.getInstance().upload("avatar", path, new UploadManager.UploadCallback() {
            @Override
            public void uploadEnd() {
                LogUtils.logWithObject("ChatRoomEditActivity", "uploadEnd");
            }

            @Override
            public void uploadFail() {
                closeProgress();
                LogUtils.logWithObject("ChatRoomEditActivity", "uploadFail");
            }

            @Override
            public void uploadProgress(int percent100) {
                LogUtils.logWithObject("ChatRoomEditActivity", "progress:  " + percent100);
            }

            @Override
            public void uploadSuccess(String fileUrl) {
                saveInfo(fileUrl);
            }
        });
    }

    /**
     * Builds a bottom sheet that lists typeLabels in a four-column grid. The adapter is seeded
     * with the label text now shown, and the confirm button applies the choice through
     * onTypeSelected. The content view is stretched to the full screen width before the dialog is
     * shown.
     */
    public final void showTypeDialog() {
        Dialog dialog = new Dialog(mActivity, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_label, null);
        dialogView.findViewById(R.id.tv_next_time).setVisibility(View.GONE);
        RecyclerView labelRecyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_main);
        ChatRoomTypeAdapter labelAdapter = new ChatRoomTypeAdapter(typeText.getText().toString());
        labelRecyclerView.setAdapter(labelAdapter);
        labelRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));

        labelAdapter.addData(typeLabels);
        dialogView.findViewById(R.id.tv_renzheng_now).setOnClickListener(v -> onTypeSelected(labelAdapter, dialog, v));

        dialog.setContentView(dialogView);

        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Hides the type text until both info and a non-empty types list exist. It then looks for the
     * entry whose id equals info's type id; if none matches, typeIndex keeps its previous value,
     * and the label is set only when that index is in range. Example: ids [5, 7, 9] with type id 7
     * give typeIndex 1 and show the second label.
     */
    public final void refreshTypeLabel() {
        if(info == null || types == null || types.size() == 0){
            typeText.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getId() == info.getTypeId()) {
                typeIndex = i;
                break;
            }
        }
        typeText.setVisibility(View.VISIBLE);
        if (typeIndex > -1 && typeIndex < types.size()) {
            typeText.setText(types.get(typeIndex).getLabel());
        }
    }

    /**
     * Records the limit and highlights only the matching button. All three are first reset to the
     * inactive colour, then the one for 0, 1 or 2 gets the active colour; any other value leaves
     * all three inactive.
     */
    public final void setSpeakLimit(int limit) {
        speakLimit = limit;
        allPeopleText.setTextColor(Color.parseColor("#AFB2BF"));
        managerText.setTextColor(Color.parseColor("#AFB2BF"));
        noSpeakText.setTextColor(Color.parseColor("#AFB2BF"));
        switch (speakLimit) {
            //发言权限,0-所有人可发言，1-管理员以上可发言，2-所有人不可发言
            case 0:
                allPeopleText.setTextColor(Color.parseColor("#262628"));
                break;
            case 1:
                managerText.setTextColor(Color.parseColor("#262628"));
                break;
            case 2:
                noSpeakText.setTextColor(Color.parseColor("#262628"));
                break;
        }
    }
}

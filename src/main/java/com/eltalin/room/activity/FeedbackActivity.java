/*
 * Feedback form with a text body and at most one picture. The picture slot is an adapter list
 * holding one FeedBack entry: type 1 opens the picker when tapped, and a picked picture replaces
 * it with a type-2 entry holding the local path. On commit, an attached picture is uploaded first.
 * The text, the picture URL and a model:OS device string are then posted, and the screen closes on
 * success.
 */
package com.eltalin.room.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.room.FeedBack;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import app.chatroom.adapter.FeedbackVoucherAdapter;
import app.util4.PictureResultParser;
import app.decoration.EvenGridSpacingDecoration;
import app.util.DeviceInfo;
import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import image.PhotoPicker;

import java.util.ArrayList;
import java.util.List;

import upload.UploadManager;

@Route(path = "/room/FeedbackActivity")
public class FeedbackActivity extends BaseActivity {

    EditText contentEdit;
    private List<FeedBack> feedbacks;
    private FeedbackVoucherAdapter feedbackAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.room_feedback);
        contentEdit = findViewById(R.id.et_content);
        // The list starts with one type-1 entry, the type whose click opens the picker in
        // onImageItemClick.
        feedbacks = new ArrayList<>();
        feedbacks.add(new FeedBack(1));
        RecyclerView feedbackListView = findViewById(R.id.rv_feedback);
        feedbackListView.setLayoutManager(new GridLayoutManager(this, 4));
        feedbackListView.addItemDecoration(new EvenGridSpacingDecoration(4, DisplayUtils.dipToPx(10), false));
        feedbackAdapter = new FeedbackVoucherAdapter(feedbacks);
        feedbackListView.setAdapter(feedbackAdapter);
        feedbackAdapter.setOnItemClickListener((adapter, view, position) -> { onImageItemClick(adapter, view, position); });
        feedbackAdapter.setOnItemChildClickListener((adapter, view, position) -> { onImageDeleteClick(adapter, view, position); });
        // Commit is refused with a toast while the body is empty. The text is not trimmed, so
        // spaces alone pass.
        findViewById(R.id.tv_commit).setOnClickListener(v -> {
            if (contentEdit.getText().toString().length() == 0) {
                ToastUtil.showMessage("\u8bf7\u586b\u5199\u5177\u4f53\u8bf4\u660e");
                return;
            }
            uploadImageAndSubmit();
        });
    }

    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only type-1 items open the picker; tapping an item that already holds a picture does
        // nothing.
        if (adapter.getItemViewType(position) == 1) {
            // Request code 21, with a 1080dp size and a 1:1 aspect ratio.
            PhotoPicker.create(mActivity, 21)
                    .selectPicture(false, DisplayUtils.dipToPx(1080), DisplayUtils.dipToPx(1080), 1, 1, "\u56fe\u7247\u4e0a\u4f20\u8bbe\u7f6e\u53cd\u9988\u4fe1\u606f");
        }
    }

    private void onImageDeleteClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_delete) {
            // Deleting removes the tapped entry and appends a fresh type-1 entry, so the slot goes
            // back to picker mode and the list stays at one item.
            feedbacks.remove(position);
            feedbacks.add(new FeedBack(1));
            feedbackAdapter.setNewInstance(feedbacks);
            feedbackAdapter.notifyDataSetChanged();
        }
    }


    @SuppressLint("DefaultLocale")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode and data are checked. Any successful result with an Intent replaces
        // entry 0 with a type-2 entry holding the picked path.
        if (resultCode == RESULT_OK && data != null) {
            String path = PictureResultParser.getPicturePath(data);
            feedbacks.remove(0);
            feedbacks.add(0, new FeedBack(2, path));
            feedbackAdapter.setNewInstance(feedbacks);
            feedbackAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the progress dialog before either branch. Each path must close it: submitFeedback's
     * onFinallyEnd or the upload failure.
     */
    private void uploadImageAndSubmit() {
        showMProgress();
        String path = feedbacks.get(0).getImageUrl();
        // An empty path, as from the untouched type-1 placeholder, submits with an empty image URL
        // and skips the upload.
        if (TextUtils.isEmpty(path)) {
            submitFeedback("");
            return;
        }
        // The picture is uploaded under the "report" category, and the returned URL goes into the
        // submission.
        UploadManager.getInstance().uploadFile("report", path, new UploadManager.UploadCallback() {
            @Override
            public void uploadSuccess(String url) {
                submitFeedback(url);
            }

            @Override
            public void uploadFail() {
                ToastUtil.showMessage("\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20");
                closeProgress();
            }

            @Override
            public void uploadProgress(int progress) {

            }

            @Override
            public void uploadEnd() {
            }
        });
    }

    private void submitFeedback(String imageUrl) {
        String content = contentEdit.getText().toString();
        // Device string is the model and OS version joined by a colon, for example "modelX:12".
        String device =DeviceInfo.getDeviceModel()+":"+DeviceInfo.getOsVersion();
        BizLayer.getInstance().getChatRoomModule().postUploadChatRoomFeedBack(content,  imageUrl, device, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object object) {
                ToastUtil.showMessage("\u63d0\u4ea4\u6210\u529f");
                mActivity.finish();
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }

}

/*
 * Builds a report against the user in mUserId from three inputs: toggleable reasons, a required
 * remark and up to three evidence photos. The photo grid ends with a type -1 entry that opens the
 * picker whenever fewer than three photos are shown. Picked images come back through
 * onActivityResult and are uploaded, then inserted before that entry; the third photo replaces it,
 * and deleting a photo brings it back. onClick joins the selected reason names with commas,
 * collects the URLs of every non-placeholder photo and sends them with the remark through the
 * account module. A FloatWindowEvent on the bus closes the screen.
 */
package com.eltalin.account.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.account.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.rxbus.call.FloatWindowEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.report.ReportItemAdapter;
import app.report.ReportPhotoAdapter;

import app.util4.DialogUtils;
import app.util4.PictureResultParser;
import app.util4.ViewUtils;

import app.decoration.EvenGridSpacingDecoration;

import image.PhotoPicker;

import reportentity.ReportItem;
import reportentity.ReportPhoto;

import photo.PhotoItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.route.MainRouter;

import upload.UploadManager;

import app.util.AppContextHolder;
import app.util.DisplayUtils;

import app.photo.PhotoBrowser;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
@Route(path = "/report/ReportActivity")
public class ReportActivity extends BaseActivity {

    @Autowired
    public String mUserId;
    public EditText reportEdit;
    public TextView countText;
    /**
     * Reason rows shown by reasonAdapter; their selected flags are toggled in place and read at
     * submit.
     */
    public List<ReportItem> reasons;
    public ReportItemAdapter reasonAdapter;
    public ReportPhotoAdapter photoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.str_report);
        mTitleBar.setRightContent(R.string.str_report_label);
        mTitleBar.setRightTextColor(R.color.color_6D7278);
        mTitleBar.setRightTextSize(14);
        mTitleBar.setRightBtnListener(v -> onInfoClick(v));
        reportEdit = findViewById(R.id.report_et);
        countText = findViewById(R.id.edit_num_tv);
        ViewUtils.setTextChangeListener(reportEdit, text -> {
            updateCount(text);
        });
        findViewById(R.id.commit_tv).setOnClickListener(this);
        initRecyclerViews();
        initData();
        observerRxBus(FloatWindowEvent.class, event -> onCloseEvent(event));
    }

    private void onInfoClick(View v) {
        // The URL comes from a format resource filled in with the api_domain string.
        MainRouter.openWeb(getString(R.string.report_info_url, getString(R.string.api_domain)));
    }

    public final void initRecyclerViews() {
        RecyclerView reasonList = findViewById(R.id.report_item_rv);
        reasonList.setLayoutManager(new LinearLayoutManager(mActivity));
        reasonList.setAdapter(reasonAdapter = new ReportItemAdapter());
        reasonAdapter.addChildClickViewIds(R.id.select_tv);
        reasonAdapter.setOnItemChildClickListener((adapter, view, position) -> onReasonChildClick(adapter, view,
                position));

        RecyclerView photoList = findViewById(R.id.photo_rv);
        // Four columns with 12dp even spacing between cells.
        photoList.setLayoutManager(new GridLayoutManager(mActivity, 4));
        photoList.addItemDecoration(new EvenGridSpacingDecoration(4, DisplayUtils.dipToPx(12.0F), false));
        photoList.setAdapter(photoAdapter = new ReportPhotoAdapter());
        // Seeds the grid with the type -1 entry; later code inserts photos before it and relies on
        // it being last when present.
        photoAdapter.addData(new ReportPhoto(-1, "", ""));
        photoAdapter.addChildClickViewIds(R.id.delete_iv);
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> onDeletePhotoClick(adapter, view,
                position));
        photoAdapter.setOnItemClickListener((adapter, view, position) -> onPhotoItemClick(adapter, view,
                position));
    }

    private void onReasonChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.select_tv) {
            // Flips the tapped reason, so any number can be selected, then resets the list so the
            // row redraws.
            reasons.get(position).setSelected(!reasons.get(position).isSelected());
            reasonAdapter.setList(reasons);
        }
    }

    public void initData() {
        reasons = new ArrayList<>();
        // The first reason starts selected and the others start cleared.
        reasons.add(new ReportItem(getString(R.string.report_item_seqing), true));
        reasons.add(new ReportItem(getString(R.string.report_item_zhapian), false));
        reasons.add(new ReportItem(getString(R.string.report_item_yinsi), false));
        reasons.add(new ReportItem(getString(R.string.report_item_zhengzhi), false));
        reasons.add(new ReportItem(getString(R.string.report_item_baoli), false));
        reasonAdapter.setList(reasons);
    }

    private void updateCount(String text) {
        // Display only; onClick checks only that the trimmed remark is not empty.
        countText.setText(text.length() + "/100");
    }

    private void onCloseEvent(FloatWindowEvent event) {
        finish();
    }

    private void onDeletePhotoClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.delete_iv) {
            DialogUtils.showConfirmDialog(mActivity, mActivity.getString(R.string.str_delete_photo), mActivity.getString(R.string.cancel), mActivity.getString(R.string.delete), new DialogUtils.DialogCallback() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onSureClick() {
                    // position is the one captured when the delete icon was tapped. Deleting B
                    // from [A,B,C] leaves [A,C], and a placeholder is appended to give
                    // [A,C,placeholder]. Deleting A from [A,placeholder] leaves just the
                    // placeholder, so nothing is added.
                    photoAdapter.remove(position);
                    List<ReportPhoto> data = photoAdapter.getData();
                    if (data.get(data.size() - 1).getType() != -1) {
                        photoAdapter.addData(new ReportPhoto(-1, "", ""));
                    }
                }
            });
        }
    }

    private void onPhotoItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Tapping the type -1 entry opens the picker with request code 21, which onActivityResult
        // matches.
        if (((ReportPhoto) baseQuickAdapter.getData().get(position)).getType() == -1) {
            PhotoPicker.create(mActivity, 21).selectPicture(false, "选取图片上传为举报证据文件");
        } else {
            // The placeholder has an empty path and is dropped from the browser list; since it is
            // always last, the adapter position still points at the same photo in that list.
            List<ReportPhoto> data = baseQuickAdapter.getData();
            List<PhotoItem> result = new ArrayList<>();
            for (ReportPhoto photoItem : data) {
                if (!TextUtils.isEmpty(photoItem.getPath())) {
                    result.add(new PhotoItem(photoItem.getPath()));
                }
            }
            PhotoBrowser.getInstance(AppContextHolder.getApplication()).show(view, result, position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, only the request code and that data is present.
        if (requestCode == 21 && data != null) {
            final String path = PictureResultParser.getPicturePath(data);
            showMProgress();
            // The progress shown here is closed in uploadEnd; a failed upload adds nothing to the
            // grid.
            UploadManager.getInstance().upload("report", path, new UploadManager.UploadCallback() {
                @Override
                public void uploadFail() {

                }

                @Override
                public void uploadProgress(int progress) {

                }

                @Override
                public void uploadSuccess(String url) {
                    // Type 0 marks an uploaded photo carrying both its remote URL and its local
                    // path.
                    ReportPhoto photo = new ReportPhoto(0, url, path);
                    List<ReportPhoto> data = getPhotoAdapter(ReportActivity.this).getData();
                    // Keeps the grid at three photos at most: [P] becomes [A,P], then [A,B,P], and
                    // at size 3 the trailing placeholder is replaced, giving [A,B,C]. At size 3
                    // with no placeholder, the new photo is dropped.
                    if (data.size() == 3) {
                        if (data.get(data.size() - 1).getType() == -1) {
                            getPhotoAdapter(ReportActivity.this).setData(data.size() - 1, photo);
                        }
                    } else {
                        getPhotoAdapter(ReportActivity.this).addData(data.size() - 1, photo);
                    }
                }

                @Override
                public void uploadEnd() {
                    closeProgress();
                }
            });
        }
    }

    @Override
    public void onClick(int viewId) {
        super.onClick(viewId);
        if (viewId == R.id.commit_tv) {
            StringBuilder builder = new StringBuilder();
            for (ReportItem reason : reasons) {
                if (reason.isSelected()) {
                    builder.append(reason.getName());
                    builder.append(",");
                }
            }
            String reason = builder.toString();
            if (!TextUtils.isEmpty(reason)) {
                // Strips the trailing comma: selected "A" and "C" give "A,C," and then "A,C". With
                // nothing selected the reason stays empty and is still sent.
                reason = reason.substring(0, reason.length() - 1);
            }

            String remark = reportEdit.getText().toString().trim();
            if (TextUtils.isEmpty(remark)) {
                ToastUtil.showMessage(R.string.report_tosat_input);
                return;
            }

            List<ReportPhoto> photos = photoAdapter.getData();
            List<String> result = new ArrayList<>();
            for (ReportPhoto photo : photos) {
                // Every non-placeholder entry is an uploaded photo, so its URL is sent.
                if (photo.getType() != -1) {
                    result.add(photo.getUrl());
                }
            }
            showMProgress();
            BizLayer.getInstance().getAccountModule().relationInform(mUserId, remark, reason, result, new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object r) {
                    ToastUtil.showMessage(R.string.report_success);
                    finish();
                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    closeProgress();
                }
            });
        }
    }

    /**
     * Static accessor the upload callback uses to reach the adapter.
     */
    public static ReportPhotoAdapter getPhotoAdapter(ReportActivity a) {
        return a.photoAdapter;
    }
}

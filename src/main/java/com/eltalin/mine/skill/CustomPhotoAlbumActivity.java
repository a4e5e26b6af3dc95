/*
 * Manages the user's greeting photo album: it loads entries of type 2 into a three-column grid,
 * lets the user add photos up to 20 in all, and deletes existing ones. Picked files go from
 * openAlbum through onAlbumResult to copyAlbumFiles, which copies content or file URIs into the
 * cache directory and posts each upload back with TaskDispatcher.postMain. uploadPhoto then lists
 * a placeholder, uploads the file and registers the returned URL. Deletion marks the entry with
 * isDel 1 on the server and drops it from the adapter once that call succeeds. The adapter's data
 * list is the state that the count limit, the preview, the delete and the upload steps read or
 * change.
 */
package com.eltalin.mine.skill;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CustomizeGreetAdapter;
import app.decoration.EvenGridSpacingDecoration;
import app.dialog5.CommonConfirmDialog;
import app.photo.PhotoBrowser;
import app.util.AppContextHolder;
import app.util.DisplayUtils;
import app.util.TaskDispatcher;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsgList;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import photo.PhotoItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import upload.UploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/skill/CustomPhotoAlbumActivity")
public class CustomPhotoAlbumActivity extends BaseActivity {
    //自定义相册
    private CustomizeGreetAdapter photoAdapter;

    /**
     * Plain launcher. The class can also be reached through the route path on the class.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CustomPhotoAlbumActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_photo_album;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle("自定义相册");
        findViewById(R.id.btn_add_photo).setOnClickListener(this);
        RecyclerView photoRecycler = (RecyclerView) findViewById(R.id.photo_rv);
        photoRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        photoRecycler.addItemDecoration(new EvenGridSpacingDecoration(3, DisplayUtils.dipToPx(14f), false));
        photoRecycler.setAdapter(photoAdapter = new CustomizeGreetAdapter());
        photoAdapter.setOnItemClickListener((adapter, view, position) -> previewPhoto(adapter, view, position));
        photoAdapter.addChildClickViewIds(R.id.iv_delete);
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> onPhotoChildClick(adapter, view, position));
        // Type 2 is also the type uploadPhoto gives new entries. A null or empty list shows the
        // empty view and leaves the adapter data as it is.
        BizLayer.getInstance().getMineModule().getCustomizeGreetMsg(2, new AresSubscriber<CustomizeGreetMsgList>() {
            @Override
            public void onSuccess(CustomizeGreetMsgList data) {
                List<CustomizeGreetMsg> greetList = data.getList();
                if (greetList != null && greetList.size() != 0) {
                    CustomPhotoAlbumActivity.this.photoAdapter.setList(greetList);
                    return;
                }
                CustomPhotoAlbumActivity.this.photoAdapter.setEmptyView(CustomPhotoAlbumActivity.this.getEmptyView(R.mipmap.icon_empty_friend, "您还没有上传打招呼相册哦"));
            }
        });
        UploadManager.getInstance().clear();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_photo) {
            // At 20 photos adding is refused. Below that, openAlbum lets the picker select the
            // rest, so 17 photos allow 3 more.
            if (photoAdapter.getData().size() == 20) {
                ToastUtil.showMessage("最多上传20张图片哦～");
            } else {
                openAlbum();
            }
        }
    }

    /**
     * Builds one PhotoItem per adapter entry, so the position maps straight to the tapped photo.
     * Placeholders still waiting on an upload show their local path.
     */
    private void previewPhoto(BaseQuickAdapter adapter, View view, int position) {
        List<PhotoItem> imgList = new ArrayList();
        for (int i = 0; i < photoAdapter.getData().size(); i++) {
            imgList.add(new PhotoItem(photoAdapter.getData().get(i).getUrl()));
        }
        PhotoBrowser.getInstance(AppContextHolder.getApplication()).show(view, imgList, position);
    }

    /**
     * position is captured when the delete icon is tapped and read again only when the user
     * confirms, and the entry at that position then is the one marked.
     */
    private void onPhotoChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_delete) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_cancel", "取消");
            bundle.putString("intent_submit", "确定");
            bundle.putString("intent_content", "确认删除，删除后不可恢复");
            final CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class, bundle);
            dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                @Override
                public void selectCancel() {
                    dialog.dismiss();
                }

                @Override
                public void selectSubmit() {
                    // Deletion is a server edit with isDel set to 1. The entry leaves the list
                    // only after that call succeeds, while the dialog closes at once.
                    CustomizeGreetMsg item = photoAdapter.getData().get(position);
                    item.setIsDel(1);
                    BizLayer.getInstance().getMineModule().editCustomizeGreetMsg(item, new AresSubscriber() {
                        @Override
                        public void onSuccess(Object data) {
                            photoAdapter.getData().remove(item);
                            photoAdapter.notifyDataSetChanged();
                            ToastUtil.showMessage("删除成功");
                        }
                    });
                    dialog.dismiss();
                }
            });
        }
    }

    private void openAlbum() {
        Album.image(this).multipleChoice().
                camera(true).
                columnCount(4).
                selectCount(20 - photoAdapter.getData().size()).
                widget(Widget.newDarkBuilder(this).title("选择图片").build()).
                onResult(albumFiles -> CustomPhotoAlbumActivity.this.onAlbumResult(albumFiles)).
                onCancel(result -> CustomPhotoAlbumActivity.onAlbumCancel(result)).
                start();
    }

    private static void onAlbumCancel(String result) {

    }

    /**
     * Passes the selection to TaskDispatcher.postNormal, so the file copying runs outside this
     * result callback.
     */
    public void onAlbumResult(ArrayList<AlbumFile> albumFiles) {
        TaskDispatcher.postNormal(() -> copyAlbumFiles(albumFiles));
    }

    private void copyAlbumFiles(ArrayList<AlbumFile> albumFiles) {
        for (int i = 0; i < albumFiles.size(); i++) {
            final String path = albumFiles.get(i).getPath();
            final String mimeType = albumFiles.get(i).getMimeType();
            // Paths starting with content or file are read through the ContentResolver and copied
            // into the app cache. Any other path is uploaded as it is.
            if (path.startsWith("content") || path.startsWith("file")) {
                ContentResolver contentResolver = getContentResolver();
                try {
                    InputStream inputStream = contentResolver.openInputStream(Uri.parse(path));
                    if (inputStream == null) {
                        // Only this file is skipped, and files after it in the selection are
                        // still processed.
                        TaskDispatcher.postMain(() -> showUploadFailToast());
                        continue;
                    }
                    //这里用的沙盒目录，所以不用动态申请权限
                    final File tempFile = new File(getCacheDir(), System.currentTimeMillis() + "_" + i + "_temp" + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType));
                    // From Android Q (API 29) android.os.FileUtils.copy is used. Older versions
                    // copy in 512-byte chunks until read returns -1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        OutputStream outputStream = new FileOutputStream(tempFile);
                        FileUtils.copy(inputStream, outputStream);
                        outputStream.close();
                        inputStream.close();
                    } else {
                        try (InputStream in = inputStream; OutputStream outputStream = new FileOutputStream(tempFile)) {
                            byte[] bytes = new byte[512];
                            for (int length = in.read(bytes); length != -1; length = in.read(bytes)) {
                                outputStream.write(bytes, 0, length);
                            }
                        }
                    }
                    // The upload is posted with postMain because uploadPhoto changes the adapter.
                    TaskDispatcher.postMain(() -> uploadFromFile(tempFile));
                } catch (IOException e) {
                    e.printStackTrace();
                    TaskDispatcher.postMain(() -> showUploadFailToast());
                }
            } else {
                // index is copied into a final local for the lambda, which reads albumFiles at
                // that index.
                final int index = i;
                TaskDispatcher.postMain(() -> uploadAlbumFile(albumFiles, index));
            }
        }
    }

    private static void showUploadFailToast() {
        ToastUtil.showMessage("文件上传失败");
    }

    private void uploadFromFile(File file) {
        uploadPhoto(file.getAbsolutePath());
    }

    private void uploadAlbumFile(ArrayList<AlbumFile> albumFiles, int index) {
        uploadPhoto((albumFiles.get(index)).getPath());
    }

    private void uploadPhoto(String path) {
        // The local path is listed at once as a placeholder. It stays in the list if the
        // upload succeeds and is removed if it fails.
        CustomizeGreetMsg greetMsg = new CustomizeGreetMsg();
        greetMsg.setUrl(path);
        greetMsg.setType(2);
        photoAdapter.addData(greetMsg);
        UploadManager.getInstance().uploadFile("custom_album", path, new UploadManager.UploadCallback() {
            @Override
            public void uploadSuccess(String fileUrl) {
                // A new entry with the server URL is registered. The placeholder in the list keeps
                // the local path and takes the saved entry's id, so deleting it removes that entry.
                CustomizeGreetMsg saved = new CustomizeGreetMsg();
                saved.setType(2);
                saved.setUrl(fileUrl);
                BizLayer.getInstance().getMineModule().setCustomizeGreetMsg(saved, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object response) {
                        greetMsg.setId(((JSONObject) ((HttpResponse) response).getData()).getString("id"));
                    }
                });
                // The success toast is shown as soon as the file upload succeeds, before the
                // registration call returns.
                ToastUtil.showMessage("上传成功，等待审核");
            }

            @Override
            public void uploadFail() {
                // A failed upload removes its placeholder, so the list and the 20-photo limit
                // count only entries that were uploaded.
                ToastUtil.showMessage("上传失败");
                photoAdapter.getData().remove(greetMsg);
                photoAdapter.notifyDataSetChanged();
                CustomPhotoAlbumActivity.this.closeProgress();
            }

            @Override
            public void uploadProgress(int progress) {
            }

            @Override
            public void uploadEnd() {

            }
        });
    }
}

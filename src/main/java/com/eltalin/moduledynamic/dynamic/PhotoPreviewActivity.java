/*
 * Previews a list of picked album files in a swipe pager, with a title button that deletes the
 * shown photo. startPreview packs the list and the start index into the intent, and installViews
 * reads them back, finishing at once if the list is absent. currentIndex is shared by the page
 * listener, the "n/total" title and the delete handler. The overridden finish stores the possibly
 * shortened list in StaticStore under "cache_list" and sets RESULT_OK. The edited list therefore
 * goes back through StaticStore, not through the result intent.
 */
package com.eltalin.moduledynamic.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.moduledynamic.R;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.gallery.PreviewAdapter;

import app.util.StaticStore;

import app.dynamic.dialog.DeletePhotoDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/dinamic/PhotoPreviewActivity")
public class PhotoPreviewActivity extends BaseActivity {

    /**
     * Mutable list that deletes remove from. It is what finish hands on.
     */
    public ArrayList<AlbumFile> albumFiles;
    public ViewPager viewPager;
    public int currentIndex;

    /**
     * 开始预览照片
     */
    public static void startPreview(Activity parent, ArrayList<AlbumFile> checkedList, int index, int requestCode) {
        Intent intent = new Intent(parent, PhotoPreviewActivity.class);
        // These keys must match the ones read in installViews.
        intent.putParcelableArrayListExtra("KEY_INPUT_CHECKED_LIST", checkedList);
        intent.putExtra("intent_index", index);
        parent.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    public void installViews() {
        albumFiles = getIntent().getParcelableArrayListExtra("KEY_INPUT_CHECKED_LIST");
        currentIndex = getIntent().getIntExtra("intent_index", 0);
        if (albumFiles == null) {
            finish();
            return;
        }

        // The title is 1-based. For example, index 0 of 3 photos shows "1/3".
        mTitleBar.setTitle((currentIndex + 1) + "/" + albumFiles.size());
        mTitleBar.setRightDrawable(R.mipmap.icon_delete_btn);
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除一张照片
                DeletePhotoDialog dialog = BaseDialogFragment.showDialog(mActivity, DeletePhotoDialog.class);
                dialog.setOnDeleteListener(new DeletePhotoDialog.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        // 删除完毕之后，需要重新展示预览的图片
                        albumFiles.remove(currentIndex);
                        // Rebuilds the adapter so the pager drops the removed page.
                        setupPreview(albumFiles);

                        if (albumFiles.size() == 0) {
                            finish();
                            return;
                        }

						/*
						 *  如果删除的是第0页，则需要显示第0页
						 *  如果删除后只剩1张图片，则需要显示第0页
						 *  其余情况，需要显示最后一页
						 */
                        if (currentIndex == 0 || albumFiles.size() == 1) {
                            currentIndex = 0;
                        } else {
                            // For example, deleting index 2 of 5 photos leaves 4, and the pager
                            // moves to index 3.
                            currentIndex = albumFiles.size() - 1;
                        }
                        viewPager.setCurrentItem(currentIndex);

                        mTitleBar.setTitleContent((currentIndex + 1) + "/" + albumFiles.size());
                    }
                });

            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        setupPreview(albumFiles);
    }

    public void setupPreview(List<AlbumFile> checkedList) {
        PreviewAdapter previewAdapter = new PreviewAdapter<AlbumFile>(mActivity, checkedList) {
            @Override
            public void loadPreview(ImageView imageView, AlbumFile albumFile, int position) {
                Album.getAlbumConfig().getAlbumLoader().load(imageView, albumFile);
            }
        };
        viewPager.setAdapter(previewAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                mTitleBar.setTitleContent((position + 1) + "/" + albumFiles.size());
            }
        });
        // Opens on the page given by startPreview, or on the current one after a delete.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void finish() {
        StaticStore.put("cache_list", albumFiles);
        // RESULT_OK is returned even when nothing was deleted.
        setResult(RESULT_OK);
        super.finish();
    }
}

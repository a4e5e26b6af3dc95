/*
 * Full-screen viewer for one image, passed as the "imageUrl" intent extra and loaded into a
 * zoomable ImageViewTouch. Tapping the image or the toolbar back button closes the screen through
 * onBackPressed.
 */
package com.eltalin.message.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class SkillBigImageActivity extends BaseActivity {
    public ImageViewTouch imageView;
    public String imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_skill_big_image;
    }

    @Override
    public void installViews() {
        ImageButton button = findViewById(R.id.toolbar_back);
        imageView = findViewById(R.id.image_view);

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, imageUrl stays null and is still passed to the loader.
            imageUrl = intent.getStringExtra("imageUrl");
        }
        button.setOnClickListener(this::onBackButtonClick);
        imageView.setOnClickListener(this::onImageViewClick);

        // Runs after the view lookup above, because the loader needs imageView already assigned.
        initData();
    }

    public final void initData() {
        // 加载图像到ImageViewTouch
        ImageLoadUtil.loadImageSimple(SkillBigImageActivity.this, imageUrl, imageView);
    }

    private void onImageViewClick(View view) {
        onBackPressed();
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }


}

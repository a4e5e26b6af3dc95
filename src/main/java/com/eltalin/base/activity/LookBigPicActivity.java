/*
 * Full-screen viewer for one image, routed by ARouter. It reads a "path" extra and loads that
 * image into a zoomable ImageViewTouch with Glide. A path starting with http is loaded as a URL;
 * any other path is treated as a local file and loaded only if the file exists. The toolbar back
 * button closes the screen.
 */
package com.eltalin.base.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.eltalin.base.R;
import com.eltalin.base.base.BaseActivity;

import com.bumptech.glide.request.RequestOptions;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;

@Route(path = "/photos/LookBigPicActivity")
public class LookBigPicActivity extends BaseActivity {
    public String imagePath;

    public ImageViewTouch imageView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_big_pic;
    }

    @Override
    public void installViews() {
        setFullScreen(true);
        // getExtras() is null when the intent has no extras, which makes this line throw; a
        // missing "path" key leaves imagePath null, and the early return below then shows an empty
        // view.
        this.imagePath = getIntent().getExtras().getString("path");
        this.imageView = findViewById(R.id.image_view);
        findViewById(R.id.toolbar_back).setOnClickListener(this::onBackClicked);
        if (this.imagePath == null)
            return;
        // Any string with the prefix http takes this branch, so https addresses load as URLs too.
        if (this.imagePath.startsWith("http")) {
            Glide.with(this).load(this.imagePath).apply(createGlideOptions()).into(this.imageView);
        } else {
            File file = new File(this.imagePath);
            // When the file is missing, Glide is never called, so the view stays blank and the
            // error image is not shown either.
            if (file.exists())
                Glide.with(this).load(file).apply(createGlideOptions()).into(this.imageView);
        }
    }

    private void onBackClicked(View view) {
        this.mActivity.finish();
    }

    @NonNull
    public final RequestOptions createGlideOptions() {
        // High load priority, the img_error drawable on failure, center fit, no memory cache and
        // no transition animation.
        return new RequestOptions().priority(Priority.HIGH).error(R.mipmap.img_error).fitCenter().skipMemoryCache(true).dontAnimate().fitCenter();
    }
}

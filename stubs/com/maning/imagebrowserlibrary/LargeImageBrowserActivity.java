// Stand-in for the image browser library (not served): shows the picture of the "imageDetail" extra full screen,
// zoomable, on black; a tap closes it.
package com.maning.imagebrowserlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.maning.imagebrowserlibrary.model.ImageDetailBean;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class LargeImageBrowserActivity extends MNImageBrowserActivity {
    public static final String EXTRA_IMAGE_DETAIL = "imageDetail";

    private ImageViewTouch imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageViewTouch(this, null);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Object extra = getIntent().getSerializableExtra(EXTRA_IMAGE_DETAIL);
        if (extra instanceof ImageDetailBean && ((ImageDetailBean) extra).getUrl() != null) {
            Glide.with(this).load(((ImageDetailBean) extra).getUrl()).into(imageView);
        } else {
            finish();
        }
    }

    public ImageViewTouch getImageView() {
        return imageView;
    }
}

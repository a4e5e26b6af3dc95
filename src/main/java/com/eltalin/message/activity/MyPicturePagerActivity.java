package com.eltalin.message.activity;

import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Shows the picture of an image message (the "message" extra) large: its remote picture, else the
 * local file, else the thumbnail. Tapping the picture or the back button leaves the screen.
 */
public class MyPicturePagerActivity extends BaseActivity {
    public ImageViewTouch imageView;
    public Message message;

    @Override
    public int getLayoutId() {
        return R.layout.activity_skill_big_image;
    }

    @Override
    public void installViews() {
        ImageButton button = findViewById(R.id.toolbar_back);
        imageView = findViewById(R.id.image_view);
        Object extra = getIntent() == null || getIntent().getExtras() == null ? null : getIntent().getExtras().get("message");
        if (extra instanceof Message) {
            message = (Message) extra;
        }
        button.setOnClickListener(this::onBack);
        imageView.setOnClickListener(this::onBack);
        Uri uri = getImageUri();
        if (uri != null) {
            ImageLoadUtil.loadImageSimple(this, uri.toString(), imageView);
        }
    }

    public Uri getImageUri() {
        if (message == null || !(message.getContent() instanceof ImageMessage)) {
            return null;
        }
        ImageMessage content = (ImageMessage) message.getContent();
        if (content.getRemoteUri() != null) {
            return content.getRemoteUri();
        }
        if (content.getLocalUri() != null) {
            return content.getLocalUri();
        }
        return content.getThumUri();
    }

    private void onBack(View view) {
        onBackPressed();
    }
}

// Stand-in for RongCloud IM kit's picker options: written from the app's calls.
package io.rong.imkit.picture;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import io.rong.imkit.picture.config.PictureMimeType;

/** Options of one pick; forResult() opens the system picker for them. */
public class PictureSelectionModel {
    private final Activity activity;
    private final Fragment fragment;
    private final int mimeType;
    private ImageEngine imageEngine;
    private int requestedOrientation;
    private int videoDurationLimit;
    private int maxSelectNum = 9;
    private int imageSpanCount = 4;
    private boolean gif;

    PictureSelectionModel(Activity activity, Fragment fragment, int mimeType) {
        this.activity = activity;
        this.fragment = fragment;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int orientation) {
        this.requestedOrientation = orientation;
        return this;
    }

    public PictureSelectionModel videoDurationLimit(int seconds) {
        this.videoDurationLimit = seconds;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        this.maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        this.imageSpanCount = count;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /**
     * Gives the system picker just the kind and a multi-pick flag, not the cap. The engine,
     * orientation, duration limit, span count and gif flag go unread here, whereas the library's
     * own gallery screen applies them.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(PictureMimeType.filterOf(mimeType));
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        if (mimeType == PictureMimeType.TYPE_ALL) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

// Stand-in for RongCloud IM kit's picture picker: written from the app's calls.
package io.rong.imkit.picture;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.picture.entity.LocalMedia;

/**
 * Opens the system picker and reads its answer: the picked items come as the result's
 * EXTRA_RESULT_SELECTION list of LocalMedia, or as its data/clip-data Uris.
 */
public class PictureSelector {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, fragment, mimeType);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ArrayList<LocalMedia> selected = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        if (selected != null) {
            return selected;
        }
        // Reading clip data and the data Uri is this stub's addition: the library returns only the
        // EXTRA_RESULT_SELECTION list, empty when that extra is absent.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    result.add(toMedia(uri, data.getType()));
                }
            }
        } else if (data.getData() != null) {
            result.add(toMedia(data.getData(), data.getType()));
        }
        return result;
    }

    private static LocalMedia toMedia(Uri uri, String type) {
        String mimeType = type;
        if (mimeType == null || mimeType.endsWith("*")) {
            String path = uri.toString().toLowerCase();
            if (path.endsWith(".gif")) {
                mimeType = "image/gif";
            } else if (path.endsWith(".mp4") || path.endsWith(".3gp")) {
                mimeType = "video/mp4";
            } else {
                mimeType = "image/jpeg";
            }
        }
        String path = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        // Duration is always 0 here, and a missing or wildcard type is guessed from the name's
        // ending.
        return new LocalMedia(path, 0, mimeType);
    }
}

package image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.wildma.pictureselector.PictureBean;

import java.io.File;

/**
 * Camera capture and picture cropping for the avatar and web upload screens. Crops run in
 * PhotoPickActivity (centred cut to aspectX:aspectY, scaled to width x height pixels) and come back
 * as its PictureBean; camera shots go to a file in the app's cache, handed to the camera through
 * the app's FileProvider.
 */
public final class ImageCropHelper {

    /** Request code of the camera shot (the web pages' file chooser reads it under this code). */
    public static final int REQUEST_CAMERA = 18;
    /** Request code of a crop. */
    public static final int REQUEST_CROP = 19;

    private static final String AUTHORITY_SUFFIX = ".fileProvider";

    /** The file the last camera shot was written to, and its Uri. */
    private static File cameraFile;
    private static Uri outputUri;

    private ImageCropHelper() {
    }

    /**
     * Intent that crops source to aspectX:aspectY at width x height pixels. returnData asks for the
     * cropped picture in the result's "data" extra as well; the file is always written.
     */
    public static Intent createCropIntent(boolean returnData, Activity activity, Uri source,
                                          int width, int height, int aspectX, int aspectY) {
        Intent intent = new Intent(activity, PhotoPickActivity.class);
        intent.putExtra(PhotoPickActivity.EXTRA_SOURCE, ImageUriUtils.toUri(source));
        intent.putExtra(PhotoPickActivity.EXTRA_CROP, true);
        intent.putExtra(PhotoPickActivity.EXTRA_WIDTH, width);
        intent.putExtra(PhotoPickActivity.EXTRA_HEIGHT, height);
        intent.putExtra(PhotoPickActivity.EXTRA_ASPECT_X, aspectX);
        intent.putExtra(PhotoPickActivity.EXTRA_ASPECT_Y, aspectY);
        intent.putExtra("return-data", returnData);
        return intent;
    }

    /** Takes a picture with the camera; the result comes back under REQUEST_CAMERA. */
    public static void openCamera(Activity activity) {
        File dir = new File(activity.getCacheDir(), "camera");
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        outputUri = FileProvider.getUriForFile(activity, activity.getPackageName() + AUTHORITY_SUFFIX, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /** Uri of the last camera shot (null before any). */
    public static Uri getOutputUri() {
        return outputUri;
    }

    /**
     * Path of the picture a camera shot or crop gave back; null when it was cancelled or gave
     * nothing. With returnData, a picture handed back in the "data" extra is saved to a file first.
     * The size and aspect repeat what the crop was asked with (the crop has applied them already).
     */
    public static String getCropResultPath(Activity activity, int requestCode, int resultCode, Intent data,
                                           boolean returnData, int width, int height, int aspectX, int aspectY) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_CAMERA) {
            if (cameraFile == null || !cameraFile.exists() || cameraFile.length() == 0) {
                return null;
            }
            return cameraFile.getAbsolutePath();
        }
        if (data == null) {
            return null;
        }
        if (returnData) {
            Bitmap bitmap = data.getParcelableExtra("data");
            if (bitmap != null) {
                String path = BitmapUtils.saveToFile(activity, bitmap);
                return path.isEmpty() ? null : path;
            }
        }
        PictureBean picture = data.getParcelableExtra(PhotoPickActivity.PICTURE_RESULT);
        if (picture != null) {
            return picture.getPath();
        }
        return data.getData() == null ? null : data.getData().getPath();
    }
}

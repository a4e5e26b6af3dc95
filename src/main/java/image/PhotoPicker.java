package image;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts picking a picture for an activity. The result comes back to the activity's
 * onActivityResult with the request code, the picked picture as a PictureBean under
 * PhotoPickActivity.PICTURE_RESULT ("picture_result"). scene tells the user what the picture is
 * for.
 */
public class PhotoPicker {

    public final Activity activity;
    public final int requestCode;

    public PhotoPicker(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PhotoPicker create(Activity activity, int requestCode) {
        return new PhotoPicker(activity, requestCode);
    }

    public void selectPicture(boolean crop, String scene) {
        selectPicture(crop, 0, 0, 1, 1, scene);
    }

    /**
     * With crop, the picture is cut to aspectX:aspectY and scaled to width x height pixels.
     */
    public void selectPicture(boolean crop, int width, int height, int aspectX, int aspectY, String scene) {
        if (activity == null) return;
        Intent intent = new Intent(activity, PhotoPickActivity.class);
        intent.putExtra(PhotoPickActivity.EXTRA_CROP, crop);
        intent.putExtra(PhotoPickActivity.EXTRA_WIDTH, width);
        intent.putExtra(PhotoPickActivity.EXTRA_HEIGHT, height);
        intent.putExtra(PhotoPickActivity.EXTRA_ASPECT_X, aspectX);
        intent.putExtra(PhotoPickActivity.EXTRA_ASPECT_Y, aspectY);
        intent.putExtra(PhotoPickActivity.EXTRA_SCENE, scene);
        activity.startActivityForResult(intent, requestCode);
    }
}

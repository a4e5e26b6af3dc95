/*
 * Saves bitmaps as images, either into the shared gallery through MediaStore or as JPEG files
 * under the app's picture directory. Both paths do the work off the calling thread and report
 * through SaveCallback. Files written directly are announced with a media-scan broadcast so the
 * gallery can index them.
 */
package app.util4;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.config.AppGlobals;
import app.util.TaskDispatcher;
import app.util.VersionUtils;
import image.ImageStorage;

public class PictureSaver {

    public static final String pictureDirName = "PictureSelector" + File.separator;
    /**
     * The directory is built once, when the class loads, from ImageStorage's root plus
     * "PictureSelector/".
     */
    public static final String pictureDir = ImageStorage.getRootDir() + File.separator + pictureDirName;

    public static void scanMedia(String filePath) {
        broadcastMediaScan(filePath);
    }
    public static void broadcastMediaScan(String imgPath) {
        // The scan-file intent with a file Uri asks the system media scanner to index that one
        // path.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(imgPath));
        intent.setData(uri);
        AppGlobals.context.sendBroadcast(intent);
    }

    /**
     * Makes sure the directory exists and returns a new path such as
     * <dir>PictureSelector_12345.jpg; the file itself is not created here.
     */
    public static String createImageFile(){
        String dir = pictureDir;
        ImageStorage.ensureDir(dir);
        StringBuffer sb = new StringBuffer();
        return sb.append(dir).append("PictureSelector").append("_").append(System.currentTimeMillis()).append(".jpg").toString();
    }

    @Nullable
    public static void saveToGallery(Context context
            , Bitmap bitmap
            , Bitmap.CompressFormat format, int quality
            , SaveCallback callback) {
        // RELATIVE_PATH and IS_PENDING need Android 10 (Q), so earlier versions return at once and
        // the callback is never called.
        if (!VersionUtils.isAndroidQOrLater()) {
            return;
        }

        TaskDispatcher.postNormal(new Runnable() {
            @Override
            public void run() {
                // JPEG becomes "JPG"; other formats use their enum name, so PNG at quality 90
                // gives "<millis>_90.PNG".
                String type = format == Bitmap.CompressFormat.JPEG ? "JPG" : format.name();
                final String displayName = System.currentTimeMillis() + "_" + quality + "." + type;
                Uri uri = null;

                // Uses the external image collection when shared storage is mounted, otherwise the
                // internal one.
                uri = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;

                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/");
                // IS_PENDING = 1 keeps the entry hidden from other apps while the bytes are still
                // being written.
                values.put(MediaStore.Images.Media.IS_PENDING, 1);

                // A null Uri means the provider refused the row, so nothing is written and the
                // error callback fires.
                final Uri insertUri = context.getContentResolver().insert(uri, values);
                if (insertUri == null) {
                    //保存失败
                    if (callback != null) {
                        callback.onSaveError();
                    }
                    return;
                }
                OutputStream os = null;
                try {
                    os = context.getContentResolver().openOutputStream(insertUri);
                    // compress returns false when it fails, and that is turned into an exception
                    // so the failure path below handles it.
                    if (!bitmap.compress(format, quality, os)) {
                        throw new IOException("Bitmap compress failed");
                    }
                    // Only IS_PENDING is sent in the update, which publishes the finished image.
                    values.clear();
                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                    //更新
                    context.getContentResolver().update(insertUri, values, null, null);
                    //保存成功
                    if (callback != null) {
                        callback.onSaveSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The inserted row is removed so a partly written or empty entry does not stay
                    // in the gallery.
                    context.getContentResolver().delete(insertUri, null, null);
                    //保存失败
                    if (callback != null) {
                        callback.onSaveError();
                    }
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ex) {
                        }
                    }
                }

            }
        });
    }

    public static void saveToFile(Bitmap bitmap, SaveCallback callback) {
        // A null bitmap returns at once, with no callback.
        if (bitmap == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each call gets a fresh timestamped file name under pictureDir.
                    File imageFile = new File(createImageFile());
                    // 获取绝对路径名称
                    String imageFilePath = imageFile.getAbsolutePath();
                    // 创建图片的输出流
                    try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                        // 图片压缩，并将内容输入流写入指定的文件中
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                    }
                    // The scan happens after the stream is closed, so the scanner sees the
                    // complete file.
                    PictureSaver.scanMedia(imageFilePath);

                    if (callback != null) {
                        callback.onSaveSuccess();
                    }
                } catch (Exception e) {
                    // An exception ends the task here; the callback is not called.
                    e.fillInStackTrace();
                }
            }
        }).start();
    }


    /**
     * Callbacks run from inside the background task, not on the caller's thread.
     */
    public interface SaveCallback {

        void onSaveSuccess();

        /**
         * Default no-op, so callers need to implement only the success case.
         */
        default void onSaveError(){

        }
    }
}

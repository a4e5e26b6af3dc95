/*
 * Decodes an image file at reduced size, turns it upright from its EXIF orientation and scales it
 * to an exact width. decodeScaledFile reads the bounds first, picks a sample size from the
 * displayed width and decodes. scaleBitmap then computes one factor, and rotateAndScale applies
 * rotation and scale in one Matrix.
 */
package app.image.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapUtil {



    /**
     * 读取exif信息, 减少内存消耗
     *
     * @param desired 期望的宽度
     */
    public static Bitmap decodeScaledFile(String path, int desired) {
        // The bounds-only pass fills outWidth and outHeight without allocating pixels, so the
        // sample size is known before the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int original = options.outWidth;
        // For 90 or 270 degrees the stored height becomes the displayed width, so that side is
        // compared with desired.
        int rotation = readExifRotation(path);
        if (isSideways(rotation)) {
            original = options.outHeight;
        }
        // Integer division already truncates: 4000 wide with desired 1000 gives sample size 4,
        // 1800 gives 1, and widths at or under desired stay 1.
        options.inSampleSize = original > desired ? (int) Math
                .floor(original / desired) : 1;
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        return scaleBitmap(decoded, desired, rotation);
    }

    /**
     * 旋转 ，缩放图片
     *
     * @param factor 缩放因子
     * @param perferredRotation 旋转角度
     */
    public static Bitmap rotateAndScale(Bitmap bitmap, float factor, int perferredRotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(perferredRotation);
        matrix.postScale(factor, factor);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Among values readExifRotation returns, this is true for 90 and 270 and false for 0 and 180.
     */
    public static boolean isSideways(int rotation) {
        return rotation > 0 ? rotation == 90 || rotation % 270 == 0 : false;
    }

    public static int readExifRotation(String photopath) {
        int rotated = 0;
        try {
            ExifInterface exif = new ExifInterface(photopath);
            // Only the three pure rotation tags map to degrees; any other orientation value, and
            // an IOException, leave 0.
            int rotation = exif.getAttributeInt("Orientation", 0);
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotated = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotated = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotated = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return rotated;
    }

    /**
     * 缩放bitmap
     */
    public static Bitmap scaleBitmap(Bitmap normalized, int desired, int preferredRotation) {
        int currentWidth = normalized.getWidth();
        int currentHeight = normalized.getHeight();
        if (isSideways(preferredRotation)) {
            currentWidth = normalized.getHeight();
            currentHeight = normalized.getWidth();
        }

        // The factor targets the width after rotation: a 1000x750 bitmap at 90 degrees with
        // desired 600 gives 600/750 = 0.8, ending 600 wide.
        float factor = (desired * 1.0f) / currentWidth;
        return rotateAndScale(normalized, factor, preferredRotation);
    }
}

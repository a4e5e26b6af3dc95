/*
 * Reads the PictureBean stored under "picture_result" in a picture selector result and returns its
 * path.
 */
package app.util4;

import android.content.Intent;

import com.wildma.pictureselector.PictureBean;

public class PictureResultParser {
    public static String getPicturePath(Intent data) {
        PictureBean pictureBean = data.getParcelableExtra("picture_result");
        return pictureBean.getPath();
    }
}

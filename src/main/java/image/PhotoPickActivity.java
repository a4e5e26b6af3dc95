/*
 * Has no layout of its own. onCreate either hands a given EXTRA_SOURCE straight to
 * onActivityResult as if the system chooser had returned it, or opens the system's GET_CONTENT
 * chooser for images. onActivityResult then copies the chosen stream to a cache file, or with
 * EXTRA_CROP decodes, cuts and scales it first. The result is a PictureBean holding the file's
 * path, its file Uri and the crop flag. A cancel, a missing Uri or a read or write failure all end
 * with RESULT_CANCELED. Files go under cache/picked, named by the current time in milliseconds.
 */
package image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.wildma.pictureselector.PictureBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks the system for an image, copies it into the app's cache (cut to the asked aspect and
 * size when crop is on) and hands it back as a PictureBean under PICTURE_RESULT.
 */
public class PhotoPickActivity extends Activity {

    public static final String PICTURE_RESULT = "picture_result";
    public static final String EXTRA_CROP = "crop";
    public static final String EXTRA_WIDTH = "width";
    public static final String EXTRA_HEIGHT = "height";
    public static final String EXTRA_ASPECT_X = "aspectX";
    public static final String EXTRA_ASPECT_Y = "aspectY";
    /**
     * Text shown as a short toast before the chooser opens, when it is present and not empty.
     */
    public static final String EXTRA_SCENE = "scene";
    /** A picture to crop right away (ImageCropHelper); without it the system chooser is asked. */
    public static final String EXTRA_SOURCE = "source";
    public static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the pick has already been started, so nothing is opened again; its answer
        // still arrives in onActivityResult.
        if (savedInstanceState != null) return;
        Uri source = getIntent().getParcelableExtra(EXTRA_SOURCE);
        if (source != null) {
            Intent picked = new Intent();
            picked.setData(source);
            // Reuses the same copy-or-crop path that a chooser answer takes, under REQUEST_PICK
            // and RESULT_OK.
            onActivityResult(REQUEST_PICK, RESULT_OK, picked);
            return;
        }
        String scene = getIntent().getStringExtra(EXTRA_SCENE);
        if (scene != null && !scene.isEmpty()) {
            Toast.makeText(this, scene, Toast.LENGTH_SHORT).show();
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // If no app can handle GET_CONTENT, starting it throws, and the screen ends cancelled.
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (RuntimeException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancel, or an answer without a Uri ends the screen with no
        // picture.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            boolean crop = getIntent().getBooleanExtra(EXTRA_CROP, false);
            File file = crop ? cropTo(data.getData()) : copy(data.getData());
            Intent result = new Intent();
            result.putExtra(PICTURE_RESULT, new PictureBean(file.getAbsolutePath(), Uri.fromFile(file), crop));
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    public File newFile(String ext) {
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        return new File(dir, "picture_" + System.currentTimeMillis() + ext);
    }

    public File copy(Uri uri) throws IOException {
        File target = newFile(".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) throw new IOException("cannot read " + uri);
            byte[] buffer = new byte[16 * 1024];
            int n;
            // Copies in 16 KB chunks until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }

    /**
     * Cuts the largest centred part of the asked aspect and scales it to the asked size (the
     * cut part's own size where none is asked).
     */
    public File cropTo(Uri uri) throws IOException {
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            source = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (source == null) throw new IOException("not an image: " + uri);
        // The aspect values are held at 1 or more, so the divisions below never divide by zero; a
        // missing aspect means 1:1.
        int ax = Math.max(1, getIntent().getIntExtra(EXTRA_ASPECT_X, 1));
        int ay = Math.max(1, getIntent().getIntExtra(EXTRA_ASPECT_Y, 1));
        int w = source.getWidth(), h = source.getHeight();
        // Starts with the full width and derives the height, and falls back to the full height
        // when that is too tall. For example, 4000x3000 at 1:1 gives ch 4000 > 3000, so 3000x3000
        // is cut at x 500; 1000x2000 at 3:4 gives 1000x1333 cut at y 333.
        int cw = w, ch = w * ay / ax;
        if (ch > h) {
            ch = h;
            cw = h * ax / ay;
        }
        Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        int outW = getIntent().getIntExtra(EXTRA_WIDTH, 0);
        int outH = getIntent().getIntExtra(EXTRA_HEIGHT, 0);
        // Scales only when both the width and the height are above 0; PhotoPicker's short form
        // passes 0 and 0, so the cut keeps its own size.
        Bitmap out = outW > 0 && outH > 0 ? Bitmap.createScaledBitmap(cut, outW, outH, true) : cut;
        File target = newFile(".jpg");
        try (OutputStream os = new FileOutputStream(target)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return target;
    }
}

package image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picture's Uri (a plain path, a file:// or a content:// Uri) into a file path that can be
 * uploaded.
 */
public final class ImageUriUtils {

    private ImageUriUtils() {
    }

    /**
     * A path or file Uri gives its path; a content Uri gives the media store's file path where it
     * names a readable file, else a copy in the app's cache. Throws when the picture cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) throws IOException {
        if (uri == null) throw new IOException("no uri");
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            String path = uri.getPath();
            if (path == null) throw new IOException("no path in " + uri);
            return path;
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            throw new IOException("unsupported uri " + uri);
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = column < 0 ? null : cursor.getString(column);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // Not a media store Uri: fall back to a copy.
        }
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        File target = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) throw new IOException("cannot read " + uri);
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return target.getAbsolutePath();
    }

    /** A plain path becomes a file Uri; a Uri with a scheme stays as it is. */
    public static Uri toUri(Uri uri) {
        if (uri != null && uri.getScheme() == null && uri.getPath() != null) {
            return Uri.fromFile(new File(uri.getPath()));
        }
        return uri;
    }
}

/*
 * Derives a file extension for a file URL. getExtensionFromUri picks the MIME type source by
 * scheme: the content resolver, a file-name lookup, or GameFileUtil.getMimeType. It then asks
 * MimeTypeMap for the extension and falls back to the MIME_TO_EXTENSION table.
 */
package app.util4;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import app.util.GameFileUtil;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class MimeTypeUtil {

    /**
     * Fallback table, consulted only when MimeTypeMap has no extension for the MIME type.
     */
    public static final Map<String, String> MIME_TO_EXTENSION = new HashMap<>();

    static {
        MIME_TO_EXTENSION.put("audio/mpeg", "mp3");
        MIME_TO_EXTENSION.put("application/x-mpegURL", "m3u8");
        MIME_TO_EXTENSION.put("video/x-ms-wmv", "wmv");
        MIME_TO_EXTENSION.put("audio/aac", "aac");
        MIME_TO_EXTENSION.put("audio/amr-wb", "awb");
        MIME_TO_EXTENSION.put("audio/x-mod", "xm");

        // 图片类型
        MIME_TO_EXTENSION.put("image/jpeg", "jpg");
        MIME_TO_EXTENSION.put("image/png", "png");
        MIME_TO_EXTENSION.put("image/gif", "gif");
        MIME_TO_EXTENSION.put("image/webp", "webp");
        MIME_TO_EXTENSION.put("image/svg+xml", "svg");
        MIME_TO_EXTENSION.put("image/bmp", "bmp");

        MIME_TO_EXTENSION.put("video/mp4", "mp4");
        MIME_TO_EXTENSION.put("video/webm", "webm");
        MIME_TO_EXTENSION.put("video/x-msvideo", "avi");
        MIME_TO_EXTENSION.put("video/quicktime", "mov");
        MIME_TO_EXTENSION.put("video/x-matroska", "mkv");
        MIME_TO_EXTENSION.put("video/ogg", "ogv");
        MIME_TO_EXTENSION.put("image/heic", "heic");
        MIME_TO_EXTENSION.put("video/x-flv", "flv");
    }

    // 从文件路径中获取扩展名
    public static String getFileExtension(String filePath) {
        // A trailing dot gives null and a leading dot counts: "a.mp3" gives "mp3", "a." gives
        // null, ".nomedia" gives "nomedia", "readme" gives null.
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }
        // The last dot wins, so "x.tar.gz" gives "gz".
        int lastDotIndex = filePath.lastIndexOf('.');
        if (lastDotIndex >= 0 && lastDotIndex < filePath.length() - 1) {
            return filePath.substring(lastDotIndex + 1);
        }
        return null;
    }

    /**
     * Three kinds of result: an extension, null when neither mapping knows the MIME type, or an
     * empty string for a null URL or any exception.
     */
    public static String getExtensionFromUri(Context context, String fileUrl) {
        if (fileUrl == null) {
            return "";
        }

        try {
            String mimeType;

            // 处理不同类型的 URI
            if (fileUrl.startsWith("content://")) {
                mimeType = getContentType(context, Uri.parse(fileUrl));
            } else if (fileUrl.startsWith("file://")) {
                mimeType = getMimeTypeFromPath(Uri.parse(fileUrl).getPath());
            } else {
                // Any other string, such as http or a bare path, takes its MIME type from
                // GameFileUtil.getMimeType.
                mimeType = GameFileUtil.getMimeType(fileUrl);
            }

            // 优先使用系统自带的扩展名映射
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (extension != null) {
                return extension;
            }

            // 其次使用自定义映射表
            return MIME_TO_EXTENSION.getOrDefault(mimeType, null);

        } catch (Exception e) {
            // Exceptions from parsing, from the lookups, or from a null path in
            // getMimeTypeFromPath all end here and give "".
            e.printStackTrace();
            return "";
        }
    }

    public static String getContentType(Context context, Uri uri) {
        try {
            return context.getContentResolver().getType(uri);
        } catch (SecurityException e) {
            // Only SecurityException is handled here; other exceptions reach the caller's catch.
            e.printStackTrace();
            return null;
        }
    }

    public static String getMimeTypeFromPath(String filePath) {
        // Only the last path segment is examined, so dots in directory names are ignored; a null
        // path makes new File throw NullPointerException.
        String fileName = new File(filePath).getName();
        String extension = getFileExtension(fileName);

        String mimeType = null;
        if (extension != null) {
            // Lowercasing lets "Song.MP3" resolve as "mp3"; with no match, URLConnection guesses
            // from the file name, and that guess can still be null.
            mimeType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension.toLowerCase());
        }

        return mimeType != null ? mimeType : URLConnection.guessContentTypeFromName(fileName);
    }

}

package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

import download.FileCacheManager;

/**
 * File helpers for downloaded content: unpacked web games (finding their index.html), cache
 * folders (size, clearing) and the cache of received image files kept under their md5 name.
 */
public class GameFileUtil {

    /**
     * The MD5 of a file's bytes as 32 lower-case hex characters; "" when it cannot be read.
     */
    public static String getFileMd5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest.digest()) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Deletes a file, or a folder with all it holds. With {@code deleteSelf} false a folder is only
     * emptied and stays. A missing path does nothing.
     */
    public static boolean deleteDir(String path, boolean deleteSelf) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteDir(new File(path), deleteSelf);
    }

    public static boolean deleteDir(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) {
            return false;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= deleteDir(child, true);
                }
            }
        }
        if (deleteSelf) {
            ok &= file.delete();
        }
        return ok;
    }

    public static boolean delete(String path, boolean deleteSelf) {
        return deleteDir(path, deleteSelf);
    }

    public static boolean deleteFile(String path, boolean deleteSelf) {
        return deleteDir(path, deleteSelf);
    }

    public static boolean deleteFolder(String path, boolean deleteSelf) {
        return deleteDir(path, deleteSelf);
    }

    /**
     * Clears what a folder holds before a new download is unpacked into it.
     */
    public static boolean prepareDir(String path, boolean deleteSelf) {
        return deleteDir(path, deleteSelf);
    }

    /**
     * Total bytes of a file or of everything under a folder; 0 for a missing path.
     */
    public static long getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    public static long getSize(File file) {
        return getDirSize(file);
    }

    /**
     * Bytes as B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5KB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * The mime type for the extension of a path or url (query and fragment ignored), or "" when
     * the extension is unknown.
     */
    public static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        int cut = name.indexOf('?');
        if (cut >= 0) name = name.substring(0, cut);
        cut = name.indexOf('#');
        if (cut >= 0) name = name.substring(0, cut);
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        if (dot <= slash || dot == name.length() - 1) {
            return "";
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "" : type;
    }

    /**
     * Searches a folder and its sub-folders for a file of the given name (an unpacked game may keep
     * its index.html one level down) and returns its absolute path, or null.
     */
    public static String findFile(String dirPath, String fileName) {
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File found = findFile(new File(dirPath), fileName);
        return found == null ? null : found.getAbsolutePath();
    }

    private static File findFile(File dir, String fileName) {
        File[] children = dir.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (child.isFile() && fileName.equals(child.getName())) {
                return child;
            }
        }
        for (File child : children) {
            if (child.isDirectory()) {
                File found = findFile(child, fileName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String getFilePath(String dirPath, String fileName) {
        return findFile(dirPath, fileName);
    }

    // ---------------- cached image files (named by md5 + extension) ----------------

    private static File cacheDir() {
        return new File(FileCacheManager.imageDir);
    }

    /**
     * The path of a cached file of this name, or null when it is not cached.
     */
    public static String getCachedPath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(cacheDir(), fileName);
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : null;
    }

    public static String findCachedPath(String fileName) {
        return getCachedPath(fileName);
    }

    /**
     * Copies a downloaded file into the cache under the given name and returns the cached path; on
     * failure the source file's own path is returned.
     */
    public static String saveFileToCache(Context context, File source, String fileName) {
        if (source == null) {
            return null;
        }
        File dir = cacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            return source.getAbsolutePath();
        }
        File target = new File(dir, fileName);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            target.delete();
            return source.getAbsolutePath();
        }
    }

    public static String copyToCache(Context context, File source, String fileName) {
        return saveFileToCache(context, source, fileName);
    }
}

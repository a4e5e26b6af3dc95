/*
 * Packs files and folders into a zip and unpacks a zip into a folder, reporting through the two
 * listener interfaces. unzip checks every entry's canonical path against the target folder before
 * writing anything for it. zipFiles first adds up the input size, then addToZip recurses through
 * folders and reports progress against that total through a shared byte counter.
 */
package app.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Zip packing (log upload) and unpacking (downloaded resource packs), with progress and completion
 * callbacks.
 */
public class ZipUtil {

    public interface OnUnzipListener {
        void onError();

        void onComplete();
    }

    public interface OnZipProgressListener {
        /**
         * @param percent 0..100 of the bytes packed so far
         */
        void onProgress(int percent);
    }

    /**
     * Unpacks every entry of a zip under {@code unzipDir}, keeping the entry paths. Entries that
     * would land outside the folder are refused and fail the whole run. The listener (may be null)
     * hears onComplete or onError once.
     */
    public static boolean unzip(File zipFile, String unzipDir, OnUnzipListener listener) {
        boolean ok = false;
        try (ZipFile zip = new ZipFile(zipFile)) {
            File root = new File(unzipDir);
            // The trailing separator makes the prefix test exact: with root /data/x, entry "../y"
            // resolves to /data/y and a sibling /data/xy also fails, while /data/x/a passes.
            String rootPath = root.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(root, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    // Throwing leaves the loop at once, so ok stays false, entries already written
                    // stay on disk, and the listener gets onError.
                    throw new IOException("entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // Folders are created but nothing is written for them; files inside get their
                    // parents made below as well, since entries may come in any order.
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            // Set only after every entry was copied and the zip closed without an IOException.
            ok = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The listener runs after the ZipFile has been closed, so it may move or delete the zip
        // file.
        if (listener != null) {
            if (ok) {
                listener.onComplete();
            } else {
                listener.onError();
            }
        }
        return ok;
    }

    /**
     * Packs the given files and folders (folders with their content, under their own name) into
     * one zip. Returns false when anything fails; a half-written zip is deleted.
     */
    public static boolean zipFiles(List<File> files, File zipFile, OnZipProgressListener listener) {
        long total = 0;
        for (File f : files) {
            // The total is taken before packing; progress is measured against it, so files that
            // change in size meanwhile shift the percentages.
            total += GameFileUtil.getDirSize(f);
        }
        // A one-element array so the recursive addToZip calls all add to the same counter.
        long[] done = {0};
        try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {
            for (File f : files) {
                addToZip(zos, f, f.getName(), total, done, listener);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The try-with-resources stream is already closed when this catch runs, so the partial
            // zip can be deleted.
            zipFile.delete();
            return false;
        }
        if (listener != null) {
            // Sent even when total was 0 and no progress was reported during packing.
            listener.onProgress(100);
        }
        return true;
    }

    private static void addToZip(ZipOutputStream zos, File file, String name, long total, long[] done,
                                 OnZipProgressListener listener) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // The trailing "/" marks a directory entry, which keeps empty folders in the zip.
            zos.putNextEntry(new ZipEntry(name + "/"));
            zos.closeEntry();
            if (children != null) {
                for (File child : children) {
                    // Child names are built from the parent's entry name, so paths inside the zip
                    // start at the top-level name given to zipFiles.
                    addToZip(zos, child, name + "/" + child.getName(), total, done, listener);
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        byte[] buffer = new byte[8192];
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                zos.write(buffer, 0, n);
                done[0] += n;
                // The total > 0 check avoids dividing by zero; example: total 200 bytes and 50
                // done gives 50 * 100 / 200 = 25.
                if (listener != null && total > 0) {
                    listener.onProgress((int) (done[0] * 100 / total));
                }
            }
        }
        zos.closeEntry();
    }
}

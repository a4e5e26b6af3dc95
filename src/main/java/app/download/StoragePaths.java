/*
 * Computes storage paths once, when the class loads: a fixed subfolder under the app's files
 * directory, or the cache directory when getFilesDir returns null, plus expression and gift
 * folders under its Uploads subfolder.
 */
package app.download;

import app.config.AppGlobals;

import java.io.File;
import java.util.Objects;

public class StoragePaths {

    public static final String baseDir = resolveBaseDir() + File.separator + "GuaiZhu";
    /**
     * 表情存放路径
     */
    public static final String expressionDir = baseDir + File.separator + "Uploads" + File.separator + "expression";

    /**
     * 礼物存放路径
     */
    public static final String giftDir = baseDir + File.separator + "Uploads" + File.separator + "gift";


    public static String getBaseDir() {
        return baseDir;
    }

    /**
     * AppGlobals.app must be set before this class first loads, since baseDir calls this from a
     * static initializer.
     */
    public static String resolveBaseDir() {
        File internal = AppGlobals.app.getFilesDir();
        if (internal != null) {
            return internal.getAbsolutePath();
        }
        return Objects.requireNonNull(AppGlobals.app.getCacheDir()).getAbsolutePath();
    }

    public static String getExpressionDir() {
        return expressionDir;
    }
}

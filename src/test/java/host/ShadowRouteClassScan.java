package host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part of ARouter's start: on a device ARouter lists the route tables by reading the
 * APK's dex files, which Robolectric has none of. This lists the same classes of the package from
 * the class path that holds them.
 */
@Implements(ClassUtils.class)
public class ShadowRouteClassScan {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> dirs = ShadowRouteClassScan.class.getClassLoader().getResources(path);
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            File[] files = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).listFiles() : null;
            for (File file : files == null ? new File[0] : files) {
                if (file.getName().endsWith(".class")) {
                    names.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
                }
            }
        }
        return names;
    }
}

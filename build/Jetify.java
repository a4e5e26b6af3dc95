import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step, as the Android build's Jetifier: rewrites the support-library names that the unpacked
 * library classes and resource XML files given as arguments use to their AndroidX names (with their
 * inner classes). Only names that these libraries use are mapped.
 * Usage: java -cp ASM_JARS build/Jetify.java FILE...
 */
public class Jetify {
    static final Map<String, String> NAMES = new LinkedHashMap<>();

    static {
        String[][] pairs = {
                {"android/support/annotation/", "androidx/annotation/"},
                {"android/arch/lifecycle/", "androidx/lifecycle/"},
                {"android/support/design/R", "com/google/android/material/R"},
                {"android/support/design/widget/Snackbar", "com/google/android/material/snackbar/Snackbar"},
                {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
                {"android/support/design/widget/BottomSheetDialog", "com/google/android/material/bottomsheet/BottomSheetDialog"},
                {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
                {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
                {"android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
                {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
                {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
                {"android/support/v4/content/FileProvider", "androidx/core/content/FileProvider"},
                {"android/support/v4/content/PermissionChecker", "androidx/core/content/PermissionChecker"},
                {"android/support/v4/graphics/drawable/DrawableCompat", "androidx/core/graphics/drawable/DrawableCompat"},
                {"android/support/v4/view/MotionEventCompat", "androidx/core/view/MotionEventCompat"},
                {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
                {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
                {"android/support/v7/app/AlertDialog", "androidx/appcompat/app/AlertDialog"},
                {"android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity"},
                {"android/support/v7/app/AppCompatDelegate", "androidx/appcompat/app/AppCompatDelegate"},
                {"android/support/v7/view/SupportMenuInflater", "androidx/appcompat/view/SupportMenuInflater"},
                {"android/support/v7/widget/AppCompat", "androidx/appcompat/widget/AppCompat"},
                {"android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar"},
                {"android/support/v7/widget/PopupMenu", "androidx/appcompat/widget/PopupMenu"},
                {"android/support/v7/widget/CardView", "androidx/cardview/widget/CardView"},
                {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
                {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
                {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
                {"android/support/v7/widget/StaggeredGridLayoutManager", "androidx/recyclerview/widget/StaggeredGridLayoutManager"},
        };
        for (String[] pair : pairs) {
            NAMES.put(pair[0], pair[1]);
        }
    }

    static String map(String name) {
        for (Map.Entry<String, String> entry : NAMES.entrySet()) {
            String old = entry.getKey();
            if (name.startsWith(old) && (old.endsWith("/") || name.length() == old.length()
                    || name.charAt(old.length()) == '$' || old.endsWith("AppCompat"))) {
                return entry.getValue() + name.substring(old.length());
            }
        }
        return name;
    }

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                return Jetify.map(name);
            }
        };
        for (String file : args) {
            Path path = Path.of(file);
            if (file.endsWith(".xml")) {
                String xml = Files.readString(path);
                for (Map.Entry<String, String> entry : NAMES.entrySet()) {
                    xml = xml.replace(entry.getKey().replace('/', '.'), entry.getValue().replace('/', '.'));
                }
                Files.writeString(path, xml);
                continue;
            }
            ClassReader reader = new ClassReader(Files.readAllBytes(path));
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassRemapper(writer, remapper), 0);
            Files.write(path, writer.toByteArray());
        }
    }
}

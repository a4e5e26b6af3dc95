import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step, as the Android build's Jetifier: rewrites the support-library names that the unpacked
 * library classes given as arguments use to their AndroidX classes. Only names that those libraries
 * use are mapped. Usage: java -cp ASM_JARS build/Jetify.java CLASS_FILE...
 */
public class Jetify {
    static final Map<String, String> NAMES = Map.of(
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat");

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                if (name.startsWith("android/support/annotation/")) {
                    return "androidx/annotation/" + name.substring("android/support/annotation/".length());
                }
                return NAMES.getOrDefault(name, name);
            }
        };
        for (String file : args) {
            Path path = Path.of(file);
            ClassReader reader = new ClassReader(Files.readAllBytes(path));
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassRemapper(writer, remapper), 0);
            Files.write(path, writer.toByteArray());
        }
    }
}

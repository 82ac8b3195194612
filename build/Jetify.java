/*
 * Rewrites each .class file under each directory argument in place, so that type names starting
 * with a key of MAP start with that key's value instead; other names stay as they were. The class
 * paths of a directory are collected first. Each file is then read by ASM, passed through a
 * ClassRemapper that uses this prefix lookup, and written back over itself.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Points the classes of a library built on the old Android support library (SmartRefreshLayout's
 * served AARs) at the androidx classes that replaced them. Usage: java Jetify.java DIR...
 */
public class Jetify {
    /**
     * Insertion order is the match order: map takes the first key that is a prefix of the name. So
     * a class key must come before the key for its package, as ViewPager comes before
     * android/support/v4/view/.
     */
    static final Map<String, String> MAP = new LinkedHashMap<>();
    static {
        MAP.put("android/support/annotation/", "androidx/annotation/");
        MAP.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        MAP.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        MAP.put("android/support/v4/app/", "androidx/fragment/app/");
        MAP.put("android/support/v4/content/", "androidx/core/content/");
        MAP.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        MAP.put("android/support/v4/view/", "androidx/core/view/");
        MAP.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        MAP.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
    }

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : MAP.entrySet()) {
                    if (name.startsWith(e.getKey())) {
                        // The rest of the name after the prefix is kept:
                        // android/support/v4/app/Fragment becomes androidx/fragment/app/Fragment,
                        // and AppBarLayout$Behavior keeps its $Behavior.
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                return name;
            }
        };
        for (String dir : args) {
            List<Path> classes;
            try (Stream<Path> walk = Files.walk(Paths.get(dir))) {
                classes = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : classes) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                // A second run changes no names, because no value starts with any key.
                Files.write(file, writer.toByteArray());
            }
        }
    }
}

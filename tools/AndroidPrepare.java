// Build helper run by exec-maven-plugin (the JDK's single-file launcher) before compiling:
// 1. copies src/main/java, less the files named in waiting-list.txt, to target/src-compile;
// 2. unpacks every AAR the build lists in target/aars.txt, copies its classes to the class path;
// 3. runs Debian's aapt over the app's res and the AARs' res (R.java, target/resources.ap_);
// 4. writes one R.java per library package from that library's R.txt with the ids aapt gave.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrepare {
    /**
     * Together with EXTRA_PACKAGES, this forms the set of packages whose R classes aapt writes
     * itself; writeLibraryR skips AARs declaring any of them.
     */
    static final String APP_PACKAGE = "com.ixvano.android.mydocomo";
    /**
     * Joined with ':' for aapt's --extra-packages, so aapt writes the same R class into each of
     * these packages as well.
     */
    static final String[] EXTRA_PACKAGES = {
        "jp.co.ixvano.mydocomo", "asia.liquidinc.ekyc", "com.ixvano.android.idverifysdk", "app"};
    /**
     * Given to aapt with -I so that android: resources and attributes resolve; the path is where
     * the Debian package installs the framework APK.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * args[0] is the project base and args[1] the build output directory. The order matters:
     * removeStaleClasses reads the .entries lists that unpackAars writes, and writeLibraryR reads
     * aapt/R.txt, which runAapt produces.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        copySources(base, target);
        List<Aar> aars = unpackAars(base, target);
        removeStaleClasses(target, aars);
        runAapt(base, target, aars);
        writeLibraryR(target, aars);
    }

    static final class Aar {
        Path dir;
        String pkg;
        boolean test;
    }

    /**
     * Waiting-list entries are paths relative to src/main/java with forward slashes; blank lines
     * and lines starting with # are ignored.
     */
    static void copySources(Path base, Path target) throws IOException {
        Path src = base.resolve("src/main/java");
        Path out = target.resolve("src-compile");
        Set<String> waiting = new HashSet<>();
        Path list = base.resolve("waiting-list.txt");
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) waiting.add(line);
            }
        }
        // The copy is rebuilt from scratch, so a source that was deleted or newly put on the
        // waiting list does not linger in src-compile.
        deleteTree(out);
        try (Stream<Path> files = Files.walk(src)) {
            // Iterating instead of using forEach lets Files.copy throw its checked IOException out
            // of the loop.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Backslashes become slashes so that on Windows the path still matches
                // waiting-list entries such as "a/b/C.java".
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (waiting.contains(rel)) continue;
                Path dest = out.resolve(rel);
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        // Makes sure src-compile exists even when every file is on the waiting list.
        Files.createDirectories(out);
    }

    /**
     * aars.txt holds AAR paths joined by the platform path separator. For example,
     * ".../androidx/test/core-1.5.0.aar" unpacks to target/aars/core-1.5.0, is marked test, and
     * its classes go to target/test-classes.
     */
    static List<Aar> unpackAars(Path base, Path target) throws IOException {
        List<Aar> result = new ArrayList<>();
        Path listFile = target.resolve("aars.txt");
        if (!Files.exists(listFile)) return result;
        String text = Files.readString(listFile).trim();
        if (text.isEmpty()) return result;
        for (String p : text.split(Pattern.quote(File.pathSeparator))) {
            Path aar = Paths.get(p);
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Aar a = new Aar();
            a.dir = target.resolve("aars").resolve(name);
            a.test = p.replace('\\', '/').contains("/androidx/test/");
            // The .done marker is written only after unzip and fixResources finish, so an
            // interrupted unpack is deleted and redone on the next run.
            if (!Files.exists(a.dir.resolve(".done"))) {
                deleteTree(a.dir);
                unzip(aar, a.dir);
                fixResources(a.dir.resolve("res"));
                Files.writeString(a.dir.resolve(".done"), "");
            }
            Path manifest = a.dir.resolve("AndroidManifest.xml");
            // Takes the first package="..." attribute in the manifest. Without one, pkg stays null
            // and writeLibraryR ignores the AAR.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            a.pkg = m.find() ? m.group(1) : null;
            Path classes = target.resolve(a.test ? "test-classes" : "classes");
            Path stamp = classes.resolve(".aar-stamps").resolve(name);
            // The stamp lives inside the classes directory, so cleaning target/classes triggers a
            // new extraction while the unpacked AAR stays cached.
            if (!Files.exists(stamp) || !Files.exists(a.dir.resolve(".entries"))) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(a.dir.resolve("classes.jar"))) jars.add(a.dir.resolve("classes.jar"));
                Path libs = a.dir.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        s.filter(j -> j.toString().endsWith(".jar")).forEach(jars::add);
                    }
                }
                List<String> entries = new ArrayList<>();
                for (Path jar : jars) entries.addAll(unzipClasses(jar, classes));
                // Records every extracted entry; removeStaleClasses keeps exactly these files.
                Files.write(a.dir.resolve(".entries"), entries);
                Files.createDirectories(stamp.getParent());
                Files.writeString(stamp, "");
            }
            result.add(a);
        }
        return result;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dir, such as "../x", are skipped.
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Deletes what an earlier compile left in target/classes and test-classes: all but the AARs' files. */
    static void removeStaleClasses(Path target, List<Aar> aars) throws IOException {
        for (String name : List.of("classes", "test-classes")) {
            Path dir = target.resolve(name);
            if (!Files.isDirectory(dir)) continue;
            Set<String> keep = new HashSet<>();
            for (Aar a : aars) {
                // Pairs test AARs with test-classes and all other AARs with classes.
                if (a.test == name.equals("test-classes") && Files.exists(a.dir.resolve(".entries"))) {
                    keep.addAll(Files.readAllLines(a.dir.resolve(".entries")));
                }
            }
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String rel = dir.relativize(f).toString().replace('\\', '/');
                    // Stamps are kept, so the next run does not extract again. Any other file not
                    // listed by an AAR is deleted, which clears classes left by an earlier
                    // compile, including classes of sources that no longer exist.
                    if (!rel.startsWith(".aar-stamps/") && !keep.contains(rel)) Files.delete(f);
                }
            }
        }
    }

    static List<String> unzipClasses(Path jar, Path dir) throws IOException {
        List<String> entries = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")) continue;
                Path out = dir.resolve(n).normalize();
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                // Jar entry names use forward slashes, matching the relative paths
                // removeStaleClasses compares them with.
                entries.add(n);
            }
        }
        return entries;
    }

    /** Rewrites the AAPT2-only forms aapt v1 cannot read; nothing is dropped. */
    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                String dir = f.getParent().getFileName().toString();
                String s = Files.readString(f, StandardCharsets.UTF_8);
                String t = s;
                if (dir.startsWith("values")) {
                    // Turns <id name="x"/> declarations into <item type="id" name="x"/>.
                    t = t.replaceAll("<id name=", "<item type=\"id\" name=").replace("</id>", "</item>");
                    // Removes the format attribute from <attr> entries that name android:
                    // attributes, whether format comes after name or before it.
                    t = t.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                         .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                }
                // Turns layout references to @id/ into @+id/, so aapt creates the id even when no
                // values file declares it.
                if (dir.startsWith("layout")) t = t.replace("\"@id/", "\"@+id/");
                // Only files that actually changed are written back.
                if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
            }
        }
    }

    static void runAapt(Path base, Path target, List<Aar> aars) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("aapt");
        // generated-sources/r is wiped, so R classes of packages that are no longer present
        // disappear; writeLibraryR then adds its files into this same directory.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -f overwrites existing output, -m creates package directories under -J, and
        // --auto-add-overlay lets later -S directories add resources that earlier ones lack. aapt
        // gives precedence to the first -S, so the app's res, added before the AARs, overrides
        // theirs.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK));
        if (Files.isDirectory(base.resolve("src/main/res"))) {
            cmd.add("-S");
            cmd.add(base.resolve("src/main/res").toString());
        }
        for (Aar a : aars) {
            Path res = a.dir.resolve("res");
            // Empty res directories and test AARs' resources are left out.
            if (!a.test && Files.isDirectory(res) && hasEntries(res)) {
                cmd.add("-S");
                cmd.add(res.toString());
            }
        }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", EXTRA_PACKAGES));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // --output-text-symbols writes target/aapt/R.txt with the final ids, which writeLibraryR
        // reads.
        cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", symbols.toString(),
            "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's output in the build log, and a nonzero exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /**
     * R.txt lines read "type class name value", for example "int string ok 0x7f0c0022". The split
     * limit of 4 keeps an int[] value such as "{ 0x1, 0x2 }" whole. appIds maps "class name" to
     * the app's line for it.
     */
    static void writeLibraryR(Path target, List<Aar> aars) throws IOException {
        Map<String, String> appIds = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("aapt/R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) appIds.put(f[1] + " " + f[2], line);
        }
        Set<String> own = new HashSet<>(Arrays.asList(EXTRA_PACKAGES));
        own.add(APP_PACKAGE);
        Map<String, TreeMap<String, TreeSet<String>>> byPackage = new TreeMap<>();
        for (Aar a : aars) {
            Path rtxt = a.dir.resolve("R.txt");
            // Skipped AARs are test AARs, those without a package or R.txt, and those whose
            // package aapt already covers.
            if (a.test || a.pkg == null || own.contains(a.pkg) || !Files.exists(rtxt)) continue;
            // AARs that share a package are merged into one R class, and the TreeSet drops
            // duplicate lines.
            TreeMap<String, TreeSet<String>> types = byPackage.computeIfAbsent(a.pkg, k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                if (f.length < 4) continue;
                // Each library entry takes the app's line, so the library R uses the ids aapt
                // assigned, not the ones in the library's own R.txt. For example, a library line
                // "int string ok 0x7f0b0010" becomes 0x7f0c0022 if that is the app's id. Entries
                // the app's R.txt lacks are left out.
                String app = appIds.get(f[1] + " " + f[2]);
                if (app != null) types.computeIfAbsent(f[1], k -> new TreeSet<>()).add(app);
            }
        }
        Path gen = target.resolve("generated-sources/r");
        for (Map.Entry<String, TreeMap<String, TreeSet<String>>> e : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            // The sorted maps and sets give the same file contents on every run for the same
            // input.
            for (Map.Entry<String, TreeSet<String>> t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String line : t.getValue()) {
                    String[] f = line.split(" ", 4);
                    String value = f[0].equals("int[]") ? f[3].replace("{", "{ ").trim() : f[3];
                    sb.append("    public static ").append(f[0]).append(' ').append(f[2])
                      .append(" = ").append(value).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            // For example, package androidx.core is written to
            // generated-sources/r/androidx/core/R.java.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }

    private static boolean hasEntries(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.findAny().isPresent();
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        // Files are deleted as they are visited and each directory after its contents, ending with
        // dir itself. A missing dir is a no-op.
        Files.walkFileTree(dir, new SimpleFileVisitor<>() {
            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                Files.delete(file);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult postVisitDirectory(Path d, IOException e) throws IOException {
                Files.delete(d);
                return FileVisitResult.CONTINUE;
            }
        });
    }
}

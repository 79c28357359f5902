/*
 * Stands in for Crashlytics' session-file store (firebase-crashlytics is not on the build): every
 * file under its folder and its subfolders.
 */
package libinternal.crashlytics;

import java.io.File;
import java.util.ArrayList;

public final class FileListSource {
    private final File root;

    public FileListSource(File root) {
        this.root = root;
    }

    public ArrayList<File> getAllFiles() {
        ArrayList<File> files = new ArrayList<>();
        collect(root, files);
        return files;
    }

    private static void collect(File dir, ArrayList<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
    }
}

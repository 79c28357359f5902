/*
 * Stands in for Crashlytics' report persistence (CrashlyticsReportPersistence) as app.core2.CardData
 * kind 4 reads it: finalized reports are files in the "reports" folder of the Crashlytics
 * directory, listed oldest name first; settings are the app's settings source (unread here).
 */
package libinternal.crashlytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class CrashReportStore {
    public static final ReportParser PARSER = new ReportParser();
    public static final Comparator<File> FILE_ORDER = (a, b) -> a.getName().compareTo(b.getName());
    public final File reportDir;
    public final Object settings;

    public CrashReportStore(File root, Object settings) {
        this.reportDir = new File(root, "reports");
        this.settings = settings;
    }

    /** The folder's files the filter accepts (all with a null filter); none for a missing folder. */
    public static List<File> listFiles(File dir, FilenameFilter filter) {
        File[] files = filter == null ? dir.listFiles() : dir.listFiles(filter);
        return files == null ? Collections.emptyList() : new ArrayList<>(Arrays.asList(files));
    }

    /** The finalized reports in FILE_ORDER. */
    public ArrayList<File> getReports() {
        ArrayList<File> files = new ArrayList<>(listFiles(reportDir, null));
        Collections.sort(files, FILE_ORDER);
        return files;
    }

    public static String readText(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

/*
 * Stands in for Crashlytics' controller (firebase-crashlytics is not on the build) as the
 * unsent-reports continuation copied in app.runtime.ActionTask kind 1 uses it: the report
 * folders, the "reports deleted" task, the data-collection arbiter and the worker executor.
 */
package libinternal.crashlytics;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class CrashController {
    /** App-exception markers in the reports folder (names starting ".ae"). */
    public static final CrashFileFilter reportFilter = new CrashFileFilter(".ae");

    public final FileStore fileStore;
    public final ReportStore reportStore;
    public final TaskCompletionSource<Void> reportsDeleted = new TaskCompletionSource<>();
    public final DataCollectionToken dataCollection = new DataCollectionToken();
    public final Executors executors;

    public CrashController(File root, Executor executor) {
        this.fileStore = new FileStore(new File(root, "reports"));
        this.reportStore = new ReportStore(new FileListSource(new File(root, "open-sessions")));
        this.executors = new Executors(executor);
    }

    /** Sends every stored report through sender; a report sent is deleted. */
    public ArrayList<File> sendReports(ReportSender sender) {
        ArrayList<File> sent = new ArrayList<>();
        for (File file : ((FileListSource) reportStore.files).getAllFiles()) {
            if (sender.send(file)) {
                file.delete();
                sent.add(file);
            }
        }
        return sent;
    }

    /** The folder of crash reports. */
    public static final class FileStore {
        private final File reportsDir;

        FileStore(File reportsDir) {
            this.reportsDir = reportsDir;
        }

        public File getReportsDir() {
            reportsDir.mkdirs();
            return reportsDir;
        }
    }

    /** The report store: its files. */
    public static final class ReportStore {
        public final Object files;

        ReportStore(FileListSource files) {
            this.files = files;
        }
    }

    /** The controller's executors: the one background work runs on. */
    public static final class Executors {
        public final Object executor;

        Executors(Executor executor) {
            this.executor = executor;
        }
    }
}

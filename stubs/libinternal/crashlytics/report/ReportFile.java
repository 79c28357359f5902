/*
 * Stands in for firebase-crashlytics' CrashlyticsReport.FilesPayload.File: one file sent with a
 * native crash report, its bytes and name.
 */
package libinternal.crashlytics.report;

public final class ReportFile {
    public final byte[] contents;
    public final String filename;

    public ReportFile(byte[] contents, String filename) {
        this.contents = contents;
        this.filename = filename;
    }
}

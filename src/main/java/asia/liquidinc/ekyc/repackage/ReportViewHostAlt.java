/*
 * The same setter as ReportViewHost, but taking a ProgressListener.
 */
package asia.liquidinc.ekyc.repackage;

public interface ReportViewHostAlt {
    void setReportViewActionListener(ProgressListener listener);
}

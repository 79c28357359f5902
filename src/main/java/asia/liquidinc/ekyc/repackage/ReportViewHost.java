/*
 * Declares one setter taking an OnStepChangedListener for report view actions.
 */
package asia.liquidinc.ekyc.repackage;

public interface ReportViewHost {
    void setReportViewActionListener(OnStepChangedListener listener);
}

/*
 * Stands in for the log tag of WorkManager's ConstraintTrackingWorker (private in the library).
 */
package libinternal.work;

public final class EmptyTag {
    public static final String tag = "WM-ConstraintTrkngWrkr";

    private EmptyTag() {}
}

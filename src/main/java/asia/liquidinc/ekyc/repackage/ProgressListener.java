/*
 * Callback that receives an integer progress value each time progress is reported.
 */
package asia.liquidinc.ekyc.repackage;

public interface ProgressListener {
    public void onProgress(int progress);
}

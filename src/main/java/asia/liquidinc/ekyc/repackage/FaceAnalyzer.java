package asia.liquidinc.ekyc.repackage;

/**
 * The face analyzer a face session uses; release frees what it holds.
 */
public interface FaceAnalyzer {
    void release();
}

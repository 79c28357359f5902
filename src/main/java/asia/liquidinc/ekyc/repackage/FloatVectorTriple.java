/*
 * Mutable holder for three public float arrays, each starting as three zeros, which callers may
 * fill in or replace.
 */
package asia.liquidinc.ekyc.repackage;

public final class FloatVectorTriple {
    public float[] firstVector;
    public float[] secondVector;
    public float[] thirdVector;
    public FloatVectorTriple() {
        this.firstVector = new float[]{0f, 0f, 0f};
        this.secondVector = new float[]{0f, 0f, 0f};
        this.thirdVector = new float[]{0f, 0f, 0f};
    }
}

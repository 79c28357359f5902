/*
 * Mutable timing record; the constructor zeroes all four long fields and sets label to null.
 */
package asia.liquidinc.ekyc.repackage;

public final class TimingInfo {
    public long offsetMillis;
    public long elapsedMillis;
    public String label;
    public long startMillis;
    public long endMillis;

    public TimingInfo() {
        this.startMillis = 0L;
        this.endMillis = 0L;
        this.label = null;
        this.elapsedMillis = 0L;
        this.offsetMillis = 0L;
    }
}

package asia.liquidinc.ekyc.repackage;

/**
 * One three-axis sensor reading, copied when taken.
 */
public final class MagnetometerReading {
    public final float x;
    public final float y;
    public final float z;

    public MagnetometerReading(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}

package asia.liquidinc.ekyc.repackage;

/**
 * One row of the sensor log: time, id, the three readings and the screen size.
 */
public final class SensorLogEntry {
    public final String time;
    public final String id;
    public final AccelerometerReading accel;
    public final GyroscopeReading gyro;
    public final MagnetometerReading magnet;
    public final Size2 size;

    public SensorLogEntry(String time, String id, AccelerometerReading accel, GyroscopeReading gyro, MagnetometerReading magnet, Size2 size) {
        this.time = time;
        this.id = id;
        this.accel = accel;
        this.gyro = gyro;
        this.magnet = magnet;
        this.size = size;
    }
}

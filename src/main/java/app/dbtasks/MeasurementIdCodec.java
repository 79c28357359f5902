/*
 * Converts DeviceUuid ids to and from their string form, and holds the JsonEncoder that the insert
 * adapter uses for list columns.
 */
package app.dbtasks;

public final class MeasurementIdCodec {
    public final app.measurement.JsonEncoder repository;

    public MeasurementIdCodec(app.measurement.JsonEncoder repository) {
        this.repository = repository;
    }

    public static String encode(app.telemetry.DeviceUuid mid) {
        return mid.toString();
    }

    public static app.telemetry.DeviceUuid decode(String uuid) {
        // UUID.fromString throws IllegalArgumentException on text that is not a well-formed UUID.
        java.util.UUID fromString = java.util.UUID.fromString(uuid);
        return new app.telemetry.DeviceUuid(fromString);
    }


}

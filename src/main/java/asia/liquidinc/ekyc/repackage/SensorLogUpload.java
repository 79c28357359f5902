/*
 * Turns a session's sensor log rows into the JSON body of a TapLogRequest. build walks the entries
 * in list order and wraps the rows with a fixed version string and the given status.
 */
package asia.liquidinc.ekyc.repackage;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sensor log upload of a session: each row as time, id, the three readings (rounded to five
 * places) and the size, with the sensors' status (1 present, 3 none).
 */
public final class SensorLogUpload {
    public final NameKey session;
    public final String uploadId;
    public final List<SensorLogEntry> entries;
    public final int status;

    public SensorLogUpload(NameKey session, String uploadId, List<SensorLogEntry> entries, int status) {
        this.session = session;
        this.uploadId = uploadId;
        this.entries = entries;
        this.status = status;
    }

    public final TapLogRequest build() throws JSONException {
        JSONArray rows = new JSONArray();
        // An empty list gives an empty sensorData array; a null entry or reading throws
        // NullPointerException.
        for (SensorLogEntry entry : entries) {
            // Each row reads [time, id, [ax, ay, az], [gx, gy, gz], [mx, my, mz], width, height].
            rows.put(new JSONArray().put(entry.time).put(entry.id)
                    .put(axes(entry.accel.x, entry.accel.y, entry.accel.z))
                    .put(axes(entry.gyro.x, entry.gyro.y, entry.gyro.z))
                    .put(axes(entry.magnet.x, entry.magnet.y, entry.magnet.z))
                    .put(entry.size.width).put(entry.size.height));
        }
        String body = new JSONObject().put("sensorVersion", "1.0.0").put("status", status).put("sensorData", rows).toString();
        return new TapLogRequest(session, uploadId, body);
    }

    private static JSONArray axes(float x, float y, float z) {
        return new JSONArray().put(round(x)).put(round(y)).put(round(z));
    }

    /**
     * The float is widened to double first, so 0.123456f becomes 0.12345600128..., which HALF_UP
     * at five places gives 0.12346.
     */
    private static BigDecimal round(float value) {
        return BigDecimal.valueOf(value).setScale(5, RoundingMode.HALF_UP);
    }
}

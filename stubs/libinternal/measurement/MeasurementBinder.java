/*
 * Stands in for the measurement library's local database component (Firebase measurement
 * internals): an upload component of libinternal.measurement.AppMeasurement that is started once
 * the service is initialized and answers queries for an app's stored data.
 */
package libinternal.measurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MeasurementBinder extends AppMeasurement.Component {
    private final Map<String, List<Object>> rows = new HashMap<>();
    public boolean started;

    public MeasurementBinder(AppMeasurement service) {
        super(service);
    }

    public void start() {
        started = true;
    }

    public synchronized void put(String appId, Object row) {
        rows.computeIfAbsent(appId, k -> new ArrayList<>()).add(row);
    }

    /** The rows stored for the app, oldest first. */
    public synchronized List<Object> queryForApp(String appId) {
        List<Object> list = rows.get(appId);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }
}

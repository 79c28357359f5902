package asia.liquidinc.ekyc.repackage;

import java.util.ArrayDeque;

/**
 * Sensor log rows waiting to be sent.
 */
public final class LogBuffer {
    public final ArrayDeque<SensorLogEntry> entries = new ArrayDeque<>();

    public final void add(SensorLogEntry entry) {
        entries.add(entry);
    }

    public final void clear() {
        entries.clear();
    }
}

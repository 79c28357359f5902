package asia.liquidinc.ekyc.repackage;

import org.json.JSONObject;

/**
 * Sends one session log entry (a ChipDataRecord built from a SessionConfig) through the log sink:
 * its event as the log's name, the other parts under the SessionConfig names they were given as.
 */
public final class SendLogTask implements Runnable {
    public final LocalProcessingMarker session;
    public final ChipDataRecord record;

    public SendLogTask(LocalProcessingMarker session, ChipDataRecord record) {
        this.session = session;
        this.record = record;
    }

    @Override
    public final void run() {
        JSONObject entry = new JSONObject();
        try {
            entry.put("kind", record.firstField);
            entry.put("level", record.secondField);
            entry.put("id", record.thirdField);
            entry.put("payload", record.fifthField);
            entry.put("detail", record.sixthField);
        } catch (Exception e) {
            // a part that cannot be written is left out
        }
        session.logEntry(record.fourthField, entry);
    }
}

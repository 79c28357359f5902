package asia.liquidinc.ekyc.repackage;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sends the SDK's client logs (POST /client_logs) for the session's applicant, one worker thread
 * for all; without a session nothing is sent, and a failed send is dropped.
 */
public final class LocalProcessingMarker implements ProcessingMarker {
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    public final ViewHolder session;
    public final LogStorage storage = new LogStorage(new LogHelper(), RequestFactories.create());

    public LocalProcessingMarker(ViewHolder session) {
        this.session = session;
    }

    public final void log(String name, Throwable throwable) {
        StringWriter trace = new StringWriter();
        if (throwable != null) {
            throwable.printStackTrace(new PrintWriter(trace));
        }
        log(name, trace.toString());
    }

    public final void log(String name, String message) {
        send(name, "message", message);
    }

    /** A KPI event: its code under "name", its pairs under "params". */
    public final void log(RequestPayload payload) {
        JSONObject params = new JSONObject();
        if (payload.params != null) {
            for (Object item : payload.params) {
                KpiPair pair = (KpiPair) item;
                try {
                    params.put(pair.key, pair.value);
                } catch (Exception e) {
                    // a pair without a key is left out
                }
            }
        }
        send(payload.key, "params", params);
    }

    /** A screen event: its id under the record's key, what came with it under "payload". */
    public final void log(EventRecord record) {
        send(record.id, "payload", String.valueOf(record.payload));
    }

    /** Runs the task on the thread the logs are sent from (ChipIdentificationActivity's ReadCallback). */
    public final void execute(Runnable task) {
        sender.execute(task);
    }

    /** A session log entry (ReadCallback's ChipDataRecord): its event under "name", its parts under "entry". */
    public final void logEntry(String name, JSONObject entry) {
        send(name, "entry", entry);
    }

    private void send(String name, String field, Object value) {
        final NameKey credentials = session.holder;
        if (credentials == null) {
            return;
        }
        sender.execute(() -> {
            try {
                String body = new JSONObject().put("name", name).put(field, value).toString();
                storage.send(LogEndpoint.CLIENT_LOGS, new TapLogRequest(credentials, RequestIds.next(), body));
            } catch (Exception e) {
                // a log that cannot be sent is dropped
            }
        });
    }
}

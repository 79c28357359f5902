/*
 * Checks one developer option, the global "always_finish_activities" setting, and sends it as an
 * "illegalFunctionResult" log event through the chip session's executor. It does this at most once
 * for each request and always returns the request's result.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeveloperSettingsHandler implements EnvironmentCheck {
    public final Context context;
    public final ProcessingMarker repository;

    public DeveloperSettingsHandler(Context context, ProcessingMarker repository) {
        this.context = context;
        this.repository = repository;
    }

    public final Object handleRequest(FunctionRequest request) {
        // The report is sent only while the request is pending; consume runs first, so a repeat
        // call on the same request sends nothing.
        if (request.isPending()) {
            request.consume();
            // -1 is returned when the setting is absent, so it shows as "not found" and not as off
            // (0) or on (1).
            int alwaysFinishActivities = Settings.Global.getInt(context.getContentResolver(), "always_finish_activities", -1);
            JSONObject data = new JSONObject();

            // A failure to add the key is ignored, and the payload is then sent as an empty JSON
            // object.
            try {
                data.put("alwaysFinishActivities", alwaysFinishActivities);
            } catch (JSONException e) {
            }
            ChipSession session = (ChipSession) repository;
            String id = ChipSession.generateId();
            SessionConfig config = new SessionConfig("", 3, id);
            config.payload = data.toString();
            config.event = "illegalFunctionResult";
            ChipDataRecord record = new ChipDataRecord(config);
            // The record is sent on the session's executor, so this method returns without waiting
            // for delivery.
            session.executor.execute(new SendLogTask(session, record));
        }

        // The result is returned whether or not a report was sent.
        return request.result();
    }
}

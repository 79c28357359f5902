/*
 * Stands in for firebase-crashlytics' CrashlyticsReportJsonTransform helpers (the crash reporting
 * library is not on the build): reading a JSON array element by element with a parser, and
 * reading one stack frame. app.autoupdate.SwitchingComponentFactory reads the other report parts.
 */
package libinternal.crashlytics.report;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReportJsonTransform {
    private ReportJsonTransform() {
    }

    /** Reads one element of a report JSON value. */
    public interface ObjectParser {
        Object fromJson(JsonReader jsonReader) throws IOException;
    }

    /** Reads a JSON array; the list cannot be changed. */
    public static List parseArray(JsonReader jsonReader, ObjectParser parser) throws IOException {
        List list = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            list.add(parser.fromJson(jsonReader));
        }
        jsonReader.endArray();
        return Collections.unmodifiableList(list);
    }

    /**
     * Reads one frame object. pc, symbol, offset and importance are required; a missing one is
     * reported in an IllegalStateException.
     */
    public static Frame parseEventFrame(JsonReader jsonReader) throws IOException {
        Long pc = null;
        String symbol = null;
        String file = null;
        Long offset = null;
        Integer importance = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            switch (jsonReader.nextName()) {
                case "pc":
                    pc = jsonReader.nextLong();
                    break;
                case "symbol":
                    symbol = jsonReader.nextString();
                    if (symbol == null) {
                        throw new NullPointerException("Null symbol");
                    }
                    break;
                case "file":
                    file = jsonReader.nextString();
                    break;
                case "offset":
                    offset = jsonReader.nextLong();
                    break;
                case "importance":
                    importance = jsonReader.nextInt();
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        String missing = "";
        if (pc == null) {
            missing = " pc";
        }
        if (symbol == null) {
            missing = missing.concat(" symbol");
        }
        if (offset == null) {
            missing = missing.concat(" offset");
        }
        if (importance == null) {
            missing = missing.concat(" importance");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new Frame(pc, symbol, file, offset, importance);
    }
}

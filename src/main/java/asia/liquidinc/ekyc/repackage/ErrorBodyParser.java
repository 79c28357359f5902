/*
 * Turns a JSON error body into a ParsedError, reading four required strings and parsing the two
 * times with a new SimpleDateFormat on each call; a missing key, bad JSON or bad time surfaces as
 * ApiError.
 */
package asia.liquidinc.ekyc.repackage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an error body: "error_code", "error_message", and the period "from" and "until" as
 * ISO-8601 times.
 */
public final class ErrorBodyParser {

    public static ParsedError parse(String body) throws ApiError {
        try {
            JSONObject json = new JSONObject(body);
            return new ParsedError(json.getString("error_code"), json.getString("error_message"),
                    parseDate(json.getString("from")), parseDate(json.getString("until")));
        } catch (JSONException | ParseException | NullPointerException e) {
            throw new ApiError(e);
        }
    }

    private static Date parseDate(String text) throws ParseException {
        // The XXX pattern needs an offset such as +09:00 or Z; a time without one throws
        // ParseException, which parse wraps in ApiError.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(text);
    }
}

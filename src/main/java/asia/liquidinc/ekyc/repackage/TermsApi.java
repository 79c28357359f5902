/*
 * Both agreement calls go through send. It builds a new HttpClient for the credentials' label and
 * attaches the request token, API version, user agent and current-language headers. It then maps
 * the response: a refused status becomes an exception, and any other answer becomes an
 * AgreementResponse carrying the server's error code and the parsed terms. requestTerms uses the
 * credentials its caller passes, while agree uses the credentials held by the session.
 */
package asia.liquidinc.ekyc.repackage;

import java.io.IOException;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The agreement calls of the verification server: POST /applicant_agreements reads the terms
 * the applicant is to agree to, PUT /applicant_agreements/agree records the agreement with the
 * versions shown. A refused request throws by its status: 401 ChipException2 (session expired),
 * 503 CodedException (maintenance, with the server's code and message), 400
 * InvalidRequestException.
 */
public final class TermsApi {
    public final ViewHolder session;

    public TermsApi(ViewHolder session) {
        this.session = session;
    }

    public final AgreementResponse requestTerms(NameKey credentials) throws Exception {
        return send(credentials, AgreementStep.START, null);
    }

    public final AgreementResponse agree(int termsVersion, int privacyVersion) throws Exception {
        JSONObject body = new JSONObject()
                .put("termsVersion", termsVersion)
                .put("privacyVersion", privacyVersion);
        return send(session.holder, AgreementStep.AGREE, body.toString());
    }

    private AgreementResponse send(NameKey credentials, AgreementStep step, String body) throws Exception {
        HttpClient client = new HttpClient(credentials.label, new EmptyGuard());
        List<HttpHeader> headers = Arrays.asList(
                new HttpHeader("X-Ekyc-Request-Token", credentials.token),
                new HttpHeader("X-Ekyc-Api-Version", "1.0.0"),
                new HttpHeader("User-Agent", UserAgents.get()),
                new HttpHeader("X-Ekyc-Current-Language", ContextWrapping.language()));
        HttpResponse response = client.execute(RequestFactory.create(step, headers, body));
        JSONObject json = response.jsonBody();
        // A JSON null and an absent error_code both become Java null, so only a real string counts
        // as a server code.
        String code = json.isNull("error_code") ? null : json.optString("error_code", null);
        // The status checks run before the body's code is looked at; 401 and 503 throw whatever
        // code the body holds, and 400 passes the code on.
        if (response.statusCode == 401) {
            throw new ChipException2();
        }
        if (response.statusCode == 503) {
            CodedException e = new CodedException();
            e.code = code;
            e.message = json.isNull("message") ? null : json.optString("message", null);
            throw e;
        }
        if (response.statusCode == 400) {
            throw new InvalidRequestException(code);
        }
        // A failed status whose body does carry an error_code does not throw here; it returns as
        // an AgreementResponse with that code for the caller to read.
        if (!response.isSuccessful() && code == null) {
            throw new IOException("HTTP " + response.statusCode);
        }
        return new AgreementResponse(code, readTerms(json));
    }

    private static TermsResponse readTerms(JSONObject json) throws JSONException {
        TermsResponse terms = new TermsResponse();
        // Content is built only when urls is present; missing prefaces give an empty map, and a
        // missing version reads as 0.
        if (json.has("urls")) {
            terms.content = new TermsContent(byLanguage(json.getJSONObject("urls")),
                    byLanguage(json.optJSONObject("prefaces")),
                    json.optInt("termsVersion"), json.optInt("privacyVersion"));
        }
        JSONObject agreement = json.optJSONObject("agreement");
        if (agreement != null) {
            // A missing required or agreed flag reads as false.
            terms.agreement = new AgreementState(agreement.optBoolean("required"), agreement.optBoolean("agreed"));
        }
        return terms;
    }

    private static Map<Language, String> byLanguage(JSONObject json) {
        Map<Language, String> map = new EnumMap<>(Language.class);
        // Only languages whose localeCode key appears are put, so a language the server left out
        // is absent from the map rather than mapped to an empty string.
        if (json != null) {
            for (Language language : Language.values()) {
                if (json.has(language.localeCode)) {
                    map.put(language, json.optString(language.localeCode));
                }
            }
        }
        return map;
    }
}

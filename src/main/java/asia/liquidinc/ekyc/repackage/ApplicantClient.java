/*
 * Creates an applicant on the eKYC service and later confirms it, using HTTP requests with custom
 * headers. createApplicant sends the applicant id with the API key and turns the "token" from a
 * 201 response into a NameKey built with baseUrl. confirmApplicant sends the request token to the
 * applicant's confirm path and expects 200. The constructor sets only config and requestBuilder,
 * so httpClient, userAgent and baseUrl must be assigned on their public fields before either call.
 */
package asia.liquidinc.ekyc.repackage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApplicantClient {

    public final RequestFactory requestBuilder;
    public final EmptyGuard config;
    public HttpClient httpClient;
    public String userAgent;
    public String baseUrl;

    public ApplicantClient(EmptyGuard context, RequestFactory requestBuilder) {
        this.config = context;
        this.requestBuilder = requestBuilder;
    }

    public final ConfigHolder createApplicant(String apiKey, String issuerName) throws ApiException2, JsonBuildException, JsonParseException3, IOException {
        List<HttpHeader> headers = Arrays.asList(
                new HttpHeader("X-Ekyc-Api-Key", apiKey),
                new HttpHeader("X-Ekyc-Api-Version", "1.0.0"),
                new HttpHeader("User-Agent", userAgent),
                new HttpHeader("X-Ekyc-Current-Language", ContextWrapping.language())
        );

        JSONObject body = new JSONObject();
        try {
            // The value passed as issuerName is what the service receives under the "applicantId"
            // key.
            body.put("applicantId", issuerName);
        } catch (JSONException e) {
            throw new JsonBuildException(e);
        }

        // The request comes from the static RequestFactory.create with type SDK_APPLICATIONS, not
        // from the requestBuilder field.
        HttpRequest request = RequestFactory.create(RequestType.SDK_APPLICATIONS, headers, body.toString());
        HttpResponse response = httpClient.execute(request);

        // Only 201 counts as success here; any other status, 200 included, throws ApiException2
        // carrying the body and the status.
        if (response.statusCode != 201) {
            throw new ApiException2(response.body, response.statusCode);
        }

        NameKey applicantIdentity;
        try {
            // The body must be a JSON object with a string "token", or JsonParseException3 is
            // thrown. If isSuccessful reports false, the ConfigHolder wraps a null NameKey.
            JSONObject responseJson = new JSONObject(response.body);
            if (response.isSuccessful()) {
                applicantIdentity = new NameKey(baseUrl, responseJson.getString("token"));
            } else {
                applicantIdentity = null;
            }
        } catch (JSONException e) {
            throw new JsonParseException3(e);
        }

        return new ConfigHolder(applicantIdentity);
    }

    public final void confirmApplicant(String requestToken, String applicantId) throws ApiException2, JsonBuildException, IOException {
        List<HttpHeader> headers = Arrays.asList(
                new HttpHeader("X-Ekyc-Request-Token", requestToken),
                new HttpHeader("X-Ekyc-Api-Version", "1.1.0"),
                new HttpHeader("User-Agent", userAgent),
                new HttpHeader("X-Ekyc-Current-Language", ContextWrapping.language())
        );

        Locale locale = LocaleDefaults.locale;
        // applicantId is inserted unencoded, so "abc" gives the path "/applicants/abc/confirm".
        String path = "/applicants/" + applicantId + "/confirm";

        HttpRequest request = new HttpRequest(path);
        request.method = 3;
        request.doOutput = true;
        request.doInput = true;
        // Arrays.asList returns a fixed-size list, so the headers are copied into an ArrayList
        // before Content-Type is added; adding to the original would throw
        // UnsupportedOperationException.
        ArrayList<HttpHeader> requestHeaders = new ArrayList<>(headers);
        requestHeaders.add(new HttpHeader("Content-Type", "application/json"));
        request.headers = requestHeaders;
        // The confirm call sends an empty body, though doOutput is set and the content type says
        // JSON.
        request.body = "";
        HttpResponse response = httpClient.execute(request);

        // Only 200 is accepted; any other status throws ApiException2 with the body and the
        // status.
        if (response.statusCode != 200) {
            throw new ApiException2(response.body, response.statusCode);
        }
    }
}

/*
 * Sends a verification session's encrypted multipart requests to the server and turns each answer
 * into an ApiResult. sendSignature and sendText both go through send, which builds a form from the
 * body's parts plus its one-time key and challenge code. send then posts the form to the api's
 * base URL joined with the request type's path, with headers built from config. A single OkHttp
 * client serves every instance. getKey hands out the session's key and fails when none is set.
 */
package asia.liquidinc.ekyc.repackage;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session's server access: its key, the request token (config) and the client for the
 * server at the URL the app set. Encrypted multipart requests go out through OkHttp.
 */
public final class SessionStore {
    /**
     * Shared by all instances; connecting and reading each time out after 30 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public final HttpClient api;
    public final RequestFactory requestFactory;
    /**
     * Read on every send and passed to api.buildHeaders, so a new value applies from the next
     * request on.
     */
    public String config;
    public Session session = new Session();

    public SessionStore(HttpClient api, RequestFactory requestFactory) {
        this.api = api;
        this.requestFactory = requestFactory;
    }

    /**
     * A missing key is reported as a KeyGenerationException wrapping an IllegalStateException,
     * never as a null return.
     */
    public final SessionKey getKey() throws KeyGenerationException {
        SessionKey key = session.key;
        if (key == null) {
            throw new KeyGenerationException(new IllegalStateException("No session key"));
        }
        return key;
    }

    /**
     * A 201 answer carries the encrypted card data.
     */
    public final ApiResult sendSignature(MultipartBody body) throws IOException, SerializationException {
        // Only this request parses a 201 body into EncryptedCardInfo.
        return send(RequestType.SIGNATURE, body, true);
    }

    public final ApiResult sendText(MultipartBody body) throws IOException, SerializationException {
        // A 201 answer here gives a result whose card info is null.
        return send(RequestType.TEXT, body, false);
    }

    /**
     * readsCard decides whether a 201 JSON body is read as card data; any other status yields an
     * ErrorBody instead.
     */
    private ApiResult send(RequestType type, MultipartBody body, boolean readsCard)
            throws IOException, SerializationException {
        okhttp3.MultipartBody.Builder form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        // Each part adds two fields in order: its file as octet-stream bytes under the part's name
        // and file name, then its hash as a text field.
        for (BodyPart part : body.parts) {
            form.addFormDataPart(part.file.name, part.file.fileName,
                    RequestBody.create(part.file.value, MediaType.get("application/octet-stream")));
            form.addFormDataPart(part.hash.name, part.hash.value);
        }
        // The key and vector fields follow all the parts.
        form.addFormDataPart("oneTimeKey", body.encryptedKey);
        form.addFormDataPart("challengeCode", body.initVector);
        // One trailing slash is dropped before the path is appended, so a base ending in "/" and
        // one without give the same URL.
        String base = api.baseUrl.endsWith("/") ? api.baseUrl.substring(0, api.baseUrl.length() - 1) : api.baseUrl;
        Request.Builder request = new Request.Builder().url(base + type.getPath()).post(form.build());
        List<HttpHeader> headers = api.buildHeaders(config, "1.0.0");
        for (HttpHeader header : headers) {
            // Headers whose value is null are left off the request.
            if (header.value != null) {
                request.header(header.name, header.value);
            }
        }
        // try-with-resources closes the response on every path, including a thrown
        // SerializationException.
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? null : responseBody.string();
            int status = response.code();
            try {
                // A missing or empty body gives a null json rather than an error; a body that is
                // not valid JSON raises JSONException, rethrown below.
                JSONObject json = text == null || text.isEmpty() ? null : new JSONObject(text);
                // Only status 201 counts as success.
                if (status == 201) {
                    return new ApiResult(readsCard && json != null ? readCard(json) : null, null, status, text);
                }
                // error_code and error_message each become null when absent; with no body the
                // error itself is null.
                ErrorBody error = json == null ? null
                        : new ErrorBody(json.optString("error_code", null), json.optString("error_message", null));
                return new ApiResult(null, error, status, text);
            } catch (JSONException e) {
                throw new SerializationException(e);
            }
        }
    }

    private static EncryptedCardInfo readCard(JSONObject json) {
        EncryptedCardInfo info = new EncryptedCardInfo();
        info.jyaSimeiSei = value(json, "jyaSimeiSei");
        info.isSimeiMei = value(json, "isSimeiMei");
        info.birthday = value(json, "birthday");
        info.address = value(json, "address");
        info.sex = value(json, "sex");
        info.otherAddress = value(json, "otherAddress");
        info.ossBirthdayYmd = value(json, "ossBirthdayYmd");
        info.ossBirthdayWeb2option = value(json, "ossBirthdayWeb2option");
        info.ossAddressOtherAddress = value(json, "ossAddressOtherAddress");
        info.isJyaSimeiMei = value(json, "isJyaSimeiMei");
        info.isJyaSimei = value(json, "isJyaSimei");
        info.syaSimei = value(json, "syaSimei");
        info.syaSimeiMei = value(json, "syaSimeiMei");
        info.koyuNoYmd = value(json, "koyuNoYmd");
        info.hash = value(json, "hash");
        return info;
    }

    private static EncryptedValue value(JSONObject json, String name) {
        // isNull is true both for an absent key and for a JSON null, so either gives a null field.
        return json.isNull(name) ? null : new EncryptedValue(json.optString(name));
    }
}

package asia.liquidinc.ekyc.repackage;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the identity document API.
 */
public final class EkycClient {
    public final EmptyGuard serverConfig;
    public final RequestFactory requestFactory;
    public final ApiUrls callbacks;
    /**
     * httpClient and token must be assigned before any request method runs, since every request
     * builds its headers from them.
     */
    public HttpClient httpClient;
    public String token;
    /**
     * The face photo upload's server key and endpoint (ChallengeTask). Open point: neither is known
     * from the app (RequestType lists no photo endpoint), so whoever wires the face flow sets them.
     */
    public SessionKey oneTimeKey;
    public EndpointSpec photoEndpoint;

    public EkycClient(EmptyGuard serverConfig, RequestFactory requestFactory, ApiUrls callbacks) {
        this.serverConfig = serverConfig;
        this.requestFactory = requestFactory;
        this.callbacks = callbacks;
    }

    /**
     * Turns a response into an UploadResult without checking for a particular status code. The
     * body is parsed before the status is checked, so a non-JSON body throws JsonParseException3
     * even on success. A failed response with a null or empty body throws ApiException2 instead of
     * returning a result.
     */
    public static UploadResult parseResponse(HttpResponse response) throws ApiException2, JsonParseException3 {
        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(response.body)) {
                jsonObject = new JSONObject(response.body);
            }

            if (!response.isSuccessful()) {
                ErrorInfo errorInfo;
                if (jsonObject != null) {
                    String errorCode = null;

                    // A key that is absent or holds JSON null leaves the code null instead of
                    // being read as text.
                    if (jsonObject.has("error_code") && !jsonObject.isNull("error_code")) {
                        errorCode = jsonObject.getString("error_code");
                    }
                    String errorMessage = null;
                    if (jsonObject.has("error_message") && !jsonObject.isNull("error_message")) {
                        errorMessage = jsonObject.getString("error_message");
                    }

                    // The error message is read but not passed on
                    errorInfo = new ErrorCodeInfo(errorCode);
                } else {
                    throw new ApiException2(response.body, response.statusCode);
                }
                return new UploadResult(errorInfo, response.statusCode, response.body);
            } else {
                return new UploadResult(null, response.statusCode, response.body);
            }
        } catch (JSONException e) {
            throw new JsonParseException3(e);
        }
    }

    /**
     * Only 201 counts as success; any other status, 200 included, throws ApiException2 carrying
     * the body and status.
     */
    public final HttpResponse requestChallenge(String oneTimeKeyIdentifier) throws ApiException2, JsonBuildException, IOException {
        final JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("oneTimeKey", oneTimeKeyIdentifier);
        } catch (JSONException e) {
            throw new JsonBuildException(e);
        }

        // Challenge, init, image and verification calls send header version "1.0.0"; the IC
        // document calls send "2.0.0".
        List headers =
                httpClient.buildHeaders(token, "1.0.0");
        HttpRequest request =
                requestFactory.create(RequestType.CHALLENGE_CODE, headers, requestBody.toString());
        HttpResponse response = httpClient.execute(request);
        if (response.statusCode != HttpURLConnection.HTTP_CREATED) {
            throw new ApiException2(response.body, response.statusCode);
        }

        return response;
    }

    /** The server key the one-time key and photo hashes are encrypted with, as SessionStore.getKey. */
    public final SessionKey getOneTimeKey() throws KeyGenerationException {
        SessionKey key = oneTimeKey;
        if (key == null) {
            throw new KeyGenerationException(new IllegalStateException("No session key"));
        }
        return key;
    }

    /**
     * Sends the encrypted face photos: each photo as a file part with its hash part, then
     * oneTimeKey and challengeCode, as SessionStore sends the JPKI payloads. The status is left to
     * the caller; as in parseResponse, a body that is not JSON throws JsonParseException3.
     */
    public final HttpResponse uploadPhotos(MultipartBody body) throws IOException, JsonParseException3 {
        List<FormPart> formParts = new ArrayList<>();
        for (BodyPart part : body.parts) {
            FormPart file = new FormPart();
            file.name = part.file.name;
            file.fileName = part.file.fileName;
            file.value = part.file.value;
            file.contentType = "application/octet-stream";
            formParts.add(file);
            FormPart hash = new FormPart();
            hash.name = part.hash.name;
            hash.value = part.hash.value;
            formParts.add(hash);
        }
        FormPart key = new FormPart();
        key.name = "oneTimeKey";
        key.value = body.encryptedKey;
        formParts.add(key);
        FormPart challenge = new FormPart();
        challenge.name = "challengeCode";
        challenge.value = body.initVector;
        formParts.add(challenge);
        if (photoEndpoint == null) {
            throw new IOException("No photo endpoint");
        }
        List headers =
                httpClient.buildHeaders(token, "1.0.0");
        HttpRequest request =
                requestFactory.create(photoEndpoint, headers, formParts);
        HttpResponse response = httpClient.execute(request);
        if (!TextUtils.isEmpty(response.body)) {
            try {
                new JSONObject(response.body);
            } catch (JSONException e) {
                throw new JsonParseException3(e);
            }
        }
        return response;
    }

    public final UploadResult initDocument(ProcessingState document) throws ApiException2,
            JsonBuildException, JsonParseException3, IOException {
        List headers =
                httpClient.buildHeaders(token, "1.0.0");
        final JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("idDocType", document.source.name);
            // A zero index or mode means the field is left out of the body rather than sent.
            if (document.index != 0) {
                requestBody.put("icRegistrationMode",
                        RegistrationMode.toApiValue(document.index));
            }
            if (document.mode != 0) {
                requestBody.put("idDocVerificationType", VerificationType.toApiValue(document.mode));
            }
        } catch (JSONException e) {
            throw new JsonBuildException(e);
        }

        HttpRequest request =
                requestFactory.create(RequestType.DOC_INIT, headers, requestBody.toString());
        final HttpResponse response = httpClient.execute(request);

        // A failure with a JSON body comes back as an UploadResult holding an ErrorInfo; only a
        // failure with an empty body throws.
        return parseResponse(response);
    }

    /**
     * HTTP failures do not throw here; they come back in the ParsedResult with an error pair and
     * null data.
     */
    public final ParsedResult fetchMyNumberCard(DocumentRequest params) throws JsonBuildException,
            JsonParseException3, IOException {
        final List<FormPart> formParts = new ArrayList<>();
        // Each entry adds its file part then its text part, and the two keys go last. Two entries
        // give six parts: file, text, file, text, oneTimeKey, challengeCode.
        for (DocumentEntry param : params.entries) {
            FormPart part = new FormPart();
            part.name = param.filePart.name;
            part.value = param.filePart.value;
            part.fileName = param.filePart.fileName;
            formParts.add(part);
            FormPart part2 = new FormPart();
            part2.name = param.textPart.name;
            part2.value = param.textPart.value;
            formParts.add(part2);
        }
        FormPart part2 = new FormPart();
        part2.name = "oneTimeKey";
        part2.value = params.oneTimeKey;
        formParts.add(part2);
        FormPart part3 = new FormPart();
        part3.name = "challengeCode";
        part3.value = params.challengeCode;
        formParts.add(part3);
        List headers =
                httpClient.buildHeaders(token, "2.0.0");
        HttpRequest request =
                requestFactory.create(RequestType.DOC_MY_NUMBER_CARD_IC, headers, formParts);
        final HttpResponse response = httpClient.execute(request);

        // Tries successful parse first

        StringPair err = null;
        MyNumberCardInfo data = null;
        if (response.isSuccessful()) {
            JsonWrapper jsonObject = JsonResultParser.parse(response.body);
            String foreignerJudgment;
            // A FlagValue is built only when the judgment string is non-null; otherwise that
            // argument is null.
            data = new MyNumberCardInfo(
                    FieldValues.of(jsonObject.getString("name")),
                    FieldValues.of(jsonObject.optString("previousName")),
                    FieldValues.of(jsonObject.getString("birthDate")),
                    FieldValues.of(jsonObject.getString("address")),
                    FieldValues.of(jsonObject.getString("sex")),
                    FieldValues.of(jsonObject.optString("zipCode")),
                    (foreignerJudgment = jsonObject.getString("japaneseForeignerJudgment")) == null
                            ? null : new FlagValue(foreignerJudgment),
                    FieldValues.of(jsonObject.optString("lastNameKanaCandidates")),
                    FieldValues.of(jsonObject.optString("firstNameKanaCandidates")),
                    FieldValues.of(jsonObject.optString("previousLastNameKanaCandidates")),
                    FieldValues.of(jsonObject.optString("lastNameHalfWidthKanaCandidates")),
                    FieldValues.of(jsonObject.optString("firstNameHalfWidthKanaCandidates")),
                    FieldValues.of(jsonObject.optString("previousLastNameHalfWidthKanaCandidates")),
                    FieldValues.of(jsonObject.getString("isMovedAbroad")),
                    FieldValues.of(jsonObject.optString("plannedAbroadMoveDate")));
            err = null;
        }

        // data stays null only when the status was not successful, since the constructor above
        // always yields an object. Both error_code and error_message are kept here, unlike in
        // parseResponse.
        if (data == null) {
            JsonWrapper errJson = JsonResultParser.parse(response.body);
            String errCode = errJson.optString("error_code");
            String errMessage = errJson.optString("error_message");
            err = new StringPair(errCode, errMessage);
        }

        return new ParsedResult(data, err, response.statusCode, response.body);
    }

    public final ParsedResult fetchDriversLicense(DocumentRequest params) throws JsonBuildException,
            JsonParseException3, IOException {
        final List<FormPart> formParts = new ArrayList<>();
        for (DocumentEntry e : params.entries) {
            FormPart fileFormPart = new FormPart();
            fileFormPart.name = e.filePart.name;
            fileFormPart.value = e.filePart.value;
            fileFormPart.fileName = e.filePart.fileName;
            formParts.add(fileFormPart);
            FormPart formPart = new FormPart();
            formPart.name = e.textPart.name;
            formPart.value = e.textPart.value;
            formParts.add(formPart);
        }
        FormPart part2 = new FormPart();
        part2.name = "oneTimeKey";
        part2.value = params.oneTimeKey;
        formParts.add(part2);
        FormPart part3 = new FormPart();
        part3.name = "challengeCode";
        part3.value = params.challengeCode;
        formParts.add(part3);
        List headers =
                httpClient.buildHeaders(token, "2.0.0");
        HttpRequest request =
                requestFactory.create(RequestType.DOC_DRIVERS_LICENSE_IC, headers, formParts);
        final HttpResponse response = httpClient.execute(request);

        StringPair err = null;
        DriversLicenseInfo data = null;
        if (response.isSuccessful()) {
            JsonWrapper jsonObject = JsonResultParser.parse(response.body);
            String nameChanged;
            String addressChanged;
            String foreignerJudgment;
            // The three flag fields follow the same rule: a null string gives a null argument
            // rather than a FlagValue.
            data = new DriversLicenseInfo(
                    FieldValues.of(jsonObject.getString("name")),
                    FieldValues.of(jsonObject.optString("previousName")),
                    FieldValues.of(jsonObject.getString("nameKana")),
                    FieldValues.of(jsonObject.getString("birthDate")),
                    FieldValues.of(jsonObject.getString("address")),
                    FieldValues.of(jsonObject.getString("expireDate")),
                    FieldValues.of(jsonObject.optString("zipCode")),
                    (nameChanged = jsonObject.getString("nameChanged")) == null
                            ? null : new FlagValue(nameChanged),
                    (addressChanged = jsonObject.getString("addressChanged")) == null
                            ? null : new FlagValue(addressChanged),
                    (foreignerJudgment = jsonObject.getString("japaneseForeignerJudgment")) == null
                            ? null : new FlagValue(foreignerJudgment),
                    FieldValues.of(jsonObject.getString("nameHalfWidthKana")));
            err = null;
        }
        if (data == null) {
            JsonWrapper errJson = JsonResultParser.parse(response.body);
            String errCode = errJson.optString("error_code");
            String errMessage = errJson.optString("error_message");
            err = new StringPair(errCode, errMessage);
        }

        return new ParsedResult(data, err, response.statusCode, response.body);
    }

    /**
     * A successful body is never read: success yields an empty ResidenceCardInfo, and only a
     * failed body is parsed for error fields.
     */
    public final ParsedResult fetchResidenceCard(DocumentRequest params) throws JsonBuildException,
            JsonParseException3, IOException {
        final List<FormPart> formParts = new ArrayList<>();
        for (DocumentEntry e : params.entries) {
            FormPart fileFormPart = new FormPart();
            fileFormPart.name = e.filePart.name;
            fileFormPart.value = e.filePart.value;
            fileFormPart.fileName = e.filePart.fileName;
            formParts.add(fileFormPart);
            FormPart formPart = new FormPart();
            formPart.name = e.textPart.name;
            formPart.value = e.textPart.value;
            formParts.add(formPart);
        }
        FormPart part2 = new FormPart();
        part2.name = "oneTimeKey";
        part2.value = params.oneTimeKey;
        formParts.add(part2);
        FormPart part3 = new FormPart();
        part3.name = "challengeCode";
        part3.value = params.challengeCode;
        formParts.add(part3);
        List headers =
                httpClient.buildHeaders(token, "2.0.0");
        HttpRequest request =
                requestFactory.create(RequestType.DOC_RESIDENCE_CARD_IC, headers, formParts);
        final HttpResponse response = httpClient.execute(request);

        StringPair err = null;
        ResidenceCardInfo data = null;
        if (response.isSuccessful()) {
            data = new ResidenceCardInfo();
        } else {
            JsonWrapper errJson = JsonResultParser.parse(response.body);
            String errCode = errJson.optString("error_code");
            String errMessage = errJson.optString("error_message");
            err = new StringPair(errCode, errMessage);
        }

        return new ParsedResult(data, err, response.statusCode, response.body);
    }

    public final UploadResult uploadDocImage(String photoType, String hash, String oneTime, byte[] bytes, String challenge) throws ApiException2,
            JsonBuildException, JsonParseException3, IOException {
        // Parts are sent in this order: file, photoType, fileHash, oneTimeKey, challengeCode. The
        // file part is always labelled image/jpeg with file name "file", whatever the bytes hold.
        List<FormPart> formParts = new ArrayList<>();
        FormPart uploadBytes = new FormPart();
        uploadBytes.value = bytes;
        uploadBytes.name = "file";
        uploadBytes.fileName = "file";
        uploadBytes.contentType = "image/jpeg";
        formParts.add(uploadBytes);

        FormPart photoFormPart = new FormPart();
        photoFormPart.name = "photoType";
        photoFormPart.value = photoType;
        formParts.add(photoFormPart);
        FormPart photoTypeFormPart = new FormPart();
        photoTypeFormPart.name = "fileHash";
        photoTypeFormPart.value = hash;
        formParts.add(photoTypeFormPart);
        FormPart sessionIdFormPart = new FormPart();
        sessionIdFormPart.name = "oneTimeKey";
        sessionIdFormPart.value = oneTime;
        formParts.add(sessionIdFormPart);
        FormPart challengeCodeFormPart = new FormPart();
        challengeCodeFormPart.name = "challengeCode";
        challengeCodeFormPart.value = challenge;
        formParts.add(challengeCodeFormPart);
        List headers =
                httpClient.buildHeaders(token, "1.0.0");
        HttpRequest request =
                requestFactory.create(RequestType.DOC_IMAGE, headers, formParts);
        final HttpResponse response = httpClient.execute(request);

        // Only 201 reaches parseResponse; any other status throws here, even when the body carries
        // an error_code.
        if (response.statusCode != HttpURLConnection.HTTP_CREATED) {
            throw new ApiException2(response.body, response.statusCode);
        }
        return parseResponse(response);
    }

    public final ResponseHeader fetchVerification() throws ApiException2,
            JsonBuildException, JsonParseException3, IOException {
        List headers =
                httpClient.buildHeaders(token, "1.0.0");
        HttpRequest request =
                requestFactory.create(RequestType.DOC_VERIFICATION, headers, (String) null);
        final HttpResponse response = httpClient.execute(request);

        // Only 200 passes; other statuses throw before the body is read, so an error body is
        // available only through the exception.
        if (response.statusCode != HttpURLConnection.HTTP_OK) {
            throw new ApiException2(response.body, response.statusCode);
        }

        ErrorInfo errorInfo = null;
        ResponseData result = null;
        try {
            JSONObject jsonObject = new JSONObject(response.body);
            final JsonWrapper jsonWrapper = new JsonWrapper(jsonObject);
            if (response.isSuccessful()) {
                int[] completedProcess = jsonWrapper.getCompletedProcess();
                Integer selfieIDDocResult = getInt(jsonObject, "selfieIDDocResult");
                boolean selfieIDDocResultValid = false;
                selfieIDDocResultValid = jsonWrapper.getBoolean("selfieIDDocResultValid");
                Integer selfieMotionResult = getInt(jsonObject, "selfieMotionResult");
                boolean selfieMotionResultValid = jsonWrapper.getBoolean("selfieMotionResultValid");
                Boolean selfiePassiveResult = getBoolean(jsonObject, "selfiePassiveResult");
                Boolean idDocPassiveResult = getBoolean(jsonObject, "idDocPassiveResult");
                Double idDocPassiveScore = getDouble(jsonObject, "idDocPassiveScore");
                String[] other;
                try {
                    // The "other" array is required: a missing or non-array value fails the whole
                    // parse with JsonParseException3.
                    JSONArray otherJsonArray = jsonObject.getJSONArray("other");
                    other = new String[otherJsonArray.length()];
                    for (int i = 0; i < otherJsonArray.length(); i++) {
                        String v = otherJsonArray.getString(i);
                        other[i] = v;
                    }
                } catch (JSONException jsonException) {
                    throw new JsonParseException3(jsonException);
                }
                result = new ResponseData(completedProcess,
                        selfieIDDocResult, selfieIDDocResultValid,
                        selfieMotionResult, selfieMotionResultValid,
                        selfiePassiveResult, idDocPassiveResult,
                        idDocPassiveScore, other);
            } else {
                String errorCode = jsonWrapper.getString("error_code");
                String errorMessage = jsonWrapper.getString("error_message");
                errorInfo = new ErrorCodeInfo(errorCode);
            }
        } catch (JSONException e) {
            throw new JsonParseException3(e);
        }

        return new ResponseHeader(result, errorInfo, response.statusCode);
    }

    /**
     * Returns null for a missing key, JSON null, or any value not parsed as an Integer, e.g.
     * 3000000000 (a Long), 1.5 (a Double) or the string "1".
     */
    private static Integer getInt(JSONObject json, String key) {
        Object value = json.isNull(key) ? null : json.opt(key);
        return value instanceof Integer ? (Integer) value : null;
    }

    /**
     * Only a real JSON boolean counts; the string "true" gives null.
     */
    private static Boolean getBoolean(JSONObject json, String key) {
        Object value = json.isNull(key) ? null : json.opt(key);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    /**
     * Any JSON number is widened, so 85 comes back as 85.0; strings and JSON null give null.
     */
    private static Double getDouble(JSONObject json, String key) {
        Object value = json.isNull(key) ? null : json.opt(key);
        return value instanceof Double ? (Double) value
                : value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : null;
    }
}

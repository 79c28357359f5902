/*
 * Sends encrypted signature and text data to the server and turns the replies into results or
 * mapped exceptions. Each submit first fetches a one-time challenge using its own cipher state. It
 * then encrypts the serialized payload with a second cipher state together with that challenge,
 * and posts it as a multipart part plus digest, encrypted key and IV. A 201 reply or a recoverable
 * API error is emitted to the callback, other API errors go through mapError, and I/O or crypto
 * failures arrive wrapped in CommunicationException.
 */
package asia.liquidinc.ekyc.repackage;

import app.bridge.SourceTaskRunner;
import app.dispatch2.Dispatcher;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignedRequestClient {
    public final SessionStore sessionStore;
    public final PayloadCipher cipher;
    /**
     * Only fetchChallenge reads it, to pull the challenge field out of the challenge response.
     */
    public final ResponseDecoder encoder;
    public final Clock clock;
    public final ErrorBodyParser parser;
    public final ErrorMessageFormatter formatter;
    /**
     * Attached to ApiErrorException when an error body cannot be parsed in mapError.
     */
    public final ErrorInfo errorInfo;
    /**
     * Turns a ReadRequest into the signature or text string that is then encrypted.
     */
    public final RequestSerializer signer;

    public SignedRequestClient(SessionStore sessionStore, PayloadCipher cipher, ResponseDecoder encoder, Clock clock,
            ErrorBodyParser parser, DateRangeMessageFormatter formatter, ApiErrorInfo errorInfo,
            RequestSerializer signer) {
        this.sessionStore = sessionStore;
        this.cipher = cipher;
        this.encoder = encoder;
        this.clock = clock;
        this.parser = parser;
        this.formatter = formatter;
        this.errorInfo = errorInfo;
        this.signer = signer;
    }

    public final RequestChain submitSignatureWithRetry(ReadRequest payload, CaptureCallback callbackScheduler,
            CaptureCallback workScheduler) {
        // The runner gets this client, the payload and 1, where submitTextWithRetry passes 0.
        // Apart from the retry condition, this is the only difference between how the two chains
        // are built.
        SourceTaskRunner runner = new SourceTaskRunner(this, payload, 1);
        RequestChain chain = new TaskRequestChain(runner);
        // The retry settings are set on the chain before it is scheduled: a 2000 ms delay, a limit
        // of 2, and a condition built with 3, where the text chain uses 2.
        chain.retryDelayMillis = 2000L;
        chain.maxRetries = 2;
        chain.retryCondition = new RetryCondition(3);
        // Callbacks run on the first scheduler and the work on the second; both are supplied by
        // the caller.
        return chain
                .callbackOn(callbackScheduler)
                .executeOn(workScheduler);
    }

    public static void logSignatureFailure(Throwable th, int code) {
        Objects.toString(th);
    }

    public static void logFailure(Throwable th, int code) {
        Objects.toString(th);
    }

    public final void submitSignature(ReadRequest payload, ResultEmitter callback) {
        try {
            SessionKey sessionKey = sessionStore.getKey();
            // The challenge comes from a separate round trip with its own cipher state. If it
            // fails, nothing is sent and the failure lands in the catches below, where API errors
            // are mapped the same way as errors from the send itself.
            byte[] challenge = fetchChallenge();
            CipherState cipherState = ((CryptoHelper) this.cipher).createState();
            // The Dispatcher is bound to the same cipher state as the request body and acts as the
            // decryptor that mapResponse uses on the reply fields.
            Dispatcher dispatcher = new Dispatcher(this, 8, cipherState);
            MultipartBody body = buildSignatureRequest(sessionKey, cipherState, challenge, payload);
            ApiResult apiResult = sessionStore.sendSignature(body);
            EncryptedCardInfo dataInfo = (EncryptedCardInfo) apiResult.data;
            ErrorBody errorBody = apiResult.error;
            int status = apiResult.status;
            String message = apiResult.message;
            StringPair apiError;
            // The reply data is decrypted before the status is checked, and a reply without data
            // gives a null CardInfo rather than an error.
            SignatureResult signatureResult = new SignatureResult(
                    mapResponse(dataInfo, dispatcher),
                    apiError = errorBody == null ? null : new StringPair(
                            errorBody.code,
                            errorBody.detail
                    ),
                    status,
                    message
            );
            // Status 201 is success. Any other status is still emitted when RecoverableErrors
            // recognises its code and detail pair; otherwise it becomes an ApiException2, handled
            // by the last catch.
            if (status == 201) {
                callback.emit(signatureResult);
            } else if (RecoverableErrors.find(apiError) == null) {
                throw new ApiException2(message, status);
            } else {
                callback.emit(signatureResult);
            }
        } catch (IOException | SerializationException | JsonBuildException | NetworkException e) {
            // Transport, serialization and JSON failures go to callback.downstream directly, not
            // through emit, wrapped in CommunicationException.
            CommunicationException communicationError = new CommunicationException(e);
            callback.downstream.onFailure(communicationError);
        } catch (KeyGenerationException | KeyAgreementException | EncryptionException | PayloadDigestException
                | DecryptionException e) {
            // Crypto failures are wrapped the same way, so downstream sees one exception type for
            // both groups.
            CommunicationException cryptoError = new CommunicationException(e);
            callback.downstream.onFailure(cryptoError);
        } catch (ApiException2 e3) {
            // An ApiException2 from either the challenge or the send is replaced by the exception
            // mapError picks for its status.
            Exception mappedError = mapError(e3);
            callback.downstream.onFailure(mappedError);
        }
    }

    /**
     * Follows the same sequence as submitSignature, but without a Dispatcher or reply decryption:
     * the result carries the original payload with the status, message and error pair.
     */
    public final void submitText(ReadRequest payload, ResultEmitter callback) {
        try {
            SessionKey sessionKey = sessionStore.getKey();
            byte[] challenge = fetchChallenge();
            CipherState cipherState = ((CryptoHelper) this.cipher).createState();
            MultipartBody body = buildTextRequest(sessionKey, cipherState, challenge, payload);
            ApiResult apiResult = sessionStore.sendText(body);
            ErrorBody errorBody = apiResult.error;
            int status = apiResult.status;
            String message = apiResult.message;
            StringPair apiError;
            TextResult result = new TextResult(payload, apiError = errorBody == null ? null : new StringPair(
                    errorBody.code,
                    errorBody.detail
            ), status, message);
            if (status == 201) {
                callback.emit(result);
            } else if (RecoverableErrors.find(apiError) == null) {
                throw new ApiException2(message, status);
            } else {
                callback.emit(result);
            }
        } catch (IOException | SerializationException | JsonBuildException | NetworkException e) {
            CommunicationException communicationError = new CommunicationException(e);
            callback.downstream.onFailure(communicationError);
        } catch (KeyGenerationException | KeyAgreementException | EncryptionException | PayloadDigestException
                | DecryptionException e) {
            CommunicationException cryptoError = new CommunicationException(e);
            callback.downstream.onFailure(cryptoError);
        } catch (ApiException2 e3) {
            Exception mappedError = mapError(e3);
            callback.downstream.onFailure(mappedError);
        }
    }

    public final RequestChain submitTextWithRetry(ReadRequest payload, CaptureCallback callbackScheduler,
            CaptureCallback workScheduler) {
        // Mode 0 here, against 1 for the signature chain; the delay and retry limit match.
        SourceTaskRunner runner = new SourceTaskRunner(this, payload, 0);
        RequestChain chain = new TaskRequestChain(runner);
        chain.retryDelayMillis = 2000L;
        chain.maxRetries = 2;
        chain.retryCondition = new RetryCondition(2);
        return chain
                .callbackOn(callbackScheduler)
                .executeOn(workScheduler);
    }

    public final MultipartBody buildSignatureRequest(SessionKey sessionKey, CipherState cipherState, byte[] challenge,
            ReadRequest payload) throws EncryptionException {
        MultipartBody body = new MultipartBody();
        String signature;
        try {
            // A serialization failure is rethrown as EncryptionException, so this method declares
            // only one checked exception.
            signature = signer.serializeSignature(payload);
        } catch (SerializationException e) {
            throw new EncryptionException(e);
        }
        PayloadCipher payloadCipher = this.cipher;
        // getBytes uses the platform default charset, so the encrypted bytes depend on it.
        byte[] bytes = signature.getBytes();
        // buildPayload combines the session key, the payload cipher state, the bytes and the
        // challenge fetched for this request. It returns the ciphertext, digest, encrypted key and
        // IV together.
        CryptoPayload signedPayload = ((CryptoHelper) payloadCipher).buildPayload(sessionKey, cipherState, bytes,
                challenge);
        byte[] cipherText = signedPayload.cipherText;
        String digest = signedPayload.digest();
        BinaryField binaryField = new BinaryField("signatureInfo", "signatureInfo", cipherText);
        TextField hashField = new TextField("signatureInfoHash", digest);
        // The ciphertext and its digest travel in a single body part.
        body.parts.add(new BodyPart(binaryField, hashField));
        // The encrypted key and IV come from the same CryptoPayload as the ciphertext and must
        // stay with it, or the server cannot pair them.
        body.encryptedKey = signedPayload.encryptedKey();
        body.initVector = signedPayload.initVector();
        return body;
    }

    public final MultipartBody buildTextRequest(SessionKey sessionKey, CipherState cipherState, byte[] challenge,
            ReadRequest payload) throws EncryptionException {
        MultipartBody body = new MultipartBody();
        String text;
        try {
            // Mirrors buildSignatureRequest, using the text serializer and the field names text
            // and textHash.
            text = signer.serializeText(payload);
        } catch (SerializationException e) {
            throw new EncryptionException(e);
        }
        PayloadCipher payloadCipher = this.cipher;
        byte[] bytes = text.getBytes();
        CryptoPayload encryptedPayload = ((CryptoHelper) payloadCipher).buildPayload(sessionKey, cipherState, bytes,
                challenge);
        byte[] cipherText = encryptedPayload.cipherText;
        String digest = encryptedPayload.digest();
        BinaryField binaryField = new BinaryField("text", "text", cipherText);
        TextField hashField = new TextField("textHash", digest);
        body.parts.add(new BodyPart(binaryField, hashField));
        body.encryptedKey = encryptedPayload.encryptedKey();
        body.initVector = encryptedPayload.initVector();
        return body;
    }

    public final byte[] fetchChallenge() throws PayloadDigestException, NetworkException, ApiException2,
            KeyAgreementException, KeyGenerationException, DecryptionException, JsonBuildException, IOException {
        SessionKey sessionKey = sessionStore.getKey();
        PayloadCipher payloadCipher = this.cipher;
        ((CryptoHelper) payloadCipher).getClass();
        // A fresh cipher state is made here and used both to derive the one-time key and to
        // decrypt the answer, so those two steps must share it.
        CipherState cipherState = new CipherState();
        String oneTimeKey = ((CryptoHelper) this.cipher).encodeKeyDigest(sessionKey, cipherState);
        SessionStore store = sessionStore;
        store.getClass();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oneTimeKey", oneTimeKey);
        } catch (JSONException e) {
            // A JSON build failure is rewrapped as JsonBuildException, which the submit methods
            // treat as a communication failure.
            throw new JsonBuildException(e);
        }
        RequestType requestType = RequestType.CHALLENGE_CODE;
        List headers = store.api.buildHeaders(store.config, "1.0.0");
        // The request body is a JSON object holding only oneTimeKey.
        String requestBody = jsonObject.toString();
        store.requestFactory.getClass();
        HttpRequest request = RequestFactory.create(requestType, headers, requestBody);
        HttpResponse response = store.api.execute(request);
        int status = response.statusCode;
        // Only 201 yields a challenge. Any other status throws ApiException2 carrying the raw body
        // and status, which mapError later parses.
        if (status == 201) {
            ResponseDecoder decoder = this.encoder;
            String responseBody = response.body;
            decoder.getClass();
            String challenge = ResponseDecoder.readField(responseBody, "challenge");
            // The challenge field is decrypted with the state created above and returned as raw
            // bytes, which the submit methods feed into buildPayload.
            return ((CryptoHelper) this.cipher).decryptText(cipherState, challenge);
        }
        String responseBody = response.body;
        throw new ApiException2(responseBody, status);
    }

    public final String decodeText(CipherState cipherState, String text) throws DecryptionException {
        // Decrypts with the given state and builds the String using the platform default charset.
        byte[] decrypted = ((CryptoHelper) cipher).decryptText(cipherState, text);
        return new String(decrypted);
    }

    public final Exception mapError(ApiException2 e) {
        String body = e.body;
        int status = e.statusCode;
        // The status alone selects the exception. Only a CodedException is filled in from the
        // body; any other type is returned untouched.
        Exception userErrorInfo = ErrorCodes.toException(status);
        if (userErrorInfo instanceof CodedException) {
            try {
                ErrorBodyParser bodyParser = this.parser;
                bodyParser.getClass();
                // The body supplies a code, a message template and a from and until date pair,
                // which the formatter combines into the final message.
                ParsedError detail = ErrorBodyParser.parse(body);
                String template = detail.messageTemplate;
                Date from = detail.from;
                Date until = detail.until;
                ErrorMessageFormatter messageFormatter = this.formatter;
                DateRangeMessageFormatter defaultFormatter = (DateRangeMessageFormatter) messageFormatter;
                String msg = defaultFormatter.format(template, from, until);
                CodedException codedException = (CodedException) userErrorInfo;
                codedException.code = detail.code;
                codedException.message = msg;
            } catch (ApiError e2) {
                // If the body cannot be parsed, the CodedException is dropped and an
                // ApiErrorException holding the stored error info is returned instead.
                userErrorInfo = new ApiErrorException(e2, this.errorInfo);
            }
        }
        return userErrorInfo;
    }

    public static TextModel convertToTextModel(SignedRequestClient client, TextResponse response) {
        // Copies the response's code and message into a new TextModel.
        return new TextModel(
                response.code,
                response.message
        );
    }

    public static SignatureModel convertToSignatureModel(SignedRequestClient client, SignatureResponse response) {
        return new SignatureModel(
                response.code,
                response.message
        );
    }

    public static CardInfo mapResponse(EncryptedCardInfo resp, ValueDecryptor decryptor) throws DecryptionException {
        // A reply with no data maps to null, not an empty CardInfo.
        if (resp == null) {
            return null;
        }
        // jyaSimeiSei, birthday, address, sex and koyuNoYmd are decrypted unconditionally. The
        // other encrypted fields may be absent, and each then maps to null.
        String jyaSimeiSei = decryptor.decrypt(resp.jyaSimeiSei.value);
        EncryptedValue isSimeiMei = resp.isSimeiMei;
        String isSimeiMeiText = isSimeiMei != null ? decryptor.decrypt(isSimeiMei.value) : null;
        String birthday = decryptor.decrypt(resp.birthday.value);
        String address = decryptor.decrypt(resp.address.value);
        // The decrypted sex text becomes an int code through SexCodes.
        int sex = SexCodes.parseSexCode(decryptor.decrypt(resp.sex.value));
        EncryptedValue otherAddress = resp.otherAddress;
        String otherAddressStr = otherAddress != null ? decryptor.decrypt(otherAddress.value) : null;
        // This value is used as received, not passed through the decryptor, and compared against
        // each BirthdayType code. The first equal code wins, and with no match ossBirthday stays
        // null.
        String ossBirthdayYmd = resp.ossBirthdayYmd.value;
        BirthdayType ossBirthday = null;
        for (BirthdayType type : BirthdayType.values()) {
            if (type.code.equals(ossBirthdayYmd)) {
                ossBirthday = type;
                break;
            }
        }
        EncryptedValue ossBirthdayWeb2option = resp.ossBirthdayWeb2option;
        String ossBirthdayWeb2optionText = ossBirthdayWeb2option != null
                ? decryptor.decrypt(ossBirthdayWeb2option.value) : null;
        EncryptedValue ossAddressOtherAddress = resp.ossAddressOtherAddress;
        String ossAddressOtherAddressText = ossAddressOtherAddress != null
                ? decryptor.decrypt(ossAddressOtherAddress.value) : null;
        EncryptedValue isJyaSimeiMei = resp.isJyaSimeiMei;
        String isJyaSimeiMeiText = isJyaSimeiMei != null ? decryptor.decrypt(isJyaSimeiMei.value) : null;
        EncryptedValue isJyaSimei = resp.isJyaSimei;
        String isJyaSimeiText = isJyaSimei != null ? decryptor.decrypt(isJyaSimei.value) : null;
        EncryptedValue syaSimei = resp.syaSimei;
        String syaSimeiText = syaSimei != null ? decryptor.decrypt(syaSimei.value) : null;
        EncryptedValue syaSimeiMei = resp.syaSimeiMei;
        String syaSimeiMeiText = syaSimeiMei != null ? decryptor.decrypt(syaSimeiMei.value) : null;
        // koyuNoYmd is decrypted first and then matched against the CardType codes the same way;
        // no match leaves koyuNo null.
        String koyuNoYmd = decryptor.decrypt(resp.koyuNoYmd.value);
        CardType koyuNo = null;
        for (CardType type : CardType.values()) {
            if (type.code.equals(koyuNoYmd)) {
                koyuNo = type;
                break;
            }
        }
        EncryptedValue hash = resp.hash;
        String hashText = hash != null ? decryptor.decrypt(hash.value) : null;

        // The argument order must follow the CardInfo constructor, and many neighbouring arguments
        // are Strings, so swapping two of them would still compile.
        return new CardInfo(
                jyaSimeiSei, isSimeiMeiText, birthday, address, sex, otherAddressStr, ossBirthday,
                ossBirthdayWeb2optionText, ossAddressOtherAddressText, isJyaSimeiMeiText, isJyaSimeiText,
                syaSimeiText, syaSimeiMeiText,
                koyuNo, hashText
        );
    }

}

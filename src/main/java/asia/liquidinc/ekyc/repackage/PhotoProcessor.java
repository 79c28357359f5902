/*
 * Builds and sends the photo requests of a face or document capture. createRequest wraps a
 * Dispatcher in a retrying request chain. handleRequest fetches a token response and reports it to
 * the callback either as a result or as a failure. mapException turns an API error status and its
 * body into an exception carrying a code and a message. buildPhotos compresses the chosen bitmaps
 * to JPEG, encrypts each through the signer, and collects them into a MultipartBody; for the base
 * photo it also stores a SHA-256 hash in sessionState.
 */
package asia.liquidinc.ekyc.repackage;

import app.dispatch2.Dispatcher;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PhotoProcessor {
    public final FaceSessionConfig apiClient;
    public final EkycClient tokenStore;
    public final BitmapCropper imageEncoder;
    public final PayloadCipher signer;
    public final ErrorBodyParser errorParser;
    public final ErrorMessageFormatter formatter;
    public final ResponseCache cache;
    public final AppClock clock;
    public final ErrorInfo keyStore;
    public final SessionState sessionState;

    /**
     * imageEncoder and formatter are stored from BitmapConverter and DateRangeMessageFormatter
     * parameters, which is what lets buildPhotos and mapException cast them back.
     */
    public PhotoProcessor(FaceSessionConfig apiClient, EkycClient tokenStore, BitmapConverter imageEncoder, PayloadCipher signer, ResponseCache cache, AppClock clock,
                   ErrorBodyParser errorParser, DateRangeMessageFormatter formatter, ApiErrorInfo keyStore, SessionState sessionState) {
        this.apiClient = apiClient;
        this.tokenStore = tokenStore;
        this.imageEncoder = imageEncoder;
        this.signer = signer;
        this.cache = cache;
        this.clock = clock;
        this.errorParser = errorParser;
        this.formatter = formatter;
        this.keyStore = keyStore;
        this.sessionState = sessionState;
    }

    /**
     * Whatever the status code, the result wraps a new TaskRequest with the same source, config
     * and request code.
     */
    public static SourceWrapper toResult(TaskRequest liDetectTokenResponse) {
        int requestCode = liDetectTokenResponse.requestCode;
        if (requestCode != 200 && requestCode != 201) {
            return new SourceWrapper(new TaskRequest(
                    liDetectTokenResponse.source,
                    liDetectTokenResponse.config,
                    requestCode
            ));
        }

        return new SourceWrapper(new TaskRequest(
                liDetectTokenResponse.source,
                liDetectTokenResponse.config,
                requestCode
        ));
    }

    /**
     * The request runs on executor and its result is delivered on resultExecutor.
     */
    public final RequestChain createRequest(ImageBundle photo, CaptureCallback executor, CaptureCallback resultExecutor) {
        RequestChain request = new TaskRequestChain(new Dispatcher(this, 15, photo))
                .runOn(executor)
                .deliverOn(resultExecutor);
        request.retryCondition = new RetryCondition();
        // Retry settings are applied after the chain is built; RetryCondition decides which
        // failures qualify for up to 3 retries, spaced 2000 ms apart.
        request.maxRetries = 3;
        request.retryDelayMillis = 2000L;
        return request;
    }

    /**
     * Fetches with the session mode and the photo text, and reports exactly one outcome to the
     * callback: emit or onFailure.
     */
    public final void handleRequest(ImageBundle photo, ResultEmitter callback) {
        try {
            TaskRequest response = tokenStore.fetch(new LabelledValue(apiClient.sessionMode, photo.text));
            // Only a 200 is emitted; any other status, including 201, is reported as a
            // CommunicationException.
            if (response.requestCode == 200) {
                callback.emit(toResult(response));
            } else {
                callback.downstream.onFailure(new CommunicationException());
            }
        } catch (IOException | JsonParseException3 | JsonBuildException e) {
            callback.downstream.onFailure(new CommunicationException());
        } catch (ApiException2 e) {
            Exception exception = mapException(e);
            callback.downstream.onFailure(exception);
        }
    }

    /**
     * The exception class comes from ErrorCodes for the status code. Only a CodedException is
     * enriched from the response body; any other exception is returned unchanged.
     */
    public final Exception mapException(ApiException2 e) {
        Exception error = ErrorCodes.toException(e.statusCode);
        if (error instanceof CodedException) {
            try {
                ParsedError errorFactors = this.errorParser.parse(e.body);
                // The message is the parsed template formatted with the parsed from and until
                // values; code and message are set only after both parse and format have
                // succeeded.
                String message = ((DateRangeMessageFormatter) this.formatter).format(
                        errorFactors.messageTemplate,
                        errorFactors.from,
                        errorFactors.until
                );

                ((CodedException) error).code = errorFactors.code;
                ((CodedException) error).message = message;
            } catch (ApiError parseError) {
                // If the body cannot be parsed, the coded exception is discarded and an
                // ApiErrorException wrapping the parse error and keyStore is returned instead.
                error = new ApiErrorException(parseError, keyStore);
            }
        }

        return error;
    }

    /**
     * Photo type ordinals 0, 1 and 2 produce one, three and one encrypted parts; every part is
     * encrypted with the same sessionConfig, clientConfig and photoUUID.
     */
    public static MultipartBody buildPhotos(PhotoProcessor photoProcessor, ImageStep photoType, ImageBundle photos,
                                 KeyEncoder sessionConfig, CipherState clientConfig,
                                 byte[] photoUUID) throws EncryptionException {
        MultipartBody medleys;
        CryptoPayload payload;
        BodyPart photo;
        switch(photoType.ordinal()) {
            case 0:
                // Base photo: the front bitmap is compressed at JPEG quality 95, and these exact
                // bytes are both hashed and encrypted.
                byte[] base = ((BitmapConverter) photoProcessor.imageEncoder).compressToJpeg(photos.frontBitmap, 95);

                // update sessionState
                SessionState sessionState = photoProcessor.sessionState;
                String sha = null;
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    digest.update(base);
                    // BigInteger(1, ...) reads the digest as a positive number, and %064x pads it
                    // back to 64 hex digits; a digest beginning 0x00 0x1f yields a string starting
                    // "001f" instead of losing the leading zeros.
                    sha = String.format(LocaleDefaults.locale, "%064x", new BigInteger(1, digest.digest()));
                } catch (NoSuchAlgorithmException e) {
                    // the hash stays unset
                }
                // The hash is stored as a ParsedOption built with false as its second argument.
                if (sha != null) {
                    sessionState.faceHash = new ParsedOption(sha, false);
                } else {
                    // If SHA-256 is unavailable, faceHash is cleared, so a hash from an earlier
                    // photo does not stay behind.
                    sessionState.faceHash = null;
                }

                payload = ((CryptoHelper) photoProcessor.signer).buildPayload(sessionConfig, clientConfig, base, photoUUID);
                // The body header takes the encrypted key and the init vector of this payload.
                medleys = new MultipartBody(payload.encryptedKey(), payload.initVector());
                photo = createPhotoEntry("base", "base.jpg", "baseHash", payload);

                medleys.parts.add(photo);
                break;

            case 1:
                byte[] flashCyan = ((BitmapConverter) photoProcessor.imageEncoder).compressToJpeg(photos.faceBitmap, 95);
                payload = ((CryptoHelper) photoProcessor.signer).buildPayload(sessionConfig, clientConfig, flashCyan, photoUUID);
                // The body header takes the key and IV of this first payload; the two payloads
                // that follow add only their cipher text and digest.
                medleys = new MultipartBody(payload.encryptedKey(), payload.initVector());
                photo = createPhotoEntry("flashCyan", "flashCyan.jpeg", "flashCyanHash", payload);

                medleys.parts.add(photo);

                // Portrait bitmap at quality 95; the random-flash photo that follows uses quality
                // 80.
                byte[] flashBlack = ((BitmapConverter) photoProcessor.imageEncoder).compressToJpeg(photos.portraitBitmap, 95);
                payload = ((CryptoHelper) photoProcessor.signer).buildPayload(sessionConfig, clientConfig, flashBlack, photoUUID);
                photo = createPhotoEntry("flashBlack", "flashBlack.jpeg", "flashBlackHash", payload);

                medleys.parts.add(photo);

                byte[] flashRandom = ((BitmapConverter) photoProcessor.imageEncoder).compressToJpeg(photos.photo, 80);
                payload = ((CryptoHelper) photoProcessor.signer).buildPayload(sessionConfig, clientConfig, flashRandom, photoUUID);
                photo = createPhotoEntry("flashRandom", "flashRandom.jpeg", "flashRandomHash", payload);

                medleys.parts.add(photo);
                break;

            case 2:
                // The back bitmap is compressed at quality 80, unlike the base photo's 95.
                byte[] muscleA = ((BitmapConverter) photoProcessor.imageEncoder).compressToJpeg(photos.backBitmap, 80);

                payload = ((CryptoHelper) photoProcessor.signer).buildPayload(sessionConfig, clientConfig, muscleA, photoUUID);
                medleys = new MultipartBody(payload.encryptedKey(), payload.initVector());
                photo = createPhotoEntry("muscleA", "muscleA.jpg", "muscleAHash", payload);

                medleys.parts.add(photo);
                break;

            // Any ordinal beyond 2 ends the build with an EncryptionException, and no partial body
            // is returned.
            default:
                throw new EncryptionException("unknown photo type : " + photoType);
        }

        return medleys;
    }

    /**
     * Pairs a binary part, holding the cipher text under the given part and file names, with a
     * text part holding the payload digest under hashPartName.
     */
    public static BodyPart createPhotoEntry(String partName, String fileName, String hashPartName, CryptoPayload notation) {
        BinaryField photoPart = new BinaryField(partName, fileName, notation.cipherText);
        TextField hashPart = new TextField(hashPartName, notation.digest());
        return new BodyPart(photoPart, hashPart);
    }
}

package asia.liquidinc.ekyc.repackage;

import app.dispatch2.Dispatcher;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds photo upload requests, encodes and signs images, and turns API errors into exceptions.
 */
public final class PhotoProcessor {
    public final ApiConfig apiClient;
    public final TokenApi tokenStore;
    public final BitmapCropper imageEncoder;
    public final PayloadBuilder signer;
    public final ErrorParser errorParser;
    public final MessageFormatter formatter;
    public final ResponseCache cache;
    public final AppClock clock;
    public final KeyProvider keyStore;
    public final SessionState sessionState;

    public PhotoProcessor(ApiConfig apiClient, TokenApi tokenStore, BitmapConverter imageEncoder, PayloadBuilder signer, ResponseCache cache, AppClock clock,
                   ErrorParser errorParser, DateRangeMessageFormatter formatter, DefaultKeyProvider keyStore, SessionState sessionState) {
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
     * Wraps the response's source, config and request code in a SourceWrapper.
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
     * The request is given maxAttempts 3, delayMillis 2000 and a PhotoRetryStrategy. subscribeOn
     * receives executor and observeOn receives resultExecutor.
     */
    public final Request createRequest(ImageBundle photo, CaptureCallback executor, CaptureCallback resultExecutor) {
        Request request = new RequestChain(new Dispatcher(this, 15, photo))
                .subscribeOn(executor)
                .observeOn(resultExecutor);
        request.retryPolicy = new PhotoRetryStrategy();
        request.maxAttempts = 3;
        request.delayMillis = 2000L;
        return request;
    }

    public final void handleRequest(ImageBundle photo, ResultEmitter callback) {
        // Only a 200 response is delivered as a result. Any other code, including 201, is
        // delivered as ConnectionFailedException.
        try {
            TaskRequest response = tokenStore.fetch(new LabelledValue(apiClient.baseUrl, photo.text));
            if (response.requestCode == 200) {
                callback.emit(toResult(response));
            } else {
                callback.downstream.onFailure(new ConnectionFailedException());
            }
        } catch (IOException | JsonParseException3 | JsonBuildException e) {
            callback.downstream.onFailure(new ConnectionFailedException());
        } catch (ApiException2 e) {
            Exception exception = mapException(e);
            callback.downstream.onFailure(exception);
        }
    }

    public final Exception mapException(ApiException2 e) {
        // Only a CodedException gets a reason and a formatted message. Other exceptions are
        // returned unchanged.
        Exception error = ErrorCodes.toException(e.code);
        if (error instanceof CodedException) {
            try {
                ErrorDetail errorFactors = this.errorParser.parse(e.body);
                String message = ((DateRangeMessageFormatter) this.formatter).format(
                        errorFactors.template,
                        errorFactors.startDate,
                        errorFactors.endDate
                );

                ((CodedException) error).reason = errorFactors.reason;
                ((CodedException) error).displayMessage = message;
            } catch (ErrorParseException parseError) {
                // If the error body cannot be parsed, the coded error is replaced by an
                // ApiErrorException that wraps the parse failure.
                error = new ApiErrorException(parseError, keyStore);
            }
        }

        return error;
    }

    /**
     * Each image becomes a signed file part plus a hash part, and every image in a call is signed
     * with the same photoUUID. The upload's key and IV come from the first payload built.
     */
    public static PhotoUpload buildPhotos(PhotoProcessor photoProcessor, PhotoType photoType, ImageBundle photos,
                                 SessionConfig sessionConfig, ClientConfig clientConfig,
                                 byte[] photoUUID) throws PhotoBuildException {
        PhotoUpload medleys;
        SignedPayload payload;
        PartPair photo;
        switch(photoType.ordinal()) {
            // The base image is the front bitmap as JPEG at quality 95. Its hash is stored on
            // sessionState before signing.
            case 0:
                byte[] base = ((BitmapConverter) photoProcessor.imageEncoder).compressToJpeg(photos.frontBitmap, 95);

                // update sessionState
                SessionState sessionState = photoProcessor.sessionState;
                // The SHA-256 of the compressed bytes is written as exactly 64 hex digits.
                // BigInteger(1, …) keeps the value positive and %064x restores leading zeros, so a
                // digest beginning 0x00 0x0a still starts "000a".
                String sha = null;
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    digest.update(base);
                    sha = String.format(TextNormalizer.locale, "%064x", new BigInteger(1, digest.digest()));
                } catch (NoSuchAlgorithmException e) {
                    // the hash stays unset
                }
                // faceHash is always overwritten by this case, and it is cleared when SHA-256 is
                // unavailable.
                if (sha != null) {
                    sessionState.faceHash = new ParsedOption(sha, false);
                } else {
                    sessionState.faceHash = null;
                }

                payload = ((DefaultPayloadBuilder) photoProcessor.signer).buildPayload(sessionConfig, clientConfig, base, photoUUID);
                medleys = new PhotoUpload(payload.getKey(), payload.getIv());
                photo = createPhotoEntry("base", "base.jpg", "baseHash", payload);

                medleys.parts.add(photo);
                break;

            // Builds three parts: flashCyan from the face bitmap and flashBlack from the portrait
            // bitmap, both at quality 95, then flashRandom from photo at quality 80. Only the
            // flashCyan payload's key and IV go into the upload.
            case 1:
                byte[] flashCyan = ((BitmapConverter) photoProcessor.imageEncoder).compressToJpeg(photos.faceBitmap, 95);
                payload = ((DefaultPayloadBuilder) photoProcessor.signer).buildPayload(sessionConfig, clientConfig, flashCyan, photoUUID);
                medleys = new PhotoUpload(payload.getKey(), payload.getIv());
                photo = createPhotoEntry("flashCyan", "flashCyan.jpeg", "flashCyanHash", payload);

                medleys.parts.add(photo);

                byte[] flashBlack = ((BitmapConverter) photoProcessor.imageEncoder).compressToJpeg(photos.portraitBitmap, 95);
                payload = ((DefaultPayloadBuilder) photoProcessor.signer).buildPayload(sessionConfig, clientConfig, flashBlack, photoUUID);
                photo = createPhotoEntry("flashBlack", "flashBlack.jpeg", "flashBlackHash", payload);

                medleys.parts.add(photo);

                byte[] flashRandom = ((BitmapConverter) photoProcessor.imageEncoder).compressToJpeg(photos.photo, 80);
                payload = ((DefaultPayloadBuilder) photoProcessor.signer).buildPayload(sessionConfig, clientConfig, flashRandom, photoUUID);
                photo = createPhotoEntry("flashRandom", "flashRandom.jpeg", "flashRandomHash", payload);

                medleys.parts.add(photo);
                break;

            // Back image compressed at quality 80, producing a single part.
            case 2:
                byte[] muscleA = ((BitmapConverter) photoProcessor.imageEncoder).compressToJpeg(photos.backBitmap, 80);

                payload = ((DefaultPayloadBuilder) photoProcessor.signer).buildPayload(sessionConfig, clientConfig, muscleA, photoUUID);
                medleys = new PhotoUpload(payload.getKey(), payload.getIv());
                photo = createPhotoEntry("muscleA", "muscleA.jpg", "muscleAHash", payload);

                medleys.parts.add(photo);
                break;

            default:
                // Any other ordinal is rejected with the photo type in the message.
                throw new PhotoBuildException("unknown photo type : " + photoType);
        }

        return medleys;
    }

    /**
     * Pairs the signed image body with its hash under separate part names.
     */
    public static PartPair createPhotoEntry(String partName, String fileName, String hashPartName, SignedPayload notation) {
        FilePart photoPart = new FilePart(partName, fileName, notation.body);
        HashPart hashPart = new HashPart(hashPartName, notation.hash());
        return new PartPair(photoPart, hashPart);
    }
}

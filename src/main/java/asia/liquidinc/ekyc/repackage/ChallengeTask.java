package asia.liquidinc.ekyc.repackage;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class ChallengeTask implements ResultListener7 {
    public final PhotoProcessor flow;
    public final UploadInfo uploadInfo;
    public final ImageBundle imageSource;

    public ChallengeTask(PhotoProcessor flow, UploadInfo uploadInfo, ImageBundle imageSource) {
        this.flow = flow;
        this.uploadInfo = uploadInfo;
        this.imageSource = imageSource;
    }

    /**
     * Runs the challenge request and photo upload and reports exactly one outcome through
     * result.source: onSuccess once both calls return 201, onError otherwise.
     */
    @Override
    public final void run(ResultHolder2 result) {
        try {
            AnalyticsLogger oneTimeKeyHandler =
                    flow.tokenStore.getOneTimeKey();
            AlertDialogFragment signState = ((CryptoHelper) flow.signer).createState();
            String keyString =
                    ((CryptoHelper) flow.signer).encodeKeyDigest(oneTimeKeyHandler, signState);

            HttpResponse response = flow.tokenStore.requestChallenge(keyString);
            if (response.statusCode != HttpURLConnection.HTTP_CREATED) {
                result.source.onError(new TaskError(response.body));
                return;
            }
            String base64edChallenge =
                    flow.cache.extract(response.body, "challenge");
            // The challenge is decrypted with the same state that encoded the key digest; a fresh
            // state is then created for the photo payload.
            byte[] challenge = ((CryptoHelper) flow.signer).decryptText(signState, base64edChallenge);
            AlertDialogFragment signState2 = ((CryptoHelper) flow.signer).createState();
            PhotoPayload request = PhotoProcessor.buildPhotos(flow, uploadInfo, imageSource,
                    oneTimeKeyHandler, signState2, challenge);
            HttpResponse response2 = flow.tokenStore.uploadPhotos(request);
            // An upload failure reports a fixed message rather than the response body.
            if (response2.statusCode != HttpURLConnection.HTTP_CREATED) {
                result.source.onError(new TaskError("server logical error"));
                return;
            }
            result.source.onSuccess();
        } catch (IOException | JsonParseException3 | JsonBuildException | JsonParseException e) {
            result.source.onError(new TaskError(e));
        } catch (
                KeyFailure
                | CertFailure
                | CipherFailure
                | SignatureFailure
                | EncodingFailure e) {
            result.source.onError(new TaskError(e));
        } catch (ApiException2 e) {
            result.source.onError(flow.mapException(e));
        }
    }
}

/*
 * Runs the face-photo challenge exchange once a result arrives and reports the outcome to
 * result.source. It takes the one-time key from flow.tokenStore, asks the server for a challenge,
 * and decrypts it. It then builds the photo upload with PhotoProcessor.buildPhotos and sends it,
 * stopping with an error at the first response that is not 201.
 */
package asia.liquidinc.ekyc.repackage;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class ChallengeTask implements ResultListener7 {
    public final PhotoProcessor flow;
    public final ImageStep uploadInfo;
    public final ImageBundle imageSource;

    public ChallengeTask(PhotoProcessor flow, ImageStep uploadInfo, ImageBundle imageSource) {
        this.flow = flow;
        this.uploadInfo = uploadInfo;
        this.imageSource = imageSource;
    }

    @Override
    public final void onResult(ResultHolder2 result) {
        try {
            SessionKey oneTimeKeyHandler =
                    flow.tokenStore.getOneTimeKey();
            // The same cipher state encodes the key digest and later decrypts the challenge, so it
            // must be kept across the challenge request; the photo upload gets its own fresh
            // state.
            CipherState signState = ((CryptoHelper) flow.signer).createState();
            String keyString =
                    ((CryptoHelper) flow.signer).encodeKeyDigest(oneTimeKeyHandler, signState);

            HttpResponse response = flow.tokenStore.requestChallenge(keyString);
            // Any status other than 201 Created ends the task with the response body as the error
            // text, so no photos are sent.
            if (response.statusCode != HttpURLConnection.HTTP_CREATED) {
                result.source.onError(new CommunicationException(response.body));
                return;
            }
            String base64edChallenge =
                    flow.cache.extract(response.body, "challenge");
            byte[] challenge = ((CryptoHelper) flow.signer).decryptText(signState, base64edChallenge);
            CipherState signState2 = ((CryptoHelper) flow.signer).createState();
            MultipartBody request = PhotoProcessor.buildPhotos(flow, uploadInfo, imageSource,
                    oneTimeKeyHandler, signState2, challenge);
            HttpResponse response2 = flow.tokenStore.uploadPhotos(request);
            if (response2.statusCode != HttpURLConnection.HTTP_CREATED) {
                result.source.onError(new CommunicationException("server logical error"));
                return;
            }
            result.source.onSuccess();
        } catch (IOException | JsonParseException3 | JsonBuildException | NetworkException e) {
            // I/O, JSON and key or cipher failures all reach the caller as CommunicationException;
            // only ApiException2 is translated, by flow.mapException.
            result.source.onError(new CommunicationException(e));
        } catch (
                KeyGenerationException
                | KeyAgreementException
                | DecryptionException
                | EncryptionException e) {
            result.source.onError(new CommunicationException(e));
        } catch (ApiException2 e) {
            result.source.onError(flow.mapException(e));
        }
    }
}

/*
 * Confirms an applicant as a result callback. It points the owner's client at a new base URL and
 * user agent, sends the token and secret, and then reports success or a typed failure to the
 * holder's source. Each caught checked failure ends in one onError call instead of onSuccess.
 */
package asia.liquidinc.ekyc.repackage;

import java.io.IOException;

public final class AuthRequestTask implements ResultListener7 {
    public final String sessionId;
    public final String token;
    public final String secret;
    public final ApplicantSetup owner;

    public AuthRequestTask(ApplicantSetup parent, String sessionId, String token, String secret) {
        this.owner = parent;
        this.sessionId = sessionId;
        this.token = token;
        this.secret = secret;
    }

    @Override
    public final void onResult(ResultHolder2 holder) {
        try {
            if (false) {
                throw (JsonParseException3) null;
            }
            ApplicantSetup setup = this.owner;
            ApplicantClient client = setup.client;
            String sessionId = this.sessionId;
            // getClass() only forces a NullPointerException when userAgentSource is null. The
            // agent string itself comes from UserAgents.get().
            setup.userAgentSource.getClass();
            String userAgent = UserAgents.get();
            // The base URL, user agent and HttpClient are replaced before confirmApplicant runs,
            // so they stay changed even if that call then fails.
            client.baseUrl = sessionId;
            client.userAgent = userAgent;
            client.httpClient = new HttpClient(sessionId, client.config);
            this.owner.client.confirmApplicant(this.token, this.secret);
            holder.source.onSuccess();
        } catch (JsonParseException3 | ClientSetupException e) {
            ParseFailure finishAction = new ParseFailure(e);
            holder.source.onError(finishAction);
        } catch (ApiException2 apiError) {
            Exception errorCallback = ApplicantSetup.mapApiError(this.owner, apiError);
            holder.source.onError(errorCallback);
        } catch (IOException | JsonBuildException e) {
            NetworkFailure rxCallback = new NetworkFailure(e);
            holder.source.onError(rxCallback);
        }
    }
}

package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Builds the HTTP clients of the document capture's network steps, one per context
 * (HttpClientFactories). ApiRequestDispatcher sends the document declaration through it.
 */
public final class HttpClientFactory {
    public final Context context;

    public HttpClientFactory(Context context) {
        this.context = context;
    }

    /**
     * Declares the document to the verification server (EkycClient.initDocument, POST /documents)
     * with the session's base URL and token. A refused declaration throws, so the caller does not
     * take it as sent.
     */
    public final void send(NameKey credentials, ProcessingState document) throws Exception {
        EkycClient client = new EkycClient(new EmptyGuard(), RequestFactories.create(), new ApiUrls());
        client.httpClient = new HttpClient(credentials.label, client.serverConfig);
        client.token = credentials.token;
        UploadResult result = client.initDocument(document);
        if (result.error != null) {
            throw new ApiException2(result.body, result.status);
        }
    }
}

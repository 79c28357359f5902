/*
 * Sends one authentication GET request with Retrofit on an AsyncTask background thread and ignores
 * the result. doInBackground builds a Retrofit client for the given base URL, creates a
 * DcmAuthImpl call, logs its URL when logging is on and executes it synchronously; any failure is
 * only logged.
 */
package org.obrefen.analytics.sdk;

import android.os.AsyncTask;
import android.util.Log;

import app.mobile.client.core.log.LogUtil;

import analytics.tracker.core.config.AnalyticsConfig;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * DCMへの認証リクエスト送信クラスです。
 */
public class DcmAuthThread extends AsyncTask {

    /**
     * DCM認証リクエストを送信する。
     */
    @Override
    public Object doInBackground(Object[] params) {
        // params must be a String array of at least five items: base URL, path, idsite, dcmanUid
        // and referer, in that order.
        String[] args = (String[]) params;
        String baseUrl = args[0];
        String authMethod = args[1];
        String idSite = args[2];
        String dcmanUid = args[3];
        String referer = args[4];
        try {
            // Retrofit rejects a base URL that does not end in a slash; that exception, like
            // network errors, lands in the catch below.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .build();

            DcmAuthImpl dcmAuth = retrofit.create(DcmAuthImpl.class);
            Call<Void> request = dcmAuth.sendDcmAuth(authMethod, idSite, dcmanUid, referer);
            String logMessage = "sendAuthUrl : " + request.request().url();
            if (AnalyticsConfig.logEnabled) {
                Log.i(AnalyticsConfig.logTag, logMessage);
            }
            Response<Void> response = request.execute();
            response.body();
        } catch(Throwable th) {
            LogUtil.logError(AnalyticsConfig.logTag, "sendAuth error");
        }
        return null;
    }

    /**
     * DCM認証リクエストのIF
     */
    public interface DcmAuthImpl {
        /**
         * The path segment comes from authMethod; Retrofit leaves out any query parameter whose
         * value is null.
         */
        @GET("{authMethod}")
        Call<Void> sendDcmAuth(@Path("authMethod") String method,
                               @Query("idsite") String idsite,
                               @Query("dcmanUid") String uid,
                               @Query("referer") String referer);
    }
}

/*
 * Sends one background GET request that reports a site id, a user id, a referer and the device's
 * advertising id to a given server. The advertising id comes from Google Play services. When the
 * user has limited ad tracking, the text null is sent in its place, and any failure is only
 * logged.
 */
package org.obrefen.analytics.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class DcmSyAdThread extends AsyncTask<String, Void, Void> {
    /**
     * Used by doInBackground for the advertising id lookup.
     */
    Context context;

    @Override
    protected final Void doInBackground(String... args) {
        String sendSyUrl = args[0];
        String siteId = args[1];
        String dcmanUid = args[2];
        String refererUrl = args[3];

        String adId;
        boolean opt;
        try {
            AdvertisingIdClient.Info ainfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

            opt = ainfo.isLimitAdTrackingEnabled();
            if (opt) {
                adId = "null";
            } else {
                adId = ainfo.getId();
            }
            SdkLogger.info(LogTag.TAG, "AndroidAdID : " + adId);
            SdkLogger.info(LogTag.TAG, "OptoutFlag : " + Boolean.toString(opt));

            // Retrofit requires the base URL to end with a slash; otherwise build throws, and the
            // catch below handles it.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(sendSyUrl)
                    .build();

            final DcmSyncImpl service = retrofit.create(DcmSyncImpl.class);
            Call<Void> call = service.sendDcmSyAd(siteId, dcmanUid, refererUrl, adId);
            SdkLogger.info(LogTag.TAG, "sendSyUrl : " + call.request().url());
            // Runs synchronously, which is acceptable because this is the task's background
            // thread; the body is typed Void.
            retrofit2.Response<Void> response = call.execute();
            response.body();
        }
        catch (Throwable t) {
            SdkLogger.error(LogTag.TAG, "send sync ad error");
        }
        return null;
    }

    public interface DcmSyncImpl {
        /**
         * The path is resolved against the base URL, and each argument becomes a query parameter,
         * for example ad/?idsite=...&dcmanUid=...&referer=...&adId=....
         */
        @GET("ad/")
        Call<Void> sendDcmSyAd(@Query("idsite") String idsite,
                               @Query("dcmanUid") String dcmanUid,
                               @Query("referer") String referer,
                               @Query("adId") String adId);
    }

}

/*
 * Sends updated eKYC information for an applicant and posts the server's answer to an
 * ApplicantViewModel. doInBackground builds a RequestParam from the request, including one
 * legal-type entry per applicable law, then, if an API key is present, checks each field against
 * AppUtils.matchesPattern with pattern 4 or 5. Only when every check passes are the JSON body, its
 * UTF-8 byte length, the cookie and the key sent through ProfileInstaller.fetchSettings. A missing
 * key or a failed check leaves the result null, which is replaced by a local failure result.
 * onPostExecute reaches the view model through the weakly held ApplicantCallback and posts the
 * result to its updateEkycInfoResult.
 */
package app.ekyc.task;

import results.FetchResult;

import android.content.Context;
import android.text.TextUtils;

import app.api.UpdateEkycRequest;
import app.api.UpdateEkycSession;
import app.config.ProfileInstaller;
import app.viewmodel2.ApplicantCallback;
import app.viewmodel2.ApplicantViewModel;

import analytics3.AppUtils;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateEkycInfoStructure;

import json.JsonConverter;

import params.ApplicableLawParam;
import app.config.RequestConfig;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UpdateEkycInfoTask
extends AsyncJob
{
    public final RequestConfig request;
    public final WeakReference callback;

    public UpdateEkycInfoTask(RequestConfig paramUpdateEkycInfoParams, ApplicantCallback paramApplicantCallback, int paramInt)
    {
        AppUtils.getCallerMethodName();
        setTag(null);
        // The timeout comes from the caller instead of the fixed 1000 used by several other tasks.
        setTimeout(paramInt);
        this.request = paramUpdateEkycInfoParams;
        this.callback = new WeakReference(paramApplicantCallback);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid)
    {
        AppUtils.getCallerMethodName();
        ArrayList<DimJpkiUpdateEkycInfoStructure.RequestLegalTypeParam> arrayList = new ArrayList();
        List applicableLaw = request.applicableLaw;
        // applicableLaw must be non-null, since new ArrayList throws NullPointerException on null;
        // only each entry's lawType is carried into the request, in list order.
        for (ApplicableLawParam law : (List<ApplicableLawParam>) (List) AppUtils.deepCopy(new ArrayList(applicableLaw))) {
            DimJpkiUpdateEkycInfoStructure.RequestLegalTypeParam legalTypeParam = new DimJpkiUpdateEkycInfoStructure.RequestLegalTypeParam();
            legalTypeParam.law_type = law.lawType;
            arrayList.add(legalTypeParam);
        }
        DimJpkiUpdateEkycInfoStructure.RequestParam requestParam = new DimJpkiUpdateEkycInfoStructure.RequestParam();
        requestParam.identification_method = request.identificationMethod;
        requestParam.applicant_id = request.applicantId;
        requestParam.service_type = request.serviceType;
        requestParam.applicable_law = arrayList;
        requestParam.aptcp_first = request.aptcpFirst;
        requestParam.aptcp_second = request.aptcpSecond;
        requestParam.aptcp_third = request.aptcpThird;
        // These three are always null, so their checks further down are always skipped, because
        // TextUtils.isEmpty treats null as empty.
        requestParam.nationality_region = null;
        requestParam.status = null;
        requestParam.date_of_expiration = null;
        requestParam.free_parameter = request.freeParameter;
        Context context = request.context;
        UpdateEkycSession updateEkycSession = new UpdateEkycSession(context);
        app.api.UpdateEkycResult updateEkycResult = null;
        AppUtils.getCallerMethodName();
        String apiKey = request.apiKey;
        // An empty apiKey skips all validation and the request, leaving updateEkycResult null for
        // the fallback below.
        if (!TextUtils.isEmpty(apiKey)) {
            // identification_method uses pattern 4 while applicant_id and service_type use pattern
            // 5; each is checked only when non-empty.
            boolean bool =
                    TextUtils.isEmpty(requestParam.identification_method) || AppUtils.matchesPattern(4, requestParam.identification_method);
            if (!TextUtils.isEmpty(requestParam.applicant_id)) bool = (bool && AppUtils.matchesPattern(5, requestParam.applicant_id));
            if (!TextUtils.isEmpty(requestParam.service_type)) bool = (bool && AppUtils.matchesPattern(5, requestParam.service_type));
            // Each law_type is checked with pattern 4 even when empty, since there is no emptiness
            // guard here; the first failure sets bool false and ends the loop, and an empty list
            // leaves bool unchanged. Example: law types "A" and "B" with "B" failing end with bool
            // false after two checks, while a bool already false stops at the first element
            // without calling matchesPattern.
            Iterator iterator = requestParam.applicable_law.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    if (bool && AppUtils.matchesPattern(4, ((DimJpkiUpdateEkycInfoStructure.RequestLegalTypeParam) iterator.next()).law_type)) {
                        bool = true;// && => true && true = true; true && false = false
                        continue;
                    }
                    bool = false;
                }
                break;
            }
            // The three aptcp fields are optional; each is checked with pattern 4 only when
            // non-empty.
            if (!TextUtils.isEmpty(requestParam.aptcp_first)) bool = (bool && AppUtils.matchesPattern(4, requestParam.aptcp_first));
            if (!TextUtils.isEmpty(requestParam.aptcp_second)) bool = (bool && AppUtils.matchesPattern(4, requestParam.aptcp_second));
            if (!TextUtils.isEmpty(requestParam.aptcp_third)) bool = (bool && AppUtils.matchesPattern(4, requestParam.aptcp_third));
            if (!TextUtils.isEmpty(requestParam.nationality_region)) bool = (bool && AppUtils.matchesPattern(4, requestParam.nationality_region));
            if (!TextUtils.isEmpty(requestParam.status)) bool = (bool && AppUtils.matchesPattern(4, requestParam.status));
            if (!TextUtils.isEmpty(requestParam.date_of_expiration)) bool = (bool && AppUtils.matchesPattern(4, requestParam.date_of_expiration));
            if (bool) {
                String json = new JsonConverter().toJson(requestParam);
                int length = json.getBytes(StandardCharsets.UTF_8).length;
                ProfileInstaller profileInstaller = ProfileInstaller.getInstance(updateEkycSession.context);
                String cookie = request.cookie;
                // UpdateEkycRequest takes the cookie before apiKey, the reverse of
                // CookieApiRequest's order.
                FetchResult response = profileInstaller.fetchSettings(new UpdateEkycRequest(updateEkycSession,
                        length, cookie, apiKey, json));
                updateEkycResult = new app.api.UpdateEkycResult(response.success, response.statusCode, response.body,
                        response.connectionError, response.timedOut);
            }
        }
        // Reached with null after a missing key or a failed check, giving status -1, no body, and
        // every flag false.
        if (updateEkycResult == null) updateEkycResult = new app.api.UpdateEkycResult(false, -1, null, false, false);
        auth.result.UpdateEkycInfoResult ret = new auth.result.UpdateEkycInfoResult(updateEkycResult);
        AppUtils.getCallerMethodName();
        return ret;
    }

    @Override
    public final void onPreExecute()
    {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onPostExecute(Object result) {
        AppUtils.getCallerMethodName();
        ApplicantCallback activityEvent = (ApplicantCallback) callback.get();
        if (activityEvent != null) {
            ApplicantViewModel viewModel = activityEvent.viewModel;
            AppUtils.getCallerMethodName();
            // The result reaches the UI through postBool on the view model's updateEkycInfoResult,
            // not an onEvent call.
            viewModel.updateEkycInfoResult.postBool((auth.result.UpdateEkycInfoResult) result);
            AppUtils.getCallerMethodName();
        }
        AppUtils.getCallerMethodName();
    }
}

/*
 * Runs in two steps: doInBackground copies the RequestConfig into a
 * DimJpkiUpdateJpkiInfoStructure.RequestParam, serializes it to JSON and sends it through
 * ProfileInstaller.fetchSettings as a TransformAddressRequest carrying the byte length, cookie and
 * API key. The FetchResult's success, status, body and failure flags become a JpkiUpdateResponse,
 * wrapped in an UpdateJpkiInfoResult. onPostExecute casts its argument to that type and posts it
 * to the view model of the weakly held CardInfoCallback. The RequestConfig supplies both the
 * payload values and the context, key and cookie used to send it.
 */
package app.ekyc.task;

import results.FetchResult;

import android.content.Context;
import android.text.TextUtils;

import app.api.ApiClientBase;
import app.api.JpkiUpdateResponse;
import app.api.TransformAddressRequest;
import app.config.ProfileInstaller;
import app.viewmodel2.CardInfoCallback;
import app.viewmodel2.CardInfoViewModel;

import analytics3.AppUtils;

import auth.result.UpdateJpkiInfoResult;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateJpkiInfoStructure;

import json.JsonConverter;

import params.ApplicableLawParam;
import app.config.RequestConfig;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts the JPKI info update (the six connection values, applicable laws, the typed name and
 * address and the account's aptcp values), then posts the wrapped result to the
 * CardInfoViewModel's resultLiveData.
 */
public final class UpdateJpkiInfoTask
extends AsyncJob
{
    public final RequestConfig request;
    public final WeakReference callback;

    /**
     * The timeout comes from the caller and is passed to AsyncJob unchanged.
     */
    public UpdateJpkiInfoTask(RequestConfig paramUpdateJpkiInfoParams, CardInfoCallback paramCardInfoCallback, int paramInt)
    {
        AppUtils.getCallerMethodName();
        setTag(null);
        setTimeout(paramInt);
        this.request = paramUpdateJpkiInfoParams;
        this.callback = new WeakReference(paramCardInfoCallback);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid)
    {
        AppUtils.getCallerMethodName();
        ArrayList<DimJpkiUpdateJpkiInfoStructure.RequestLegalTypeParam> laws = new ArrayList();
        List applicableLaw = request.applicableLaw;
        // Only lawType survives from each ApplicableLawParam, in list order, so an empty
        // applicableLaw sends an empty applicable_law list; applicableLaw must not be null, since
        // new ArrayList(null) throws NullPointerException.
        for (ApplicableLawParam law : (List<ApplicableLawParam>) (List) AppUtils.deepCopy(new ArrayList(applicableLaw))) {
            DimJpkiUpdateJpkiInfoStructure.RequestLegalTypeParam legalTypeParam = new DimJpkiUpdateJpkiInfoStructure.RequestLegalTypeParam();
            legalTypeParam.law_type = law.lawType;
            laws.add(legalTypeParam);
        }
        // Every other field is copied unchanged from request, so the request carries whatever
        // RequestConfig holds, nulls included.
        DimJpkiUpdateJpkiInfoStructure.RequestParam requestParam = new DimJpkiUpdateJpkiInfoStructure.RequestParam();
        requestParam.sfn = request.sfn;
        requestParam.ric = request.ric;
        requestParam.ked = request.ked;
        requestParam.epr = request.epr;
        requestParam.itv = request.itv;
        requestParam.hav = request.hav;
        requestParam.applicable_law = laws;
        requestParam.birth_name_flag = request.birthNameFlag;
        requestParam.name_kana = request.nameKana;
        requestParam.address_code = request.addressCode;
        requestParam.address_sub = request.addressSub;
        requestParam.aptcp_first = request.aptcpFirst;
        requestParam.aptcp_third = request.aptcpThird;
        requestParam.free_parameter = request.freeParameter;
        requestParam.service_type = request.serviceType;
        Context context = request.context;
        // Its context selects the ProfileInstaller instance below, and the session itself goes
        // into the TransformAddressRequest.
        ApiClientBase session = new ApiClientBase(context);
        String apiKey = request.apiKey;
        JpkiUpdateResponse response;
        // Without an API key nothing is sent and the result has status -1 with all flags false.
        if (!TextUtils.isEmpty(apiKey)) {
            String json = new JsonConverter().toJson(requestParam);
            // The UTF-8 byte count, not the character count.
            int length = json.getBytes(StandardCharsets.UTF_8).length;
            // The byte length travels with the JSON text; for example {"a":"é"} is 9 characters
            // but 10 bytes, because é takes two bytes.
            FetchResult result = ProfileInstaller.getInstance(session.context).fetchSettings(new TransformAddressRequest(session,
                    length, request.cookie, apiKey, json));
            response = new JpkiUpdateResponse(result.success, result.statusCode, result.body,
                    result.connectionError, result.timedOut);
        } else {
            // Same shape as a sent request, so callers read one result type whichever branch ran.
            response = new JpkiUpdateResponse(false, -1, null, false, false);
        }
        UpdateJpkiInfoResult ret = new UpdateJpkiInfoResult(response);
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
        CardInfoCallback cardInfoCallback = (CardInfoCallback) callback.get();
        // If the callback has been collected, nothing is posted and the result is lost.
        if (cardInfoCallback != null) {
            CardInfoViewModel viewModel = cardInfoCallback.viewModel;
            // The result reaches the view model only through resultLiveData, not through a method
            // on the callback itself.
            viewModel.resultLiveData.postBool((UpdateJpkiInfoResult) result);
        }
        AppUtils.getCallerMethodName();
    }
}

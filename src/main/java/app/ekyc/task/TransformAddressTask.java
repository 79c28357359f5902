/*
 * Sends the address payload for transformation and posts the server's answer to an ImageViewModel.
 * doInBackground requires only a non-empty API key; it then serializes the parameters to JSON and
 * sends them with their UTF-8 byte length through ProfileInstaller.fetchSettings, and otherwise
 * builds a local failure result. onPostExecute does not call an onEvent method; it reaches the
 * view model through the weakly held ImageCallback and posts the result to its
 * transformAddressResult.
 */
package app.ekyc.task;

import results.FetchResult;

import android.content.Context;
import android.text.TextUtils;

import app.api.ReadJpkiRequest;
import app.api.TransformAddressSession;
import app.config.ProfileInstaller;
import app.viewmodel2.ImageCallback;
import app.viewmodel2.ImageViewModel;

import analytics3.AppUtils;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiTransformAddressStructure;

import json.JsonConverter;

import app.config.RequestConfig;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public final class TransformAddressTask
extends AsyncJob
{
    public final RequestConfig request;
    /**
     * Held weakly so the task does not keep the callback alive; if it has been collected, nothing
     * is posted.
     */
    public final WeakReference callback;

    public TransformAddressTask(RequestConfig paramTransformAddressParams, ImageCallback paramImageCallback)
    {
        AppUtils.getCallerMethodName();
        setTag(null);
        setTimeout(1000);
        this.request = paramTransformAddressParams;
        this.callback = new WeakReference(paramImageCallback);
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid)
    {
        AppUtils.getCallerMethodName();
        DimJpkiTransformAddressStructure.RequestParam requestParam = new DimJpkiTransformAddressStructure.RequestParam();
        // The address payload is sent without pattern checks; only apiKey is checked below.
        requestParam.request_address = this.request.payload;
        Context context = this.request.context;
        TransformAddressSession transformAddressSession = new TransformAddressSession(context);
        AppUtils.getCallerMethodName();
        String apiKey = this.request.apiKey;
        boolean bool = TextUtils.isEmpty(apiKey);
        app.api.TransformAddressResult ttransformAddressResult;
        if (!bool) {
            String json = new JsonConverter().toJson(requestParam);
            int length = json.getBytes(StandardCharsets.UTF_8).length;
            // The request type used here is ReadJpkiRequest, taking the length, apiKey and JSON in
            // that order.
            FetchResult response = ProfileInstaller.getInstance(transformAddressSession.context).fetchSettings(new ReadJpkiRequest(transformAddressSession,
                                                                                                               length, apiKey, json));
            ttransformAddressResult = new app.api.TransformAddressResult(response.success, response.statusCode,
                    response.body, response.connectionError, response.timedOut);
        } else {
            // Failure without any request: status -1, no body, and every flag false.
            ttransformAddressResult = new app.api.TransformAddressResult(false, -1, null, false, false);
        }
        auth.result.TransformAddressResult result = new auth.result.TransformAddressResult(ttransformAddressResult);
        AppUtils.getCallerMethodName();
        return result;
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
        ImageCallback imageCallback = (ImageCallback) callback.get();
        if (imageCallback != null) {
            ImageViewModel viewModel = imageCallback.viewModel;
            AppUtils.getCallerMethodName();
            // The result reaches the UI through postBool on the view model's
            // transformAddressResult.
            viewModel.transformAddressResult.postBool((auth.result.TransformAddressResult) result);
            AppUtils.getCallerMethodName();
        }
        AppUtils.getCallerMethodName();
    }
}

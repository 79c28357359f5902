/*
 * Runs one of several deferred jobs chosen by an integer type code, with a target object and up to
 * two arguments fixed at construction so the task can be handed to an executor or handler and run
 * later. Code 0 reports a remote-config personalization assignment to analytics, 1 finishes a
 * WorkManager job and notifies listeners, 2 to 12 forward to chip-reading screens, 13 loads emoji
 * metadata, 14 and 15 deliver a Retrofit result, 16 performs a blocking HTTP request into a
 * RequestState, and 17, 18 and every other code wrap a performance metric for the transport
 * manager. Each case casts the stored objects to its own types, so a code paired with the wrong
 * arguments fails with ClassCastException when run.
 */
package app.task;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiCompatConfigs;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import libinternal.emoji2.BackgroundLoaderCallback;
import libinternal.perf.ApplicationProcessState;
import libinternal.perf.GaugeMetric;
import libinternal.perf.NetworkRequestMetric;
import libinternal.perf.PerfMetric;
import libinternal.perf.PerfMetricBuilder;
import libinternal.perf.TraceMetric;

import androidx.work.Logger;

import libinternal.work.ExecutionListener;
import libinternal.work.Processor;
import libinternal.work.WorkerWrapper;


import app.config.ProfileInstaller;

import app.util4.AppUtils;

import app.push.result.AppContext;

import app.callback2.ValueProvider;

import app.config.RequestState;

import app.api.HttpRequest;

import analytics3.EnvConfig;
import diagnostics.ErrorLog;
import analytics3.SharedHelper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import asia.liquidinc.ekyc.applicant.document.chip.wa.ChipIdentificationActivity;
import asia.liquidinc.ekyc.repackage.CallbackArgs;
import asia.liquidinc.ekyc.repackage.ChipCaptureFragment;
import asia.liquidinc.ekyc.repackage.ChipGuideStep;
import asia.liquidinc.ekyc.repackage.ChipGuideStep2;
import asia.liquidinc.ekyc.repackage.ChipReadRequest;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment2;
import asia.liquidinc.ekyc.repackage.ChipRoute;
import asia.liquidinc.ekyc.repackage.ChipRequestB;
import asia.liquidinc.ekyc.repackage.ChipScreenStep;
import asia.liquidinc.ekyc.repackage.PostedPairHandler;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixvano.android.ocsplib.exception.OcspParameterException;
import com.ixvano.android.ocsplib.exception.OcspRequestException;
import com.ixvano.android.ocsplib.exception.OcspResponseException;

import libinternal.retrofit.ExecutorCallback;
import libinternal.retrofit.ExecutorCallbackCall;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

import ocsp.OcspUtil;

import libinternal.perf.TransportManager;

import libinternal.remoteconfig.Personalization;
import libinternal.work.WorkGenerationalId;

import libinternal.remoteconfig.PersonalizationListener;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

/**
 * All four fields are final and set once; what target, first and second hold depends entirely on
 * type.
 */
public final class ActionTask implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 18 falls to the default gauge-metric
     * branch.
     */
    public final int type;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * Argument order differs from field order: the type code comes last.
     */
    public ActionTask(Object target, Object first, Object second, int type) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Case 0 logs the assignment for the config key in first, taken from the fetched
                // container in second.
                PersonalizationListener experiment = (PersonalizationListener) this.target;
                String expId = (String) this.first;
                ConfigContainer prefs = (ConfigContainer) this.second;
                Personalization manager = experiment.store;
                AnalyticsConnector analytics = (AnalyticsConnector) ((ValueProvider) manager.provider).get();
                // Without an analytics connector nothing is logged and the cache is left
                // untouched.
                if (analytics == null) {
                    break;
                }
                JSONObject choiceIds = prefs.getPersonalizationMetadata();
                // Either JSON object being empty ends the case early; the key must also have its
                // own metadata entry with a non-empty choiceId.
                if (choiceIds.length() < 1) {
                    break;
                }
                JSONObject armValues = prefs.getConfigs();
                if (armValues.length() < 1) {
                    break;
                }
                JSONObject choiceObj = choiceIds.optJSONObject(expId);
                if (choiceObj == null) {
                    break;
                }
                String choiceId = choiceObj.optString("choiceId");
                if (choiceId.isEmpty()) {
                    break;
                }
                // The cache maps each key to the last logged choiceId, and checking and storing
                // under one lock means concurrent tasks log a given key and choice once; e.g. with
                // key mapped to "c1", another run with "c1" stops here while "c2" overwrites the
                // entry and is logged.
                synchronized (manager.cache) {
                    String existing = (String) ((Map) manager.cache).get(expId);
                    if (choiceId.equals(existing)) {
                        break;
                    }
                    ((Map) manager.cache).put(expId, choiceId);
                }
                Bundle event = new Bundle();
                event.putString("arm_key", expId);
                event.putString("arm_value", armValues.optString(expId));
                event.putString("personalization_id", choiceObj.optString("personalizationId"));
                // armIndex defaults to -1 when the metadata lacks it.
                event.putInt("arm_index", choiceObj.optInt("armIndex", -1));
                event.putString("group", choiceObj.optString("group"));
                AnalyticsConnector logger = analytics;
                // Two events go out in order: the assignment details, then one carrying only the
                // choiceId.
                logger.logEvent("fp", "personalization_assignment", event);
                Bundle clearEvent = new Bundle();
                clearEvent.putString("_fpid", choiceId);
                logger.logEvent("fp", "_fpc", clearEvent);
                break;
            case 1:
                // Case 1 handles completion of a work job whose future in first yields whether it
                // should be rescheduled.
                Processor scheduler = (Processor) this.target;
                Future future = (ListenableFuture) this.first;
                WorkerWrapper info = (WorkerWrapper) this.second;
                scheduler.getClass();
                // Defaults to true, so an interrupted or failed future still asks listeners to
                // reschedule.
                boolean reschedule = true;
                try {
                    reschedule = ((Boolean) future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException unused) {
                }
                // Holding the processor lock keeps the job table and listener list consistent
                // while they are read and changed.
                synchronized (scheduler.lock) {
                    WorkGenerationalId bundle = AppUtils.toRecord(info.workSpec);
                    String jobId = bundle.id;
                    // The entry is removed only if it still points at this wrapper, so a newer
                    // wrapper registered under the same id is kept.
                    if (scheduler.getJob(jobId) == info) {
                        scheduler.removeJob(jobId);
                    }
                    Logger logger2 = Logger.get();
                    logger2.debug(Processor.TAG, Processor.class.getSimpleName() + " " + jobId + " executed; reschedule = " + reschedule);
                    // Every registered listener is told the result while the lock is still held.
                    Iterator it = ((ArrayList) scheduler.listeners).iterator();
                    while (it.hasNext()) {
                        ((ExecutionListener) it.next()).onJobExecuted(bundle, reschedule);
                    }
                }
                break;
            // Cases 2 to 12 only forward the two arguments to a screen method; the cast types
            // select which overload runs, and cases 3 and 4 are identical.
            case 2:
                ((ChipIdentificationActivity) this.target).cancelReading((ChipRoute) this.first, (ChipReadRequest) this.second);
                break;
            case 3:
                ((PostedPairHandler) this.target).handle(this.first, this.second);
                break;
            case 4:
                ((PostedPairHandler) this.target).handle(this.first, this.second);
                break;
            case 5:
                ((ChipReadingFragment2) this.target).bindStep((ChipGuideStep) this.first, (CallbackArgs) this.second);
                break;
            case 6:
                ((ChipReadingFragment2) this.target).bindStep((ChipGuideStep2) this.first, (CallbackArgs) this.second);
                break;
            case 7:
                ((ChipReadingFragment2) this.target).bindStep((ChipRequestB) this.first, (CallbackArgs) this.second);
                break;
            case 8:
                ((ChipReadingFragment2) this.target).bindStep((ChipScreenStep) this.first, (CallbackArgs) this.second);
                break;
            case 9:
                ((ChipCaptureFragment) this.target).applyStep((ChipRequestB) this.first, (CallbackArgs) this.second);
                break;
            case 10:
                ((ChipCaptureFragment) this.target).applyStep((ChipGuideStep2) this.first, (CallbackArgs) this.second);
                break;
            case 11:
                ((ChipCaptureFragment) this.target).applyStep((ChipGuideStep) this.first, (CallbackArgs) this.second);
                break;
            case 12:
                ((ChipCaptureFragment) this.target).applyStep((ChipScreenStep) this.first, (CallbackArgs) this.second);
                break;
            case 13:
                // Case 13 loads emoji metadata on the given executor and reports the outcome to
                // the callback in first.
                AppContext appCtx = (AppContext) this.target;
                EmojiCompat.MetadataRepoLoaderCallback loadCallback = (EmojiCompat.MetadataRepoLoaderCallback) this.first;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.second;
                appCtx.getClass();
                try {
                    FontRequestEmojiCompatConfig provider = DefaultEmojiCompatConfig.create(appCtx.context);
                    // A missing config is turned into an exception so the catch below reports it
                    // through the same failure path as any load error.
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    provider.setLoadingExecutor(executor);
                    // The load result reaches loadCallback through a wrapper that also holds the
                    // executor.
                    EmojiCompatConfigs.metadataRepoLoader(provider).load(new BackgroundLoaderCallback(loadCallback, executor));
                    break;
                } catch (Throwable t3) {
                    // On any failure the callback is told and the executor is shut down, so it
                    // accepts no further work.
                    loadCallback.onFailed(t3);
                    executor.shutdown();
                    break;
                }
            case 14:
                // Case 14 delivers a response; a call canceled in the meantime is reported to
                // onFailure with an IOException instead of the response.
                ExecutorCallbackCall call = ((ExecutorCallback) this.target).call;
                if (call.canceler.isCanceled()) {
                    ((Callback) this.first).onFailure(call, new IOException("Canceled"));
                } else {
                    ((Callback) this.first).onResponse(call, (Response) this.second);
                }
                break;
            case 15:
                // Case 15 passes the stored throwable straight to onFailure.
                ExecutorCallbackCall failedCall = ((ExecutorCallback) this.target).call;
                ((Callback) this.first).onFailure(failedCall, (Throwable) this.second);
                break;
            case 16:
                // Case 16 sends req synchronously and fills respData: payload holds the
                // connection, extra the status code, result the header map, code the body text,
                // loading marks an aborted or exhausted request and failed a refused revocation
                // check.
                ProfileInstaller installer = (ProfileInstaller) this.target;
                installer.getClass();
                HttpRequest req = (HttpRequest) this.first;
                req.getClass();
                RequestState respData = (RequestState) this.second;
                // At most two attempts: attempts goes from 0 to 1 and reaches 2 only after the
                // second attempt also fails to get a status code.
                int attempts = 0;
                boolean retry = false;
                while (attempts <= 1) {
                    if (retry) {
                        // clear the previous attempt before trying again
                        respData.payload = null;
                        respData.extra = -1;
                        respData.result = null;
                        respData.code = null;
                        respData.loading = false;
                        respData.failed = false;
                        try {
                            Thread.sleep(0L);
                        } catch (Exception e) {
                            SharedHelper.ensureSecondaryInstance();
                        }
                    }
                    HttpURLConnection connection = null;
                    // The revocation check needs the static application context and a non-empty
                    // URL; if either is missing, allowed stays false and the request is refused.
                    Context context = ProfileInstaller.appContext;
                    String uri = req.getUrl();
                    Context appCtx2 = context != null ? context.getApplicationContext() : null;
                    boolean allowed = false;
                    if (appCtx2 != null && !TextUtils.isEmpty(uri)) {
                        try {
                            OcspUtil.init(appCtx2);
                            // Only a result of zero lets the request proceed; response and
                            // parameter errors refuse it.
                            allowed = OcspUtil.checkRevocation(uri) == 0;
                        } catch (OcspResponseException e10) {
                            allowed = false;
                        } catch (OcspRequestException e10) {
                            // a failed status request does not stop the connection
                            allowed = true;
                        } catch (OcspParameterException e10) {
                            allowed = false;
                        }
                    }
                    if (!allowed) {
                        // A refusal leaves the loop without a retry and without setting loading.
                        respData.failed = true;
                        break;
                    }
                    // A new cookie manager is installed as the process-wide default on each
                    // attempt, replacing any cookies gathered before.
                    CookieHandler.setDefault(new CookieManager());
                    String url = req.getUrl();
                    URL parsedUrl = null;
                    try {
                        parsedUrl = new URL(url);
                    } catch (MalformedURLException e2) {
                        ErrorLog.record();
                    }
                    if (parsedUrl != null) {
                        int environment = EnvConfig.environment;
                        try {
                            HttpURLConnection httpUrlConn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(parsedUrl.openConnection());
                            connection = httpUrlConn;
                            httpUrlConn.setDoOutput(true);
                            connection.setDoInput(true);
                            // Read and connect timeouts are both 70 seconds.
                            connection.setReadTimeout(70000);
                            connection.setConnectTimeout(70000);
                            Iterator headerIterator = req.getHeaders().entrySet().iterator();
                            while (headerIterator.hasNext()) {
                                Map.Entry entry = (Map.Entry) headerIterator.next();
                                String key = (String) entry.getKey();
                                List list = (List) entry.getValue();
                                // Several values for one header are joined with a comma and space,
                                // e.g. [a, b, c] becomes "a, b, c"; an empty value list throws
                                // here and is caught below, leaving no connection.
                                String val = (String) list.get(0);
                                for (int i = 1; i < list.size(); i++) {
                                    val = val + ", " + ((String) list.get(i));
                                }
                                connection.addRequestProperty(key, val);
                            }
                        } catch (Exception e4) {
                            ErrorLog.record();
                            connection = null;
                        }
                    } else {
                        new StringBuilder("HTTP(s) Client: invalid url(").append(req.getUrl()).append(").");
                        SharedHelper.ensureInstance();
                    }
                    respData.payload = connection;
                    if (connection == null) {
                        // With no connection the task returns at once with loading set, skipping
                        // any retry.
                        respData.loading = true;
                        return;
                    }
                    try {
                        ((HttpURLConnection) respData.payload).setRequestMethod(req.getMethod());
                    } catch (ProtocolException e5) {
                        ErrorLog.record();
                        // An unsupported method also ends the task with loading set and no retry.
                        respData.loading = true;
                        return;
                    }
                    ((HttpURLConnection) respData.payload).getURL().toExternalForm();
                    // Tracks whether connecting and, for POST, writing the body succeeded; false
                    // skips reading and goes to disconnect and retry.
                    boolean sent = true;
                    try {
                        ((HttpURLConnection) respData.payload).connect();
                    } catch (Exception e6) {
                        ErrorLog.record();
                        sent = false;
                    }
                    // Only POST writes the body; other methods send headers alone.
                    if (sent && req.getMethod().equalsIgnoreCase("POST")) {
                        String body = req.getBody();
                        OutputStreamWriter osw = null;
                        try {
                            osw = new OutputStreamWriter(((HttpURLConnection) respData.payload).getOutputStream());
                            osw.write(body);
                            osw.flush();
                            osw.close();
                        } catch (Exception e11) {
                            ErrorLog.record();
                            sent = false;
                        } finally {
                            if (osw != null) {
                                try {
                                    osw.close();
                                } catch (Exception unused4) {
                                    SharedHelper.ensureSecondaryInstance();
                                }
                            }
                        }
                    }
                    if (sent) {
                        // -1 means no status: getResponseCode returns it for a reply that is not
                        // valid HTTP, and it is kept when the call throws; either way the attempt
                        // counts as failed.
                        int respCode = -1;
                        try {
                            respCode = ((HttpURLConnection) respData.payload).getResponseCode();
                            if (respCode == -1) {
                                SharedHelper.ensureInstance();
                            }
                        } catch (IOException e11) {
                            ErrorLog.record();
                        }
                        respData.extra = respCode;
                        // Any real status, 4xx and 5xx included, ends the loop as a completed
                        // request; only -1 leads to a retry.
                        if (respCode != -1) {
                            Map headerFlds = null;
                            boolean headersFailed = false;
                            try {
                                headerFlds = ((HttpURLConnection) respData.payload).getHeaderFields();
                            } catch (Exception e12) {
                                ErrorLog.record();
                                headersFailed = true;
                            }
                            if (!headersFailed) {
                                headerFlds.toString();
                            }
                            respData.result = headerFlds;
                            InputStream in2;
                            try {
                                // Error statuses make getInputStream throw, so the error stream is
                                // read instead; if that is null too, code stays null.
                                in2 = ((HttpURLConnection) respData.payload).getInputStream();
                            } catch (IOException e13) {
                                in2 = ((HttpURLConnection) respData.payload).getErrorStream();
                            }
                            String output = null;
                            if (in2 != null) {
                                BufferedReader reader = null;
                                try {
                                    reader = new BufferedReader(new InputStreamReader(in2));
                                    String text = "";
                                    while (true) {
                                        String line = reader.readLine();
                                        if (line == null) {
                                            break;
                                        } else {
                                            // Lines are joined without separators, so a body
                                            // "a\nb" is stored as "ab".
                                            text = text + line;
                                        }
                                    }
                                    output = text;
                                } catch (Exception e14) {
                                    ErrorLog.record();
                                } finally {
                                    if (reader != null) {
                                        try {
                                            reader.close();
                                        } catch (Exception unused6) {
                                            SharedHelper.ensureSecondaryInstance();
                                        }
                                    }
                                }
                            }
                            respData.code = output;
                            break;
                        }
                    }
                    ((HttpURLConnection) respData.payload).disconnect();
                    // Reached only when sending failed or no status code came back.
                    attempts++;
                    retry = true;
                }
                // After two failed attempts loading is set to mark the request as given up.
                if (attempts > 1) {
                    respData.loading = true;
                    SharedHelper.ensureInstance();
                }
                break;
            case 17:
                // Cases 17, 18 and default wrap the metric in first into a new PerfMetric and
                // submit it with the process state in second; they differ only in which metric
                // field is set.
                TransportManager updater = (TransportManager) this.target;
                updater.getClass();
                PerfMetricBuilder builder = PerfMetric.newBuilder();
                // The builder is made mutable before its instance is written through the static
                // setter.
                builder.ensureMutable();
                PerfMetric.setTraceMetric(builder.instance, (TraceMetric) this.first);
                updater.submit(builder, (ApplicationProcessState) this.second);
                break;
            case 18:
                TransportManager updater2 = (TransportManager) this.target;
                updater2.getClass();
                PerfMetricBuilder builder2 = PerfMetric.newBuilder();
                builder2.ensureMutable();
                PerfMetric.setNetworkRequestMetric(builder2.instance, (NetworkRequestMetric) this.first);
                updater2.submit(builder2, (ApplicationProcessState) this.second);
                break;
            // Any code not matched above, not only 19, takes this gauge branch.
            default:
                TransportManager updater3 = (TransportManager) this.target;
                updater3.getClass();
                PerfMetricBuilder builder3 = PerfMetric.newBuilder();
                builder3.ensureMutable();
                PerfMetric.setGaugeMetric(builder3.instance, (GaugeMetric) this.first);
                updater3.submit(builder3, (ApplicationProcessState) this.second);
                break;
        }
    }
}

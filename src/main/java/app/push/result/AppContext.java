/*
 * Wraps an Android Context and groups helpers that read it: a constructor that picks and checks
 * the context by variant code, an extension-based MIME fallback, an emoji metadata loader, a
 * builder for the transport runtime component, a JSON POST to a push server, and Crashlytics file,
 * package, instant-app, network and measurement lookups. Every instance method except load reads
 * the shared context field, so that field must be set, by a constructor or directly, before they
 * run; only buildComponent and isValid check it for null. sendRequest returns nothing and reports
 * through the ErrorParser it receives, and readCachedSettings depends on getSettingsFile for its
 * path.
 */
package app.push.result;

import app.task.ActionTask;

import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;
import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;
import com.google.android.gms.common.internal.Preconditions;


import measurement.MeasurementLogger;
import measurement.MeasurementRuntime;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.emoji2.text.EmojiCompat;


import com.google.firebase.perf.network.FirebasePerfUrlConnection;


import connection.ConnectionConfig;

import dialog.DialogArgs;


import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;


import ocsp.OcspConnection;

import org.json.JSONObject;


import prefs.PreferenceUtils;






import com.google.android.gms.common.wrappers.InstantApps;

import libinternal.crashlytics.CommonUtils;
import libinternal.transport.TransportComponent;

import javax.inject.Provider;


public class AppContext implements EmojiCompat.MetadataRepoLoader {
    /**
     * The one piece of state shared by the instance methods; it stays null after the no-argument
     * constructor until something assigns it, and most methods dereference it without a check.
     */
    public Context context;

    /**
     * Leaves context null, so buildComponent throws and isValid returns false until the field is
     * set.
     */
    public AppContext() {}

    /**
     * Keeps the given context unchanged with no null check; the boolean and char arguments are
     * never read.
     */
    public AppContext(Context context, boolean unusedFlag, char unusedChar) {
        this.context = context;
    }

    // The variant decides how the given context is checked and which context is kept.
    public AppContext(Context context, int variant) {
        // 10 requires both the context and its application context to be non-null and keeps the
        // application context; 11 and 12 keep the application context unchecked; 13 to 15 call
        // ensureInstance and keep the given context; any other value checks for null and keeps the
        // given context.
        switch (variant) {
            case 10: {
                // Preconditions.checkNotNull throws NullPointerException on null, so a null
                // context fails here instead of at getApplicationContext.
                Preconditions.checkNotNull(context);
                Context applicationContext = context.getApplicationContext();
                Preconditions.checkNotNull(applicationContext);
                this.context = applicationContext;
                return;
            }
            case 11:
                // No null check here, so a null context throws NullPointerException from
                // getApplicationContext itself.
                this.context = context.getApplicationContext();
                return;
            case 12:
                this.context = context.getApplicationContext();
                return;
            case 13: {
                // ensureInstance runs before the field is assigned, and it runs for each of the
                // three variants that share this branch.
                analytics3.SharedHelper.ensureInstance();
                this.context = context;
                return;
            }
            case 14: {
                analytics3.SharedHelper.ensureInstance();
                this.context = context;
                return;
            }
            case 15: {
                analytics3.SharedHelper.ensureInstance();
                this.context = context;
                return;
            }
            default:
                Preconditions.checkNotNull(context);
                this.context = context;
                return;
        }
    }

    // Falls back to a mapping by file extension when the platform cannot tell the type.
    public static String guessMimeType(String fileName) {
        // Starts at 1 rather than -1 because the "js" case leaves it as is, and 1 maps to
        // text/javascript in the second switch.
        int type = 1;
        // The extension table is used only when the platform lookup returns null; any non-null
        // platform answer is returned unchanged.
        String mimeType = URLConnection.guessContentTypeFromName(fileName);
        if (mimeType == null) {
            // Uses the last dot, so "archive.tar.gz" yields the extension "gz" and code 0, which
            // becomes application/gzip.
            int lastIndexOf = fileName.lastIndexOf('.');
            if (lastIndexOf != -1) {
                // Lowercasing makes the match case-insensitive, so "PHOTO.JPG" gives "jpg", code
                // 7, and image/jpeg; a name ending in a dot yields an empty extension, which falls
                // to the default.
                String extension = fileName.substring(lastIndexOf + 1).toLowerCase();
                switch (extension) {
                    case "gz":
                        type = 0;
                        break;
                    case "js":
                        break;
                    case "bmp":
                        type = 2;
                        break;
                    case "css":
                        type = 3;
                        break;
                    case "gif":
                        type = 4;
                        break;
                    case "htm":
                        type = 5;
                        break;
                    case "ico":
                        type = 6;
                        break;
                    case "jpg":
                        type = 7;
                        break;
                    case "m4a":
                        type = 8;
                        break;
                    case "m4v":
                        type = 9;
                        break;
                    case "mht":
                        type = 10;
                        break;
                    case "mjs":
                        type = 11;
                        break;
                    case "mp3":
                        type = 12;
                        break;
                    case "mp4":
                        type = 13;
                        break;
                    case "mpg":
                        type = 14;
                        break;
                    case "oga":
                        type = 15;
                        break;
                    case "ogg":
                        type = 16;
                        break;
                    case "ogm":
                        type = 17;
                        break;
                    case "ogv":
                        type = 18;
                        break;
                    case "pdf":
                        type = 19;
                        break;
                    case "pjp":
                        type = 20;
                        break;
                    case "png":
                        type = 21;
                        break;
                    case "svg":
                        type = 22;
                        break;
                    case "tgz":
                        type = 23;
                        break;
                    case "tif":
                        type = 24;
                        break;
                    case "wav":
                        type = 25;
                        break;
                    case "xht":
                        type = 26;
                        break;
                    case "xml":
                        type = 27;
                        break;
                    case "zip":
                        type = 28;
                        break;
                    case "apng":
                        type = 29;
                        break;
                    case "flac":
                        type = 30;
                        break;
                    case "html":
                        type = 31;
                        break;
                    case "jfif":
                        type = 32;
                        break;
                    case "jpeg":
                        type = 33;
                        break;
                    case "json":
                        type = 34;
                        break;
                    case "mpeg":
                        type = 35;
                        break;
                    case "opus":
                        type = 36;
                        break;
                    case "shtm":
                        type = 37;
                        break;
                    case "svgz":
                        type = 38;
                        break;
                    case "tiff":
                        type = 39;
                        break;
                    case "wasm":
                        type = 40;
                        break;
                    case "webm":
                        type = 41;
                        break;
                    case "webp":
                        type = 42;
                        break;
                    case "woff":
                        type = 43;
                        break;
                    case "xhtm":
                        type = 44;
                        break;
                    case "ehtml":
                        type = 45;
                        break;
                    case "mhtml":
                        type = 46;
                        break;
                    case "pjpeg":
                        type = 47;
                        break;
                    case "shtml":
                        type = 48;
                        break;
                    case "xhtml":
                        type = 49;
                        break;
                    default:
                        // -1 is the only code the second switch has no case for, so an unknown
                        // extension ends as null and then text/plain.
                        type = -1;
                        break;
                }
                // Maps each code from 0 to 49 to a MIME type, with spellings of one format sharing
                // a case: "htm", "html", "shtm", "ehtml" and "shtml" all give text/html.
                switch (type) {
                    case 0:
                    case 23:
                        mimeType = "application/gzip";
                        break;
                    case 1:
                    case 11:
                        mimeType = "text/javascript";
                        break;
                    case 2:
                        mimeType = "image/bmp";
                        break;
                    case 3:
                        mimeType = "text/css";
                        break;
                    case 4:
                        mimeType = "image/gif";
                        break;
                    case 5:
                    case 31:
                    case 37:
                    case 45:
                    case 48:
                        mimeType = "text/html";
                        break;
                    case 6:
                        mimeType = "image/x-icon";
                        break;
                    case 7:
                    case 20:
                    case 32:
                    case 33:
                    case 47:
                        mimeType = "image/jpeg";
                        break;
                    case 8:
                        mimeType = "audio/x-m4a";
                        break;
                    case 9:
                    case 13:
                        mimeType = "video/mp4";
                        break;
                    case 10:
                    case 46:
                        mimeType = "multipart/related";
                        break;
                    case 12:
                        mimeType = "audio/mpeg";
                        break;
                    case 14:
                    case 35:
                        mimeType = "video/mpeg";
                        break;
                    case 15:
                    case 16:
                    case 36:
                        mimeType = "audio/ogg";
                        break;
                    case 17:
                    case 18:
                        mimeType = "video/ogg";
                        break;
                    case 19:
                        mimeType = "application/pdf";
                        break;
                    case 21:
                        mimeType = "image/png";
                        break;
                    case 22:
                    case 38:
                        mimeType = "image/svg+xml";
                        break;
                    case 24:
                    case 39:
                        mimeType = "image/tiff";
                        break;
                    case 25:
                        mimeType = "audio/wav";
                        break;
                    case 26:
                    case 44:
                    case 49:
                        mimeType = "application/xhtml+xml";
                        break;
                    case 27:
                        mimeType = "text/xml";
                        break;
                    case 28:
                        mimeType = "application/zip";
                        break;
                    case 29:
                        mimeType = "image/apng";
                        break;
                    case 30:
                        mimeType = "audio/flac";
                        break;
                    case 34:
                        mimeType = "application/json";
                        break;
                    case 40:
                        mimeType = "application/wasm";
                        break;
                    case 41:
                        mimeType = "video/webm";
                        break;
                    case 42:
                        mimeType = "image/webp";
                        break;
                    case 43:
                        mimeType = "application/font-woff";
                        break;
                    default:
                        mimeType = null;
                        break;
                }
            } else {
                // A name with no dot cannot be matched by extension.
                mimeType = null;
            }
        }
        // Never returns null; for example "notes.xyz" gives code -1, then null, then "text/plain".
        return mimeType == null ? "text/plain" : mimeType;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
        // Each worker thread is named EmojiCompatInitializer and runs at maximum priority.
        ThreadFactory threadFactory = runnable -> {
            Thread thread = new Thread(runnable, "EmojiCompatInitializer");
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        };
        // With a core size of 0, a maximum of 1 and an unbounded deque, ThreadPoolExecutor starts
        // one worker for the first task and queues any later ones behind it, so at most one thread
        // runs.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        // Lets an idle worker end after the 15-second keep-alive, so no thread stays alive once
        // loading is done.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The task receives this object, the callback, the executor itself and the variant code
        // 13; load returns at once and the loading runs on the worker thread.
        threadPoolExecutor.execute(new ActionTask(this, loaderCallback, threadPoolExecutor, 13));
    }

    public TransportComponent buildComponent() {
        Context context = this.context;
        // Fails fast with a message such as "android.content.Context must be set" rather than
        // building providers around a null context.
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        TransportComponent builder = new TransportComponent();
        // DoubleCheck.provider caches the first instance it creates and returns that same instance
        // on every later get, so each field wrapped this way holds a single shared object.
        builder.baseProvider = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create());
        // Wraps the context as a factory so the other factories can take it as a dependency; the
        // same wrapper is passed to every factory below that needs the context.
        Factory telemetryScope = InstanceFactory.create(context);
        builder.contextValue = telemetryScope;
        // Clock factories are not wrapped in DoubleCheck, so each create call here and below gives
        // a separate factory rather than a shared instance.
        CreationContextFactory_Factory analyticsClient = CreationContextFactory_Factory.create(telemetryScope, TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create());
        // storeProvider is set before the scheduler, uploader and initializer are built because
        // they read builder.storeProvider; changing that order would pass them null.
        builder.storeProvider = DoubleCheck.provider(MetadataBackendRegistry_Factory.create(telemetryScope, analyticsClient));
        // Passed only into the event store factory on the next line, together with its database
        // name and schema version factories.
        SchemaManager_Factory redactableValue = SchemaManager_Factory.create(telemetryScope, EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create());
        // This one provider object fills the handler slot, both WorkInitializer slots and both
        // DefaultScheduler slots, so all of them share it.
        Provider scopedProvider = DoubleCheck.provider(SQLiteEventStore_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), EventStoreModule_StoreConfigFactory.create(), redactableValue));
        builder.handlerProvider = scopedProvider;

        // The scheduling config is built from an event clock and is used only by the work
        // scheduler factory.
        SchedulingConfigModule_ConfigFactory instanceIdHolder = SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create());
        TimeModule_UptimeClockFactory sharedHelper = TimeModule_UptimeClockFactory.create();
        // The work scheduler is passed both to the scheduler and to pushContext.
        SchedulingModule_WorkSchedulerFactory installableListener = SchedulingModule_WorkSchedulerFactory.create(telemetryScope, scopedProvider, instanceIdHolder, sharedHelper);
        // Reads builder.baseProvider and builder.storeProvider, which are assigned above; the
        // scheduler factory itself is not cached with DoubleCheck.
        Provider innerFactory = DefaultScheduler_Factory.create(builder.baseProvider, builder.storeProvider, installableListener, scopedProvider, scopedProvider);
        TimeModule_EventClockFactory releaseListener = TimeModule_EventClockFactory.create();
        // Receives the shared event store provider in two argument positions, together with the
        // work scheduler, executor and backend registry.
        Uploader_Factory pushContext = Uploader_Factory.create(telemetryScope, builder.storeProvider, scopedProvider, installableListener, builder.baseProvider, scopedProvider, releaseListener);
        WorkInitializer_Factory clickHandler = WorkInitializer_Factory.create(builder.baseProvider, scopedProvider, installableListener, scopedProvider);
        // Assigned last because the runtime factory needs the scheduler, uploader and work
        // initializer built above, and it is cached so that every get returns one runtime.
        builder.runtimeProvider = DoubleCheck.provider(TransportRuntime_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), innerFactory, pushContext, clickHandler));
        // Of the fields, only baseProvider, contextValue, storeProvider, handlerProvider and
        // runtimeProvider are set here.
        return builder;
    }

    /** Whether a push-server request can be sent from this context: it must be set. */
    public boolean isValid() {
        return this.context != null;
    }

    /**
     * Reports the outcome only through the response object: onSuccess, onErrorResponse or an error
     * code. A null endpoint or a null serviceId returns at once without setting any error.
     */
    public void sendRequest(ErrorParser response, String serviceId, String dataId, ConnectionConfig connectionConfig) {
        // Collects the body line by line from either the success stream or the error stream,
        // adding "\n" after each line so the text always ends with a newline when any line was
        // read.
        StringBuilder sb = new StringBuilder();
        String serverURL = response.getEndpoint();
        if (serverURL == null) {
            return;
        }
        if (serviceId == null) {
            return;
        }
        // serviceId is used as the Basic credential exactly as given; it is not encoded here.
        String authorization = "Basic ".concat(serviceId);
        Context appContext = this.context;
        HttpURLConnection httpURLConnection = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;
        try {
            // For a RegistrationRequest the preference is written before any connection is opened,
            // so it keeps the value 2 even if the request later fails.
            if (response instanceof RegistrationRequest) {
                PreferenceUtils.getPreferences(appContext).edit().putInt("KEY_APLBASE_PERMISSION", 2).apply();
            }
            // Wraps the connection with Firebase Performance instrumentation before any request
            // property is set.
            httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(serverURL).openConnection());
            // A connect timeout after 30 seconds or a read timeout after 45 seconds throws
            // SocketTimeoutException, which is reported as LIB_ERR800000002.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(45000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("format", "JSON");
            httpURLConnection.setRequestProperty("Content-type", "application/json");
            httpURLConnection.setRequestProperty("Authorization", authorization);
            // The Cookie header is sent only when dataId is neither null nor empty.
            if (!TextUtils.isEmpty(dataId)) {
                httpURLConnection.setRequestProperty("Cookie", dataId);
            }
            if (!TextUtils.isEmpty(null)) {
                httpURLConnection.setRequestProperty("X-AppToken", null);
            }
            // String concatenation writes "null" when http.agent is unset; with agent A, package p
            // and version code 42 the header is "A p 42".
            String agent = System.getProperty("http.agent");
            String packName = appContext.getPackageName();
            // A missing package throws NameNotFoundException, caught below and reported as
            // LIB_ERR999999999.
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(packName, 0);
            httpURLConnection.setRequestProperty("User-agent", agent + " " + packName + " "
                    + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode));
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            OcspConnection ocspConnection = connectionConfig.wrap(appContext, httpURLConnection);
            // A connectMode of -9999 selects connect() with no argument; any other value is passed
            // to connectWithMode.
            int connectMode = connectionConfig.connectMode;
            if (connectMode == -9999) {
                ocspConnection.connect();
            } else {
                ocspConnection.connectWithMode(connectMode);
            }
            // The body is written only after the connection step above, and the writer is flushed
            // before the response is read.
            outputStreamWriter = new OutputStreamWriter(httpURLConnection.getOutputStream());
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.write(response.buildRequestBody());
            bufferedWriter.flush();
            // An HTTP error status surfaces here as FileNotFoundException, which skips onSuccess
            // and moves to the error-stream branch below.
            inputStream = httpURLConnection.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            br = new BufferedReader(inputStreamReader);
            while (true) {
                String inputLine = br.readLine();
                if (inputLine == null) {
                    break;
                }
                sb.append(inputLine);
                sb.append("\n");
            }
            // Reached only when the whole success body has been read; the full text, with its
            // trailing newlines, goes to onSuccess.
            response.onSuccess(sb.toString());
        } catch (MalformedURLException e) {
            // A bad endpoint URL is the only case in this group that also records the exception
            // text as detail.
            response.setErrorCode("LIB_ERR999999999");
            response.setErrorDetail(e.toString());
            e.getMessage();
        } catch (SSLException e) {
            // TLS failures set only the code and no detail.
            response.setErrorCode("LIB_ERR800000003");
            e.getMessage();
        } catch (SocketTimeoutException e) {
            response.setErrorCode("LIB_ERR800000002");
            e.getMessage();
        } catch (FileNotFoundException e) {
            e.getMessage();
            // Error responses carry their body on the error stream.
            inputStream = httpURLConnection.getErrorStream();
            if (inputStream != null) {
                inputStreamReader = new InputStreamReader(inputStream);
                br = new BufferedReader(inputStreamReader);
            }
            try {
                while (br != null) {
                    String inputLine = br.readLine();
                    if (inputLine == null) {
                        break;
                    }
                    sb.append(inputLine);
                    sb.append("\n");
                }
                // Reading the status and headers happens inside this try, so an IOException from
                // them is reported the same way as a failed read.
                httpURLConnection.getResponseCode();
                for (Map.Entry<String, List<String>> entry : httpURLConnection.getHeaderFields().entrySet()) {
                    for (String value : entry.getValue()) {
                        String key = entry.getKey();
                    }
                }
            } catch (IOException e2) {
                e2.getMessage();
                // Even after this code is set, execution continues to the header check below,
                // which can call parseResponse or replace the code with LIB_ERR800000004.
                response.setErrorCode("LIB_ERR999999999");
                response.setErrorDetail(e2.toString());
            }
            // The error body is parsed only when the server sends this header; otherwise the call
            // ends with LIB_ERR800000004 and the original exception text.
            if (httpURLConnection.getHeaderFields().get("X-Framework-Response-Mode") != null) {
                // The mode is the header's value list turned to a string, so a header value X
                // reaches parseResponse as "[X]".
                String responseMode = httpURLConnection.getHeaderFields().get("X-Framework-Response-Mode").toString();
                response.parseResponse(sb.toString(), responseMode);
            } else {
                response.setErrorCode("LIB_ERR800000004");
                response.setErrorDetail(e.toString());
            }
        } catch (PackageManager.NameNotFoundException | IOException e) {
            e.getMessage();
            response.setErrorCode("LIB_ERR999999999");
            response.setErrorDetail(e.toString());
        } finally {
            // Each close has its own try so that a failure to close one stream still lets the
            // later streams close and the connection disconnect.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    DialogArgs.reportError(e, response, "LIB_ERR999999999");
                }
            }
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    DialogArgs.reportError(e, response, "LIB_ERR999999999");
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    DialogArgs.reportError(e, response, "LIB_ERR999999999");
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    DialogArgs.reportError(e, response, "LIB_ERR999999999");
                }
            }
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (IOException e) {
                    DialogArgs.reportError(e, response, "LIB_ERR999999999");
                }
            }
            // Disconnect runs last, after all the readers and writers built on this connection are
            // closed.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    public File getCrashlyticsDir() {
        // The directory sits under the app's private files directory; a missing directory is
        // created along with any missing parents.
        File file = new File(this.context.getFilesDir(), ".com.google.firebase.crashlytics");
        if (!file.exists() && !file.mkdirs()) {
            Log.w("FirebaseCrashlytics", "Couldn't create file", null);
            // Returns null rather than throwing when the directory neither exists nor can be
            // created, so callers must handle null.
            file = null;
        }
        return file;
    }

    /**
     * Takes the flags first and the package name second, the reverse of the PackageManager call it
     * forwards to.
     */
    public PackageInfo getPackageInfo2(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public File getSettingsFile() {
        // Builds the same directory path as getCrashlyticsDir and applies the same create-or-warn
        // step.
        File file = new File(this.context.getFilesDir(), ".com.google.firebase.crashlytics");
        if (!file.exists() && !file.mkdirs()) {
            Log.w("FirebaseCrashlytics", "Couldn't create file", null);
            file = null;
        }
        // When the directory could not be made, file is null and the two-argument File constructor
        // gives a path made of just the file name.
        return new File(file, "com.crashlytics.settings.json");
    }

    public boolean isInstantAppCaller() {
        // The calling uid equals this process's uid when the call is not coming through Binder
        // from another process.
        int callingUid = Binder.getCallingUid();
        int myUid = android.os.Process.myUid();
        Context context = this.context;
        if (callingUid == myUid) {
            // A call from this process checks whether this app itself runs as an instant app.
            return InstantApps.isInstantApp(context);
        }
        // Resolves the calling uid to a package name; when the uid has no name, the method returns
        // false instead of calling isInstantApp.
        String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
        if (packageName != null) {
            return context.getPackageManager().isInstantApp(packageName);
        }
        return false;
    }

    public boolean isNetworkAvailable() {
        Context context = this.context;
        // "connectivity" is the service name for ConnectivityManager; a null manager skips the
        // first check.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // Transport 1 is Wi-Fi and capabilities 12 and 16 are internet and validated, so
                // only a validated Wi-Fi network with internet access returns true here.
                if (networkCapabilities != null && networkCapabilities.hasTransport(1) && networkCapabilities.hasCapability(12) && networkCapabilities.hasCapability(16)) {
                    return true;
                }
            }
        }
        // On API 29 and later a network that failed the Wi-Fi check is judged only by mobile data,
        // where state 2 means connected; the legacy NetworkInfo check below runs only on API 28
        // and earlier.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            return telephonyManager != null && telephonyManager.getDataState() == 2;
        }
        ConnectivityManager connectivityManager2 = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager2 != null) {
            NetworkInfo activeNetworkInfo = connectivityManager2.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // Below API 29, any active network that reports itself connected counts, whatever
                // its transport.
                return activeNetworkInfo.isConnected();
            }
        }
        return false;
    }

    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        JSONObject jSONObject = null;
        FileInputStream fileInputStream = null;
        try {
            // Builds the path through getSettingsFile, so it reads the settings JSON inside the
            // Crashlytics directory.
            File settingsFile = getSettingsFile();
            if (settingsFile.exists()) {
                fileInputStream = new FileInputStream(settingsFile);
                // The "\A" delimiter matches only at the start of input, so next() returns the
                // whole file as a single token.
                Scanner scannerUseDelimiter = new Scanner(fileInputStream).useDelimiter("\\A");
                // An empty file passes "" to JSONObject, which throws; the catch below logs that
                // and the method returns null.
                jSONObject = new JSONObject(scannerUseDelimiter.hasNext() ? scannerUseDelimiter.next() : "");
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            CommonUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
        return jSONObject;
    }

    public MeasurementLogger getSettingsStore() {
        // checkLogger runs on the logger before it is returned.
        MeasurementLogger logger = MeasurementRuntime.getInstance(this.context, null, null).logger;
        MeasurementRuntime.checkLogger(logger);
        return logger;
    }
}

/*
 * Groups several callbacks behind one class. It completes pending OCSP requests and wakes their
 * waiters, queries the eula table of a static database from a content URI, describes a fixed GET
 * request with retry and header rules, and chooses between local and remote module versions. The
 * OCSP path relies on OcspUtil.activeRequests and each holder's lock being shared with the thread
 * that waits on it. queryEula needs database to be set first.
 */
package app.config;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.gson.internal.ObjectConstructor;
import com.ixvano.android.ocsplib.exception.OcspRequestException;

import app.api.HttpRequest;

import events.EventSink;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ocsp.OcspRequestHolder;
import ocsp.OcspUtil;

import org.bouncycastle.cert.ocsp.OCSPResp;

import verification.OcspCallback;

public final class NfcPositionClient implements ObjectConstructor, DynamiteModule.VersionPolicy, EventSink, OcspCallback, HttpRequest {
    public static SQLiteDatabase database;

    /**
     * Counts one attempt for requestId, with the holder's state counting down per call. Example:
     * with state 2, a failure leaves 1 and no wakeup, and a second failure reaches 0 and notifies.
     * An unknown id is ignored.
     */
    public static void completeRequest(int requestId, OCSPResp ocspResponse, OcspRequestException ocspRequestException) {
        OcspUtil.sessionTag(requestId);
        ConcurrentHashMap activeRequests = OcspUtil.activeRequests;
        OcspRequestHolder ocspRequestHolder;
        // The lookup runs under the map's monitor; after that, the holder's own lock guards its
        // fields.
        synchronized (activeRequests) {
            ocspRequestHolder = (OcspRequestHolder) activeRequests.get(requestId);
        }
        if (ocspRequestHolder == null) {
            OcspUtil.sessionTag(requestId);
            return;
        }
        synchronized (ocspRequestHolder.lock) {
            int remaining = --ocspRequestHolder.state;
            ocspRequestHolder.response = ocspResponse;
            ocspRequestHolder.exception = ocspRequestException;
            // Wake the waiting caller once a response arrived or no attempts remain.
            if (ocspResponse != null || remaining < 1) {
                OcspUtil.sessionTag(requestId);
                // notify wakes only one thread waiting on the lock.
                ocspRequestHolder.lock.notify();
            } else if (ocspRequestException != null) {
                OcspUtil.sessionTag(requestId);
                ocspRequestException.getMessage();
            }
        }
    }

    /**
     * Returns null unless the first path segment is eula. A numeric second segment narrows the
     * query to that row: for eula/5 with selection lang=? and args [en], the selection becomes
     * _id=? AND (lang=?) and the args become [5, en].
     */
    public static Cursor queryEula(Uri uri, String[] projection, String selection, String[] selectionArgs) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        if (uri == null || uri.getPathSegments() == null || uri.getPathSegments().size() == 0 || !"eula".equals(uri.getPathSegments().get(0))) {
            return null;
        }
        builder.setTables("eula");
        SQLiteDatabase sQLiteDatabase = database;
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments != null && pathSegments.size() > 1) {
            String id = pathSegments.get(1);
            if (!(id == null || "".equals(id))) {
                try {
                    // A non-numeric id leaves the selection unchanged, and the block below then
                    // leaves the arguments unchanged too.
                    Integer.parseInt(id);
                    StringBuilder sb = new StringBuilder("_id=?");
                    if (selection != null && selection.length() != 0) {
                        sb.append(" AND (");
                        sb.append(selection);
                        sb.append(")");
                    }
                    selection = sb.toString();
                } catch (NumberFormatException e) {
                }
            }
        }
        List<String> pathSegments2 = uri.getPathSegments();
        if (pathSegments2 != null && pathSegments2.size() > 1) {
            String id = pathSegments2.get(1);
            if (id != null && !"".equals(id)) {
                try {
                    int parseInt = Integer.parseInt(id);
                    if (selectionArgs == null || selectionArgs.length == 0) {
                        // The id goes first so that it binds to the _id=? placeholder that leads
                        // the selection.
                        selectionArgs = new String[]{String.valueOf(parseInt)};
                    } else {
                        String[] args = new String[(selectionArgs.length + 1)];
                        args[0] = String.valueOf(parseInt);
                        System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
                        selectionArgs = args;
                    }
                } catch (NumberFormatException e) {
                    // Runs the same query as the final return, with the original arguments.
                    return builder.query(sQLiteDatabase, projection, selection, selectionArgs, null, null, null);
                }
            }
        }
        return builder.query(sQLiteDatabase, projection, selection, selectionArgs, null, null, null);
    }

    @Override
    public void onRedirect(String url) {
    }

    @Override
    public void onResponseBody(String body) {
    }

    @Override
    public Object construct() {
        return new ArrayDeque();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getUrl() {
        return "https://id.provider.example/js/nfc_position_type.json";
    }

    @Override
    public int getRetryCount() {
        return 2;
    }

    @Override
    public boolean hasRequiredHeaders(Map map) {
        // HttpURLConnection header maps keep the status line under a null key, so this also
        // demands a status line alongside Date and Content-Type.
        return map.containsKey(null) && map.containsKey("Date") && map.containsKey("Content-Type");
    }

    @Override
    public DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult authResult = new DynamiteModule.VersionPolicy.SelectionResult();
        authResult.localVersion = versions.zza(context, moduleId);
        authResult.remoteVersion = versions.zzb(context, moduleId, true);
        int local = authResult.localVersion;
        int remote = authResult.remoteVersion;
        // For local 3 and remote 5 the result is 1; for 5 and 5 it is -1.
        int choice = 1;
        // 0 when both are 0, -1 when the first is not lower than the second, else 1.
        if (local == 0 && remote == 0) {
            choice = 0;
        } else if (local >= remote) {
            choice = -1;
        }
        authResult.selection = choice;
        return authResult;
    }
}

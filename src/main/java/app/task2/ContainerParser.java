/*
 * Bundles several unrelated framework callbacks and factories behind the one shared object
 * returned by getInstance. It turns a JSON resource into an AnalyticsClient container and hands
 * out JCA certificate, parameter and signature objects. It also picks between local and remote
 * Dynamite module versions, builds SQLite open helpers, supplies sorted concurrent maps to Gson
 * and answers menu callbacks. Two static helpers move okio AsyncTimeout nodes into and out of
 * okio's watchdog queue. The object has no instance fields, so its methods can be called in any
 * order.
 */
package app.task2;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.gson.internal.ObjectConstructor;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.interp.AnalyticsUtils;
import app.interp.ContainerException;
import app.interp.ContainerInfo;
import app.interp.ContainerReader;
import app.interp.MacroEntry;
import app.interp.MacroValue;

import analytics.AnalyticsClient;

import app.runtime.tasks.LoadResult;

import android.content.Context;

import com.google.android.gms.common.api.Status;

import java.security.AlgorithmParameters;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;

import loader.ContainerLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import security.provider.SecurityProvider;

import android.text.Spanned;

public class ContainerParser
        implements MenuPresenter.Callback, ObjectConstructor, ContainerReader,
        SecurityProvider, DynamiteModule.VersionPolicy,
        SupportSQLiteOpenHelper.Factory {
    public static ContainerParser instance;
    
    // Inserts the node into okio's watchdog queue, ordered by remaining time; okio starts the
    // watchdog thread when the queue is first created. The queue is okio's own, so the node is
    // given the timeout (and keeps its deadline only with hasDeadline) and enters it.
    public static final void insertTimeout(okio.AsyncTimeout node, long timeoutNanos, boolean hasDeadline) {
        // With hasDeadline false, clearDeadline removes any deadline set on the node earlier, so
        // only the timeout counts; if that timeout is also 0, okio's enter leaves the node out of
        // the queue.
        node.timeout(timeoutNanos, TimeUnit.NANOSECONDS);
        if (!hasDeadline) {
            node.clearDeadline();
        }
        node.enter();
    }
    
    // Returns the expired first node, the queue head after a long idle wait, or null after waiting.
    public static okio.AsyncTimeout pollExpiredTimeout() throws InterruptedException {
        // Blocks inside okio while waiting, which is why an interrupt surfaces here as
        // InterruptedException.
        return okio.AsyncTimeout.Companion.awaitTimeout$okio();
    }
    
    /**
     * Synchronized on the class so that concurrent first calls create only one instance; later
     * calls return that same object.
     */
    public static synchronized ContainerParser getInstance() {
        if(instance == null) instance = new ContainerParser();
        return instance;
    }
    
    /**
     * Each call returns a new, empty map sorted by natural key order, so its keys must be non-null
     * and mutually Comparable.
     */
    @Override public Object construct() {
        return new ConcurrentSkipListMap<>();
    }
    
    public static void warmUpSignatures() {
        getInstance().getClass();
    }
    
    public static void warmUpParsers() {
        getInstance().getClass();
    }
    
    public static void warmUpResources() {
        getInstance().getClass();
    }
    
    @Override public void onCloseMenu(final MenuBuilder object, boolean boolval2) {}
    /**
     * True only for styled text (Spanned); null gives false.
     */
    public boolean isCharSequenceOf(CharSequence obj) {
        return obj instanceof Spanned;
    }
    
    /**
     * Validates the bytes and builds the container from them. It then parses the same bytes again
     * through AnalyticsUtils.parser, only to take the loader from that result.
     */
    @Override public LoadResult parseContainer(byte[] resourceBytes) throws ContainerException {
        AnalyticsClient container;
        
        if(resourceBytes == null) throw new ContainerException("Cannot parse a null byte[]");
        if(resourceBytes.length == 0)
            throw new ContainerException("Cannot parse a 0 length byte[]");
        try {
            
            String objstr = new String(resourceBytes);
            JSONObject resourceData =
                    new JSONObject(objstr);
            // A missing resource key throws JSONException and is reported as corrupted data; a
            // resource that is present but not an object is reported as invalid.
            Object resourceDataObj = resourceData.get("resource");
            if(!(resourceDataObj instanceof JSONObject))
                throw new ContainerException("Resource map not found");
            JSONObject resourceDataMap = (JSONObject)resourceDataObj;
            ArrayList rules = new ArrayList();
            HashMap macros = new HashMap();
            // optString gives an empty string when version is absent, so the container still gets
            // a non-null version.
            String version = resourceDataMap.optString("version");
            
            // Macro names are collected first, in array order, because all three parseItems calls
            // receive this list; a macro without instance_name throws JSONException.
            JSONArray jsonMacros = resourceDataMap.getJSONArray("macros");
            final ArrayList<String> macroNames = new ArrayList<String>();
            for(int i = 0; i < jsonMacros.length(); i++) {
                macroNames.add(jsonMacros.getJSONObject(i).getString("instance_name"));
            }
            final ArrayList tags = AnalyticsUtils.parseItems(
                    resourceDataMap.getJSONArray("tags"),
                    macroNames);
            final ArrayList predicates = AnalyticsUtils.parseItems(
                    resourceDataMap.getJSONArray("predicates"),
                    macroNames);
            ArrayList<MacroEntry> parsedMacros =
                    AnalyticsUtils.parseItems(jsonMacros, macroNames);
            
            // Macros are keyed by their instance_name; if two share a name, the later one in the
            // array replaces the earlier.
            for(MacroEntry m : parsedMacros) {
                macros.put(m.values.get("instance_name").toString(), m);
            }
            // Each rule is itself a JSON array, resolved against the parsed tags and predicates;
            // rules keep their array order.
            JSONArray jsonRules = resourceDataMap.getJSONArray("rules");
            for(int i = 0; i < jsonRules.length(); i++) {
                JSONArray r = jsonRules.getJSONArray(i);
                Object rule = AnalyticsUtils.parseRule(
                        r,
                        tags,
                        predicates);
                rules.add(rule);
            }
            container = new AnalyticsClient(rules, macros, version);
            AnalyticsUtils.log("The container was successfully parsed from the resource");
            
        } catch(JSONException e) {
            throw new ContainerException(
                    "The resource data is corrupted. The container cannot be extracted from the JSON data");
        } catch(ContainerException e) {
            throw new ContainerException(
                    "The resource data is invalid. The container cannot be extracted from the JSON data");
        }
        // This second parse runs outside the try, so its exceptions pass through unchanged; its
        // loader is paired with the container built above and a success status.
        LoadResult result = AnalyticsUtils.parser.parseContainer(resourceBytes);
        return new LoadResult(Status.RESULT_SUCCESS, 0, new ContainerInfo(null, null, container, 0L), result.loader);
    }
    
    @Override public CertificateFactory getCertificateFactory() throws CertificateException {
        return CertificateFactory.getInstance("X.509");
    }
    
    /**
     * The salt argument is used as the algorithm name in the JCA lookup; an unknown name throws
     * NoSuchAlgorithmException.
     */
    @Override public AlgorithmParameters getAlgorithmParameters(String salt)
            throws NoSuchAlgorithmException {
        return AlgorithmParameters.getInstance(salt);
    }
    
    @Override public Signature getSignature(String salt) throws NoSuchAlgorithmException {
        return Signature.getInstance(salt);
    }
    
    
    /**
     * Reads the local and remote versions through pair with ctx and salt, then sets selection: 0
     * when both are 0, 1 when remote is at least local, otherwise -1. For example, local 3 and
     * remote 5 give 1, local 4 and remote 4 give 1, and local 5 and remote 0 give -1.
     */
    @Override public DynamiteModule.VersionPolicy.SelectionResult selectModule(Context ctx, String salt, DynamiteModule.VersionPolicy.IVersions pair)
            throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion=pair.zza(ctx, salt);
        result.remoteVersion=pair.zzb(ctx, salt, true);
        result.selection =
                (result.localVersion==0)&&(result.remoteVersion==0)? 0:
                        result
                                .remoteVersion
                                >=result
                                .localVersion
                                ? 1:-1;
        
        return result;
    }
    
    @Override public boolean onOpenSubMenu(MenuBuilder obj) {
        return false;
    }
    @Override public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration input) {
        // The framework helper is built from input's context, name, callback and flags.
        return new FrameworkSQLiteOpenHelperFactory().create(input);
    }
}

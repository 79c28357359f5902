package app.task2;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import com.google.android.gms.dynamite.DynamiteModule;
import com.google.gson.internal.ObjectConstructor;
import module.WatchdogThread;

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
import java.util.concurrent.locks.ReentrantLock;

import loader.ContainerLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import security.provider.SecurityProvider;

import text.StyledText;

public class ContainerParser
        implements MenuPresenter.Callback, ObjectConstructor, ContainerReader,
        SecurityProvider, DynamiteModule.VersionPolicy,
        SupportSQLiteOpenHelper.Factory {
    public static ContainerParser instance;
    
    // Inserts the node into the watchdog queue, ordered by remaining time;
    // the watchdog thread is started when the queue is first created.
    public static final void insertTimeout(okio.AsyncTimeout node, long timeoutNanos, boolean hasDeadline) {
        ReentrantLock lock = okio.AsyncTimeout.h;
        // The queue head is created on first use, and the watchdog thread is started only then. It
        // is a daemon, so it never keeps the process alive.
        if (okio.AsyncTimeout.l == null) {
            okio.AsyncTimeout.l = new okio.AsyncTimeout();
            Thread thread = new WatchdogThread("Okio Watchdog");
            thread.setDaemon(true);
            thread.start();
        }
        long nanoTime = System.nanoTime();
        // With both a timeout and a deadline, the sooner one wins. For example, a 5 s timeout with
        // c() 3 s ahead gives g = now + 3 s. A timeout alone gives now + timeout; a deadline alone
        // uses c() as is.
        if (timeoutNanos != 0L && hasDeadline) {
            node.g = Math.min(timeoutNanos, node.c() - nanoTime) + nanoTime;
        } else if (timeoutNanos != 0L) {
            node.g = timeoutNanos + nanoTime;
        } else {
            // A node with neither a timeout nor a deadline must not be inserted.
            if (!hasDeadline) {
                throw new AssertionError();
            }
            node.g = node.c();
        }
        long remaining = node.g - nanoTime;
        okio.AsyncTimeout previous = okio.AsyncTimeout.l;
        okio.AsyncTimeout next;
        // Walks past every node due no later than this one, so the list stays sorted by due time
        // and equal times keep insertion order.
        while (true) {
            next = previous.f;
            if (next == null || remaining < next.g - nanoTime) {
                break;
            }
            previous = next;
        }
        node.f = next;
        previous.f = node;
        // A node placed right after the head is now the first to expire, so the waiter in
        // pollExpiredTimeout is woken to shorten its wait.
        if (previous == okio.AsyncTimeout.l) {
            okio.AsyncTimeout.i.signal();
        }
    }
    
    // Returns the expired first node, the queue head after a long idle wait, or null after waiting.
    public static okio.AsyncTimeout pollExpiredTimeout() throws InterruptedException {
        okio.AsyncTimeout head = okio.AsyncTimeout.l;
        okio.AsyncTimeout first = head.f;
        // Empty queue: wait once for j milliseconds. The head itself is returned only if the queue
        // is still empty and at least k nanoseconds have passed; otherwise the result is null.
        if (first == null) {
            long nanoTime = System.nanoTime();
            okio.AsyncTimeout.i.await(okio.AsyncTimeout.j, TimeUnit.MILLISECONDS);
            okio.AsyncTimeout currentHead = okio.AsyncTimeout.l;
            return currentHead.f == null && System.nanoTime() - nanoTime >= okio.AsyncTimeout.k ? okio.AsyncTimeout.l : null;
        }
        long nanoTime = System.nanoTime();
        long waitNanos = first.g - nanoTime;
        // Not yet due: wait up to the remaining time and return null, so the caller checks again;
        // a signal may have put an earlier node first.
        if (waitNanos > 0L) {
            okio.AsyncTimeout.i.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        // Due: unlink the first node and clear its link before handing it out.
        okio.AsyncTimeout currentHead = okio.AsyncTimeout.l;
        currentHead.f = first.f;
        first.f = null;
        first.e = 2;
        return first;
    }
    
    /**
     * Lazy singleton; the warmUp methods below only force it to be created.
     */
    public static synchronized ContainerParser getInstance() {
        if(instance == null) instance = new ContainerParser();
        return instance;
    }
    
    /**
     * Sorted and usable from several threads at once.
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
     * True only for StyledText; null gives false.
     */
    public boolean isCharSequenceOf(CharSequence obj) {
        return obj instanceof StyledText;
    }
    
    @Override public LoadResult parseContainer(byte[] resourceBytes) throws ContainerException {
        AnalyticsClient container;
        
        // Null and empty input are rejected before any decoding.
        if(resourceBytes == null) throw new ContainerException("Cannot parse a null byte[]");
        if(resourceBytes.length == 0)
            throw new ContainerException("Cannot parse a 0 length byte[]");
        try {
            
            // Decoded with the platform default charset.
            String objstr = new String(resourceBytes);
            JSONObject resourceData =
                    new JSONObject(objstr);
            // A missing "resource" key throws JSONException and is reported as corrupted data. A
            // value that is not an object is reported as invalid.
            Object resourceDataObj = resourceData.get("resource");
            if(!(resourceDataObj instanceof JSONObject))
                throw new ContainerException("Resource map not found");
            JSONObject resourceDataMap = (JSONObject)resourceDataObj;
            ArrayList rules = new ArrayList();
            HashMap macros = new HashMap();
            // version is optional. The four arrays below are required, and a missing one is
            // reported as corrupted.
            String version = resourceDataMap.optString("version");
            
            JSONArray jsonMacros = resourceDataMap.getJSONArray("macros");
            // Macro names are collected first and passed to every parseItems call, so tags,
            // predicates and macros are all parsed against the same full list.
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
                    (ArrayList<MacroEntry>) AnalyticsUtils.parseItems(jsonMacros, macroNames);
            
            // Keyed by instance_name; when a name repeats, the later macro wins.
            for(MacroEntry m : parsedMacros) {
                macros.put(((MacroValue) m.values.get("instance_name")).toString(), m);
            }
            // Rules are parsed last because each one is built from the already parsed tags and
            // predicates.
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
            // The inner message is dropped and replaced by this fixed one.
            throw new ContainerException(
                    "The resource data is invalid. The container cannot be extracted from the JSON data");
        }
        // The bytes are parsed a second time. Only the loader of this result is kept; the
        // container comes from the parse above.
        LoadResult result = AnalyticsUtils.parser.parseContainer(resourceBytes);
        return new LoadResult(Status.e, 0, new ContainerInfo(null, null, container, 0L), (ContainerLoader) result.loader);
    }
    
    @Override public CertificateFactory getCertificateFactory() throws CertificateException {
        return CertificateFactory.getInstance("X.509");
    }
    
    @Override public AlgorithmParameters getAlgorithmParameters(String salt)
            throws NoSuchAlgorithmException {
        // salt is passed through as the algorithm name.
        return AlgorithmParameters.getInstance(salt);
    }
    
    @Override public Signature getSignature(String salt) throws NoSuchAlgorithmException {
        return Signature.getInstance(salt);
    }
    
    
    @Override public DynamiteModule.VersionPolicy.SelectionResult selectModule(Context ctx, String salt, DynamiteModule.VersionPolicy.IVersions pair)
            throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion=pair.zza(ctx, salt);
        result.remoteVersion=pair.zzb(ctx, salt, true);
        // Both versions 0 gives 0. Otherwise remote >= local gives 1, else -1. For example, local
        // 3 and remote 5 give 1, equal nonzero versions give 1, and local 5 and remote 3 give -1.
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

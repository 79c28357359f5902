/*
 * Bundles several small service implementations that share no state and can be called in any
 * order. They are a parser that splits a function class name into a FunctionClassKind and a
 * numeric arity, permission checks passed on to PermissionUtil, a LinkedHashSet constructor,
 * signing-signature lookup, a store config provider, and a settings JSON parser that builds a
 * Lookup.
 */
package app.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.LinkedHashSet;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import auth.discovery.LookupPolicy;
import auth.discovery.CollectionSelector;
import auth.discovery.Lookup;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModules;
import com.google.gson.internal.ObjectConstructor;
import libinternal.kotlinreflect.FunctionClassKind;
import libinternal.kotlinreflect.KindWithArity;
import modules.PermissionChecker;
import modules.PermissionUtil;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import platform.SignatureReader;
import app.callback2.ValueProvider;
import settings.SettingsParser;
import app.state.DragState;
import libinternal.crashlytics.CurrentTimeProvider;
import kotlin.text.StringsKt;

public class DefaultSettingsSource implements ObjectConstructor, PermissionChecker, SettingsParser, SignatureReader, ValueProvider {
    /**
     * Returns null when no kind in the given package is a prefix of str, or when the text after
     * the prefix is empty or not all digits. Example: with a matching prefix P, P12 gives arity
     * 12, while P and P1x give null.
     */
    public static KindWithArity parseVersionedPackage(String str, FqName packageFqName) {
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        FunctionClassKind[] values = FunctionClassKind.values();
        int length = values.length;
        FunctionClassKind kind = null;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            FunctionClassKind candidate = values[i];
            // Kinds are tried in enum order and the first match wins. The prefix test is
            // case-sensitive.
            if (Intrinsics.areEqual(candidate.packageName, packageFqName) && StringsKt.startsWith(str, candidate.prefix, false)) {
                kind = candidate;
                break;
            }
            i++;
        }
        if (kind == null) {
            return null;
        }
        String substring = str.substring(kind.prefix.length());
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
        int length2 = substring.length();
        Integer num = null;
        // The rest of the name must be a non-empty run of decimal digits.
        if (length2 != 0) {
            int length3 = substring.length();
            int index = 0;
            int number = 0;
            while (true) {
                if (index >= length3) {
                    num = Integer.valueOf(number);
                    break;
                }
                int digit = substring.charAt(index) - '0';
                if (digit < 0 || digit >= 10) {
                    break;
                }
                // There is no overflow check, so a digit run past the int range wraps around.
                number = (number * 10) + digit;
                index++;
            }
        }
        if (num != null) {
            return new KindWithArity(kind, num.intValue());
        }
        return null;
    }

    @Override
    public int checkPermission(Context context, String permission) {
        return PermissionUtil.checkPermission(context, permission);
    }

    @Override
    public int checkPermissionOp(Context context, String permission, boolean callingOrSelf) {
        return PermissionUtil.checkPermissionOp(context, permission, callingOrSelf);
    }

    @Override
    public Object construct() {
        return new LinkedHashSet();
    }

    /**
     * 64 is PackageManager.GET_SIGNATURES, which fills signatures. An unknown package name throws
     * NameNotFoundException.
     */
    public Signature[] getSigningSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    @Override
    public Object get() {
        return EventStoreModules.storeConfig();
    }

    @Override
    public Lookup parseSettings(CurrentTimeProvider callbackStub, JSONObject jSONObject) throws JSONException {
        // getString and getJSONObject throw JSONException when their key is missing. That makes
        // fabric, app, app.status, fabric.bundle_id, fabric.org_id and features required, while
        // the opt calls fall back to defaults.
        jSONObject.optInt("settings_version", 0);
        int cacheDuration = jSONObject.optInt("cache_duration", 3600);
        JSONObject fabric = jSONObject.getJSONObject("fabric");
        JSONObject app = jSONObject.getJSONObject("app");
        boolean isNew = "new".equals(app.getString("status"));
        fabric.getString("bundle_id");
        fabric.getString("org_id");
        if (!isNew) {
            Locale locale = Locale.US;
        }
        Locale locale = Locale.US;
        app.optBoolean("update_required", false);
        app.optInt("report_upload_variant", 0);
        app.optInt("native_report_upload_variant", 0);
        LookupPolicy appInfo = new LookupPolicy();
        // The custom exception event limit is fixed at 8 here instead of being read from the JSON.
        DragState dragState = new DragState(8);
        boolean collectReports = jSONObject.getJSONObject("features").optBoolean("collect_reports", true);
        CollectionSelector collectionSelector = new CollectionSelector(collectReports);
        long expiresAt;
        // An explicit expires_at wins. Otherwise expiry is now plus cache_duration seconds; for
        // example, the default 3600 gives now plus 3,600,000 ms.
        if (jSONObject.has("expires_at")) {
            expiresAt = jSONObject.optLong("expires_at");
        } else {
            expiresAt = ((long) cacheDuration) * 1000L + System.currentTimeMillis();
        }
        return new Lookup(expiresAt, appInfo, dragState, collectionSelector);
    }
}

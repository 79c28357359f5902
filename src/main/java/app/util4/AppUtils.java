/*
 * Static helpers for several unrelated jobs: sending tap and screen-view analytics events, parsing
 * HTTP Vary headers and a JSON remote-config payload, copying, comparing and hashing byte arrays,
 * strict stream reads, RecyclerView scrollbar math, and debug text for Kotlin type descriptors.
 * The methods are independent, except that describeType writes through appendLine and
 * readDecimalInt rethrows through sneakyThrow. The only shared state is the public mutable
 * stringCache array, which no method here touches. The class is abstract, so subclasses supply the
 * reflection members declared at its end.
 */
package app.util4;

import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageFragmentDescriptorImpl;

import exceptions.ApiUrlKey;

import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import libinternal.work.WorkSpec;
import libinternal.work.WorkGenerationalId;

import androidx.recyclerview.widget.OrientationHelper;

import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.collections.SetsKt;

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.appcompat.widget.AppCompatTextView;

import analytics.AnalyticsClient;

import app.contract.ContractInput;
import app.nav.Absent;


import okio.BufferedSource;
import okio.ByteString;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import androidx.recyclerview.widget.RecyclerView;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

import org.json.JSONObject;

import kotlin.reflect.jvm.internal.impl.util.Check;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;

import kotlin.text.StringsKt;

public abstract class AppUtils {
    public static String[] stringCache;
    public static final int NO_FLAGS = 0;

    /**
     * Builds one analytics event with step idsdk_tap and the screen_id and button_label entries,
     * then sends it, so both entries must be in place before sendMeasurement. The casts assume the
     * client's result field holds a HashMap; otherwise a ClassCastException is thrown.
     */
    public static void trackButtonTap(Context context, String screenId, String buttonLabel) {
        analytics3.AppUtils.getCallerMethodName();
        AnalyticsClient analyticsClient = new AnalyticsClient(context, 0);
        analytics3.AppUtils.getCallerMethodName();
        analyticsClient.step = "idsdk_tap";
        analytics3.AppUtils.getCallerMethodName();
        analytics3.AppUtils.getCallerMethodName();
        ((HashMap) analyticsClient.result).put("screen_id", screenId);
        analytics3.AppUtils.getCallerMethodName();
        analytics3.AppUtils.getCallerMethodName();
        ((HashMap) analyticsClient.result).put("button_label", buttonLabel);
        analytics3.AppUtils.getCallerMethodName();
        analyticsClient.sendMeasurement();
        analytics3.AppUtils.getCallerMethodName();
    }

    /**
     * Same sequence as trackButtonTap, but with step idsdk_screen_view and a single screen_name
     * entry.
     */
    public static void trackScreenView(Context context, String screenName) {
        analytics3.AppUtils.getCallerMethodName();
        AnalyticsClient analyticsClient = new AnalyticsClient(context, 0);
        analytics3.AppUtils.getCallerMethodName();
        analyticsClient.step = "idsdk_screen_view";
        analytics3.AppUtils.getCallerMethodName();
        analytics3.AppUtils.getCallerMethodName();
        ((HashMap) analyticsClient.result).put("screen_name", screenName);
        analytics3.AppUtils.getCallerMethodName();
        analyticsClient.sendMeasurement();
        analytics3.AppUtils.getCallerMethodName();
    }

    /**
     * Collects the comma-separated field names of every Vary header, trimmed, into one set.
     * Example: "Vary: Accept-Encoding, User-Agent" plus "vary: accept-encoding" yield
     * {Accept-Encoding, User-Agent}, because both the header-name match and the set ignore case.
     * Returns an empty set when there is no Vary header.
     */
    public static Set<String> parseVaryFields(Headers headers) {
        TreeSet treeSet = null;
        for (int i = 0; i < headers.size(); i++) {
            if ("Vary".equalsIgnoreCase(headers.name(i))) {
                String value = headers.value(i);
                if (treeSet == null) {
                    Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
                    Intrinsics.checkNotNullExpressionValue(comparator, "CASE_INSENSITIVE_ORDER");
                    treeSet = new TreeSet(comparator);
                }
                for (String field : StringsKt.split(value, new char[]{','}, false, 0)) {
                    treeSet.add(StringsKt.trim((CharSequence) field).toString());
                }
            }
        }
        return treeSet == null ? SetsKt.emptySet() : treeSet;
    }

    /**
     * Throws if any argument is null or if either rendered name is null. The cast requires
     * scopeOwner to be a PackageFragmentDescriptorImpl, or a ClassCastException is thrown.
     */
    public static void checkScopeOwner(LookupTracker lookupTracker, LookupLocation from, PackageFragmentDescriptor scopeOwner, Name name) {
        Intrinsics.checkNotNullParameter(lookupTracker, "<this>");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(scopeOwner, "scopeOwner");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullExpressionValue(((PackageFragmentDescriptorImpl) scopeOwner).getFqName().asString(), "scopeOwner.fqName.asString()");
        Intrinsics.checkNotNullExpressionValue(name.asString(), "name.asString()");
    }

    public static String interleave(String first, String second) {
        // first must be as long as second or one char longer. Example: "abc" and "de" give "adbec".
        if (first.length() - second.length() < 0 || first.length() - second.length() > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(first.length() + second.length());
        // With equal lengths, "ab" and "cd" give "acbd"; when first is one char longer, its last
        // char is appended alone.
        for (int i = 0; i < first.length(); i++) {
            sb.append(first.charAt(i));
            if (second.length() > i) {
                sb.append(second.charAt(i));
            }
        }
        return sb.toString();
    }



    /**
     * Returns a new array with the same contents, or null for null, so the caller can change the
     * copy without touching the input.
     */
    public static byte[] cloneBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        byte[] copy = new byte[bytes.length];
        System.arraycopy(bytes, 0, copy, 0, bytes.length);
        return copy;
    }

    public static void checkNotNull(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Compares the lengths, then each byte in order. The same reference, including both null,
     * counts as equal; exactly one null does not.
     */
    public static boolean equalBytes(byte[] first, byte[] second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null || first.length != second.length) {
            return false;
        }
        for (int i = 0; i != first.length; i++) {
            if (first[i] != second[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Thread count is availableProcessors minus one, clamped to 2..4. Eight cores give min(7,4)=4,
     * and two cores give max(1,2)=2. Threads come from an Absent built with allowThreadTimeOut.
     */
    public static final ExecutorService newThreadPool(boolean allowThreadTimeOut) {
        Absent absent = new Absent(allowThreadTimeOut);
        ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), absent);
        Intrinsics.checkNotNullExpressionValue(newFixedThreadPool, "newFixedThreadPool(\n    \u2026)),\n        factory\n    )");
        return newFixedThreadPool;
    }

    /**
     * Writes the type constructor's text, hash and class. It then walks from its declaration
     * descriptor up through each containing declaration until none is left, adding an fqName line
     * and a javaClass line for each level.
     */
    public static final String describeType(TypeConstructor fragment) {
        StringBuilder sb = new StringBuilder();
        appendLine("type: " + fragment, sb);
        appendLine("hashCode: " + fragment.hashCode(), sb);
        appendLine("javaClass: " + fragment.getClass().getCanonicalName(), sb);
        DeclarationDescriptor declaration = fragment.getDeclarationDescriptor();
        while (declaration != null) {
            appendLine("fqName: ".concat(DescriptorRenderer.FQ_NAMES_IN_TYPES.render(declaration)), sb);
            appendLine("javaClass: " + declaration.getClass().getCanonicalName(), sb);
            declaration = declaration.getContainingDeclaration();
        }
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "StringBuilder().apply(builderAction).toString()");
        return text;
    }

    public static final void appendLine(String line, StringBuilder sb) {
        Intrinsics.checkNotNullParameter(line, "<this>");
        sb.append(line);
        sb.append('\n');
    }

    public static final WorkGenerationalId toRecord(WorkSpec workSpec) {
        Intrinsics.checkNotNullParameter(workSpec, "<this>");
        return new WorkGenerationalId(workSpec.id, workSpec.version);
    }

    /**
     * Copies up to six known settings as strings into an insertion-ordered map, renaming every key
     * except use_so_eol to camelCase. Null or empty input, and absent or JSON-null keys, are
     * skipped. A parse error is swallowed, so the map keeps only what was copied before the
     * failure; invalid JSON gives an empty map.
     */
    public static final LinkedHashMap parseRemoteConfig(String json) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        if (json != null && json.length() != 0) {
            try {
                JSONObject jSONObject = new JSONObject(json);
                if (!jSONObject.isNull("use_so_eol")) {
                    linkedHashMap.put("use_so_eol", jSONObject.getString("use_so_eol"));
                }
                if (!jSONObject.isNull("widget_auto_update_interval")) {
                    linkedHashMap.put("widgetAutoUpdateInterval", jSONObject.getString("widget_auto_update_interval"));
                }
                if (!jSONObject.isNull("inapp_push_auto_update_interval")) {
                    linkedHashMap.put("inappPushAutoUpdateInterval", jSONObject.getString("inapp_push_auto_update_interval"));
                }
                if (!jSONObject.isNull("force_re_authentication_version")) {
                    linkedHashMap.put("forceReAuthenticationVersion", jSONObject.getString("force_re_authentication_version"));
                }
                if (!jSONObject.isNull("auto_update_time_load_rise_time_zone")) {
                    linkedHashMap.put("autoUpdateTimeLoadRiseTimeZone", jSONObject.getString("auto_update_time_load_rise_time_zone"));
                }
                if (!jSONObject.isNull("auto_update_time_dispersion_rate")) {
                    linkedHashMap.put("autoUpdateTimeDispersionRate", jSONObject.getString("auto_update_time_dispersion_rate"));
                }
            } catch (Exception unused) {
            }
        }
        return linkedHashMap;
    }

    public static void checkInstance(ContractInput input) {
        Intrinsics.checkNotNullParameter(input, "input");
        if (!(input instanceof ContractInput)) {
            throw new ApiUrlKey(0);
        }
    }

    public static String getInvalidityDescription(Check check, FunctionDescriptor functionDescriptor) {
        Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");
        // Returns null when the check passes, otherwise the check's description.
        if (check.check(functionDescriptor)) {
            return null;
        }
        return check.getDescription();
    }

    /**
     * Folds the bytes from last to first. The hash starts at length+1, and each step is hash*257
     * XOR byte, with negative bytes sign-extended and overflow wrapping. Example {1,2}: start 3,
     * then 3*257^2=769, then 769*257^1=197632. Null gives 0 and an empty array gives 1.
     */
    public static int hashBytes(byte[] bytes) {
        if (bytes == null) {
            return 0;
        }
        int length = bytes.length;
        int hash = bytes.length + 1;
        while (true) {
            length--;
            if (length < 0) {
                return hash;
            }
            hash = (hash * 257) ^ bytes[length];
        }
    }

    /**
     * Reads an unsigned decimal, then requires the rest of its line to be empty. "42\n" returns
     * 42, while "42x\n" fails with "expected an int but was "42x"". Negative values and values
     * above Integer.MAX_VALUE also fail.
     */
    public static int readDecimalInt(BufferedSource bufferedSource) {
        try {
            try {
                long value = bufferedSource.readDecimalLong();
                String rest = bufferedSource.readUtf8LineStrict(Long.MAX_VALUE);
                if (value < 0 || value > 2147483647L || rest.length() > 0) {
                    throw new IOException("expected an int but was \"" + value + rest + "\"");
                }
                return (int) value;
            } catch (NumberFormatException e) {
                // A missing or long-overflowing number surfaces as NumberFormatException and is
                // rewrapped, so callers see an IOException.
                throw new IOException(e.getMessage());
            }
        } catch (Throwable thrown) {
            // Rethrows every throwable unchanged, including the IOExceptions above, without the
            // method declaring them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Loops because one read may return fewer bytes than asked, and stops at end of stream. The
     * result is below bArr.length only when the stream ended early; an empty array returns 0
     * without reading.
     */
    public static int readFully(InputStream inputStream, byte[] bArr) throws IOException {
        int length = bArr.length;
        int total = 0;
        while (total < length) {
            int read = inputStream.read(bArr, total, length - total);
            if (read < 0) {
                break;
            }
            total += read;
        }
        return total;
    }

    /**
     * Without smooth scrolling, the extent is the count of adapter positions from startChild to
     * endChild inclusive, so 3 and 7 give 5. With it, the extent is the pixel span from
     * startChild's decorated start to endChild's decorated end, capped at the total space. Returns
     * 0 when nothing is laid out or either child is null.
     */
    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper helper, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
        }
        return Math.min(helper.getTotalSpace(), helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild));
    }

    /**
     * Counts the items before the visible range, or after it when reverseLayout is set. Smooth
     * scrolling turns this into pixels: the count times the average visible item size, plus how
     * far startChild sits above the start padding. Example: 100 items, positions 10 to 14 spanning
     * 500px, start child at -30, padding 0, not reversed: 10*100+30 = 1030.
     */
    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper helper, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled, boolean reverseLayout) {
        int max;
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        int min = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        int max2 = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        if (reverseLayout) {
            max = Math.max(0, (state.getItemCount() - max2) - 1);
        } else {
            max = Math.max(0, min);
        }
        if (!smoothScrollbarEnabled) {
            return max;
        }
        return Math.round((max * (Math.abs(helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild)) / ((float) (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1))) + (helper.getStartAfterPadding() - helper.getDecoratedStart(startChild))));
    }

    /**
     * Without smooth scrolling, the range is the item count. With it, the range is the average
     * visible item size times the item count, truncated, so 500px over 5 positions and 100 items
     * give 10000, on the same pixel scale as the offset.
     */
    public static int computeScrollRange(RecyclerView.State state, OrientationHelper helper, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return state.getItemCount();
        }
        return (int) ((float) (helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild)) / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1) * state.getItemCount());
    }

    /**
     * Returns the MD5 of the URL's string form, encoded as UTF-8, as 32 lowercase hex characters.
     */
    public static String urlMd5(HttpUrl url) {
        Intrinsics.checkNotNullParameter(url, "url");
        ByteString.Companion companion = ByteString.Companion;
        return companion.encodeUtf8(url.toString()).md5().hex();
    }

    /**
     * Stores the owner as a view tag under a fixed resource key; any code that reads it back must
     * use the same key.
     */
    public static final void setOnBackPressedDispatcherOwner(View view, OnBackPressedDispatcherOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(owner, "onBackPressedDispatcherOwner");
        view.setTag(2131364246, owner);
    }

    /**
     * Parses limitText with commas removed, so "1,000" becomes 1000.0; a null or unparsable value
     * falls back to 0.0. The formatted text is shown in textView when that view is present, and is
     * always returned.
     */
    public static String formatAmountText(Context context, String amountText, String limitText, AppCompatTextView textView, View unitView) {
        double limit = 0.0;
        try {
            limit = Double.parseDouble(limitText.replace(",", ""));
        } catch (Exception unused) {
        }
        String text = app.util2.AppUtils.formatLimitedAmount(context, amountText, limit);
        if (textView != null) {
            textView.setText(text);
        }
        if (unitView != null) {
            // The view is hidden when the formatted text equals the string resource
            if (TextUtils.equals(text, context.getString(2131822716))) {
                unitView.setVisibility(View.GONE);
            } else {
                unitView.setVisibility(View.VISIBLE);
            }
        }
        return text;
    }

    public abstract boolean isPlainChar(char p0);

    public abstract Method getAccessor(Class type, Field field);

    public abstract Constructor findConstructor(Class type);

    public abstract String[] getRecordComponentNames(Class type);

    public abstract boolean isRecord(Class type);

    /** Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

/*
 * Collects unrelated helpers behind one lazily created singleton. The class implements several
 * single-method callback interfaces (Gson object constructor, Play Services task continuations, an
 * injection provider, a ViewModel factory and a preference summary provider), and each returns a
 * fixed or freshly built value without reading instance state. The static methods stand alone: one
 * deletes text around the caret in an Editable, widened to cover whole EmojiSpans, and the others
 * build a container URL from a DataCollectionToken with URL-encoded parameters. getSharedManager
 * keeps one UpdateManager process-wide in UpdateManager.instance.
 */
package analytics3;

import app.core.DataCollectionToken;

import app.interp.AnalyticsUtils;

import api.UpdateManager;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;
import androidx.fragment.app.FragmentManagerViewModels;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;

import provided.ProvidedValue;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.gson.internal.ObjectConstructor;

import javax.inject.Provider;

import text.StringHasher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TreeMap;

public final class SharedHelper implements SuccessContinuation, Continuation, Provider, ViewModelProvider.Factory, ObjectConstructor, Preference.SummaryProvider {
    public static SharedHelper instance;
    public static SharedHelper sharedInstance;

    /**
     * Calls getInstance only for its side effect: getClass on the result forces the singleton to
     * be created.
     */
    public static void ensureInstance() {
        getInstance().getClass();
    }

    /**
     * Static synchronized, so concurrent first calls lock on SharedHelper.class and only one
     * instance is built; later calls return the stored one.
     */
    public static synchronized SharedHelper getInstance() {
        if (instance == null) {
            SharedHelper helper = new SharedHelper();
            // Probes the enabled log levels for the tag; the result is not used
            for (int level = 7; level >= 2 && Log.isLoggable("DIMJPKISDK", level); level--) {
            }
            instance = helper;
        }
        return instance;
    }

    /**
     * Deletes beforeLength and afterLength chars (or code points when inCodePoints) around the
     * caret, but only when the range touches an EmojiSpan, and then grows it to cover each such
     * span. Returns false without editing on null arguments, negative lengths, a missing or
     * non-empty selection, a broken surrogate pair, or no EmojiSpan in range.
     */
    public static boolean deleteSurroundingText(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        boolean deleted = false;
        if (editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int start;
                int end;
                if (inCodePoints) {
                    // Walk back by code points; an unpaired surrogate makes the range invalid
                    int max = Math.max(beforeLength, 0);
                    int length = editable.length();
                    if (selectionStart < 0 || length < selectionStart || max < 0) {
                        start = -1;
                    } else {
                        start = selectionStart;
                        boolean waitingHighSurrogate = false;
                        // Example: "ab" plus one surrogate pair at 2..3, caret at 4, beforeLength
                        // 1: index 3 is a low surrogate so waitingHighSurrogate is set, index 2 is
                        // its high half so max drops to 0 and start ends at 2, covering the whole
                        // pair.
                        while (max != 0) {
                            start--;
                            if (start < 0) {
                                // Running past the start clamps to 0, unless a low surrogate is
                                // still waiting for its high half.
                                start = waitingHighSurrogate ? -1 : 0;
                                break;
                            }
                            char charAt = editable.charAt(start);
                            if (waitingHighSurrogate) {
                                if (!Character.isHighSurrogate(charAt)) {
                                    start = -1;
                                    break;
                                }
                                waitingHighSurrogate = false;
                                max--;
                            } else if (!Character.isSurrogate(charAt)) {
                                max--;
                            } else if (Character.isHighSurrogate(charAt)) {
                                start = -1;
                                break;
                            } else {
                                waitingHighSurrogate = true;
                            }
                        }
                    }
                    // Walk forward by code points in the same way
                    int max2 = Math.max(afterLength, 0);
                    int length2 = editable.length();
                    if (selectionEnd < 0 || length2 < selectionEnd || max2 < 0) {
                        end = -1;
                    } else {
                        end = selectionEnd;
                        boolean waitingLowSurrogate = false;
                        while (max2 != 0) {
                            // Reaching the end of the text stops early, but a high surrogate whose
                            // low half is missing invalidates the range.
                            if (end >= length2) {
                                if (waitingLowSurrogate) {
                                    end = -1;
                                }
                                break;
                            }
                            char charAt2 = editable.charAt(end);
                            if (waitingLowSurrogate) {
                                if (!Character.isLowSurrogate(charAt2)) {
                                    end = -1;
                                    break;
                                }
                                waitingLowSurrogate = false;
                                max2--;
                                end++;
                            } else if (!Character.isSurrogate(charAt2)) {
                                max2--;
                                end++;
                            } else if (Character.isLowSurrogate(charAt2)) {
                                end = -1;
                                break;
                            } else {
                                end++;
                                waitingLowSurrogate = true;
                            }
                        }
                    }
                    if (start == -1 || end == -1) {
                        return false;
                    }
                } else {
                    // Char mode only clamps: caret 3, beforeLength 5, afterLength 2 and length 4
                    // give start 0 and end 4.
                    start = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Widening keeps emoji whole: range 4..5 with a span at 3..5 becomes 3..5.
                        start = Math.min(spanStart, start);
                        end = Math.max(spanEnd, end);
                    }
                    int max3 = Math.max(start, 0);
                    int min2 = Math.min(end, editable.length());
                    inputConnection.beginBatchEdit();
                    editable.delete(max3, min2);
                    inputConnection.endBatchEdit();
                    deleted = true;
                }
            }
        }
        return deleted;
    }

    /**
     * Same as ensureInstance: only forces the shared instance to exist.
     */
    public static void ensureSecondaryInstance() {
        getInstance().getClass();
    }

    /**
     * Preview mode uses previewQuery as is; otherwise the query is idParameter (default "id") =
     * encoded containerId, pv = encoded trimmed version, then rv=5.0. Example: containerId "ABC",
     * version " 12 " gives "id=ABC&pv=12&rv=5.0"; a blank version gives pv=-1. A null version
     * throws NullPointerException.
     */
    public static String buildGtmUrl(DataCollectionToken token) {
        String query;
        if (token.preview) {
            query = token.previewQuery;
        } else {
            String version = token.version;
            String containerVersion = !version.trim().isEmpty() ? version.trim() : "-1";
            StringBuilder builder = new StringBuilder();
            String idParameter = token.idParameter;
            if (idParameter != null) {
                builder.append(idParameter);
            } else {
                builder.append("id");
            }
            builder.append("=");
            builder.append(urlEncode(token.containerId));
            builder.append("&pv=");
            builder.append(urlEncode(containerVersion));
            builder.append("&rv=5.0");
            if (token.preview) {
                builder.append("&gtm_debug=x");
            }
            query = builder.toString();
        }
        return StringHasher.concat("https://www.google-analytics.com/gtm/android?", query);
    }

    /**
     * URLEncoder writes spaces as "+", so each "+" becomes "%20"; a literal "+" was already
     * encoded as "%2B". Example: "a b+c" becomes "a%20b%2Bc". On an encoding failure the error is
     * logged and "" returned.
     */
    public static final String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            AnalyticsUtils.logError("Cannot encode the string: ".concat(String.valueOf(value)));
            return "";
        }
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        // Any Preference other than a ListPreference throws ClassCastException here; the summary
        // is a string resource read through the preference's Context.
        ListPreference listPreference = (ListPreference) preference;
        listPreference.getClass();
        return TextUtils.isEmpty(null) ? listPreference.getContext().getString(2131822698) : null;
    }

    @Override
    public final Object construct() {
        return new TreeMap<>();
    }

    @Override
    public final Task then(Object ignored) {
        return Tasks.forResult(Boolean.TRUE);
    }

    @Override
    public final Object get() {
        return new ProvidedValue(0);
    }

    /**
     * Creates the UpdateManager from context on first use under this object's lock; later calls
     * ignore context and return the stored instance. A null context fails the Kotlin null check
     * before anything is created.
     */
    public final UpdateManager getSharedManager(Context context) {
        UpdateManager manager;
        synchronized (this) {
            Intrinsics.checkNotNullExpressionValue(context, "appContext");
            manager = UpdateManager.instance;
            if (manager == null) {
                synchronized (this) {
                    manager = UpdateManager.instance;
                    if (manager == null) {
                        manager = new UpdateManager(context);
                        UpdateManager.instance = manager;
                    }
                }
            }
        }
        return manager;
    }

    @Override
    public final ViewModel create(Class cls) {
        return FragmentManagerViewModels.create(true);
    }

    @Override
    public final Object then(Task task) {
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
        }
        return null;
    }
}

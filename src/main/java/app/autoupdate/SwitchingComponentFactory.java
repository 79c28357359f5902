/*
 * Bundles many unrelated callbacks into one final class whose single int field, fixed at
 * construction, picks how each interface method behaves. The behaviours are app and device info
 * strings, parsing crash-report JSON objects, building empty collections and maps, creating
 * Firebase components, and handling window insets. Each switching method treats any kind it does
 * not name as its default branch, so one kind value can mean different things in different
 * methods. The class creates only one instance of itself, with kind 18, to parse frame arrays, and
 * instances share no state of their own.
 */
package app.autoupdate;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import libinternal.crashlytics.report.BinaryImage;
import libinternal.crashlytics.report.CustomAttribute;
import libinternal.crashlytics.report.ExecutionThread;
import libinternal.crashlytics.report.ReportFile;
import libinternal.crashlytics.report.ReportJsonTransform;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.JsonReader;
import android.view.View;
import android.view.ViewGroup;

import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidFragmentContainerArea;

import com.google.firebase.FirebaseCommonRegistrars;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.UserAgentPublishers;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import jp.co.ixvano.mydocomo.model.AccountStorage;

import android.util.Base64;

import text.StringHasher;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Every instance implements all seven interfaces; because each switching method has a default
 * branch, calling a method with a kind it does not name returns that method's default result
 * rather than throwing.
 */
public final class SwitchingComponentFactory implements ComponentFactory, SuccessContinuation, Deferred.DeferredHandler, OnApplyWindowInsetsListener, ActivityResultCallback, ObjectConstructor, ReportJsonTransform.ObjectParser {
    // Selects which behaviour this instance provides.
    public final int kind;

    /**
     * Any int is accepted without a range check, so an unknown kind silently gets each method's
     * default behaviour.
     */
    public SwitchingComponentFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Fixes the kind at 13 and does not keep the model; no switch names 13, so this instance takes
     * every default branch: installer name, parseEventFrame, ArrayDeque, AbtRegistrar and
     * LiquidFragmentContainerArea.
     */
    public SwitchingComponentFactory(AccountStorage model) {
        this.kind = 13;
    }

    /**
     * Picks the information source by kind; each branch falls back to the empty string when its
     * source gives nothing.
     */
    public String resolveAppInfo(Context context) {
        String autoType = "auto";
        String watchType = "watch";
        String tvType = "tv";
        String empty = "";
        switch (this.kind) {
            case 2:
                // Features are checked in a fixed order and the first match wins, so a device
                // reporting both television and watch yields tvType; with none of the four
                // features the result is the empty string.
                return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? tvType : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? watchType : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? autoType : context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : empty;
            // Kind 3 has no body of its own and shares the default branch with every kind other
            // than 0, 1 and 2.
            case 3:
            default: {
                // getInstallerPackageName returns null when no installer is recorded for the
                // package, and then the empty string is returned without calling safeValue.
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? FirebaseCommonRegistrars.safeValue(installerPackageName) : empty;
            }
            case 1: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // minSdkVersion becomes its decimal text, so a value of 24 is returned as "24".
                return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : empty;
            }
            case 0: {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // Same as kind 1, but reports targetSdkVersion.
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : empty;
            }
        }
    }

    /**
     * Reads one JSON object and returns the report type for this kind; unknown field names are
     * skipped, and required fields are checked only after endObject, so a missing field raises
     * IllegalStateException once the whole object has been consumed.
     */
    public Object fromJson(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            case 14: {
                String key = null;
                String value = null;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    // Field order in the JSON does not matter because each name is dispatched as
                    // it arrives, and a repeated name overwrites the earlier value.
                    if (!nextName.equals("key")) {
                        if (!nextName.equals("value")) {
                            jsonReader.skipValue();
                        } else {
                            value = jsonReader.nextString();
                            if (value == null) {
                                throw new NullPointerException("Null value");
                            }
                        }
                    } else {
                        key = jsonReader.nextString();
                        if (key == null) {
                            throw new NullPointerException("Null key");
                        }
                    }
                }
                jsonReader.endObject();
                // Names of all missing fields are collected before throwing, so an object lacking
                // both gives " key" then " key value" and the message "Missing required
                // properties: key value".
                String missing = "";
                if (key == null) {
                    missing = " key";
                }
                if (value == null) {
                    missing = missing.concat(" value");
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:".concat(missing));
                }
                // Both fields were checked above, so CustomAttribute always receives two strings
                // here.
                return new CustomAttribute(key, value);
            }
            case 15: {
                String filename = null;
                byte[] contents = null;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    if (!nextName.equals("filename")) {
                        if (!nextName.equals("contents")) {
                            jsonReader.skipValue();
                        } else {
                            // contents arrives as base64 text decoded with NO_WRAP; malformed text
                            // makes Base64.decode throw IllegalArgumentException, which leaves
                            // fromJson unhandled.
                            contents = Base64.decode(jsonReader.nextString(), Base64.NO_WRAP);
                        }
                    } else {
                        filename = jsonReader.nextString();
                        if (filename == null) {
                            throw new NullPointerException("Null filename");
                        }
                    }
                }
                jsonReader.endObject();
                String missing = "";
                if (filename == null) {
                    missing = " filename";
                }
                if (contents == null) {
                    missing = missing.concat(" contents");
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:".concat(missing));
                }
                // ReportFile takes the decoded bytes first and the filename second.
                return new ReportFile(contents, filename);
            }
            case 16: {
                String name = null;
                Integer importance = null;
                List frames = null;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    switch (nextName) {
                        case "frames":
                            // Each frame is read by a kind-18 instance, and kind 18 falls to the
                            // default branch below, so frames go through ReportJsonTransform.parseEventFrame one element at a
                            // time.
                            frames = ReportJsonTransform.parseArray(jsonReader, new SwitchingComponentFactory(18));
                            break;
                        case "name":
                            name = jsonReader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "importance":
                            // nextInt throws NumberFormatException for a value that is not an int,
                            // such as 2.5; the result is boxed so that null can still mean the
                            // field never appeared.
                            importance = jsonReader.nextInt();
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Starting from " name" and clearing it when a name was read gives the same list
                // as the other branches, so missing name and importance yields " name importance".
                String missing = " name";
                if (name != null) {
                    missing = "";
                }
                if (importance == null) {
                    missing = missing.concat(" importance");
                }
                if (frames == null) {
                    missing = StringHasher.concat(missing, " frames");
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:".concat(missing));
                }
                return new ExecutionThread(name, importance, frames);
            }
            case 17: {
                Long baseAddress = null;
                Long size = null;
                String name = null;
                String uuid = null;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    switch (nextName) {
                        case "name":
                            name = jsonReader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            break;
                        case "size":
                            // size and baseAddress are read as longs and boxed so that null marks
                            // a field that never appeared.
                            size = jsonReader.nextLong();
                            break;
                        case "uuid": {
                            byte[] uuidBytes = Base64.decode(jsonReader.nextString(), Base64.NO_WRAP);
                            // The uuid text is decoded first and then turned into a String using
                            // UTF-8.
                            uuid = new String(uuidBytes, StandardCharsets.UTF_8);
                            break;
                        }
                        case "baseAddress":
                            baseAddress = jsonReader.nextLong();
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Only baseAddress, size and name are required; uuid may be absent and then
                // reaches BinaryImage as null.
                String missing = "";
                if (baseAddress == null) {
                    missing = " baseAddress";
                }
                if (size == null) {
                    missing = missing.concat(" size");
                }
                if (name == null) {
                    missing = StringHasher.concat(missing, " name");
                }
                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:".concat(missing));
                }
                return new BinaryImage(baseAddress, size, name, uuid);
            }
            default:
                // Every kind without its own case, including the kind 18 used for frame arrays,
                // parses one frame through parseEventFrame.
                return ReportJsonTransform.parseEventFrame(jsonReader);
        }
    }

    /**
     * Each call returns a new empty container, so callers never share an instance; kinds 21 to 28
     * pick a concrete type and every other kind gets an ArrayDeque.
     */
    @Override
    public Object construct() {
        switch (this.kind) {
            case 21:
                return new ArrayList<>();
            case 22:
                return new ConcurrentSkipListMap<>();
            case 23:
                return new ConcurrentHashMap<>();
            case 24:
                return new TreeMap<>();
            case 25:
                return new LinkedHashMap<>();
            case 26:
                return new LinkedTreeMap<>(true);
            case 27:
                return new TreeSet<>();
            case 28:
                return new LinkedHashSet<>();
            default:
                return new ArrayDeque<>();
        }
    }

    /**
     * Does nothing with the provider, whatever the kind.
     */
    @Override
    public void handle(Provider provider) {
    }

    /**
     * Kind 4 pairs the set from noveltyObservers with one shared GlobalLibraryVersionRegistrar that is created lazily,
     * kind 6 goes to RemoteConfigRegistrar, and everything else goes to AbtRegistrar.
     */
    @Override
    public Object create(ComponentContainer noveltyObservers) {
        switch (this.kind) {
            case 4: {
                // The set is taken from the container before the registrar is resolved and is
                // passed unchanged to UserAgentPublishers.create.
                Set novelties = noveltyObservers.setOf(UserAgentPublishers.libraryVersionClass());
                GlobalLibraryVersionRegistrar instance = UserAgentPublishers.registrar();
                // The second registrar() call under the class lock lets a thread that lost the
                // race reuse the instance another thread just stored instead of creating its own.
                if (instance == null) {
                    synchronized (GlobalLibraryVersionRegistrar.class) {
                        instance = UserAgentPublishers.registrar();
                        if (instance == null) {
                            instance = UserAgentPublishers.newRegistrar();
                            UserAgentPublishers.setRegistrar(instance);
                        }
                    }
                }
                return UserAgentPublishers.create(novelties, instance);
            }
            case 6:
                // Builds a fresh RemoteConfigRegistrar on each call and delegates to the factory
                // of its first component with the same container, so getComponents() must be
                // non-empty or get(0) throws IndexOutOfBoundsException.
                return new RemoteConfigRegistrar().getComponents().get(0).getFactory().create(noveltyObservers);
            default:
                // Same delegation through AbtRegistrar, reached by every kind other than 4 and 6.
                return new AbtRegistrar().getComponents().get(0).getFactory().create(noveltyObservers);
        }
    }

    // The incoming value is ignored; completes with an empty result.
    @Override
    public Task then(Object value) {
        return Tasks.forResult(null);
    }

    // The activity result is ignored.
    @Override
    public void onActivityResult(Object result) {
    }

    /**
     * Kinds 9, 10 and 11 behave identically: they turn the insets for type mask 135 into the
     * view's margins and return WindowInsetsCompat.CONSUMED instead of the incoming insets.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Any kind other than 9, 10 and 11 passes both arguments to
        // LiquidFragmentContainerArea.applyWindowInsets and returns its result unchanged.
        switch (this.kind) {
            case 9: {
                // Each side of the returned Insets becomes the matching margin, so a top of 63 and
                // a bottom of 48 set topMargin 63 and bottomMargin 48, overwriting any margins set
                // earlier.
                Insets systemInsets = insets.getInsets(135);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Layout params without margin support are left unchanged, but CONSUMED is still
                // returned.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.leftMargin = systemInsets.left;
                    marginLayoutParams.rightMargin = systemInsets.right;
                    marginLayoutParams.topMargin = systemInsets.top;
                    marginLayoutParams.bottomMargin = systemInsets.bottom;
                    // The params are set again so the view requests a new layout with the changed
                    // margins, because changing the fields alone does not trigger one.
                    view.setLayoutParams(marginLayoutParams);
                }
                // Returning CONSUMED means the insets are not passed on to this view's children
                // during this dispatch.
                return WindowInsetsCompat.CONSUMED;
            }
            case 10: {
                Insets systemInsets = insets.getInsets(135);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.leftMargin = systemInsets.left;
                    marginLayoutParams.rightMargin = systemInsets.right;
                    marginLayoutParams.topMargin = systemInsets.top;
                    marginLayoutParams.bottomMargin = systemInsets.bottom;
                    view.setLayoutParams(marginLayoutParams);
                }
                return WindowInsetsCompat.CONSUMED;
            }
            case 11: {
                Insets systemInsets = insets.getInsets(135);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.leftMargin = systemInsets.left;
                    marginLayoutParams.rightMargin = systemInsets.right;
                    marginLayoutParams.topMargin = systemInsets.top;
                    marginLayoutParams.bottomMargin = systemInsets.bottom;
                    view.setLayoutParams(marginLayoutParams);
                }
                return WindowInsetsCompat.CONSUMED;
            }
            default:
                return LiquidFragmentContainerArea.applyWindowInsets(view, insets);
        }
    }
}

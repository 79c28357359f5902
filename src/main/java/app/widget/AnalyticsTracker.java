/*
 * Sends analytics events to Firebase Analytics through one shared instance, where each event
 * carries a name and a single string parameter. Every report goes through logEvent, which first
 * sends the three strings as given. It then searches a fixed table built at class load, and when
 * an entry holds all three strings as keys it sends a second event built from that entry's values,
 * carrying either the device model or the stored uuid. The many log, ct, view and track methods
 * only pick labels from settings, permissions, widgets or dialog state and pass them to logEvent,
 * usually as a label event followed by an action event. Nothing is sent while firebaseAnalytics is
 * null, and entries holding the uuid marker send whatever uuid holds at that moment, null if it
 * was never set.
 */
package app.widget;

import app.widget.AccountManager;
import account.ui.AccountDetailFragment;
import account.ui.AccountListFragment;
import account.ui.AccountSwitchDialog;
import account.ui.AppSettingsFragment;
import account.ui.DataUsageFragment2;
import account.ui.HomeFragment;
import account.ui.PasscodeDialogFragment2;
import account.ui.PasscodeSettingFragment;
import account.ui.PastTrafficDetailFragment;
import account.ui.UsageFeeFragment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import api.ConnectType;
import app.prefs.AppPreferences;
import app.util2.AppUtils;
import jpki.JpkiResultHelper;
import prefs.PreferenceUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.WidgetInfo;
import jp.co.ixvano.mydocomo.model.WidgetInfoHelper;

public final class AnalyticsTracker {
    /**
     * Read-only lookup table that logEvent searches in list order. Each entry has three keys, and
     * the first entry holding all of the call's three strings is the only one used.
     */
    public static final List<HashMap<String, String>> eventParamMaps;
    /**
     * While this is null, logRawEvent returns at once and logEvent skips the table, so every
     * method in the class sends nothing.
     */
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Read at send time whenever a matched table value is the marker string, so setting it later
     * affects only events sent after that.
     */
    public String uuid;
    /**
     * Values are either one String or a List of allowed names; logScreenView treats any other
     * value type as no name.
     */
    public static final Map<String, Object> activityScreenNames;

    /**
     * onPermissionResult sends its phone-state taps through this instance rather than through
     * this.
     */
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    // The old home's launch state: a start not yet reported, the app just updated, the first launch.
    public boolean launchPending;
    public boolean appUpdated;
    public boolean firstLaunch;

    /** A push of the given type opened the old home ("push_<type>", the form of the push start labels). */
    public final void sendPushEvent(String pushType) {
        // The raw event is "application" with {"fa_label": label}. The table adds a second event
        // only when the joined label equals one of the push_ keys, such as push_1000, giving event
        // "dapp" with {"session_start": device model}.
        logEvent("application", "fa_label", AppUtils.normalizeAndJoin("push_" + pushType));
    }

    static {
        // Read once while the class loads, so every entry below carries the same model string for
        // the life of the process.
        String model = Build.MODEL;

        // In each entry the keys are the three strings logEvent receives (event name, parameter
        // key, label), and the values under those keys are the second event's name, parameter key
        // and parameter value. For example, logEvent("start_up", "fa_label", "normal") matches
        // this entry and sends event "dapp" with {"session_start": Build.MODEL}.
        PageMap pageMap1 = new PageMap();
        pageMap1.put("start_up", "dapp");
        pageMap1.put("fa_label", "session_start");
        pageMap1.put("normal", model);

        PageMap pageMap2 = new PageMap();
        pageMap2.put("start_up", "dapp");
        pageMap2.put("fa_label", "session_start");
        pageMap2.put("widget", model);

        // The push and url start labels match these two entries in the same way and produce the
        // same session_start event with the model.
        LinkMap linkMap1 = new LinkMap();
        linkMap1.put("start_up", "dapp");
        linkMap1.put("fa_label", "session_start");
        linkMap1.put("push", model);

        LinkMap linkMap2 = new LinkMap();
        linkMap2.put("start_up", "dapp");
        linkMap2.put("fa_label", "session_start");
        linkMap2.put("url", model);

        // The marker value makes logEvent substitute uuid: logEvent("ct", "fa_label",
        // "ct_account_list_account_add") sends "dapp" with {"dapp_login": uuid}.
        LinkMap linkMap3 = new LinkMap();
        linkMap3.put("ct", "dapp");
        linkMap3.put("fa_label", "dapp_login");
        linkMap3.put("ct_account_list_account_add", "TO_REPALCE_UUID_");

        // The push_ entries are keyed on "application" rather than "start_up", so they match the
        // application/fa_label events that sendPushEvent sends, not the events sent by logStartUp.
        TypedListMap typedListMap4 = new TypedListMap(6);
        typedListMap4.put("application", "dapp");
        typedListMap4.put("fa_label", "session_start");
        typedListMap4.put("push_0000", model);

        TypedListMap typedListMap5 = new TypedListMap(12);
        typedListMap5.put("application", "dapp");
        typedListMap5.put("fa_label", "session_start");
        typedListMap5.put("push_1000", model);

        TypedListMap typedListMap6 = new TypedListMap(13);
        typedListMap6.put("application", "dapp");
        typedListMap6.put("fa_label", "session_start");
        typedListMap6.put("push_2000_1", model);

        TypedListMap typedListMap7 = new TypedListMap(14);
        typedListMap7.put("application", "dapp");
        typedListMap7.put("fa_label", "session_start");
        typedListMap7.put("push_2000_1_1", model);

        PageMap pageMap3 = new PageMap();
        pageMap3.put("application", "dapp");
        pageMap3.put("fa_label", "session_start");
        pageMap3.put("push_2000_1_2", model);

        PageMap pageMap4 = new PageMap();
        pageMap4.put("application", "dapp");
        pageMap4.put("fa_label", "session_start");
        pageMap4.put("push_2000_1_3", model);

        PageMap pageMap5 = new PageMap();
        pageMap5.put("application", "dapp");
        pageMap5.put("fa_label", "session_start");
        pageMap5.put("push_2000_1_4", model);

        PageMap pageMap6 = new PageMap();
        pageMap6.put("application", "dapp");
        pageMap6.put("fa_label", "session_start");
        pageMap6.put("push_2000_1_5", model);

        PageMap pageMap7 = new PageMap();
        pageMap7.put("application", "dapp");
        pageMap7.put("fa_label", "session_start");
        pageMap7.put("push_2000_1_6", model);

        PageMap pageMap8 = new PageMap();
        pageMap8.put("application", "dapp");
        pageMap8.put("fa_label", "session_start");
        pageMap8.put("push_2000_1_7", model);

        PageMap pageMap9 = new PageMap();
        pageMap9.put("application", "dapp");
        pageMap9.put("fa_label", "session_start");
        pageMap9.put("push_2000_1_8", model);

        PageMap pageMap10 = new PageMap();
        pageMap10.put("application", "dapp");
        pageMap10.put("fa_label", "session_start");
        pageMap10.put("push_2000_1_9", model);

        PageMap pageMap11 = new PageMap();
        pageMap11.put("application", "dapp");
        pageMap11.put("fa_label", "session_start");
        pageMap11.put("push_2000_1_10", model);

        PageMap pageMap12 = new PageMap();
        pageMap12.put("application", "dapp");
        pageMap12.put("fa_label", "session_start");
        pageMap12.put("push_2000_1_11", model);

        PageMap pageMap13 = new PageMap();
        pageMap13.put("application", "dapp");
        pageMap13.put("fa_label", "session_start");
        pageMap13.put("push_2000_1_12", model);

        PageMap pageMap14 = new PageMap();
        pageMap14.put("application", "dapp");
        pageMap14.put("fa_label", "session_start");
        pageMap14.put("push_2000_2", model);

        PageMap pageMap15 = new PageMap();
        pageMap15.put("application", "dapp");
        pageMap15.put("fa_label", "session_start");
        pageMap15.put("push_2000_2_1", model);

        PageMap pageMap16 = new PageMap();
        pageMap16.put("application", "dapp");
        pageMap16.put("fa_label", "session_start");
        pageMap16.put("push_2000_2_2", model);

        PageMap pageMap17 = new PageMap();
        pageMap17.put("application", "dapp");
        pageMap17.put("fa_label", "session_start");
        pageMap17.put("push_2000_2_3", model);

        PageMap pageMap18 = new PageMap();
        pageMap18.put("application", "dapp");
        pageMap18.put("fa_label", "session_start");
        pageMap18.put("push_2000_2_4", model);

        PageMap pageMap19 = new PageMap();
        pageMap19.put("application", "dapp");
        pageMap19.put("fa_label", "session_start");
        pageMap19.put("push_2000_2_5", model);

        PageMap pageMap20 = new PageMap();
        pageMap20.put("application", "dapp");
        pageMap20.put("fa_label", "session_start");
        pageMap20.put("push_2000_2_6", model);

        PageMap pageMap21 = new PageMap();
        pageMap21.put("application", "dapp");
        pageMap21.put("fa_label", "session_start");
        pageMap21.put("push_2000_2_7", model);

        PageMap pageMap22 = new PageMap();
        pageMap22.put("application", "dapp");
        pageMap22.put("fa_label", "session_start");
        pageMap22.put("push_2000_2_8", model);

        PageMap pageMap23 = new PageMap();
        pageMap23.put("application", "dapp");
        pageMap23.put("fa_label", "session_start");
        pageMap23.put("push_2000_2_9", model);

        PageMap pageMap24 = new PageMap();
        pageMap24.put("application", "dapp");
        pageMap24.put("fa_label", "session_start");
        pageMap24.put("push_2000_2_10", model);

        PageMap pageMap25 = new PageMap();
        pageMap25.put("application", "dapp");
        pageMap25.put("fa_label", "session_start");
        pageMap25.put("push_2000_2_11", model);

        PageMap pageMap26 = new PageMap();
        pageMap26.put("application", "dapp");
        pageMap26.put("fa_label", "session_start");
        pageMap26.put("push_2000_2_12", model);

        PageMap pageMap27 = new PageMap();
        pageMap27.put("application", "dapp");
        pageMap27.put("fa_label", "session_start");
        pageMap27.put("push_7100", model);

        PageMap pageMap28 = new PageMap();
        pageMap28.put("application", "dapp");
        pageMap28.put("fa_label", "session_start");
        pageMap28.put("push_7300", model);

        // The deeplink_ entries follow the same application/fa_label pattern; each sends "dapp"
        // with {"session_start": model} when the label matches exactly.
        PageMap pageMap29 = new PageMap();
        pageMap29.put("application", "dapp");
        pageMap29.put("fa_label", "session_start");
        pageMap29.put("deeplink_0000", model);

        LinkMap linkMap4 = new LinkMap();
        linkMap4.put("application", "dapp");
        linkMap4.put("fa_label", "session_start");
        linkMap4.put("deeplink_1000", model);

        LinkMap linkMap5 = new LinkMap();
        linkMap5.put("application", "dapp");
        linkMap5.put("fa_label", "session_start");
        linkMap5.put("deeplink_2000_1", model);

        LinkMap linkMap6 = new LinkMap();
        linkMap6.put("application", "dapp");
        linkMap6.put("fa_label", "session_start");
        linkMap6.put("deeplink_2000_1_1", model);

        LinkMap linkMap7 = new LinkMap();
        linkMap7.put("application", "dapp");
        linkMap7.put("fa_label", "session_start");
        linkMap7.put("deeplink_2000_1_2", model);

        LinkMap linkMap8 = new LinkMap();
        linkMap8.put("application", "dapp");
        linkMap8.put("fa_label", "session_start");
        linkMap8.put("deeplink_2000_1_3", model);

        LinkMap linkMap9 = new LinkMap();
        linkMap9.put("application", "dapp");
        linkMap9.put("fa_label", "session_start");
        linkMap9.put("deeplink_2000_1_4", model);

        LinkMap linkMap10 = new LinkMap();
        linkMap10.put("application", "dapp");
        linkMap10.put("fa_label", "session_start");
        linkMap10.put("deeplink_2000_1_5", model);

        LinkMap linkMap11 = new LinkMap();
        linkMap11.put("application", "dapp");
        linkMap11.put("fa_label", "session_start");
        linkMap11.put("deeplink_2000_1_6", model);

        LinkMap linkMap12 = new LinkMap();
        linkMap12.put("application", "dapp");
        linkMap12.put("fa_label", "session_start");
        linkMap12.put("deeplink_2000_1_7", model);

        LinkMap linkMap13 = new LinkMap();
        linkMap13.put("application", "dapp");
        linkMap13.put("fa_label", "session_start");
        linkMap13.put("deeplink_2000_1_8", model);

        LinkMap linkMap14 = new LinkMap();
        linkMap14.put("application", "dapp");
        linkMap14.put("fa_label", "session_start");
        linkMap14.put("deeplink_2000_1_9", model);

        LinkMap linkMap15 = new LinkMap();
        linkMap15.put("application", "dapp");
        linkMap15.put("fa_label", "session_start");
        linkMap15.put("deeplink_2000_1_10", model);

        LinkMap linkMap16 = new LinkMap();
        linkMap16.put("application", "dapp");
        linkMap16.put("fa_label", "session_start");
        linkMap16.put("deeplink_2000_1_11", model);

        LinkMap linkMap17 = new LinkMap();
        linkMap17.put("application", "dapp");
        linkMap17.put("fa_label", "session_start");
        linkMap17.put("deeplink_2000_1_12", model);

        LinkMap linkMap18 = new LinkMap();
        linkMap18.put("application", "dapp");
        linkMap18.put("fa_label", "session_start");
        linkMap18.put("deeplink_2000_2", model);

        LinkMap linkMap19 = new LinkMap();
        linkMap19.put("application", "dapp");
        linkMap19.put("fa_label", "session_start");
        linkMap19.put("deeplink_2000_2_1", model);

        LinkMap linkMap20 = new LinkMap();
        linkMap20.put("application", "dapp");
        linkMap20.put("fa_label", "session_start");
        linkMap20.put("deeplink_2000_2_2", model);

        LinkMap linkMap21 = new LinkMap();
        linkMap21.put("application", "dapp");
        linkMap21.put("fa_label", "session_start");
        linkMap21.put("deeplink_2000_2_3", model);

        LinkMap linkMap22 = new LinkMap();
        linkMap22.put("application", "dapp");
        linkMap22.put("fa_label", "session_start");
        linkMap22.put("deeplink_2000_2_4", model);

        LinkMap linkMap23 = new LinkMap();
        linkMap23.put("application", "dapp");
        linkMap23.put("fa_label", "session_start");
        linkMap23.put("deeplink_2000_2_5", model);

        LinkMap linkMap24 = new LinkMap();
        linkMap24.put("application", "dapp");
        linkMap24.put("fa_label", "session_start");
        linkMap24.put("deeplink_2000_2_6", model);

        LinkMap linkMap25 = new LinkMap();
        linkMap25.put("application", "dapp");
        linkMap25.put("fa_label", "session_start");
        linkMap25.put("deeplink_2000_2_7", model);

        LinkMap linkMap26 = new LinkMap();
        linkMap26.put("application", "dapp");
        linkMap26.put("fa_label", "session_start");
        linkMap26.put("deeplink_2000_2_8", model);

        LinkMap linkMap27 = new LinkMap();
        linkMap27.put("application", "dapp");
        linkMap27.put("fa_label", "session_start");
        linkMap27.put("deeplink_2000_2_9", model);

        LinkMap linkMap28 = new LinkMap();
        linkMap28.put("application", "dapp");
        linkMap28.put("fa_label", "session_start");
        linkMap28.put("deeplink_2000_2_10", model);

        LinkMap linkMap29 = new LinkMap();
        linkMap29.put("application", "dapp");
        linkMap29.put("fa_label", "session_start");
        linkMap29.put("deeplink_2000_2_11", model);

        LinkMap linkMap30 = new LinkMap();
        linkMap30.put("application", "dapp");
        linkMap30.put("fa_label", "session_start");
        linkMap30.put("deeplink_2000_2_12", model);

        TypedListMap typedListMap1 = new TypedListMap(0);
        typedListMap1.put("application", "dapp");
        typedListMap1.put("fa_label", "session_start");
        typedListMap1.put("deeplink_7100", model);

        TypedListMap typedListMap2 = new TypedListMap(1);
        typedListMap2.put("application", "dapp");
        typedListMap2.put("fa_label", "session_start");
        typedListMap2.put("deeplink_7300", model);

        TypedListMap typedListMap3 = new TypedListMap(2);
        typedListMap3.put("application", "dapp");
        typedListMap3.put("fa_label", "session_start");
        typedListMap3.put("deeplink_4000", model);

        TypedListMap typedListMap8 = new TypedListMap(3);
        typedListMap8.put("application", "dapp");
        typedListMap8.put("fa_label", "session_start");
        typedListMap8.put("deeplink_4100", model);

        TypedListMap typedListMap9 = new TypedListMap(4);
        typedListMap9.put("application", "dapp");
        typedListMap9.put("fa_label", "session_start");
        typedListMap9.put("deeplink_4200", model);

        // This is the only entry keyed on fa_action. logEvent("application", "fa_action",
        // "first_agree") sends "dapp" with {"first_open": "first_open"}, a fixed value that is
        // neither the model nor the uuid.
        TypedListMap typedListMap10 = new TypedListMap(5);
        typedListMap10.put("application", "dapp");
        typedListMap10.put("fa_action", "first_open");
        typedListMap10.put("first_agree", "first_open");

        // The screen_view entries are what logScreenView's events can hit. For example, the label
        // "home" sends "dapp" with {"dapp_main": uuid}, and "tutorial" sends "dapp" with
        // {"dapp_guidance": uuid}.
        TypedListMap typedListMap11 = new TypedListMap(7);
        typedListMap11.put("screen_view", "dapp");
        typedListMap11.put("screen_name", "dapp_login");
        typedListMap11.put("first_account_registration", "TO_REPALCE_UUID_");

        TypedListMap typedListMap12 = new TypedListMap(8);
        typedListMap12.put("screen_view", "dapp");
        typedListMap12.put("screen_name", "dapp_guidance");
        typedListMap12.put("tutorial", "TO_REPALCE_UUID_");

        // This entry is matched by an application/fa_label call whose label is
        // view_webview_passcode, and it sends "dapp" with {"dapp_setup": uuid}.
        TypedListMap typedListMap13 = new TypedListMap(9);
        typedListMap13.put("application", "dapp");
        typedListMap13.put("fa_label", "dapp_setup");
        typedListMap13.put("view_webview_passcode", "TO_REPALCE_UUID_");

        TypedListMap typedListMap14 = new TypedListMap(10);
        typedListMap14.put("screen_view", "dapp");
        typedListMap14.put("screen_name", "dapp_main");
        typedListMap14.put("home", "TO_REPALCE_UUID_");

        // List order is search order. A new entry whose three keys also all appear in an earlier
        // entry would never be reached, so new entries need a distinct label key.
        List<HashMap<String, String>> eventParamList = new ArrayList<>();
        eventParamList.add(pageMap1);
        eventParamList.add(pageMap2);
        eventParamList.add(linkMap1);
        eventParamList.add(linkMap2);
        eventParamList.add(linkMap3);
        eventParamList.add(typedListMap4);
        eventParamList.add(typedListMap5);
        eventParamList.add(typedListMap6);
        eventParamList.add(typedListMap7);
        eventParamList.add(pageMap3);
        eventParamList.add(pageMap4);
        eventParamList.add(pageMap5);
        eventParamList.add(pageMap6);
        eventParamList.add(pageMap7);
        eventParamList.add(pageMap8);
        eventParamList.add(pageMap9);
        eventParamList.add(pageMap10);
        eventParamList.add(pageMap11);
        eventParamList.add(pageMap12);
        eventParamList.add(pageMap13);
        eventParamList.add(pageMap14);
        eventParamList.add(pageMap15);
        eventParamList.add(pageMap16);
        eventParamList.add(pageMap17);
        eventParamList.add(pageMap18);
        eventParamList.add(pageMap19);
        eventParamList.add(pageMap20);
        eventParamList.add(pageMap21);
        eventParamList.add(pageMap22);
        eventParamList.add(pageMap23);
        eventParamList.add(pageMap24);
        eventParamList.add(pageMap25);
        eventParamList.add(pageMap26);
        eventParamList.add(pageMap27);
        eventParamList.add(pageMap28);
        eventParamList.add(pageMap29);
        eventParamList.add(linkMap4);
        eventParamList.add(linkMap5);
        eventParamList.add(linkMap6);
        eventParamList.add(linkMap7);
        eventParamList.add(linkMap8);
        eventParamList.add(linkMap9);
        eventParamList.add(linkMap10);
        eventParamList.add(linkMap11);
        eventParamList.add(linkMap12);
        eventParamList.add(linkMap13);
        eventParamList.add(linkMap14);
        eventParamList.add(linkMap15);
        eventParamList.add(linkMap16);
        eventParamList.add(linkMap17);
        eventParamList.add(linkMap18);
        eventParamList.add(linkMap19);
        eventParamList.add(linkMap20);
        eventParamList.add(linkMap21);
        eventParamList.add(linkMap22);
        eventParamList.add(linkMap23);
        eventParamList.add(linkMap24);
        eventParamList.add(linkMap25);
        eventParamList.add(linkMap26);
        eventParamList.add(linkMap27);
        eventParamList.add(linkMap28);
        eventParamList.add(linkMap29);
        eventParamList.add(linkMap30);
        eventParamList.add(typedListMap1);
        eventParamList.add(typedListMap2);
        eventParamList.add(typedListMap3);
        eventParamList.add(typedListMap8);
        eventParamList.add(typedListMap9);
        eventParamList.add(typedListMap10);
        eventParamList.add(typedListMap11);
        eventParamList.add(typedListMap12);
        eventParamList.add(typedListMap13);
        eventParamList.add(typedListMap14);
        // The list wrapper blocks adding or removing entries, but the maps inside are still the
        // same objects; nothing in this class writes to them after this point.
        eventParamMaps = Collections.unmodifiableList(eventParamList);

        // Screen class name -> screen name, or a list of the screen names it may report
        Map<String, Object> activityScreenNames1 = new TypedListMap(11);
        // Keys taken from getSimpleName follow a class rename automatically, but plain string keys
        // must match the simple class name by hand or the screen is silently ignored.
        activityScreenNames1.put("SplashActivity", "splash");
        activityScreenNames1.put("CommunicationQualityUsagePurposeActivity", "CommunicationQuality");
        activityScreenNames1.put("ServiceDescriptionActivity", "tutorial");
        // A null screenName matches the null element but is then empty, so nothing is sent; only
        // "agreement" or "terms" from the caller go through.
        activityScreenNames1.put("TermsOfUseActivity", Arrays.asList(null, "agreement", "terms"));
        activityScreenNames1.put("DAccountFirstLoginActivity", "first_account_registration");
        activityScreenNames1.put("AppMenuActivity", "app_menu");
        activityScreenNames1.put(AccountSwitchDialog.class.getSimpleName(), "account_swich");
        activityScreenNames1.put(HomeFragment.class.getSimpleName(), "home");
        activityScreenNames1.put(DataUsageFragment2.class.getSimpleName(), "traffic_volume");
        activityScreenNames1.put(PastTrafficDetailFragment.class.getSimpleName(), "past_traffic_volume");
        activityScreenNames1.put(UsageFeeFragment.class.getSimpleName(), "fee");
        activityScreenNames1.put(AppSettingsFragment.class.getSimpleName(), "app_setting");
        activityScreenNames1.put(AccountListFragment.class.getSimpleName(), "account_list");
        activityScreenNames1.put(AccountDetailFragment.class.getSimpleName(), "account_setting_nomain");
        activityScreenNames1.put(PasscodeSettingFragment.class.getSimpleName(), "passcode_setting_off");
        // The caller chooses one of these four names; any other name for this activity is dropped
        // and no screen event is sent.
        activityScreenNames1.put("WidgetSettingActivity", Arrays.asList("WidgetLSetting", "WidgetSetting_data", "WidgetSetting_fee", "WidgetSetting_dpoint"));
        activityScreenNames1.put("AboutApplicationActivity", "aplinfo");
        activityScreenNames1.put("LicenseInformationActivity", "licence");
        activityScreenNames1.put("PhoneNumberSettingActivity", "CF_phonenumber_registration");
        activityScreenNames1.put("LowAuthenticationLevelErrorActivity", "error_daal1");
        activityScreenNames1.put(PasscodeDialogFragment2.class.getSimpleName(), Arrays.asList(null, "passcode_inset"));
        activityScreenNames1.put("AuthenticateUseOfWidgetsActivity", "widget_permission");
        activityScreenNames1.put("ReAgreeTermsOfUseActivity", "new_terms");
        activityScreenNames1.put(JpkiResultHelper.class.getSimpleName(), "jpki_ekyc");
        activityScreenNames1.put("MydJpkiResultActivity", "jpki_ekyc_ResultDisplay");
        // Wrapped read-only so the name rules cannot change after class load.
        activityScreenNames = Collections.unmodifiableMap(activityScreenNames1);
    }

    /** Whether the account on screen keeps its password (set when it changes). */
    public boolean passwordSaved;

    /**
     * The account's saved-password state changed. Open point: how it is reported to analytics is
     * not in the tree; it is kept here.
     */
    public final void updatePasswordState(boolean saved) {
        this.passwordSaved = saved;
    }

    // Logs the event as given, then the first table entry holding all three keys with its mapped values.
    public final void logEvent(String key1, String key2, String keyValue) {
        // The raw event always goes first, even when no table entry matches and even when a string
        // is empty or null.
        logRawEvent(key1, key2, keyValue);

        // TextUtils.isEmpty counts null as empty, so any null or empty string skips the table and
        // only the raw event is sent.
        if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(key2) && !TextUtils.isEmpty(keyValue) && firebaseAnalytics != null) {
            int i = 0;
            List<HashMap<String, String>> eventParamMaps = AnalyticsTracker.eventParamMaps;
            while (true) {
                if (i >= eventParamMaps.size()) {
                    return;
                }
                Map<String, String> map = eventParamMaps.get(i);

                // All three key checks must pass for this entry; a miss on any of them moves the
                // search to the next entry.
                if (map.containsKey(keyValue)) {
                    if (map.containsKey(key2)) {
                        if (map.containsKey(key1)) {
                            String value1 = map.get(key1);
                            String value2 = map.get(key2);
                            String value3 = map.get(keyValue);

                            // A matching entry stops the search even if one of its values is null;
                            // in that case no second event is sent.
                            if (value3 != null && value1 != null) {
                                // The marker is compared by equals, and uuid is read here at send
                                // time, not when the table was built.
                                if (value3.equals("TO_REPALCE_UUID_")) {
                                    value3 = uuid;
                                }

                                Bundle bundle = new Bundle();
                                // The bundle holds exactly one parameter, keyed by the entry's
                                // value for key2.
                                bundle.putString(value2, value3);
                                firebaseAnalytics.logEvent(value1, bundle);
                                return;
                            }
                            return;
                        }
                    }
                }
                ++i;
            }
        }
    }

    /**
     * Sends an event named by the first argument with one string parameter keyed by the second.
     * There is no emptiness check here, so empty or null values are sent as they are.
     */
    public final void logRawEvent(String valueKey, String keyValue, String Value) {
        if (firebaseAnalytics == null) {
            return;
        }
        Bundle b = new Bundle();
        b.putString(keyValue, Value);
        firebaseAnalytics.logEvent(valueKey, b);
    }

    /**
     * Screen view of an activity: its class name picks the mapped screen name, as in logScreenView.
     */
    public final void sendScreen(String screenName, Activity activity) {
        // Only the simple class name is used, so a class in another package with the same simple
        // name gets the same mapping.
        logScreenView(activity.getClass().getSimpleName(), screenName);
    }

    /**
     * Ends without sending anything when the class name has no mapping; otherwise it resolves the
     * name as below and sends one screen_view event.
     */
    public final void logScreenView(String screenClassName, String screenName) {
        Object mapped = activityScreenNames.get(screenClassName);
        if (mapped == null) {
            return;
        }

        // A single mapped name replaces whatever the caller passed. For example, HomeFragment
        // always reports "home", whatever screenName holds.
        if (mapped instanceof String) {
            screenName = (String) mapped;
        } else if (!(mapped instanceof List) || !((List<String>) mapped).contains(screenName)) {
            screenName = null;
        }

        // A null or empty result sends nothing at all, not even the raw event.
        if (!TextUtils.isEmpty(screenName)) {
            logEvent("screen_view", "screen_name", AppUtils.normalizeAndJoin(screenName));
            return;
        }
    }

    /**
     * No table entry holds an "UpdateType" key, so this sends two raw events only: "UpdateType"
     * with {"UpdateType": label}, then "application" with {"fa_action": "UpdateType"}.
     */
    public final void logUpdateType(String updateType) {
        logEvent("UpdateType", "UpdateType", AppUtils.normalizeAndJoin(updateType));
        logEvent("application", "fa_action", "UpdateType");
    }

    /**
     * Reports a snapshot of settings, widgets and permissions as pairs of one label event followed
     * by one action event. The context's Application must be the app's own Application class, or
     * the cast throws ClassCastException.
     */
    public final void logAppSettingState(Context context, ConnectType connectType) {
        AppPreferences appPreferences = ((MyDocomoApplication) context.getApplicationContext()).getSettings();
        if (appPreferences.appMenuOmitted) {
            logEvent("application", "fa_label", "omission_state_on");
        } else {
            logEvent("application", "fa_label", "omission_state_off");
        }

        logEvent("application", "fa_action", "omission_state");

        AccountManager accountManager = AccountManager.getInstance(context);
        // When the group has several accounts, the non_active label is sent whatever the nickname
        // flag says.
        if (accountManager.hasMultipleAccountsInGroup()) {
            logEvent("application", "fa_label", "app_setting_nickname_state_non_active");
        } else if (appPreferences.nickNameDisplayFlag) {
            logEvent("application", "fa_label", "app_setting_nickname_state_on");
        } else {
            logEvent("application", "fa_label", "app_setting_nickname_state_off");
        }

        logEvent("application", "fa_action", "situation_app_setting");

        if (appPreferences.pushEnabled) {
            logEvent("application", "fa_label", "app_setting_push_state_on");
        } else {
            logEvent("application", "fa_label", "app_setting_push_state_off");
        }

        logEvent("application", "fa_action", "situation_app_setting");

        if (appPreferences.disableUsageStatusPush()) {
            logEvent("application", "fa_label", "app_setting_push_UseSituation_state_on");
        } else {
            logEvent("application", "fa_label", "app_setting_push_UseSituation_state_off");
        }

        logEvent("application", "fa_action", "situation_app_setting");

        if (appPreferences.widgetRoamingAutoUpdate) {
            logEvent("application", "fa_label", "app_setting_foreign_on");
        } else {
            logEvent("application", "fa_label", "app_setting_foreign_off");
        }

        logEvent("application", "fa_action", "situation_app_setting");

        if (appPreferences.measurementOptIn) {
            logEvent("application", "fa_label", "app_setting_CommunicationQuality_on");
        } else {
            logEvent("application", "fa_label", "app_setting_CommunicationQuality_off");
        }

        logEvent("application", "fa_action", "situation_app_setting");

        if (appPreferences.useAppLock) {
            logEvent("application", "fa_label", "passcode_setting_on");
        } else {
            logEvent("application", "fa_label", "passcode_setting_off");
        }

        logEvent("application", "fa_action", "passcode_setting");

        if (appPreferences.useBioAuth) {
            logEvent("application", "fa_label", "passcode_setting_bio_auth_on");
        } else {
            logEvent("application", "fa_label", "passcode_setting_bio_auth_off");
        }

        logEvent("application", "fa_action", "passcode_setting");

        // Only Big and Small widgets are scanned for display items here; the other providers are
        // added to this list further down.
        ArrayList<Integer> widgetList = new ArrayList<>();
        widgetList.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderBig"));
        widgetList.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderSmall"));
        for (Integer appWidgetId : widgetList) {
            WidgetInfo widgetInfo = WidgetInfoHelper.loadWidgetInfo(context, appWidgetId);
            if (widgetInfo == null) {
                continue;
            }

            // Each display item of each widget sends its own pair, so two widgets that both show
            // the fee send the fee pair twice.
            for (Integer index : widgetInfo.getDisplayItemList()) {
                Map itemMap = TrafficFormatter.displayTextIds;
                String widgetSetting;

                // Indexes 1 to 3 share one label. An unknown index gives an empty label, which
                // logRawEvent still sends as an empty value, followed by the usual action event.
                switch (index) {
                    case 1:
                    case 2:
                    case 3:
                        widgetSetting = "widget_setting_date";
                        break;
                    case 4:
                        widgetSetting = "widget_setting_fee";
                        break;
                    case 5:
                        widgetSetting = "widget_setting_dpay";
                        break;
                    case 6:
                        widgetSetting = "widget_setting_dpoint";
                        break;
                    case 7:
                        widgetSetting = "widget_setting_limited_point";
                        break;
                    case 8:
                        widgetSetting = "widget_setting_call_charge";
                        break;
                    case 9:
                        widgetSetting = "widget_setting_free";
                        break;
                    case 10:
                        widgetSetting = "widget_setting_3days_amount";
                        break;
                    case 11:
                        widgetSetting = "widget_setting_available_amount";
                        break;
                    case 12:
                        widgetSetting = "widget_setting_month_amount_zikaisen";
                        break;
                    case 13:
                        widgetSetting = "widget_setting_month_amount_allplan";
                        break;
                    case 14:
                        widgetSetting = "widget_setting_restrict";
                        break;
                    case 15:
                        widgetSetting = "widget_setting_limit_restricy";
                        break;
                    case 16:
                        widgetSetting = "widget_setting_limit_available";
                        break;
                    case 17:
                        widgetSetting = "widget_setting_dpoint_limit";
                        break;
                    default:
                        widgetSetting = "";
                        break;
                }

                logEvent("application", "fa_label", widgetSetting);
                logEvent("application", "fa_action", "widget_setting");
            }
        }

        // widgetList is not cleared first, so the transparency loop below covers widgets of all
        // five providers, Big and Small included.
        widgetList.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderAmountData"));
        widgetList.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderUsageFee"));
        widgetList.addAll(WidgetUtils.getWidgetIds(context, "WidgetProviderDpoint"));
        for (Integer appWidgetId : widgetList) {
            WidgetInfo info = WidgetInfoHelper.loadWidgetInfo(context, appWidgetId);
            if (info != null) {
                if (info.isTransparent()) {
                    logEvent("application", "fa_label", "widget_setting_transparency_translucent");
                } else {
                    logEvent("application", "fa_label", "widget_setting_transparency_normal");
                }
                logEvent("application", "fa_action", "widget_setting");
            }
        }

        // These three checks send one pair per provider that has at least one widget, however many
        // widgets it has.
        if (!WidgetUtils.getWidgetIds(context, "WidgetProviderAmountData").isEmpty()) {
            logEvent("application", "fa_label", "widget_setting_and_date");
            logEvent("application", "fa_action", "widget_setting");
        }

        if (!WidgetUtils.getWidgetIds(context, "WidgetProviderUsageFee").isEmpty()) {
            logEvent("application", "fa_label", "widget_setting_and_fee");
            logEvent("application", "fa_action", "widget_setting");
        }

        if (!WidgetUtils.getWidgetIds(context, "WidgetProviderDpoint").isEmpty()) {
            logEvent("application", "fa_label", "widget_setting_and_dpoint");
            logEvent("application", "fa_action", "widget_setting");
        }

        // Applies only to the data-widget connect type. Any widget of any of the five providers
        // gives widget_update; no widgets at all gives inapp_push_update.
        if (connectType == ConnectType.CONNECT_GET_DATA_WIDGET) {
            if (!widgetList.isEmpty()) {
                logUpdateType("widget_update");
            } else {
                logUpdateType("inapp_push_update");
            }
        }

        // Each granted location level sends its own pair, so a user who granted both coarse and
        // fine gets two pairs; the not_allowed pair is sent only when none is granted.
        boolean locationPermission = false;

        if (PreferenceUtils.hasCoarseLocationPermission(context)) {
            logEvent("application", "fa_label", "situation_permission_location_coarse");
            logEvent("application", "fa_action", "situation_permission");
            locationPermission = true;
        }

        if (PreferenceUtils.hasFineLocationPermission(context)) {
            logEvent("application", "fa_label", "situation_permission_location_fine");
            logEvent("application", "fa_action", "situation_permission");
            locationPermission = true;
        }

        if (PreferenceUtils.hasBackgroundLocationPermission(context)) {
            logEvent("application", "fa_label", "situation_permission_location_background");
            logEvent("application", "fa_action", "situation_permission");
            locationPermission = true;
        }

        if (!locationPermission) {
            logEvent("application", "fa_label", "situation_permission_location_not_allowed");
            logEvent("application", "fa_action", "situation_permission");
        }

        // A result of 0 is PERMISSION_GRANTED. Only the granted case is reported; a denial sends
        // no phone-state pair.
        boolean isPermission = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0;

        if (isPermission) {
            logEvent("application", "fa_label", "situation_permission_phonemng_allowed");
            logEvent("application", "fa_action", "situation_permission");
        }

        String batteryLabel;

        // Battery optimization turned off for the app is reported as "allowed", and turned on as
        // "not_allowed".
        if (!PreferenceUtils.isBatteryOptimizationEnabled(context)) {
            batteryLabel = "situation_permission_battery_allowed";
        } else {
            batteryLabel = "situation_permission_battery_not_allowed";
        }

        logEvent("application", "fa_label", batteryLabel);
        logEvent("application", "fa_action", "situation_permission");
    }

    /**
     * A label that joins to normal, widget, push or url also hits a start_up table entry and sends
     * session_start with the model. The second call has no table entry, so it sends only its raw
     * event.
     */
    public final void logStartUp(String label) {
        logEvent("start_up", "fa_label", AppUtils.normalizeAndJoin(label));
        logEvent("application", "fa_action", "start_up");
    }

    /**
     * Each ct helper sends a raw "ct" event with {"fa_label": label}. Of the ct labels, only
     * ct_account_list_account_add has a table entry.
     */
    public final void logCtAppMenu(String label) {
        logEvent("ct", "fa_label", AppUtils.normalizeAndJoin(label));
        logEvent("application", "fa_action", "ct_app_menu");
    }

    public final void logCtAccountList(String label) {
        logEvent("ct", "fa_label", AppUtils.normalizeAndJoin(label));
        logEvent("application", "fa_action", "ct_account_list");
    }

    public final void logCtWebviewHome(String label) {
        logEvent("ct", "fa_label", AppUtils.normalizeAndJoin(label));
        logEvent("application", "fa_action", "ct_webview_home");
    }

    public final void logCtFee(String label) {
        logEvent("ct", "fa_label", AppUtils.normalizeAndJoin(label));
        logEvent("application", "fa_action", "ct_fee");
    }

    /**
     * The switch is case-sensitive and throws NullPointerException on a null setting. An unknown
     * setting sends no label, but the ct_app_setting action is still sent. "Communication_Quality"
     * maps to labels without the inner underscore.
     */
    public final void logCtAppSetting(String setting, boolean enabled) {
        switch (setting) {
            case "nickname":
                if (enabled) {
                    logEvent("ct", "fa_label", "nickname_on");
                } else {
                    logEvent("ct", "fa_label", "nickname_off");
                }
                break;
            case "Push":
                if (enabled) {
                    logEvent("ct", "fa_label", "Push_on");
                } else {
                    logEvent("ct", "fa_label", "Push_off");
                }
                break;
            case "Push_UseSituation":
                if (enabled) {
                    logEvent("ct", "fa_label", "Push_UseSituation_on");
                } else {
                    logEvent("ct", "fa_label", "Push_UseSituation_off");
                }
                break;
            case "Foreign":
                if (enabled) {
                    logEvent("ct", "fa_label", "Foreign_on");
                } else {
                    logEvent("ct", "fa_label", "Foreign_off");
                }
                break;
            case "Communication_Quality":
                if (enabled) {
                    logEvent("ct", "fa_label", "CommunicationQuality_on");
                } else {
                    logEvent("ct", "fa_label", "CommunicationQuality_off");
                }
                break;
        }
        logEvent("application", "fa_action", "ct_app_setting");
    }

    public final void logCtCommunicationQuality(String label) {
        logEvent("ct", "fa_label", AppUtils.normalizeAndJoin(label));
        logEvent("application", "fa_action", "ct_communication_quality");
    }

    public final void logCtAplinfo(String label) {
        logEvent("ct", "fa_label", AppUtils.normalizeAndJoin(label));
        logEvent("application", "fa_action", "ct_aplinfo");
    }

    /**
     * Unlike the normalized helpers, this sends the action first and passes the label unchanged,
     * without AppUtils.normalizeAndJoin.
     */
    public final void logCtDialog(String label) {
        logEvent("application", "fa_action", "ct_dialog");
        logEvent("ct", "fa_label", label);
    }

    /**
     * Sends the action first, then the label exactly as given; both the permission dialog results
     * and logLocationPermission report through here.
     */
    public final void logCtPermission(String label) {
        logEvent("application", "fa_action", "ct_permission");
        logEvent("ct", "fa_label", label);
    }

    /**
     * Sends the action first, then the label, both raw under "application" and neither one
     * normalized.
     */
    public final void logActionWithLabel(String action, String label) {
        logEvent("application", "fa_action", action);
        logEvent("application", "fa_label", label);
    }

    public final void logViewPermission(String label) {
        logEvent("application", "fa_action", "view_permission");
        logEvent("application", "fa_label", label);
    }

    public final void logViewWidgetSetting(String label) {
        logEvent("application", "fa_label", AppUtils.normalizeAndJoin(label));
        logEvent("application", "fa_action", "view_widget_setting");
    }

    public final void logViewFee(String label) {
        logEvent("application", "fa_label", AppUtils.normalizeAndJoin(label));
        logEvent("application", "fa_action", "view_fee");
    }

    public final void logViewPasscodeInput(String label) {
        logEvent("application", "fa_label", AppUtils.normalizeAndJoin(label));
        logEvent("application", "fa_action", "view_passcode_Input");
    }

    public final void logViewTrafficVolume(String label) {
        logEvent("application", "fa_label", AppUtils.normalizeAndJoin(label));
        logEvent("application", "fa_action", "view_traffic_volume");
    }

    /**
     * A null or empty label skips both events rather than sending an empty label.
     */
    public final void logXml(String label) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        logEvent("application", "fa_label", AppUtils.normalizeAndJoin(label));
        logEvent("application", "fa_action", "xml");
    }

    /**
     * view_errortype label of a failed password authentication, with the authentication error
     * detail (autherror_detail_info) the update stored. Open point: the label's exact form.
     */
    public final String getAuthErrorMessage(Context context, int authErrorDetail) {
        return context.getString(com.ixvano.android.mydocomo.R.string.da_error_1, authErrorDetail);
    }

    /** view_errortype label of an unknown error, with the failed request's result code (unknown_detail_info). */
    public final String getUnknownErrorMessage(Context context, int unknownDetail) {
        return context.getString(com.ixvano.android.mydocomo.R.string.da_error_8, unknownDetail);
    }

    /**
     * Sends the normalized label first, then the view_errortype action; strings from
     * getAuthErrorMessage and getUnknownErrorMessage can be passed in as the label.
     */
    public final void logViewErrorType(String label) {
        logEvent("application", "fa_label", AppUtils.normalizeAndJoin(label));
        logEvent("application", "fa_action", "view_errortype");
    }

    /**
     * Sends the same two events in the same order as logCtDialog.
     */
    public final void logDialogTap(String label) {
        logEvent("application", "fa_action", "ct_dialog");
        logEvent("ct", "fa_label", label);
    }

    /**
     * Only methods a and c use the success flag; b and d send one fixed label. Any other method
     * string sends nothing, and no action event is sent in any case. A null method throws
     * NullPointerException in the switch.
     */
    public final void logCommunicationQualityMethod(String method, boolean success) {
        String paramKey;
        String eventName;

        switch (method) {
            case "dapp_module_method_a":
                eventName = "application";
                paramKey = "fa_label";

                if (success) {
                    method = "CQM_2_methodA_OK";
                } else {
                    method = "CQM_3_methodA_NG";
                }

                logEvent(eventName, paramKey, method);
                break;
            case "dapp_module_method_b":
                logEvent("application", "fa_label", "CQM_6_methodB");
                break;
            case "dapp_module_method_c":
                eventName = "application";
                paramKey = "fa_label";

                if (success) {
                    method = "CQM_4_methodC_OK";
                } else {
                    method = "CQM_5_methodC_NG";
                }

                logEvent(eventName, paramKey, method);
                break;
            case "dapp_module_method_d":
                logEvent("application", "fa_label", "CQM_1_methodD");
                break;
        }
    }

    /**
     * The label is not normalized. For example, result "OK" with detail "E1" gives
     * "jpki_ekyc_result_OK_E1", while a null or empty detail gives "jpki_ekyc_result_OK".
     */
    public final void logJpkiEkycResult(String result, String detail) {
        String label;

        if (detail != null) {
            if (!detail.isEmpty()) {
                label = "jpki_ekyc_result_" + result + "_" + detail;
                logEvent("application", "fa_label", label);
                return;
            }
        }

        label = "jpki_ekyc_result_" + result;
        logEvent("application", "fa_label", label);
    }

    /**
     * Sends the normalized label, then the imp_app_menu_view_dialog action.
     */
    public final void logImpAppMenuDialog(String label) {
        logEvent("application", "fa_label", AppUtils.normalizeAndJoin(label));
        logEvent("application", "fa_action", "imp_app_menu_view_dialog");
    }

    /**
     * The label is normalized before the prefix is added. Type 2 with a label that joins to "x"
     * sends "ASD_2_x"; type 7 or any unlisted type sends "view_ASD_other" and drops the label. The
     * action goes first in every case.
     */
    public final void logAuthenticationSdkDialog(int dialogType, String label) {
        label = AppUtils.normalizeAndJoin(label);
        logEvent("application", "fa_action", "view_authentication_sdk_dialog");
        switch (dialogType) {
            case 1:
                logEvent("application", "fa_label", "ASD_1_" + label);
                break;
            case 2:
                logEvent("application", "fa_label", "ASD_2_" + label);
                break;
            case 3:
                logEvent("application", "fa_label", "ASD_3_" + label);
                break;
            case 4:
                logEvent("application", "fa_label", "ASD_4_" + label);
                break;
            case 5:
                logEvent("application", "fa_label", "ASD_5_" + label);
                break;
            case 6:
                logEvent("application", "fa_label", "ASD_6_" + label);
                break;
            case 8:
                logEvent("application", "fa_label", "ASD_8_" + label);
                break;
            default:
                logEvent("application", "fa_label", "view_ASD_other");
                break;
        }
    }

    /**
     * The three toast methods each send the view_toast action first, then their own fixed label.
     */
    public final void logStoreFailureToast() {
        logEvent("application", "fa_action", "view_toast");
        logEvent("application", "fa_label", "view_toast_store_failure");
    }

    public final void logMydaizFailureToast() {
        logEvent("application", "fa_action", "view_toast");
        logEvent("application", "fa_label", "view_toast_mydaiz_failure");
    }

    public final void logBrowserFailureToast() {
        logEvent("application", "fa_action", "view_toast");
        logEvent("application", "fa_label", "view_toast_browser_failure");
    }

    /**
     * Request code 3 reports the phone-state result, codes 4 and 2 report location with the
     * ct_permission_ or ct_app_ prefix, and code 1 walks a multi-permission result. Any other code
     * sends nothing.
     */
    public final void onPermissionResult(Context context, int requestCode, int[] grantResults, String[] permissions) {
        if (requestCode == 3) {
            String label;
            // Only the first grant result is read, so this branch expects a single-permission
            // request.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                label = "ct_permission_phonemng_allowed";
            } else {
                label = "ct_permission_phonemng_not_allowed";
            }
            INSTANCE.logCtPermission(label);
        } else if (requestCode == 4) {
            logLocationPermission(true, context);
        } else if (requestCode == 2) {
            logLocationPermission(false, context);
        } else if (requestCode == 1) {
            // Results line up with permissions by index. Phone state is reported from its own
            // grant result, and any other permission is ignored except fine location.
            for (int i = 0; i < permissions.length; i++) {
                if ("android.permission.READ_PHONE_STATE".equals(permissions[i])) {
                    String label;
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        label = "ct_permission_phonemng_allowed";
                    } else {
                        label = "ct_permission_phonemng_not_allowed";
                    }
                    INSTANCE.logCtPermission(label);
                }
                if ("android.permission.ACCESS_FINE_LOCATION".equals(permissions[i])) {
                    // The location report reads the permissions currently granted rather than
                    // grantResults[i], so it also covers levels granted earlier.
                    logLocationPermission(true, context);
                }
            }
        }
    }

    /**
     * Reports the location levels granted at the moment of the call. True picks the ct_permission_
     * labels and false the ct_app_ labels. Each granted level sends one ct_permission pair; the
     * not_allowed label is sent only when none is granted.
     */
    public final void logLocationPermission(Boolean isAllowed, Context context) {
        boolean locationPermission = false;

        if (PreferenceUtils.hasCoarseLocationPermission(context)) {
            String label;
            if (isAllowed) {
                label = "ct_permission_location_coarse";
            } else {
                label = "ct_app_location_coarse";
            }
            logCtPermission(label);
            locationPermission = true;
        }

        if (PreferenceUtils.hasFineLocationPermission(context)) {
            String label;
            if (isAllowed) {
                label = "ct_permission_location_fine";
            } else {
                label = "ct_app_location_fine";
            }
            logCtPermission(label);
            locationPermission = true;
        }

        if (PreferenceUtils.hasBackgroundLocationPermission(context)) {
            String label;
            if (isAllowed) {
                label = "ct_permission_location_background";
            } else {
                label = "ct_app_location_background";
            }
            logCtPermission(label);
            locationPermission = true;
        }

        if (!locationPermission) {
            String label;
            if (isAllowed) {
                label = "ct_permission_location_not_allowed";
            } else {
                label = "ct_app_location_not_allowed";
            }

            logCtPermission(label);
        }
    }

    /**
     * The older sign-in screen's (DAccountAuthNormalActivity) screen view by name: the event
     * logScreenView sends for a mapped name.
     */
    public final void trackScreen(String screenName) {
        // Unlike logScreenView, this skips the class-name map, so any non-empty name is sent; a
        // label such as "home" still hits its screen_view table entry.
        logEvent("screen_view", "screen_name", AppUtils.normalizeAndJoin(screenName));
    }

    /** The older sign-in screen's tap by label, sent as a tap label. */
    public final void trackTap(String label) {
        // Sent as a raw "ct" event with {"fa_label": label}; it gets a second event only when the
        // joined label is a ct table key.
        logEvent("ct", "fa_label", AppUtils.normalizeAndJoin(label));
    }

    /**
     * reportScreen, reportTap and sendImpression follow each track call of the older sign-in
     * screen with the same name for a second reporter. Open point: that reporter is not in the
     * tree, so nothing is sent.
     */
    public final void reportScreen(String screenName) {
    }

    public final void reportTap(String label) {
    }

    public final void sendImpression(String category, String action, String label) {
    }
}

/*
 * Translates between links, page codes and page names for navigation inside the app. A link passes
 * through extractCode or resolveCode to yield a code such as "0000". resolvePageName turns that
 * code into a page name through pageMap, with month variants for usage fees, and parseUsageFee
 * splits such a name back into its parts. toScreenLink builds the app-scheme link from the same
 * string resources that extractCode checks. Other helpers map screen aliases, shorten known URLs
 * and open the store listing.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.widget.AccountManager;
import app.autoupdate.WidgetAutoUpdateHelper;
import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;

public abstract class PageRouter {
    /**
     * Becomes unmodifiable after the static block. "1000" and "1000_current_area" both give
     * "amount_data", while "7100" and "7300" map to themselves.
     */
    public static final Map pageMap;

    static {
        AbstractMap map = new PageMap();
        map.put("0000", "home");
        map.put("1000", "amount_data");
        map.put("1000_current_area", "amount_data");
        map.put("2000", "usage_fee");
        map.put("7100", "7100");
        map.put("7300", "7300");
        pageMap = Collections.unmodifiableMap(map);
    }

    /**
     * Screen strings a push or deep link names that stand for another screen id of the old home
     * (open point: the table is not in the tree; whoever has it fills this). Others are ids as
     * they are.
     */
    public static final Map<String, String> screenIdAliases = new java.util.HashMap<>();

    /** The old home's screen id for a pushed or deep-linked screen string. */
    public static String toScreenId(String screen) {
        // A string with no alias is returned as it is, and so is null when the map has no null
        // key.
        String alias = screenIdAliases.get(screen);
        return alias != null ? alias : screen;
    }

    /** The app link that opens a screen by its code (the form extractCode reads back). */
    public static String toScreenLink(Context context, String screenId) {
        Resources resources = context.getResources();
        return new Uri.Builder().scheme(resources.getString(R.string.appli_r_scheme))
                .authority(resources.getString(R.string.appli_r_host))
                .appendQueryParameter(resources.getString(R.string.appli_r_query_code), screenId)
                .build().toString();
    }

    // Maps a page code to a page name; data and fee pages fall back to "home" without accounts or data.
    public static String resolvePageName(Context context, BasicData basicData, String pageCode) {
        // A null or empty code gives null, not "home".
        if (TextUtils.isEmpty(pageCode)) {
            return null;
        }
        ((MyDocomoApplication) context.getApplicationContext()).getSettings();
        String pageName = null;
        if (pageMap.containsKey(pageCode)) {
            pageName = (String) pageMap.get(pageCode);
        }
        // Handles month-specific fee codes: "2000-", then 1 or 2, then optionally "-" and a month
        // from 1 to 12. For example, "2000-2-11" becomes "usage_fee-2-11". matches needs the whole
        // string, so "2000-3" or "2000-1-13" leaves a null result.
        if (pageCode.matches("2000-[1-2](-(1[0-2]|[1-9]))?")) {
            pageName = new StringBuffer("usage_fee").append(pageCode.replace("2000", "")).toString();
        }
        // The prefix test also covers the month variants. A null basicData skips the no-data
        // check, leaving only the account check.
        if (!TextUtils.isEmpty(pageName) && (pageName.startsWith("amount_data") || pageName.startsWith("usage_fee"))) {
            boolean isEmpty = AccountManager.getInstance(context).getAccountsCopy().isEmpty();
            if (isEmpty) {
                return "home";
            }
            if (basicData != null && basicData.isNoDataUser()) {
                return "home";
            }
        }
        // Codes that are neither in pageMap nor fee-month codes give null.
        return pageName;
    }

    public static String extractCode(Context context, String link) {
        if (AppUtils.isNullOrEmpty(link)) {
            return "";
        }
        Uri parse = Uri.parse(link);
        if (parse == null) {
            return "";
        }
        // Either URL fragment anywhere in the link returns "4000" before the scheme and host are
        // checked.
        if (parse.toString().contains("https://app-dev.example/")
                || parse.toString().contains("https://shop.example/shared/app/call-app")) {
            return "4000";
        }
        Resources resources = context.getResources();
        // The query test is a substring match on the key's text, so getQueryParameter can still
        // find no such parameter and return null, which is passed on as it is.
        if (resources.getString(R.string.appli_r_scheme).equals(parse.getScheme())
                && context.getResources().getString(R.string.appli_r_host).equals(parse.getHost())
                && !TextUtils.isEmpty(parse.getQuery())
                && parse.getQuery().contains(context.getResources().getString(R.string.appli_r_query_code))) {
            String fallbackCode = "0000";
            try {
                return parse.getQueryParameter(context.getResources().getString(R.string.appli_r_query_code));
            } catch (Exception e) {
                // Any exception from the parameter lookup falls back to "0000", the code pageMap
                // maps to "home".
                return fallbackCode;
            }
        }
        return "";
    }

    /**
     * Adds one fallback to extractCode. When that gives nothing for a non-empty link that still
     * uses the app scheme, for example with a different host or no code key, the result is "0000".
     * Other links keep extractCode's result.
     */
    public static String resolveCode(Context context, String link) {
        String extractCode = extractCode(context, link);
        if (AppUtils.isNullOrEmpty(extractCode) && !AppUtils.isNullOrEmpty(link)) {
            Uri parse = Uri.parse(link);
            return (parse == null || !context.getResources().getString(R.string.appli_r_scheme).equals(parse.getScheme())) ? extractCode : "0000";
        }
        return extractCode;
    }

    /**
     * Reverses the fee names that resolvePageName builds. "usage_fee-2-11" gives
     * {"usage_fee","2","11"}, and "usage_fee-1" gives {"usage_fee","1",null}. find searches
     * anywhere, so "usage_fee-1-13" splits as month "1". A string with no match comes back as a
     * one-element array.
     */
    public static String[] parseUsageFee(String str) {
        Matcher matcher = Pattern.compile("usage_fee-([1-2])(-(1[0-2]|[1-9]))?").matcher(str);
        if (!matcher.find()) {
            return new String[]{str};
        }
        return new String[]{"usage_fee", matcher.group(1), matcher.group(3)};
    }

    // Replaces known URL prefixes with short scheme prefixes.
    public static String normalizeUrl(String link) {
        // The rules run in order and only the first match applies, replacing every occurrence of
        // that prefix. A null SIMPLE_URL value makes contains throw NullPointerException.
        String simpleUrl = (String) UrlTable.webUrls.get(HostKey.SIMPLE_URL);
        if (link.contains(simpleUrl)) {
            return link.replace(simpleUrl, "dcm:");
        }
        if (link.contains("https://points.example")) {
            return link.replace("https://points.example", "dpc:");
        }
        try {
            URL url = new URL(link);
            // A link on the portal host becomes "mdcm:" plus its path and query (URL.getFile). For
            // example, path /a?x=1 gives "mdcm:/a?x=1", and an empty file gives just "mdcm:".
            if (TextUtils.equals(url.getHost(), "www.portal.example")) {
                StringBuffer append = new StringBuffer("mdcm:");
                if (!TextUtils.isEmpty(url.getFile())) {
                    append.append(url.getFile());
                }
                return append.toString();
            }
            return link;
        } catch (MalformedURLException unused) {
            return link;
        }
    }

    /**
     * Fires a VIEW intent at the store's market: link. If startActivity throws, for example
     * because no app handles the link, a toast is shown and the failure is logged.
     */
    public static void openMarket(Context context) {
        try {
            Uri parse = Uri.parse("market://details?id=com.example.android.portal");
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            context.startActivity(intent);
        } catch (Exception unused) {
            WidgetAutoUpdateHelper.showToastIfNotBlank(context, context.getResources().getString(R.string.gcm_update_desc));
            AnalyticsTracker.INSTANCE.logStoreFailureToast();
        }
    }

}

/*
 * Routes a link or tapped link pattern to one of four destinations: an internal screen through the
 * splash activity, a whitelisted page through the main screen, another app or its store page, or
 * the external browser. openLink, openUrl, openLinkPattern and openAppOrStore all lead into
 * handleDeepLink or openInBrowser. All state is static: linkInProgress, guarded by lock, stops a
 * second link from starting while one is running, and deepLinkAccountId picks the account for the
 * next launch. The pending* fields and pendingErrors hold a deferred main-screen launch.
 * handleDialogResult, flushPendingAuth and showAuthAlert drain that queue, one queued dialog at a
 * time, before the deferred launch runs.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsClient;
import api.ConnectType;
import app.autoupdate.WidgetAutoUpdateHelper;
import app.autoupdate.SwitchingComponentFactory;
import app.lifecycle.ActivityTracker;
import kotlin.jvm.internal.Intrinsics;
import app.nav.DialogBuilder;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import alert.DialogParams;
import app.util2.AppUtils;
import app.util2.IntentLauncher;
import app.util2.UrlPattern;
import app.util2.UrlWhiteList;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;
import jp.co.ixvano.mydocomo.activity.DetailOfAccountActivity;
import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.activity.SplashActivity;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternA;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternC;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternD;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternE;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternF;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternG;
import jp.co.ixvano.mydocomo.gson.ScWhiteList;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

/**
 * Holds only static members, so every caller shares the same link flag, account id and
 * pending-launch state.
 */
public abstract class DeepLinkHandler {

    // 重複表示防止フラグ
    public static boolean linkInProgress = false;

    /**
     * Row id of the account that the next launch should use, and 0 means none is set.
     * openLinkPattern resets it to 0 after every dispatch, including the unknown-type branch
     * before it throws.
     */
    public static long deepLinkAccountId = 0;

    // 保留中の画面遷移で選択するアカウントのキー
    public static String pendingAccountId;

    // 保留中の画面遷移を実行するかのフラグ
    public static boolean pendingEnabled = true;

    /**
     * Monitor that tryStartLinking and finishLinking hold while they test and set linkInProgress,
     * so the two steps act as one.
     */
    public static final Object lock = new Object();

    //表示待ちダイアログのタグ一覧
    public static List pendingErrors = new ArrayList();

    //接続認証中フラグ
    public static boolean authInFlight = false;

    //再認証用通信ダイアログ
    public static ApiRequest pendingAuthDialog = null;
    // 保留中の画面遷移用 firebase send用パラメータ
    public static String pendingScreenParam;

    // 保留中の画面遷移用 PUSH遷移フラグ
    public static String pendingPushFlag;

    // 保留中の画面遷移先URL
    public static String pendingWebUrl;

    // 保留中の画面遷移用アクション
    public static String pendingAction;

    // 保留中の画面遷移がwebviewからの呼出しであるか
    public static Boolean pendingFromWebview;


    /**
     * URLによる画面遷移（エントリーポイント）
     */
    public static void openLink(Context context, String link, String faParameter, String appId) {
        // A null or empty link does nothing and never touches the link flag.
        if (TextUtils.isEmpty(link)) {
            return;
        }

        // appId is passed in the webUrl position. On the whitelisted path that value becomes the
        // Intent action in launchMainScreen.
        DeepLinkHandler.handleDeepLink(context, link, faParameter, null, null, false, appId);
    }

    /**
     * 外部ブラウザでURLを開く
     *
     * @param context      コンテキスト
     * @param link         遷移先URL
     * @param faParameter  firebase send用パラメータ
     * @return boolean trueは成功
     */
    public static boolean openInBrowser(Context context, String link, String faParameter) {
        // Stays false unless startActivity returns without throwing.
        boolean status = false;

        try {
            Uri url = Uri.parse(link);
            final Intent intent = new Intent(Intent.ACTION_VIEW, url);
            // If no activity can take the VIEW intent, startActivity throws and the catch block
            // shows the failure toast instead.
            context.startActivity(intent);
            AnalyticsTracker firebase = AnalyticsTracker.INSTANCE;
            // The raw event is logged only when the analytics instance exists, but logXml is
            // called either way.
            if (firebase.firebaseAnalytics != null) {
                firebase.logRawEvent("dapp", "dapp_link_out", "browser");
            }
            firebase.logXml(faParameter);
            // 表示中のActivityからアプリケーションを取得
            if (ActivityTracker.instance == null) {
                // Creates the tracker lazily on first use, so the weak reference read below may
                // still be null.
                ActivityTracker.instance = new ActivityTracker(25);
            }
            ActivityTracker tracker = ActivityTracker.instance;
            Reference activityRef = (WeakReference) tracker.activityRef;
            MyDocomoApplication application = (MyDocomoApplication) (activityRef != null && activityRef.get() != null
                    ? ((Activity) ((WeakReference) tracker.activityRef).get()).getApplication() : null);
            // Releases the link flag on success as well, because opening the browser ends this
            // link's handling.
            finishLinking();
            status = true;
        } catch (Exception e) {
            // The flag is released on failure too, so a failed browser launch does not block later
            // links.
            WidgetAutoUpdateHelper.showToastIfNotBlank(context, context.getResources().getString(jp.co.ixvano.mydocomo.R.string.dapp_unable_to_access_toast));
            AnalyticsTracker.INSTANCE.logBrowserFailureToast();
            finishLinking();
        }
        return status;
    }

    /**
     * パラメータのパターンに応じてウェブアクセス実行
     * @param context   コンテキスト
     * @param pattern   遷移先URI等の値が含まれる内部データ
     */
    public static void openLinkPattern(Context context, Object pattern) {
        // Each known pattern type hands its URL fields to openUrl or openAppOrStore and then
        // clears deepLinkAccountId. Pattern G passes its getWebtoFlg value where the others pass
        // their analytics event.
        if (pattern instanceof ScControlLinkPatternA) {
            ScControlLinkPatternA cast = (ScControlLinkPatternA) pattern;

            openUrl(context, cast.getUrl(), cast.getFaEvent());
            deepLinkAccountId = 0;

        } else if (pattern instanceof ScControlLinkPatternB) {
            ScControlLinkPatternB cast = (ScControlLinkPatternB) pattern;
            openUrl(context, cast.getUrl(), cast.getFaEvent());
            deepLinkAccountId = 0;

        } else if (pattern instanceof ScControlLinkPatternC) {
            ScControlLinkPatternC cast = (ScControlLinkPatternC) pattern;

            openUrl(context, cast.getUrl(), cast.getFaEvent());
            deepLinkAccountId = 0;

        } else if (pattern instanceof ScControlLinkPatternD) {
            ScControlLinkPatternD cast = (ScControlLinkPatternD) pattern;

            openAppOrStore(context, cast.getAppLink(), cast.getUrl(), cast.getStoreLink(),
                    cast.getFaEvent());
            deepLinkAccountId = 0;

        } else if (pattern instanceof ScControlLinkPatternE) {
            ScControlLinkPatternE cast = (ScControlLinkPatternE) pattern;

            openAppOrStore(context, cast.getAppLink(), cast.getUrl(), cast.getStoreLink(),
                    cast.getFaEvent());
            deepLinkAccountId = 0;

        } else if (pattern instanceof ScControlLinkPatternF) {
            ScControlLinkPatternF cast = (ScControlLinkPatternF) pattern;

            // Tablet layouts get the PC URL and other layouts get the SP URL. For example, a
            // tablet with both URLs set opens getUrlPc().
            String url = AppUtils.isTabletLayout(context) ? cast.getUrlPc() : cast.getUrlSp();
            openAppOrStore(context, cast.getAppLink(), url, cast.getStoreLink(), cast.getFaEvent());
            deepLinkAccountId = 0;

        } else if (pattern instanceof ScControlLinkPatternG) {
            ScControlLinkPatternG cast = (ScControlLinkPatternG) pattern;
            openUrl(context, cast.getUrl(), cast.getWebtoFlg());
            deepLinkAccountId = 0;
        } else {
            // The account id is cleared before the throw, so a bad pattern type does not leave an
            // account selected for the next link.
            deepLinkAccountId = 0;
            throw new IllegalArgumentException("argument must add.");
        }

    }

    /**
     * @param context      コンテキスト
     * @param link         遷移先URL
     * @param faParameter  firebase send用パラメータ
     * @return boolean trueは成功
     */
    public static boolean openUrl(Context context, String link, String faParameter) {
        // Same as handleDeepLink with no component factory, no mode, not from a webview and no
        // action. With no mode, the whitelist check alone decides between the whitelisted path and
        // the browser.
        return handleDeepLink(context, link, faParameter, null, null, false, null);
    }


    /**
     * 各項目のValueに応じて、アプリ起動 or ストア遷移 を実行
     *
     * @param context      コンテキスト
     * @param applink      アプリ起動先（URIまたはパッケージ名）
     * @param link         遷移先URL
     * @param storeLink    ストア起動先のパッケージ名
     * @param faParameter  firebase send用パラメータ
     */
    public static void openAppOrStore(Context context, String applink, String link, String storeLink, String faParameter) {

        // The order of attempts is app link, then URL, then store. A failed app launch releases
        // the flag and falls through to the next step.
        boolean hasAppLink = !TextUtils.isEmpty(applink);

        if (hasAppLink) {
            //重複表示防止フラグチェック
            if (tryStartLinking() == false) {
                return;
            }

            //アプリ起動
            final Intent intent;

            if (applink.contains("://")) {
                // スキーム指定の場合は以降スキームを起動先として扱う
                Uri uri = Uri.parse(applink);
                String scheme = uri.getScheme();

                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From here on, applink holds only the scheme ("myapp" in the example above). That
                // scheme is the label passed to IntentLauncher and written to the analytics event.
                applink = scheme;
            } else {
                // Returns null when no package by that name has a launch intent, which leads to
                // the release in the outer else.
                intent = context.getPackageManager().getLaunchIntentForPackage(applink);
            }

            // 起動可否チェック
            if (intent != null) {
                try {
                    // A null result means no installed activity handles the intent, so the flag is
                    // released and the URL or store fallback runs.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {

                        // The app setting picks the route: with otherAppConfDialogHide false the
                        // launch goes through IntentLauncher, and when it is true the activity is
                        // started directly.
                        if (!((MyDocomoApplication) context.getApplicationContext()).getSettings().otherAppConfDialogHide) {
                            IntentLauncher.launch(context, intent, applink);
                        } else {
                            context.startActivity(intent);
                        }

                        //firebaseイベントログ送信
                        AnalyticsTracker firebase = AnalyticsTracker.INSTANCE;
                        if (firebase.firebaseAnalytics != null) {
                            firebase.logRawEvent("dapp", "dapp_link_out", applink);
                        }
                        firebase.logXml(faParameter);
                        // Returning here skips the URL and store fallbacks, and the link flag is
                        // not released in this method.
                        return;

                    } else {
                        finishLinking();
                    }
                } catch (Exception e) {
                    finishLinking();
                }
            } else {
                finishLinking();
            }
        }

        // A non-empty link is the second choice. The store link is used only when both the app
        // launch and the link are unavailable.
        boolean hasLink = !TextUtils.isEmpty(link);

        // 遷移先URLを開く
        if (hasLink) {
            boolean wasLinking = linkInProgress;
            // Both branches end in the same handleDeepLink call with the same arguments. A false
            // result releases the flag unless another link already held it.
            if (TextUtils.isEmpty(applink)) {
                if (!openUrl(context, link, faParameter) && !wasLinking) {
                    finishLinking();
                }

                return;
            } else if (!handleDeepLink(context, link, faParameter, null, null, false, null) && !wasLinking) {
                finishLinking();
            }

            return;
        }

        // 遷移先URLが無い場合はストア遷移
        boolean hasStoreLink = !TextUtils.isEmpty(storeLink);

        // Reached only when there is no link. An empty storeLink ends the method with nothing
        // opened.
        if (hasStoreLink) {
            //重複表示防止フラグチェック
            if (tryStartLinking() == false) {
                return;
            }

            //マーケット遷移
            Uri uri = Uri.parse("market://details?id=" + storeLink);

            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            //firebaseイベントログ送信
            AnalyticsTracker firebase = AnalyticsTracker.INSTANCE;
            String scheme = uri.getScheme();
            if (firebase.firebaseAnalytics != null) {
                firebase.logRawEvent("dapp", "dapp_link_out", scheme);
            }
            firebase.logXml(faParameter);
            // ストア遷移可否チェック
            try {
                // Analytics is sent before the launch, so the event is recorded even if
                // startActivity throws here.
                context.startActivity(intent);
            } catch (Exception e) {
                finishLinking();
            }
        }
    }

    /**
     * マイドコモ内URI遷移用メソッド
     *
     * @param context   コンテキスト
     * @param link      遷移先URL
     * @param faEvent   firebase send用パラメータ
     * @param switchingComponentFactory 切替コンポーネント
     * @param mode      判別子（"1"はホワイトリスト扱い、"2"はブラウザ起動）
     * @param fromWebWebView webviewからの呼出しであるか判別
     * @param webUrl    遷移時のアクション
     * @return status trueは成功
     */
    public static boolean handleDeepLink(final Context context, String link, final String faEvent, SwitchingComponentFactory switchingComponentFactory, final String mode, final boolean fromWebWebView, final String webUrl) {

        boolean status = false;

        // A null context or empty link returns false before the link flag is taken, so no release
        // is needed.
        if (context == null || AppUtils.isNullOrEmpty(link)) {
            if (switchingComponentFactory != null) {
                // 切替コンポーネント表を参照
                Map components = SwitchingComponentRegistry.components;
            }

            return status;
        }


        //重複表示防止フラグチェック
        if (tryStartLinking() == false) {
            // Another link already holds the flag, so this call returns false and leaves the flag
            // as it is.
            if (switchingComponentFactory != null) {
                Map components = SwitchingComponentRegistry.components;
            }

            return status;
        }

        // A non-empty screen code means the link addresses an internal screen. That case wins over
        // both the whitelist and the browser.
        String pageCode = PageRouter.resolveCode(context, link);
        UrlHelper accountFactory = AccountManager.factory;

        //URL内にスクリーンコードを取得できているので、内部遷移
        if (!AppUtils.isNullOrEmpty(pageCode)) {
            if (switchingComponentFactory != null) {
                Map components = SwitchingComponentRegistry.components;
            }
            try {
                // The link is replayed through the splash activity as the intent data. status
                // stays false on this path, so openAppOrStore then releases the flag when it
                // called in with the flag free.
                Intent intent = new Intent(context, SplashActivity.class);
                // スプラッシュ起動時にintentデータとしてURIを持たせる
                Uri uri = Uri.parse(link);
                if (uri != null) {
                    intent.setData(uri);
                    // スプラッシュ起動時追加データ
                    long accountId = deepLinkAccountId;
                    // A non-zero deepLinkAccountId takes priority. Zero means "not set", and then
                    // the current account's row id is used. With no current account, no account
                    // extra is added.
                    if (accountId != 0) {
                        intent.putExtra("DeepLinkAccountId", accountId);
                    } else {
                        AccountStorage account = accountFactory.getInstance(context).getCurrentAccount();
                        if (account != null) {
                            intent.putExtra("DeepLinkAccountId", account.rowId);
                        }
                    }
                }

                // NEW_TASK lets a non-Activity context start the splash, and CLEAR_TASK clears
                // that task first. Any exception from here on is swallowed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);

                //firebaseイベントログ送信
                AnalyticsTracker.INSTANCE.logXml(faEvent);
            } catch (Exception e) {
            }
        }
        // ホワイトリスト判定

        else if (TextUtils.equals(mode, "1") || ((!TextUtils.equals(mode, "2")) && UrlWhiteList.isWhiteListedUrl(context, link))) {
            // Reached when mode is "1", or when mode is anything but "2" and the whitelist accepts
            // the URL. Mode "2" always falls to the browser branch.
            if (switchingComponentFactory != null) {
                Map components = SwitchingComponentRegistry.components;
            }

            // デバッグログ出力
            Intrinsics.checkNotNullParameter(link, "url");

            // URLパターンと認証不要フラグの対応
            LinkedHashMap<UrlPattern, Boolean> patternMap = new LinkedHashMap<UrlPattern, Boolean>();
            // 認証不要リストチェック用変数
            ArrayList<UrlPattern> urlPatternList = new ArrayList<UrlPattern>();
            // The whitelist is read from the "sc_white_list" screen file each time, and an empty
            // result leaves isNoAuthentication false.
            ScreenJsonLoader screenJsonLoader = new ScreenJsonLoader();
            screenJsonLoader.loadScreenFile(context, "sc_white_list");

            boolean isNoAuthentication = false;
            if (!TextUtils.isEmpty(screenJsonLoader.json)) {
                ScWhiteList whiteListJson = (ScWhiteList) ScreenJsonLoader.parseJson(ScWhiteList.class, screenJsonLoader.json);

                // A missing or empty list also leaves isNoAuthentication false, so the link opens
                // through the main screen without authentication.
                if (whiteListJson != null
                        && whiteListJson.getWhiteList() != null
                        && whiteListJson.getWhiteList().getList() != null
                        && !whiteListJson.getWhiteList().getList().isEmpty()) {
                    ArrayList<ScWhiteList.WhiteList.List> list = whiteListJson.getWhiteList().getList();
                    // 認証不要リストを作成
                    for (int i = 0; i < list.size(); i++) {
                        //配列要素がNULLの場合スキップ
                        if (list.get(i) != null && list.get(i).getUrl() != null) {
                            // 各種URLからUrlPatternを取得してLinkedHashMapに格納
                            // url取得
                            String url = list.get(i).getUrl();
                            Intrinsics.checkNotNullExpressionValue(url, "list[i].url");

                            // One whitelist url string can produce several patterns. Each of them
                            // maps to that entry's no-authentication flag.
                            UrlWhiteList.parseUrlPatterns(url, urlPatternList);
                            int urlPatternCount = urlPatternList.size();
                            for (int j = 0; j < urlPatternCount; j++) {
                                Intrinsics.checkNotNullExpressionValue(urlPatternList.get(j), "urlPatternList[j]");

                                // LinkedHashMap keeps insertion order, so the loop below tests
                                // patterns in the same order as the whitelist entries.
                                patternMap.put(urlPatternList.get(j), list.get(i).isNoAuthentication());
                            }
                        }
                        // The list is cleared for every index, null entries included, so patterns
                        // from one entry never carry over to the next.
                        urlPatternList.clear();
                    }

                    // URIから遷移先値取得
                    Uri parsedUri = Uri.parse(link);

                    // ホワイトリスト照合処理
                    for (Iterator<Map.Entry<UrlPattern, Boolean>> entries = patternMap.entrySet().iterator(); entries.hasNext(); ) {
                        Map.Entry<UrlPattern, Boolean> entry = entries.next();
                        UrlPattern key = entry.getKey();
                        boolean value = entry.getValue();
                        Intrinsics.checkNotNullParameter(parsedUri, "parsedUri");
                        // ホワイトリスト照合
                        if (key.matches(parsedUri)) {
                            // 合致したパターンの認証不要フラグを格納
                            isNoAuthentication = value;
                            break;
                        }
                    }
                }
            }

            // A true flag sends the link through the connection-auth flow before the page opens. A
            // false flag opens it through the main screen at once.
            if (isNoAuthentication) {

                // 接続認証中は多重実行しない
                if (AppUtils.tryAcquireFlag(context, false) && authInFlight) {
                    return status;
                }
                // 接続認証中フラグ
                authInFlight = true;

                // Carries the link, mode, action and webview origin, so the authentication result
                // can go on to the target page.
                SecretKeyManager authCallback = new SecretKeyManager(context, faEvent, mode, link, webUrl, fromWebWebView);

                // 指定されたアカウントIDのアカウントを利用する
                AccountStorage account = accountFactory.getInstance(context).findAccountById(deepLinkAccountId);
                // findAccountById is called even when deepLinkAccountId is 0. A null result falls
                // back to the currently selected account.
                if(account == null){
                    // 無い場合は選択中のアカウントを利用する
                    account = accountFactory.getInstance(context).getCurrentAccount();
                }

                // アカウントが取れない場合はブラウザで開く
                if (account == null) {
                    // authInFlight is cleared before the browser fallback, so a later link can
                    // start authentication again.
                    authInFlight = false;
                    //重複表示防止
                    AppUtils.resetFlagDelayed(context);

                    if (switchingComponentFactory != null) {
                        Map components = SwitchingComponentRegistry.components;
                    }
                    // openInBrowser releases the link flag and returns whether the browser launch
                    // succeeded.
                    return openInBrowser(context, link, faEvent);
                }

                account.getCookieText();

                // 接続認証(full)
                AuthSdkActivity activity = (AuthSdkActivity) context;

                // context must be an AuthSdkActivity here, or the cast above throws
                // ClassCastException. The extra add mode is set only when the caller is a
                // DetailOfAccountActivity.
                if(context instanceof DetailOfAccountActivity){
                    // 契約詳細からの遷移時だけ処理を分ける
                    activity.addMode = "account_auto_add_same_group";
                }
                // Starts the full authentication flow with the account's cookie text, and
                // authCallback receives the result.
                activity.startFlowWithDefaults("auth_flow_type_full", account.getCookieText(), authCallback, 2);

            } else {
                // メイン画面経由で遷移先URLを開く
                authInFlight = false;
                //重複押下防止
                AppUtils.resetFlagDelayed(context);

                // mode is passed in the push-flag position, so mode "1" becomes the
                // PushTransitionFlag extra on the main-screen intent.
                launchMainScreen(context, faEvent, mode, link, webUrl, fromWebWebView);
                // The flag is released right after the launch because this path has no
                // asynchronous step.
                finishLinking();
            }


            // Both whitelisted subpaths report success here, whether authentication was started or
            // the main screen was launched.
            status = true;
        } else {
            // ホワイトリスト外のURLはブラウザで開く
            authInFlight = false;
            // The browser path clears authInFlight and calls resetFlagDelayed like the other
            // non-auth exits. openInBrowser then releases the link flag.
            AppUtils.resetFlagDelayed(context);
            if (switchingComponentFactory != null) {
                Map components = SwitchingComponentRegistry.components;
            }
            status = openInBrowser(context, link, faEvent);
        }
        return status;
    }

    /**
     * Decides whether a link pair can be handled without side effects: no flag is taken and
     * nothing is launched. Returns false only when no app link resolves, the URL is non-empty, and
     * the URL has no screen code but is whitelisted. Every other case returns true, including an
     * empty URL with no resolvable app.
     */
    public static boolean canOpenLink(Context context, String appLink, String url) {
        if (!TextUtils.isEmpty(appLink)) {
            Intent intent;
            if (appLink.contains("://")) {
                Uri uri = Uri.parse(appLink);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(appLink);
            }
            // Uses the same URI-or-package rule as openAppOrStore, so both methods agree on which
            // app links are launchable.
            if (intent != null && intent.resolveActivity(context.getPackageManager()) != null) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(url) && context != null && !AppUtils.isNullOrEmpty(url)) {

            String pageCode = PageRouter.resolveCode(context, url);

            //URL内にスクリーンコードを取得できているので、内部遷移が必要
            if (!AppUtils.isNullOrEmpty(pageCode)) {
                return true;
            }
            // ホワイトリスト判定
            else if (UrlWhiteList.isWhiteListedUrl(context, url)) {
                // A whitelisted URL with no screen code is the only case that returns false.
                return false;
            }
        }
        return true;
    }

    /**
     * メイン画面を起動して遷移先URLを開く
     *
     * @param context        コンテキスト
     * @param faEvent        firebase send用パラメータ
     * @param pushFlg        PUSH遷移フラグ
     * @param link           遷移先URL
     * @param action         Intentに設定するaction
     * @param fromWebWebView webviewからの呼出しであるか判別
     */
    public static void launchMainScreen(final Context context, String faEvent, String pushFlg, String link,
                                        String action, boolean fromWebWebView) {
        // Builds the main-screen intent. The target link is handed over through
        // WebViewActivity.setAuthUrl rather than the intent itself.
        Intent intent = new Intent(context, MainActivity.class);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }

        if (!TextUtils.isEmpty(pushFlg)) {
            intent.putExtra("PushTransitionFlag", pushFlg);
        }


        /**
         *  現在選択中アカウントを取得する。
         */
        AccountStorage account = AccountManager.factory.getInstance(context).getCurrentAccount();

        // account may be null here when no account is selected. The link is stored before any of
        // the three launch routes below.
        WebViewActivity.setAuthUrl(account, link,true);

        // 画面コード表を参照
        Map pageMap = PageRouter.pageMap;
        // The data URI is fixed here, so the main screen always starts from this launch URI. The
        // target link is passed through setAuthUrl() instead.
        intent.setData(Uri.parse("mydocomo://launch/?screen=0000"));

        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front, where it
        // receives the intent, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |

                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Same account priority as the splash path: a non-zero deepLinkAccountId first, then the
        // current account's row id.
        long accountId = deepLinkAccountId;
        // A non-zero deepLinkAccountId wins, then the current account's row id. With neither, no
        // account extra is sent.
        if(accountId != 0){
            intent.putExtra("Webview_Auth_Account_Id", accountId);
        }else if(account != null){
            intent.putExtra("Webview_Auth_Account_Id", account.rowId);
        }

        //webview内からの呼び出しの場合、返り値を受け取れるようにstartActivityForResultを利用する
        if (fromWebWebView && context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).startActivityForResult(intent, 7201);
        }
        //マイドコモ本体内ならローカルの遷移を呼び出す
        else if (context.getClass().getName().equals(MainActivity.class.getName())) {
            ((MainActivity)context).setMainViewMode("home", ((MainActivity)context).isFromPushNotification, false, false);
            ((MainActivity)context).onStart();

        } else {
            context.startActivity(intent);
        }
        // Analytics is logged after whichever of the three launch routes ran.
        AnalyticsTracker.INSTANCE.logXml(faEvent);

    }

    //重複表示防止フラグ制御
    //Deeplink同時押下防止
    public static boolean tryStartLinking() {
        // Test-and-set under the lock: only the first of two concurrent callers gets true. Every
        // true result must be matched by a later finishLinking, or later links stay blocked.
        synchronized (lock) {
            if (linkInProgress) {
                return false;
            }
            linkInProgress = true;
            return true;
        }
    }

    /**
     * Clears the flag unconditionally, whichever caller took it.
     */
    public static void finishLinking() {
        synchronized (lock) {
            linkInProgress = false;
        }
    }

    public static void handleDialogResult(Context context, String tag, int choice) {
        // Routes a dialog button press by tag. choice 0, 1 and 2 are the positive, negative and
        // neutral buttons, matching the indices that showAuthAlert gives its listeners.
        if ("error_authsdk".equals(tag)) {
            switch (choice) {
                /* 中立ボタン: Cookie操作エラーのURLをブラウザで開く */
                case 2:
                    // The neutral button of the auth SDK error opens the cookie-operation error
                    // page in the browser with an empty analytics parameter.
                    openInBrowser(context, (String) UrlTable.webUrls.get(HostKey.COOKIE_OPERATION_ERROR), "");
                    break;
                default:
                    break;
            }
        }
        else {
            if ("first_login_switch_main".equals(tag)
                || "main_account_refresh_error".equals(tag)) {
                switch (choice) {
                    // 設定へ
                    case 0:
                        if ("first_login_switch_main".equals(tag)) {
                            AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_mainaccount_setting");
                        } else if ("main_account_refresh_error".equals(tag)) {
                            AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_mainaccount_deadlineerror_setting");
                        }
                        Activity activity = (Activity) context;
                        UrlHelper accountFactory = AccountManager.factory;
                        // インデックス値取得
                        int index = -1;
                        // index stays -1 when pendingAccountId matches no account. Otherwise it is
                        // the account's position in a copy of the account list.
                        AccountStorage account = accountFactory.getInstance(context).findAccountByKey(pendingAccountId);
                        if (account != null) {
                            index = accountFactory.getInstance(context).getAccountsCopy().indexOf(account);
                        }

                        // 通信結果リスナ
                        AnalyticsClient analyticsListener = new AnalyticsClient(context, account, activity);

                        // Kept in the static field, so flushPendingAuth can later dismiss its
                        // dialog and detach the listener.
                        pendingAuthDialog = new ApiRequest((Activity) context, index, ConnectType.CONNECT_AUTH_PUSH_SETTINGS);
                        pendingAuthDialog.setListener(analyticsListener);
                        pendingAuthDialog.connect();
                        break;

                    // キャンセル
                    case 1:
                        if("first_login_switch_main".equals(tag)) {
                            AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_mainaccount_cancel");
                        } else if ("main_account_refresh_error".equals(tag)) {
                            AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_mainaccount_deadlineerror_cancel");
                        }
                        // Cancelling queues a follow-up error dialog and flushes with failure.
                        // pendingEnabled is cleared first, so after that dialog the deferred
                        // launch does not run.
                        pendingErrors.add("first_login_switch_error");
                        flushPendingAuth(context, false);
                        break;

                    // 他押下
                    default:
                        break;
                }
            } else {
                AuthSdkActivity activity = (AuthSdkActivity) context;

                // For any other tag, the presence of a dialog bundle decides whether the flush
                // counts as success. Only a failed flush disables the deferred launch.
                if (activity.hasDialogBundle((Activity) context, tag)) {
                    flushPendingAuth(context, true);
                }
                else {
                    flushPendingAuth(context, false);
                }
            }
        }
    }

    /**
     * 表示待ちのダイアログがあれば表示し、無ければ保留中の画面遷移を実行する
     */
    public static void flushPendingAuth(Context context, boolean isSuccessResponse) {
        // Failure disables the deferred launch, and nothing shown here sets pendingEnabled back to
        // true.
        if (!isSuccessResponse) {
            pendingEnabled = false;
        }

        // アラートダイアログを重ねて表示するための実装
        if (pendingErrors.size() > 0) {
            // Only the oldest queued dialog is shown per call, and the deferred launch waits until
            // the queue is empty.
            showAuthAlert(context, (String)pendingErrors.get(0), "");
            pendingErrors.remove(0);
            return;
        }

        // Runs the deferred launch, and setting pendingEnabled to false afterwards lets it run at
        // most once.
        if (pendingEnabled) {
            UrlHelper accountFactory = AccountManager.factory;
            AccountStorage pendingAccount = accountFactory.getInstance(context).findAccountByKey(pendingAccountId);
            // The pending account becomes the current account before launchMainScreen reads it. A
            // key that matches nothing passes null to setCurrentAccount.
            accountFactory.getInstance(context).setCurrentAccount(pendingAccount);
            // pendingFromWebview is a Boolean unboxed into a boolean parameter, so it must be
            // non-null when this line runs, or a NullPointerException is thrown.
            launchMainScreen(context, pendingScreenParam, pendingPushFlag, pendingWebUrl, pendingAction, pendingFromWebview);

            if (pendingAuthDialog != null) {
                pendingAuthDialog.dismissDialog();
                pendingAuthDialog.listener = null;
            }
            pendingEnabled = false;

        }
    }

    /**
     * タグに応じたアラートダイアログ表示処理
     * @param context
     * @param tag
     * @param screenName
     */
    public static void showAuthAlert(Context context, String tag, String screenName) {

        // A null or empty tag shows nothing. context must be an AuthSdkActivity for the cast
        // below.
        if (AppUtils.isNullOrEmpty(tag)) {
            return;
        }

        // ダイアログ表示内容取得
        AuthSdkActivity activity = (AuthSdkActivity) context;
        // The bundle supplies the title, message, button labels and optional button colors for
        // this tag and the pending account.
        BaseBundle params = activity.buildDialogBundle(activity, tag, pendingAccountId, screenName,false);

        // ダイアログ表示
        boolean cancelable = params.getBoolean("cancelable");
        String title = params.getString("title");
        String message = params.getString("message");
        String positive = params.getString("label_positive");
        String negative = params.getString("label_negative");
        String neutral = params.getString("label_neutral");

        DialogBuilder builder = new DialogBuilder(context, 2131886095);
        DialogParams dialogParams = builder.params;
        // Title and message are set only when present in the bundle, so missing keys leave the
        // builder's defaults.
        dialogParams.cancelable = cancelable;
        if (title != null) {
            dialogParams.title = title;
        }
        if (message != null) {
            dialogParams.message = message;
        }
        if (positive != null) {
            // Each button is added only when its label exists, and it carries the tag and its
            // choice index (0, 1 or 2) back to handleDialogResult.
            DialogButtonListener positiveListener = new DialogButtonListener(context,tag, 0);
            dialogParams.positiveText = positive;
            dialogParams.positiveListener = positiveListener;
        }
        if (negative != null) {
            DialogButtonListener negativeListener = new DialogButtonListener(context,tag, 1);
            dialogParams.negativeText = negative;
            dialogParams.negativeListener = negativeListener;
        }
        if (neutral != null) {
            DialogButtonListener neutralListener = new DialogButtonListener(context,tag, 2);
            dialogParams.neutralText = neutral;
            dialogParams.neutralListener = neutralListener;
        }

        AlertDialog dialog = builder.create();

        // Each color defaults to the base font color and is replaced only when the bundle contains
        // that color key.
        int positiveColor = R.color.app_font_color_base;
        int negativeColor = R.color.app_font_color_base;
        int neutralColor = R.color.app_font_color_base;

        if (params.containsKey("color_positive")) {
            positiveColor = params.getInt("color_positive");
        }
        if (params.containsKey("color_negative")) {
            negativeColor = params.getInt("color_negative");
        }
        if (params.containsKey("color_neutral")) {
            neutralColor = params.getInt("color_neutral");
        }

        DialogButtonColorListener listener = new DialogButtonColorListener(dialog, context, positiveColor,
                negativeColor, neutralColor);
        // Colors are applied through the show listener because an AlertDialog creates its buttons
        // only when it is shown.
        dialog.setOnShowListener(listener);

        dialog.show();
    }
}

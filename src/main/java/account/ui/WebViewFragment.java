/*
 * Hosts one web page inside WebViewActivity. Around it sit a toolbar (back, forward, home, reload,
 * tabs, menu), a plain error view for network or generic errors, and an auth error overlay filled
 * from a screen configuration. onCreate reads the start URL and the start_auth flag from the
 * arguments. onCreateView wires the toolbar and configures the WebView under sLock, then either
 * loads the URL at once or leaves the first load to loadUrlIfReady. The static sInstance,
 * sPendingReturn and sLock are shared by all instances. Other members handle deep links, downloads
 * that may need storage permission, file chooser results, a manual account data refresh, and
 * teardown of popup, JavaScript dialog and WebView in onDestroy.
 */
package account.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsClient;
import api.ConnectType;
import androidx.core.content.ContextCompat;
import app.core2.CardData;
import app.dispatch2.TaggedCallback;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;
import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.activity.SplashActivity;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import jp.co.ixvano.mydocomo.view.ListenableWebView;
import app.nav.TaskRunnable;
import app.notice.ActivityProgressDialog;
import androidx.core.app.ActivityCompat;
import app.prefs.AppPreferences;
import app.dispatch3.TaskRunner;
import app.autoupdate.WidgetAutoUpdateHelper;
import app.ui.ActionClickListener;
import app.ui.WebViewCallbacks;
import app.util2.AppUtils;
import app.widget.ApiRequest;
import app.widget.AccountManager;
import app.widget.AnalyticsTracker;
import app.widget.UrlHelper;

public class WebViewFragment extends Fragment implements WebViewCallbacks {
    /**
     * Static, so shared by every instance. showWebAuthError sets it to the fragment showing the
     * auth error, and reloadDelayed clears it.
     */
    public static WebViewFragment sInstance;
    /**
     * Static. goBackOrFinish sets it before asking the activity to close the web view.
     */
    public static boolean sPendingReturn;
    /**
     * Guards webView, progressBar and isLoaded between onCreateView and loadUrlIfReady. A load
     * requested before the view exists is then replayed instead of lost.
     */
    public static final Object sLock = new Object();
    public RelativeLayout errorLayout;
    public FrameLayout errorOverlay;
    public WebView webView;
    public ProgressBar progressBar;
    public ActivityProgressDialog helper;
    public ImageView backButton;
    public ImageView forwardButton;
    public ImageView reloadButton;
    public ImageView homeButton;
    public ImageView menuButton;
    /**
     * File chooser callback waiting for an answer. cancelFileCallback answers it with null, which
     * the WebView treats as a cancelled choice.
     */
    public ValueCallback<Uri[]> fileCallback;
    public String lastUrl;
    public String pendingUrl;
    public boolean pageFinished;
    public boolean pendingBack;
    public Intent pendingIntent;
    // The open file chooser's accepted types (comma-joined), whether it allows several files and
    // whether it asks for a capture.
    public String pendingTitle;
    public boolean hasPendingNavigation;
    public boolean hasCustomTab;
    public JsResult pendingJsResult;
    public WebView popupWebView;
    public MessageDialogFragment authFragment;
    public View rootView;
    public boolean hasError = false;
    public String currentUrl = null;
    /**
     * Cleared by reloadPage once it has reloaded or loaded currentUrl. An empty currentUrl leaves
     * it set.
     */
    public boolean needsReload = false;
    /**
     * Read once, in onViewCreated. When step is null, value holds the Message whose obj is a
     * WebViewTransport. result holds the WebViewActivity whose layout is then shown.
     */
    public AnalyticsClient pendingTransport = null;
    public TaggedCallback pendingMessage = null;
    public boolean isLoaded = false;
    /**
     * Comes from the start_auth argument. When true, the first load waits for loadUrlIfReady
     * instead of starting in onCreateView.
     */
    public boolean startAuth = false;
    // Logs the page label to analytics
    public PageLabelCallback pageLabelCallback = null;
    /**
     * Screen configuration loaded from JSON in onCreate; its error entries feed showWebAuthError.
     */
    public ScDaccountLogin daccountLogin = null;
    /**
     * Set by goBackOrFinish when there is no forward page. While it is set, updateNavButtons
     * clears the WebView history.
     */
    public boolean navigatedBack = false;
    public boolean hasSession = false;
    /**
     * One-shot flag: goBackOrFinish clears it when it closes the web view because of it.
     */
    public boolean closeOnBack = false;
    public String lastError = null;
    /**
     * Started by startManualUpdate. onDestroy dismisses this request's dialog and clears its
     * listener field before the fragment goes away.
     */
    public ApiRequest accountUpdateTask = null;
    /**
     * Registered as field initializers because registerForActivityResult must run before the
     * fragment is created. Each FileChooserResultListener gets a different second argument: 0, 1
     * or 2.
     */
    public final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new FileChooserResultListener(this, 0));
    public final ActivityResultLauncher storageLauncher =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new FileChooserResultListener(this, 1));
    /**
     * GetContent returns one Uri, or null when the user backs out.
     */
    public final ActivityResultLauncher fileLauncher =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.GetContent(), new FileChooserResultListener(this, 2));
    public List historyList = new ArrayList<>();
    /**
     * Passed to buildDialogBundle by showAuthDialog.
     */
    public String sessionId = null;
    public boolean loadCompleted = false;

    public static void clearAuthCookie(WebViewFragment fragment, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager == null) {
            return;
        }
        String[] allowedOrigins = AuthSdkActivity.getDomains(fragment.getContext());
        for (String origin : allowedOrigins) {
            if (url.startsWith("https://" + origin)) {
                return;
            }
        }
        // Parsing failures are swallowed, leaving the cookie untouched.
        try {
            String domain = Uri.parse(url).getHost();
            // expire the cookie immediately
            cookieManager.setCookie("https://" + domain, "g_smt_pasrp=; Path=/; Max-Age=0; Secure; HttpOnly; SameSite=None");
        } catch (Exception e) {
        }
    }

    /**
     * Restarts the app through SplashActivity with the URL as data and tags it with the current
     * account's row id. If the cast below fails, the new task has already been started.
     */
    public static void openDeepLink(WebViewFragment fragment, String url) {
        if (!AppUtils.isNullOrEmpty(url)) {
            try {
                Intent intent = new Intent(fragment.getActivity(), SplashActivity.class);
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    intent.setData(uri);
                    AccountStorage loginAccount = AccountManager.getInstance(fragment.getActivity()).getCurrentAccount();
                    if (loginAccount != null) {
                        intent.putExtra("DeepLinkAccountId", loginAccount.rowId);
                    }
                }
                // NEW_TASK together with CLEAR_TASK starts the splash screen in a cleared task, so
                // back does not return to this page.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.startActivity(intent);
                ((WebViewActivity) fragment.getActivity()).cleanUpCache();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows the generic error view while the network is reachable and the network error view
     * otherwise. In the offline case, a visible auth error overlay is hidden so the network
     * message shows, and two analytics events record it.
     */
    public static void checkNetworkState(WebViewFragment fragment) {
        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.showErrorView(false);
        } else {
            fragment.showErrorView(true);
            if (fragment.isErrorShown()) {
                fragment.errorOverlay.setVisibility(View.GONE);
            }
            AnalyticsTracker firebaseEventUtil = AnalyticsTracker.INSTANCE;
            firebaseEventUtil.logEvent("application", "fa_label", AppUtils.normalizeAndJoin("view_webview_network_error"));
            firebaseEventUtil.logEvent("application", "fa_action", "view_webview");
        }
    }

    /**
     * Refreshes the options menu and the toolbar state. Back needs history and a current page
     * other than the main page; forward needs forward history. While the auth error overlay shows,
     * all five buttons are disabled. Otherwise home, reload and tabs are enabled, and back and
     * forward keep the state set above.
     */
    public final void updateNavButtons() {
        if (navigatedBack) {
            // Drops the history once goBackOrFinish has set navigatedBack, so canGoBack below
            // reports false.
            webView.clearHistory();
        }

        getActivity().invalidateOptionsMenu();

        if (webView != null) {
            if (backButton != null) {
                backButton.setEnabled(webView.canGoBack() && !isMainPage());
            }
            if (forwardButton != null) {
                forwardButton.setEnabled(webView.canGoForward());
            }
        }


        if (isErrorShown()) {
            backButton.setEnabled(false);
            forwardButton.setEnabled(false);
            homeButton.setEnabled(false);
            reloadButton.setEnabled(false);
            menuButton.setEnabled(false);
        } else {
            homeButton.setEnabled(true);
            reloadButton.setEnabled(true);
            menuButton.setEnabled(true);
        }
    }

    /**
     * Compares only the scheme, host and path of currentUrl with the fixed main page URL, so query
     * and fragment are ignored. Example: the main path followed by ;jsessionid=abc is cut at the
     * semicolon and matches, giving true. Another path on the same host gives false.
     */
    public final boolean isMainPage() {
        Uri uriMain = Uri.parse("https://portal.example/VIEW_ESITE/est/sc/main.jsp");
        Uri uriHistory = Uri.parse(currentUrl);
        if (!uriMain.getScheme().equals(uriHistory.getScheme()) ||
                !uriMain.getHost().equals(uriHistory.getHost())) {
            return false;
        }

        // ignore path parameters after ';'
        String normalizedHistoryPath = uriHistory.getPath();
        final String osCode = ";";
        int paramStart = uriHistory.getPath().indexOf(osCode);
        if (-1 < paramStart) {
            normalizedHistoryPath = normalizedHistoryPath.substring(0, paramStart);
        }

        if (!uriMain.getPath().equals(normalizedHistoryPath)) {
            return false;
        }

        return true;
    }

    /**
     * Runs TaskRunner action 6 for url at once on API levels above Q, where WRITE_EXTERNAL_STORAGE
     * grants nothing, or when the permission is already granted (0 is PERMISSION_GRANTED).
     * Otherwise the task is stored in the MainActivity's pendingPermissionCallback, and the
     * permission is requested with request code 1. With no activity, nothing happens.
     */
    public final void downloadWithPermission(String url) {
        TaskRunner downloadTask = new TaskRunner(this, 6, url);
        boolean hasPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q || hasPermission) {
            downloadTask.run();
        } else {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.pendingPermissionCallback = downloadTask;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    /**
     * There are three cases. If closeOnBack is set, the flag is consumed and the web view closes
     * without force. If there is no forward page, navigatedBack is set and the web view closes
     * with forcePop. Otherwise nothing closes. Both closing paths set sPendingReturn, and the
     * reload task then runs after 500 ms; in the third case it runs with no delay. A missing
     * activity returns before any of this.
     */
    public final void goBackOrFinish(boolean forcePop) {
        boolean noExternalBrowserPage;

        if (closeOnBack) {
            WebViewActivity activity = (WebViewActivity) getActivity();
            if (activity == null) {
                return;
            }

            closeOnBack = false;
            sPendingReturn = true;

            activity.closeWebView(false);

            noExternalBrowserPage = true;
        } else if (!webView.canGoForward()) {
            WebViewActivity activity = (WebViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            navigatedBack = true;
            sPendingReturn = true;
            activity.closeWebView(forcePop);

            noExternalBrowserPage = true;
        } else {
            noExternalBrowserPage = false;
        }

        reloadDelayed(noExternalBrowserPage);
    }

    /**
     * Clears sInstance and posts TaskRunnable action 2 on a Handler bound to the calling thread's
     * Looper. The delay is 500 ms when returnPending is true and 0 ms otherwise. Calling from a
     * thread without a Looper throws.
     */
    public final void reloadDelayed(boolean returnPending) {
        sInstance = null;
        final long delay = returnPending ? 500L : 0L;
        new Handler().postDelayed(new TaskRunnable(2, this), delay);
    }

    /**
     * Switches from the plain error layout back to the WebView. The auth error overlay is left as
     * it is.
     */
    public final void showWebView() {
        if (!webView.isShown()) {
            webView.setVisibility(View.VISIBLE);
        }
        if (errorLayout.isShown()) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public final void setupWebView() {
        // A text zoom of 100 percent keeps the page's own text size regardless of the system font
        // scale.
        webView.getSettings().setTextZoom(100);
        // Set custom user agent
        final String UA_APPEND_STRING = " mydapp/4.20.3";
        String userAgent = webView.getSettings().getUserAgentString();
        // Appends the app's marker to the default user agent instead of replacing it.
        webView.getSettings().setUserAgentString(new StringBuffer(userAgent).append(UA_APPEND_STRING).toString());
        webView.getSettings().getUserAgentString();
        webView.getSettings().setJavaScriptEnabled(true);
        // The callback is created only once, with empty prefix and suffix and labeling turned on.
        // Later calls keep the existing one.
        if (pageLabelCallback == null) {
            PageLabelCallback callback = new PageLabelCallback();
            callback.labelPrefix = "";
            callback.labelSuffix = "";
            callback.skipLabel = false;
            pageLabelCallback = callback;
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // With multiple windows and script-opened windows enabled, the WebView asks the chrome
        // client to create new windows instead of loading them in place.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Custom Chrome client
        webView.setWebChromeClient(new WebViewChromeClient(this));

        // Custom download listener
        webView.setDownloadListener(new DownloadStartListener(this));

        // accept third-party cookies
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new DelegatingWebViewClient(this));

        // scroll
        ((ListenableWebView) webView).setOnScrollChangeListener((WebViewActivity) getActivity());
    }

    /**
     * Returns true only when a back step was taken. A false result leaves back handling to the
     * caller.
     */
    public final boolean goBackIfPossible() {
        boolean goBack;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            goBack = true;
        } else {
            goBack = false;
        }

        return goBack;
    }

    /**
     * isShown is true only while the overlay and all its ancestors are visible. In this class the
     * overlay is looked up only by showWebAuthError, so this is false before any auth error.
     */
    public final boolean isErrorShown() {
        return errorOverlay != null && errorOverlay.isShown();
    }

    /**
     * Under sLock, sets the progress to 10 and loads currentUrl when the views exist, and always
     * sets isLoaded. If this runs before onCreateView, webView is still null. onCreateView then
     * reads isLoaded as true under the same lock and calls this again, which performs the load.
     */
    public final void loadUrlIfReady() {
        synchronized (sLock) {
            if (progressBar != null) {

                progressBar.setProgress(10);
            }
            if (webView != null) {

                webView.loadUrl(currentUrl);
            }
            isLoaded = true;
        }
    }

    /**
     * Uses loadUrl with currentUrl when nothing has been loaded yet, since reload would have no
     * page to reload. An empty currentUrl returns early and leaves needsReload set. If the plain
     * error layout is showing, the WebView is brought back.
     */
    public final void reloadPage() {

        if (webView == null) {
            return;
        }
        if (webView.getUrl() == null) {
            if (AppUtils.isNullOrEmpty(currentUrl)) {
                return;
            }
            webView.loadUrl(currentUrl);
        } else {

            webView.reload();
        }
        if (View.GONE != rootView.findViewById(R.id.main_error).getVisibility()) {
            showWebView();
        }

        needsReload = false;
    }

    /**
     * A pending chooser must be answered before the WebView can open another one. The field is
     * cleared even when it was already null.
     */
    public final void cancelFileCallback() {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = null;
    }

    /**
     * Returns without changes while the WebView is gone. currentUrl is set before
     * updateNavButtons, so isMainPage judges the new URL. The reload task is then posted with no
     * delay.
     */
    public final void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        webView.loadUrl(url);
        currentUrl = url;
        updateNavButtons();
        reloadDelayed(false);
    }

    /**
     * Hides the WebView and shows the auth error overlay built from errorSetting. It logs a screen
     * view named status_code_ plus the status code; for example, 403 yields status_code_403 before
     * normalizeAndJoin. It also records this fragment in sInstance, recolors the toolbar and shows
     * the close button.
     */
    public final void showWebAuthError(ScDaccountLogin.DaccountLogin.WebAuth600Error.List errorSetting) {
        webView.setVisibility(View.GONE);
        AnalyticsTracker firebaseEventUtil = AnalyticsTracker.INSTANCE;
        firebaseEventUtil.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, FirebaseAnalytics.Param.SCREEN_NAME, AppUtils.normalizeAndJoin("status_code_" + errorSetting.getStatusCode()));
        sInstance = this;
        hasError = false;

        errorOverlay = rootView.findViewById(R.id.error_overlay);
        errorOverlay.setVisibility(View.VISIBLE);

        Toolbar toolbar = rootView.findViewById(R.id.main_top_toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.auth_error_toolbar_color));
        View closeButton = toolbar.findViewById(R.id.toolbar_close_button);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new RetryClickListener(this));

        TextView titleView = errorOverlay.findViewById(R.id.auth_error_title);
        titleView.setText(errorSetting.getTitle());

        TextView msgView = errorOverlay.findViewById(R.id.auth_error_text);
        msgView.setText(errorSetting.getText());

        // Shows the current account's cookie text. With no current account, the view keeps
        // whatever text it had.
        AccountStorage loginAccount = AccountManager.getInstance(getActivity()).getCurrentAccount();
        if (loginAccount != null) {
            TextView cookieView = errorOverlay.findViewById(R.id.cookie_text_view);
            cookieView.setText(loginAccount.getCookieText());
        }

        // Each of the three optional controls is shown only when its pattern passes
        // isValidControlPattern and is hidden otherwise. This stops controls from an earlier error
        // staying visible when the overlay is reused.
        View linkView = errorOverlay.findViewById(R.id.auth_error_link_layout);
        TextView linkTitleView = errorOverlay.findViewById(R.id.auth_error_link_title);
        if (AppUtils.isValidControlPattern(errorSetting.getTextLink())) {
            linkView.setVisibility(View.VISIBLE);
            linkTitleView.setText(errorSetting.getTextLink().getTitle());
            String url = errorSetting.getTextLink().getUrl();
            String webtoFlg = errorSetting.getTextLink().getWebtoFlg();
            String key = errorSetting.getTextLink().getFaEvent();
            linkView.setOnClickListener(new LinkClickListener2(this, webtoFlg, url, key));
        } else {
            linkView.setVisibility(View.GONE);
        }

        Button browserButton = errorOverlay.findViewById(R.id.auth_error_open_browser_button);
        if (AppUtils.isValidControlPattern(errorSetting.getBrowserOpen())) {
            browserButton.setVisibility(View.VISIBLE);
            browserButton.setText(errorSetting.getBrowserOpen().getTitle());
            String key = errorSetting.getBrowserOpen().getFaEvent();
            browserButton.setOnClickListener(new ExternalLinkClickListener(this, key));
        } else {
            browserButton.setVisibility(View.GONE);
        }

        Button connectButton = errorOverlay.findViewById(R.id.auth_error_connect_button);
        if (AppUtils.isValidControlPattern(errorSetting.getDaccountconnectLink())) {
            connectButton.setVisibility(View.VISIBLE);
            connectButton.setText(errorSetting.getDaccountconnectLink().getTitle());
            String init_target_url = errorSetting.getDaccountconnectLink().getAuthlevel();
            String firebase_key = errorSetting.getDaccountconnectLink().getFaEvent();
            connectButton.setOnClickListener(new DaccountConnectClickListener(this, init_target_url, firebase_key, errorSetting));
        } else {
            connectButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a null or empty url. The url also serves as the dialog's fragment tag, so
     * no second dialog is shown while one for the same url is present. The argument bundle is
     * built before that check, and the host must be an AuthSdkActivity.
     */
    public final void showAuthDialog(String url, String errorCode) {
        if (AppUtils.isNullOrEmpty(url)) return;
        AuthSdkActivity activity = (AuthSdkActivity) getActivity();
        Bundle args = activity.buildDialogBundle(getActivity(), url, sessionId, errorCode, false);
        if (getFragmentManager().findFragmentByTag(url) == null) {
            authFragment = MessageDialogFragment.newInstance(new ClearReferenceListener(this, 0));
            authFragment.setArguments(args);
            authFragment.showOrQueue(getActivity().getSupportFragmentManager(), url, getActivity());
        }
    }


    /**
     * Hands the URL to an app that handles ACTION_VIEW. When startActivity throws, for example
     * because no app can handle it, a toast is shown and the failure is logged. Null or empty
     * input does nothing.
     */
    public final void openExternalUrl(String externalUrl) {
        if (!AppUtils.isNullOrEmpty(externalUrl)) {
            try {
                Uri uri = Uri.parse(externalUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } catch (Exception e) {
                WidgetAutoUpdateHelper.showToastIfNotBlank(getActivity(), getResources().getString(
                        R.string.external_browser_failure));

                AnalyticsTracker firebaseEventUtil = AnalyticsTracker.INSTANCE;
                firebaseEventUtil.logBrowserFailureToast();
            }
        }
    }

    /**
     * Returns false after resetFlagDelayed when there is no activity or no current account.
     * Otherwise it finds the account's index in a copy of the account list, where indexOf gives -1
     * if the account is absent. It then starts a home data reload request tagged manual_update
     * with a CardData listener and returns true.
     */
    public final boolean startManualUpdate() {
        if (getActivity() == null) {
            AppUtils.resetFlagDelayed(getContext());
            return false;
        }
        MyDocomoApplication application = (MyDocomoApplication) getActivity().getApplication();
        AppPreferences prefs = application.getSettings();
        UrlHelper accountFactory = AccountManager.factory;
        AccountStorage account = accountFactory.getInstance(getActivity()).getCurrentAccount();
        int idx = -1;

        if (account != null) {
            idx = accountFactory.getInstance(getActivity()).getAccountsCopy()
                    .indexOf(account);
        }
        if (account == null) {
            AppUtils.resetFlagDelayed(getContext());
            return false;
        }

        CardData listener = new CardData(this, application, account, prefs);
        AnalyticsTracker.INSTANCE.logUpdateType("manual_update");
        accountUpdateTask = new ApiRequest(getActivity(), idx, ConnectType.CONNECT_GET_DATA_HOME_RELOAD,
                "manual_update", false);
        accountUpdateTask.setListener(listener);
        accountUpdateTask.connect();
        return true;
    }

    /**
     * Drops the pending references, then disables JavaScript, stops loading and detaches both
     * clients before destroying the WebView, so no client callback reaches this fragment
     * afterwards. Any exception ends the release early and is swallowed.
     */
    public final void releaseWebView() {
        try {
            ((WebViewActivity) getActivity()).getClass();

            if (pendingTransport != null) {
                pendingTransport = null;
            }
            if (pendingMessage != null) {
                pendingMessage = null;
            }
            if (pageLabelCallback != null) {
                pageLabelCallback = null;
            }
            if (webView != null) {
                webView.getSettings().setJavaScriptEnabled(false);
                webView.stopLoading();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                // The WebView is taken out of its parent before destroy, since destroy expects a
                // view that is no longer attached.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requires the views from onCreateView. Stops loading and hides the WebView and progress bar.
     * It then fills the error layout with the network error image and texts when isNetworkError is
     * true, and the generic ones otherwise.
     */
    public final void showErrorView(boolean isNetworkError) {
        webView.stopLoading();
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        ImageView errImage = errorLayout.findViewById(R.id.main_error_img);
        TextView errText1 = errorLayout.findViewById(R.id.main_error_text1);
        TextView errText2 = errorLayout.findViewById(R.id.main_error_text2);

        if (!isNetworkError) {
            errImage.setImageDrawable(getContext().getDrawable(R.drawable.img_cloud_error));
            errText1.setText(getResources().getString(R.string.click_error_title));
            errText2.setText(getResources().getString(R.string.click_error_message));
        } else {
            errImage.setImageDrawable(getContext().getDrawable(R.drawable.img_network_error));
            errText1.setText(getResources().getString(R.string.network_error_title));
            errText2.setText(getResources().getString(R.string.network_error_message));
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        daccountLogin = (ScDaccountLogin) ScreenJsonLoader.loadScreen(getContext(), ScDaccountLogin.class);

        // Without arguments, currentUrl stays null and startAuth false, so onCreateView loads
        // nothing.
        if (getArguments() != null) {
            currentUrl = getArguments().getString("last_load_url");
            startAuth = getArguments().getBoolean("start_auth");
        }

    }

    /**
     * Wires the toolbar through WebToolbarClickListener codes: 2 back, 3 forward, 5 home, 4
     * reload, 1 menu, and 0 for the error view's retry button. The tabs layout uses
     * ActionClickListener with 0xF. Back and forward start disabled until updateNavButtons runs.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_webview2, container, false);
        // Back button
        View backLayout = rootView.findViewById(R.id.bar_top_tool_bar)
                .findViewById(R.id.bar_back);
        backButton = (ImageView) rootView.findViewById(R.id.bar_top_tool_bar)
                .findViewById(R.id.bar_back_img);
        backButton.setEnabled(false);

        backLayout.setOnClickListener(new WebToolbarClickListener(this, 2));

        // Forward button
        View forwardLayout = rootView.findViewById(R.id.bar_top_tool_bar)
                .findViewById(R.id.bar_forward);
        forwardButton = (ImageView) forwardLayout.findViewById(R.id.bar_forward_img);
        forwardButton.setEnabled(false);
        forwardLayout.setOnClickListener(new WebToolbarClickListener(this, 3));

        View homeButtonLayout = rootView.findViewById(R.id.bar_top_tool_bar)
                .findViewById(R.id.bar_home);

        // Home button
        homeButton = (ImageView) rootView.findViewById(R.id.bar_top_tool_bar)
                .findViewById(R.id.bar_home_img);
        homeButton.setEnabled(true);
        homeButtonLayout.setOnClickListener(new WebToolbarClickListener(this, 5));


        // Reload button
        View reloadLayout = rootView.findViewById(R.id.bar_top_tool_bar)
                .findViewById(R.id.bar_reload);
        reloadButton = (ImageView) rootView.findViewById(R.id.bar_top_tool_bar)
                .findViewById(R.id.bar_reload_img);
        reloadButton.setEnabled(true);
        reloadLayout.setOnClickListener(new WebToolbarClickListener(this, 4));

        // Mydocomo menu button
        View menuLayout = rootView.findViewById(R.id.bar_top_tool_bar)
                .findViewById(R.id.bar_menu);
        ((ImageView) rootView.findViewById(R.id.bar_top_tool_bar)
                .findViewById(R.id.bar_menu_img)).setEnabled(true);
        menuLayout.setOnClickListener(new WebToolbarClickListener(this, 1));

        // Tabs button
        View tabsLayout = rootView.findViewById(R.id.bar_top_tool_bar)
                .findViewById(R.id.bar_tabs);
        // menuButton holds the tabs image, not the menu image, so updateNavButtons toggles the
        // tabs button. Its image level is the activity's layoutCount.
        menuButton = (ImageView) rootView.findViewById(R.id.bar_top_tool_bar)
                .findViewById(R.id.bar_tabs_img);
        menuButton.setEnabled(true);
        menuButton.setImageLevel(((WebViewActivity) this.getActivity()).layoutCount);
        tabsLayout.setOnClickListener(new ActionClickListener(this, 0xF, menuButton));

        errorLayout =
                (RelativeLayout) rootView.findViewById(R.id.main_error);
        errorLayout.findViewById(R.id.main_retry_btn)
                .setOnClickListener(new WebToolbarClickListener(this, 0));

        boolean ready;
        // WebView setup and the read of isLoaded share sLock with loadUrlIfReady. A load request
        // racing view creation is either seen here as ready or finds the WebView already set.
        synchronized (sLock) {
            // webView setting from here
            webView = rootView.findViewById(R.id.webview);
            setupWebView();

            progressBar = rootView.findViewById(R.id.webview_progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            if (startAuth) {

                progressBar.setProgress(5);
            }
            ready = isLoaded;
        }

        // With start_auth, the page loads here only if loadUrlIfReady has already run; otherwise a
        // later loadUrlIfReady call loads it. Without start_auth, the progress bar is hidden and
        // currentUrl loads now.
        if (startAuth) {

            if (ready) {
                loadUrlIfReady();
            }
        } else {

            progressBar.setVisibility(View.GONE);
            if (!AppUtils.isNullOrEmpty(currentUrl)) {
                webView.loadUrl(currentUrl);
            }
        }

        return rootView;
    }

    /**
     * Runs after onCreateView, so webView exists. For a pending new window with a null step, the
     * Message's WebViewTransport receives this fragment's WebView, and sendToTarget completes the
     * window creation. The activity then shows its layout at layoutCount, and the transport is
     * cleared so this runs only once.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingTransport != null) {
            WebView newWebView = webView;
            String message = (String) pendingTransport.step;
            if (message == null) {
                // Attach the newly created WebView to the transport.
                Message resultMessage = (Message) pendingTransport.value;
                ((WebView.WebViewTransport) resultMessage.obj).setWebView(newWebView);
                // Inform the WebView that the transport has been set.
                resultMessage.sendToTarget();
            }
            WebViewActivity activity = (WebViewActivity) pendingTransport.result;
            activity.showLayout(activity.layoutCount);
            pendingTransport = null;
        }
    }

    /**
     * Tears down in order: first the popup WebView, then the account update dialog and its
     * listener. After super.onDestroy, the pending JavaScript dialog is cancelled so the page is
     * not left waiting for an answer. The main WebView is released last.
     */
    @Override
    public final void onDestroy() {
        try {
            if (popupWebView != null) {
                popupWebView.stopLoading();
                popupWebView.setWebViewClient(null);
                popupWebView.setWebChromeClient(null);
                popupWebView.destroy();
                popupWebView = null;
            }
        } catch (Exception e) {
        }
        if (accountUpdateTask != null) {
            accountUpdateTask.dismissDialog();
            accountUpdateTask.listener = null;
        }

        super.onDestroy();
        try {
            if (pendingJsResult != null) {
                pendingJsResult.cancel();
            }

        } catch (Exception e) {
        }
        releaseWebView();
    }

    /** Set while a sign-in started from the error overlay runs; cleared when its result arrives. */
    public boolean loginInProgress = false;
    /** The current account's cookie text when that sign-in started. */
    public String currentCookieText = null;
    /** Set when the sign-in came back for another account than currentCookieText. */
    public boolean accountChanged = false;
}

/*
 * Routes WebViewClient callbacks by an integer mode fixed at construction. For the web-view
 * fragment it filters navigation against a whitelist and hands deep links and outside URLs to the
 * fragment. In that mode it also gates main-frame http(s) pages on OcspUtil.checkRevocation, maps
 * 6xx HTTP statuses to configured messages, and after each load captures a bitmap and sends an
 * analytics label. For the auth-screen mode it serves matching requests from bundled assets and
 * lets AuthWebViewActivity claim URLs. In mode 1, pendingValue is state shared across callbacks:
 * doUpdateVisitedHistory remembers a URL there and clears it once navigation moves elsewhere.
 */
package account.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.ixvano.android.ocsplib.exception.OcspParameterException;
import com.ixvano.android.ocsplib.exception.OcspRequestException;
import com.ixvano.android.ocsplib.exception.OcspResponseException;
import com.ixvano.android.openidconnectsdk.auth.AuthWebViewActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import app.asset.AssetLoader;
import app.asset.AssetPathHandler;
import app.asset.PathHandlerEntry;
import app.content.AssetReader;
import app.dispatch2.TaggedCallback;
import app.task2.ContainerParser;
import app.util2.AppUtils;
import app.util2.NotificationHelper;
import app.util2.UrlWhiteList;
import android.net.http.SslError;
import app.widget.AnalyticsTracker;
import app.widget.PageRouter;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.gson.ScTabCommon;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;
import ocsp.OcspUtil;

/**
 * Each callback branches on handleSslError. Mode 1 treats owner as a WebViewFragment, and its
 * fields carry state across callbacks. Mode 0 treats owner as a WebViewChromeClient, with
 * pendingValue holding the Message that is handed to openNewLayout. Mode 2 treats owner as an
 * AuthWebViewActivity and pendingValue as an AssetLoader.
 */
public final class DelegatingWebViewClient extends WebViewClient {
    public final Object owner;
    public Object pendingValue;
    /**
     * Mode selector read by every override. It cannot change after construction.
     */
    public final int handleSslError;

    /**
     * Constructor for mode 1. pendingValue starts as null, so the first history update has no
     * remembered URL to compare.
     */
    public DelegatingWebViewClient(WebViewFragment fragment) {
        super();
        this.handleSslError = 1;
        this.owner = fragment;
        this.pendingValue = null;
    }

    public DelegatingWebViewClient(Object owner, int flag, Object extra) {
        super();
        this.handleSslError = flag;
        this.owner = owner;
        this.pendingValue = extra;
    }

    /**
     * Mode 1 defers to the default handling. Every other mode cancels the request and ends the
     * flow by finishing the owner when it is an AuthWebViewActivity.
     */
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
        switch (this.handleSslError) {
            case 1: {
                super.onReceivedSslError(view, handler, null);
                break;
            }
            default: {
                // The request is cancelled before anything else, so the page never loads in these
                // modes, even when owner is not an activity and nothing gets finished.
                handler.cancel();
                ContainerParser.warmUpResources();
                if (this.owner instanceof AuthWebViewActivity) {
                    ((AuthWebViewActivity) this.owner).finish();
                }
                break;
            }
        }
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        switch (this.handleSslError) {
            case 1: {
                if (AppUtils.isNullOrEmpty(url)) return;
                WebViewFragment fragment = (WebViewFragment) this.owner;
                // A URL outside the whitelist is opened externally and the view steps back, with
                // the URL remembered in pendingValue.
                if (!UrlWhiteList.isWhiteListedUrl(fragment.getActivity(), url)) {
                    this.pendingValue = url;
                    fragment.openExternalUrl(url);
                    fragment.goBackIfPossible();
                } else if ((fragment.getActivity() != null && fragment.getActivity() instanceof MainActivity
                        && ((MainActivity) fragment.getActivity()).showViewDialogIfNeeded(url))
                        || (!MainActivity.sIsShowingViewDialog
                        && ((WebViewActivity) fragment.getActivity()).shouldOverrideUrl(url))) {
                    // A whitelisted URL that MainActivity shows as a dialog, or that
                    // WebViewActivity overrides while no view dialog is showing, is also
                    // remembered and stepped back from.
                    this.pendingValue = url;
                    fragment.goBackIfPossible();
                }
                // A remembered URL that differs from the one now recorded means navigation has
                // moved past it, so the URL is forgotten and the page reloads. For example, if a
                // is remembered and history reaches b, the page reloads; if history reaches a,
                // nothing happens.
                if (!AppUtils.isNullOrEmpty((String) this.pendingValue)
                        && !((String) this.pendingValue).equals(url)) {
                    this.pendingValue = null;
                    fragment.webView.reload();
                }
                break;
            }
            default: {
                super.doUpdateVisitedHistory(view, url, isReload);
                break;
            }
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (this.handleSslError) {
            case 1: {
                String resultUrl;
                super.onPageFinished(view, url);
                WebViewFragment fragment = (WebViewFragment) this.owner;
                // When an error overlay is showing and the view has history, the view goes back
                // once. hasError stops this from repeating on later loads.
                if (fragment.isErrorShown() && fragment.webView.canGoBack() && !fragment.hasError) {
                    fragment.goBackIfPossible();
                    fragment.hasError = true;
                }
                // pageFinished asks for the history to be cleared at the next finished load, and
                // is then reset.
                if (fragment.pageFinished) {
                    fragment.webView.clearHistory();
                    fragment.pageFinished = false;
                }
                // needsReload is set by onReceivedError or by a blocked revocation check. It
                // triggers a network-state check here and is cleared for the next load.
                if (fragment.needsReload) {
                    WebViewFragment.checkNetworkState(fragment);
                }
                fragment.needsReload = false;
                fragment.updateNavButtons();
                fragment.isLoaded = false;
                fragment.progressBar.setVisibility(View.GONE);
                // A snapshot is taken only while the fragment's root view has a parent, and that
                // parent's tag supplies the tab index for showToBitmap. Any exception is printed,
                // and labelling below still runs.
                if (fragment.rootView.getParent() != null) {
                    try {
                        view.setDrawingCacheEnabled(true);
                        Bitmap scaled = view.getDrawingCache();
                        Bitmap bmp = null;
                        if (scaled != null) {
                            bmp = Bitmap.createBitmap(scaled);
                            view.setDrawingCacheEnabled(false);
                        }
                        if (bmp != null) {
                            int tabIndex = (int) ((RelativeLayout) fragment.rootView.getParent()).getTag();
                            ((WebViewActivity) fragment.getActivity()).showToBitmap(bmp, tabIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (fragment.navigatedBack) {
                    fragment.navigatedBack = false;
                }
                if (fragment.pageLabelCallback != null && view != null) {
                    if (!TextUtils.isEmpty(url)) {
                        // The URL is cut at the first ';' or '?' before normalizeUrl, so a/b?q=1
                        // becomes a/b. An empty URL gives an empty label part.
                        Matcher matcher = Pattern.compile("^[^;?]+").matcher(url);
                        String matched = matcher.find() ? matcher.group() : url;
                        fragment.getActivity();
                        resultUrl = PageRouter.normalizeUrl(matched);
                    } else {
                        resultUrl = "";
                    }
                    String mergedTitle = view.getTitle();
                    if (TextUtils.isEmpty(mergedTitle)) {
                        mergedTitle = "-";
                    } else {
                        // Spaces, tabs and full-width spaces are trimmed from both ends. A title
                        // that is empty before or after trimming becomes '-'.
                        Matcher titleMatcher = Pattern.compile("^[ 　\\t]*(.*?)[ 　\\t]*$").matcher(mergedTitle);
                        if (titleMatcher.find()) {
                            mergedTitle = titleMatcher.replaceFirst("$1");
                            if (mergedTitle.length() < 1) {
                                mergedTitle = "-";
                            }
                        }
                    }
                    Uri pageUrl = Uri.parse(url);
                    String resultScheme = pageUrl.getScheme();
                    String resultHost = pageUrl.getHost();
                    // For https pages on three fixed hosts, the label is completed asynchronously:
                    // the callback receives the URL and title now, and the script returns the
                    // first h1 and h2 text joined by a marker, with '-' for a missing heading.
                    // Other pages are logged right away as URL and title joined by a full-width
                    // colon.
                    if (!TextUtils.isEmpty(url)
                            && "https".equals(resultScheme)
                            && ("application.ald.smt.docomo.ne.jp".equals(resultHost)
                            || "payment2.smt.docomo.ne.jp".equals(resultHost)
                            || "profile.smt.docomo.ne.jp".equals(resultHost))) {
                        PageLabelCallback labelCb = fragment.pageLabelCallback;
                        labelCb.labelPrefix = resultUrl;
                        labelCb.labelSuffix = mergedTitle;
                        // skipLabel is set to false only here, where a script result is awaited.
                        // The other branch and onPageStarted set it to true.
                        labelCb.skipLabel = false;
                        String js = "(function(){    var elementsH1 = document.getElementsByTagName('h1');    var text1 = elementsH1.length < 1 ? '-' : elementsH1[0].innerHTML;    var elementsH2 = document.getElementsByTagName('h2');    var text2 = elementsH2.length < 1 ? '-' : elementsH2[0].innerHTML;    var texts = text1 + '>>><>>' + text2;    return texts;})();";
                        view.evaluateJavascript(js, labelCb);
                    } else {
                        String label = AppUtils.normalizeAndJoin(resultUrl) + "：" + AppUtils.normalizeAndJoin(mergedTitle);
                        AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                        logger.logEvent("WebView", "fa_label", label);
                        logger.logEvent("application", "fa_action", "view_WebView");
                        fragment.pageLabelCallback.skipLabel = true;
                    }
                }
                break;
            }
            default: {
                super.onPageFinished(view, url);
                break;
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap icon) {
        switch (this.handleSslError) {
            case 0: {
                Uri nullableUri = Uri.parse(url);
                if (nullableUri == null) {
                    return;
                }
                String sUrl = nullableUri.toString();
                WebViewChromeClient chromeClient = (WebViewChromeClient) this.owner;
                // Checks run in this order. A URL with a route code opens as a deep link, and a
                // non-whitelisted http(s) URL opens externally. Otherwise, unless MainActivity
                // shows it as a dialog, the auth cookie is cleared and the URL opens in a new
                // layout when a view dialog is showing or WebViewActivity does not override it.
                if (!AppUtils.isNullOrEmpty(PageRouter.resolveCode(chromeClient.fragment.getActivity(), sUrl))) {
                    WebViewFragment.openDeepLink(chromeClient.fragment, sUrl);
                } else if (sUrl != null && UrlWhiteList.isHttpUrl(sUrl)
                        && !UrlWhiteList.isWhiteListedUrl(chromeClient.fragment.getActivity(), sUrl)) {
                    chromeClient.fragment.openExternalUrl(sUrl);
                } else if (chromeClient.fragment.getActivity() == null
                        || !(chromeClient.fragment.getActivity() instanceof MainActivity)
                        || !((MainActivity) chromeClient.fragment.getActivity()).showViewDialogIfNeeded(sUrl)) {
                    WebViewFragment.clearAuthCookie(chromeClient.fragment, sUrl);
                    if (MainActivity.sIsShowingViewDialog
                            || !((WebViewActivity) chromeClient.fragment.getActivity()).shouldOverrideUrl(sUrl)) {
                        ((WebViewActivity) chromeClient.fragment.getActivity()).openNewLayout((Message) this.pendingValue, sUrl);
                    }
                }
                break;
            }
            case 1: {
                super.onPageStarted(view, url, icon);
                WebViewFragment fragment = (WebViewFragment) this.owner;
                // A new page start cancels any pending message callback and sets skipLabel on the
                // label callback before the new URL is recorded.
                TaggedCallback msgCallback = fragment.pendingMessage;
                if (msgCallback != null) {
                    msgCallback.cancel();
                    fragment.pendingMessage = null;
                }
                PageLabelCallback labelCb = fragment.pageLabelCallback;
                if (labelCb != null) {
                    labelCb.skipLabel = true;
                }
                fragment.currentUrl = url;
                fragment.showWebView();
                // Progress restarts at 0 only when the bar is hidden. A second start while the bar
                // is visible keeps the current progress.
                if (fragment.progressBar.getVisibility() != View.VISIBLE) {
                    fragment.progressBar.setProgress(0);
                    fragment.progressBar.setVisibility(View.VISIBLE);
                }
                fragment.getClass();
                break;
            }
            default: {
                super.onPageStarted(view, url, icon);
                break;
            }
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (this.handleSslError) {
            case 1: {
                // Only main-frame failures are acted on, and subresource errors are ignored.
                // needsReload makes the next onPageFinished run the network check again.
                if (request.isForMainFrame()) {
                    WebViewFragment fragment = (WebViewFragment) this.owner;
                    WebViewFragment.checkNetworkState(fragment);
                    fragment.needsReload = true;
                    TaggedCallback dialog = fragment.pendingMessage;
                    if (dialog != null) {
                        dialog.cancel();
                        fragment.pendingMessage = null;
                    }
                }
                break;
            }
            default: {
                super.onReceivedError(view, request, error);
                break;
            }
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        switch (this.handleSslError) {
            case 1: {
                ArrayList validItems;
                int errorCode = response.getStatusCode();
                WebViewFragment fragment = (WebViewFragment) this.owner;
                View errView = fragment.errorOverlay;
                // Only statuses from 600 to 699 are handled, and only while the error overlay is
                // missing or not shown. Any other status, such as 404, causes nothing in mode 1.
                if ((errView == null || !errView.isShown()) && errorCode >= 600 && 699 >= errorCode) {
                    ScDaccountLogin authData = fragment.daccountLogin;
                    if (authData != null && authData.getDaccountLogin() != null
                            && fragment.daccountLogin.getDaccountLogin().getWebAuth600Error() != null
                            && fragment.daccountLogin.getDaccountLogin().getWebAuth600Error().getList() != null) {
                        ArrayList items = fragment.daccountLogin.getDaccountLogin().getWebAuth600Error().getList();
                        Iterator it = items.iterator();
                        ArrayList validList = new ArrayList();
                        // Entries that fail AppUtils.isValidControlPattern are dropped before
                        // matching.
                        while (it.hasNext()) {
                            ScDaccountLogin.DaccountLogin.WebAuth600Error.List item = (ScDaccountLogin.DaccountLogin.WebAuth600Error.List) it.next();
                            if (AppUtils.isValidControlPattern(item)) {
                                validList.add(item);
                            }
                        }
                        ScDaccountLogin.DaccountLogin.WebAuth600Error.List defaultItem = null;
                        validItems = validList;
                        for (ScDaccountLogin.DaccountLogin.WebAuth600Error.List item : (ArrayList<ScDaccountLogin.DaccountLogin.WebAuth600Error.List>) validItems) {
                            StringBuffer sb = new StringBuffer("WebAuth600Error.List:").append(item);
                            String statusCode = item.getStatusCode();
                            // The first "default" entry is kept as a fallback. The first entry
                            // whose status code equals the response code, for example "603" for
                            // 603, is shown at once and ends the method. A later "default" entry
                            // is only compared as a code.
                            if (defaultItem == null && statusCode.equals("default")) {
                                defaultItem = item;
                            } else if (String.valueOf(errorCode).equals(statusCode)) {
                                fragment.showWebAuthError(item);
                                return;
                            }
                        }
                        // With no exact match the fallback is shown. With neither a match nor a
                        // fallback, nothing is shown.
                        if (defaultItem != null) {
                            fragment.showWebAuthError(defaultItem);
                        }
                    }
                }
                break;
            }
            default: {
                super.onReceivedHttpError(view, request, response);
                break;
            }
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse intercepted = null;
        switch (this.handleSslError) {
            case 1: {
                // Only main-frame http or https requests are checked. Any other request gets null
                // and loads normally.
                if (request.getUrl() != null
                        && ("http".equals(request.getUrl().getScheme()) || "https".equals(request.getUrl().getScheme()))
                        && request.isForMainFrame()) {
                    WebViewFragment fragment = (WebViewFragment) this.owner;
                    Context appCtx = fragment.getActivity().getApplicationContext();
                    String urlStr = request.getUrl().toString();
                    NotificationHelper helper = MyDocomoApplication.helper;
                    try {
                        OcspUtil.init(appCtx);
                        // A result of 0 returns null, so the page loads normally. Any other
                        // result, or one of the three caught exceptions, sets needsReload and
                        // answers with a text/plain response that has no body.
                        if (OcspUtil.checkRevocation(urlStr) == 0) {
                            return intercepted;
                        }
                    } catch (OcspParameterException | OcspRequestException | OcspResponseException e) {
                        // a failed check blocks the page below
                    }
                    fragment.needsReload = true;
                    intercepted = new WebResourceResponse("text/plain", "UTF-8", null);
                }
                return intercepted;
            }
            case 2: {
                Uri uri = request.getUrl();
                List handlers = ((AssetLoader) this.pendingValue).pathHandlers;
                // The first handler entry that matches serves the request, and the loop then
                // stops. With no match, null is returned and the view loads normally. An entry
                // matches for https, or for http when httpEnabled is set, when the authority is
                // equal and the path starts with the entry's path.
                for (PathHandlerEntry handlerObj : (List<PathHandlerEntry>) handlers) {
                    handlerObj.getClass();
                    boolean isHttp = uri.getScheme().equals("http");
                    String prefix = handlerObj.path;
                    AssetPathHandler handler;
                    if (isHttp && !handlerObj.httpEnabled
                            || !uri.getScheme().equals("http") && !uri.getScheme().equals("https")
                            || !uri.getAuthority().equals(handlerObj.authority)
                            || !uri.getPath().startsWith(prefix)) {
                        handler = null;
                    } else {
                        handler = handlerObj.handler;
                    }
                    if (handler == null) continue;
                    // The entry's path is removed, then one leading '/' is dropped if more
                    // characters follow. For example, prefix /assets and path /assets/a.css give
                    // a.css.
                    String path = uri.getPath().replaceFirst(prefix, "");
                    try {
                        AssetReader reader = handler.assetReader;
                        reader.getClass();
                        String assetPath;
                        if (path.length() > 1 && path.charAt(0) == '/') {
                            assetPath = path.substring(1);
                        } else {
                            assetPath = path;
                        }
                        InputStream stream = reader.context.getAssets().open(assetPath, 2);
                        // Files ending in .svgz are decompressed with gzip while streaming. The
                        // MIME type is guessed from the path.
                        InputStream body = assetPath.endsWith(".svgz") ? new GZIPInputStream(stream) : stream;
                        String mimeType = AssetReader.guessMimeType(path);
                        intercepted = new WebResourceResponse(mimeType, null, body);
                    } catch (IOException e) {
                        Log.e("WebViewAssetLoader", "Error opening asset path: " + path, e);
                        intercepted = new WebResourceResponse(null, null, null);
                    }
                    break;
                }
                return intercepted;
            }
            default:
                return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        boolean handled;
        switch (this.handleSslError) {
            case 1: {
                Object tabData;
                // The method starts from handled, so a missing request or URL cancels the load.
                handled = true;
                if (request == null || request.getUrl() == null) {
                    return handled;
                }
                String url = request.getUrl().toString();
                WebViewFragment fragment = (WebViewFragment) this.owner;
                // A URL containing the questionnaire marker from the tab screen data sets
                // WebViewActivity's mReturnRequest. The routing below still runs after that.
                if (fragment.getActivity() != null && fragment.getActivity() instanceof WebViewActivity) {
                    WebViewActivity activity = (WebViewActivity) fragment.getActivity();
                    activity.getClass();
                    if (!TextUtils.isEmpty(url) && (tabData = ScreenJsonLoader.loadScreen(activity.getApplicationContext(), ScTabCommon.class))
                            != null && ((ScTabCommon) tabData).getTabCommon() != null
                            && ((ScTabCommon) tabData).getTabCommon().getQuestionnaireInfo() != null
                            && !TextUtils.isEmpty(((ScTabCommon) tabData).getTabCommon().getQuestionnaireInfo().getUrlContainsHash())
                            && url.contains(((ScTabCommon) tabData).getTabCommon().getQuestionnaireInfo().getUrlContainsHash())) {
                        activity.mReturnRequest = true;
                    }
                }
                // Routing follows the same order as onPageStarted in mode 0. Only the final branch
                // can return false and let the view load the URL itself, and it does so when a
                // view dialog is showing or WebViewActivity does not override the URL.
                if (!AppUtils.isNullOrEmpty(PageRouter.resolveCode(fragment.getActivity(), url))) {
                    WebViewFragment.openDeepLink(fragment, url);
                } else if (!UrlWhiteList.isWhiteListedUrl(fragment.getActivity(), url)) {
                    fragment.openExternalUrl(url);
                } else if (fragment.getActivity() != null
                        && fragment.getActivity() instanceof MainActivity
                        && ((MainActivity) fragment.getActivity()).showViewDialogIfNeeded(request.getUrl().toString())) {
                    // intercepted by dialog
                } else {
                    WebViewFragment.clearAuthCookie(fragment, url);
                    if (MainActivity.sIsShowingViewDialog
                            || !((WebViewActivity) fragment.getActivity()).shouldOverrideUrl(url)) {
                        CookieManager.getInstance().getCookie(url);
                        handled = false;
                    }
                }
                return handled;
            }
            case 2: {
                String url = request.getUrl().toString();
                // AuthWebViewActivity.handleUrl gets the first chance to claim the URL. Otherwise
                // the default decision applies.
                if (AuthWebViewActivity.handleUrl((AuthWebViewActivity) this.owner, url)) {
                    handled = true;
                } else {
                    handled = super.shouldOverrideUrlLoading(view, request);
                }
                break;
            }
            default:
                handled = super.shouldOverrideUrlLoading(view, request);
                break;
        }
        return handled;
    }
}

/*
 * Connects a WebViewFragment's WebView to the tabbed WebViewActivity. Requests for a new window
 * are routed by URL: non-whitelisted http links go to an external browser, and view dialogs and
 * overridden URLs stop there. File links start a download, other http links become a new tab
 * through openNewLayout, and the rest load in the fragment's single popupWebView. Page titles are
 * written into the activity's layoutBitmap and focus requests switch the shown tab; both use the
 * tab id stored as the tag of the parent RelativeLayout. File chooser requests start a PDF picker,
 * a camera or a camera-or-gallery dialog, then keep the WebView callback in the fragment.
 */
package account.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

import app.ui.LabeledBitmap;
import app.util2.AppUtils;
import app.util2.UrlWhiteList;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;

public final class WebViewChromeClient extends WebChromeClient {
    public final WebViewFragment fragment;

    public WebViewChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Only whitelisted origins get location. Passing retain as false means the decision is not
        // remembered, so the page is asked again next time.
        boolean allow = origin != null && UrlWhiteList.isWhiteListedUrl(fragment.getActivity(), origin);
        callback.invoke(origin, allow, false);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        // requestFocusNodeHref fills the message's data bundle with the focused link, read here
        // under "url"; the value may be null.
        Message hrefMessage = view.getHandler().obtainMessage();
        view.requestFocusNodeHref(hrefMessage);
        Bundle hrefData = hrefMessage.getData();

        String url = hrefData.getString("url");

        // Returning false declines the new window, so the WebView opens nothing itself when the
        // link is sent to an external browser.
        if (url != null && UrlWhiteList.isHttpUrl(url)) {
            if (!UrlWhiteList.isWhiteListedUrl(fragment.getActivity(), url)) {
                fragment.openExternalUrl(url);
                return false;
            }
        }

        if (fragment.getActivity() != null && fragment.getActivity() instanceof MainActivity &&
                ((MainActivity) fragment.getActivity()).showViewDialogIfNeeded(url)) {
            return false;
        }
        // Runs before the override check, so it applies to every URL that gets past the view
        // dialog check, null included.
        WebViewFragment.clearAuthCookie(fragment, url);
        if (!MainActivity.sIsShowingViewDialog && url != null && ((WebViewActivity)fragment.getActivity()).shouldOverrideUrl(url)) {
                return false;
        }
        if (url != null) {
            String[] targetList = { "pdf", "png", "jpg", "jpeg", "gif", "svg", "mp4", "docx", "xlsx", "pptx", "zip" };
            // Only the text after the last dot is examined, and it must be the extension itself
            // or the extension followed by a query or fragment, so "file.pdf?x=1" gives "pdf?x=1"
            // and still counts as a download.
            int extIndex = url.lastIndexOf( "." );
            if ( extIndex != -1 ) {
                String targetExt = url.substring( extIndex + 1 ).toLowerCase();
                for ( String target : targetList ) {
                    if ( targetExt.equals( target ) || targetExt.startsWith( target + "?" ) || targetExt.startsWith( target + "#" ) ) {
                        fragment.downloadWithPermission(url);
                        // ダウンロード後はWebViewを増やさない
                        return false;
                    }
                }
            }
        }
        //　ポップアップを新しいタブとして開く
        if (url != null && url.startsWith("http")) {
            ((WebViewActivity)fragment.getActivity()).openNewLayout(resultMsg, url);
            return false;
        } else {
            try {
                // Only one popup WebView is kept. The previous one is stopped, detached from its
                // clients and destroyed before it is replaced.
                if (fragment.popupWebView != null) {
                    fragment.popupWebView.stopLoading();
                    fragment.popupWebView.setWebViewClient(null);
                    fragment.popupWebView.setWebChromeClient(null);
                    fragment.popupWebView.destroy();
                    fragment.popupWebView = null;
                }
                fragment.popupWebView = new WebView(fragment.getContext());
                fragment.popupWebView.setWebViewClient(new DelegatingWebViewClient(this, 0, resultMsg));
                // Under the WebView API, the new window is handed over by setting it on the
                // WebViewTransport in resultMsg.obj and then sending the message.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(fragment.popupWebView);
                resultMsg.sendToTarget();
            } catch (Exception ignored) {
                return false;
            }
        }
        // This returns true only when the popup was created and resultMsg was sent.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Titles are recorded only while the fragment's root view sits inside a tab layout whose
        // tag holds the tab id. Null or empty titles leave the map unchanged.
        if (fragment.rootView.getParent() != null) {
            RelativeLayout tabLayout = (RelativeLayout)fragment.rootView.getParent();
            Integer tabId = (Integer) tabLayout.getTag();
            WebViewActivity activity = (WebViewActivity) fragment.getActivity();
            if (!AppUtils.isNullOrEmpty(title)) {
                boolean existEntry = false;
                Set<Integer> idSet = activity.layoutBitmap.keySet();
                // 既存のアイテムか新規のアイテムか探す
                Iterator<Integer> iterator = idSet.iterator();
                while(iterator.hasNext()) {
                    Integer existingId = iterator.next();
                    if(existingId == tabId) {
                        existEntry = true;
                        break;
                    }
                }
                // An existing entry keeps its bitmap and only its label changes; a new entry
                // starts with a null bitmap.
                LabeledBitmap newEntry = new LabeledBitmap(title, null);
                if(existEntry) {
                    LabeledBitmap existing = activity.layoutBitmap.get(tabId);
                    existing.label = title;
                    activity.layoutBitmap.replace(tabId, existing);
                } else {
                    activity.layoutBitmap.put(tabId, newEntry);
                }
                if (activity.getTabSwitcher() != null) {
                    activity.getTabSwitcher().refreshTabs();
                }
            }
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
        RelativeLayout tabLayout = (RelativeLayout)fragment.rootView.getParent();
        int tabId = (int) tabLayout.getTag();
        WebViewActivity activity = (WebViewActivity) fragment.getActivity();
        // The tab switches only when another tab is current, so a tab already shown is not redrawn
        // and the menu is not rebuilt.
        if (activity.currentItemId != tabId) {
            activity.currentItemId = tabId;
            activity.relativeLayout = activity.layoutsMap.get(tabId);
            activity.invalidateOptionsMenu();
            activity.showLayout(tabId);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        String[] accepts = fileChooserParams.getAcceptTypes();
        StringBuffer sb = new StringBuffer();
        for ( String accept:accepts ) {
            if ( accept != null && !"".equals( accept ) ) {
                sb.append( accept );
                sb.append( "," );
            }
        }
        fragment.pendingTitle = sb.toString();
        // hasPendingNavigation holds whether multiple files may be picked, and hasCustomTab holds
        // whether capture was requested.
        fragment.hasPendingNavigation = ( WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE == fileChooserParams.getMode() );
        fragment.hasCustomTab = fileChooserParams.isCaptureEnabled();

        // Any accept text containing "pdf" or "PDF" sends the user to the document picker instead
        // of the camera flow.
        if ( fragment.pendingTitle.contains( "pdf" ) || fragment.pendingTitle.contains( "PDF" ) ) {

            Intent pdfIntent = new Intent( Intent.ACTION_OPEN_DOCUMENT );
            pdfIntent.addCategory( Intent.CATEGORY_OPENABLE );
            pdfIntent.setType( "application/pdf" );
            pdfIntent.putExtra( Intent.EXTRA_ALLOW_MULTIPLE, fragment.hasPendingNavigation );
            try {
                fragment.permissionLauncher.launch( pdfIntent );

                // The callback is stored only after the launch succeeds, and the earlier one goes
                // to cancelFileCallback first. If the launch throws, an error dialog is shown and
                // the request falls through to the default handler.
                fragment.cancelFileCallback();
                fragment.fileCallback = filePathCallback;
                return true;

            } catch ( ActivityNotFoundException e ) {
                ( (MainActivity) fragment.getContext() ).showDialog( "error_fail_request_chooser" );
            }catch( Exception e ) {
                ( (MainActivity) fragment.getContext() ).showDialog( "error_fail_request_chooser" );
            }

        } else {
            Context context = fragment.getActivity().getApplicationContext();

            // A fresh file under the cache's image directory, named by the current time in
            // milliseconds, receives the photo; failures while creating it are ignored.
            File photoFile = new File( context.getCacheDir().toString() + "/image/", System.currentTimeMillis() + ".jpg" );
            try {
                photoFile.getParentFile().mkdirs();
                if (!photoFile.exists()) {
                    photoFile.createNewFile();
                }
            }catch( Exception e ) {}

            Uri outputFileUri;
            try {
                outputFileUri = FileProvider.getUriForFile(
                        context, context.getPackageName() + ".fileprovider",
                        photoFile );
            } catch (IllegalArgumentException e) {
                outputFileUri = null;
            }

            fragment.pendingIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
            fragment.pendingUrl = null;

            if( outputFileUri != null ) {
                fragment.pendingIntent.putExtra( MediaStore.EXTRA_OUTPUT, outputFileUri );
                fragment.pendingUrl = outputFileUri.toString();

            }else {
                fragment.pendingIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
                fragment.pendingUrl = null;
            }

            try {
                // キャプチャ指定がなければ取得方法の選択ダイアログを表示する
                if ( !fragment.hasCustomTab ) {
                    Bundle args = new Bundle();
                    args.putBoolean("cancelable", false);
                    args.putString("title", fragment.getResources().getString( R.string.dlg_confirm_title ) );
                    args.putString("message", fragment.getResources().getString(R.string.dlg_file_chooser_message) );
                    args.putString("label_negative", fragment.getResources().getString(R.string.btn_camera));
                    args.putString("label_positive", fragment.getResources().getString(R.string.btn_gallery));
                    // The dialog labels the negative button camera and the positive button
                    // gallery, cannot be cancelled, and has its choice handled by
                    // ClearReferenceListener of kind 1.
                    fragment.authFragment = MessageDialogFragment.newInstance(new ClearReferenceListener(fragment, 1));
                    fragment.authFragment.setArguments( args );
                    fragment.authFragment.showOrQueue(fragment.getActivity().getSupportFragmentManager(), "tool_selection", fragment.getActivity());
                    AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                    logger.logEvent("application", "fa_action", "view_dialog");
                    logger.logEvent("application", "fa_label", "view_dialog_tool_selection");

                }else {
                    // With capture requested, the camera intent is launched directly through
                    // storageLauncher.
                    fragment.storageLauncher.launch( fragment.pendingIntent );
                }

                fragment.cancelFileCallback();
                fragment.fileCallback = filePathCallback;
                return true;

            } catch ( ActivityNotFoundException e ) {
                ((MainActivity) fragment.getContext()).showDialog("error_fail_request_chooser");
            } catch (Exception e) {
                ((MainActivity) fragment.getContext()).showDialog("error_fail_request_chooser");
            }
        }
        // Reached only after a failed launch. The default WebChromeClient returns false, so the
        // WebView treats the chooser as not shown.
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (!fragment.isLoaded) {
            fragment.progressBar.setProgress(newProgress);
        } else {
            // After the first load the bar maps 0 to 100 into 10 to 100, so 50 becomes 55 and the
            // bar never drops below 10.
            fragment.progressBar.setProgress((int) (10 + (newProgress*0.9) ));
        }
    }

    // JavaScriptのalert
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // Keeps the JsResult in the fragment. The default handler then returns false, so the
        // WebView shows its own alert.
        fragment.pendingJsResult = jsResult;
        return super.onJsAlert(webView, url, message, jsResult);
    }
}

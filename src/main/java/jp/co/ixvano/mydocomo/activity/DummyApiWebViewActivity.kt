/*
 * Loads a fixed debug page in a JavaScript-enabled WebView. On close, it returns the page's cookie
 * data to the caller: finish reads the cookies for that URL, finds the first mydcm_pattern entry,
 * URL-decodes it and takes the text after "dir":" up to the next quote. That value is returned
 * under the mydcm_pattern extra, together with the incoming requestCode string, always with
 * RESULT_OK.
 */
package jp.co.ixvano.mydocomo.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.ui.MainClickListener
import androidx.appcompat.app.AppCompatActivity
import jp.co.ixvano.mydocomo.R
import java.net.URLDecoder

/**
 * APIテスト用webview画面<br>
 *
 */
class DummyApiWebViewActivity : AppCompatActivity() {

    companion object {
        const val REQUEST_CODE_NONE = 0
    }

    private val debugUrl = "https://webview.example/js/common/o2o/17v3/adjust/debug.html"
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dummy_api_webview)
        webView = this.findViewById(R.id.dummy_api_webview)
        webView.webViewClient = WebViewClient()
        // Enable JavaScript
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(debugUrl)
        val appToolbar = findViewById<Toolbar>(R.id.appToolbar)
        setSupportActionBar(appToolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        appToolbar.setNavigationOnClickListener (MainClickListener(2, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // super.onDestroy runs first, and the WebView is released after it.
        webView.destroy()
    }

    override fun finish() {
        // getCookie may return null, and the elvis below turns that into an empty string, so the
        // loop sees no entries.
        val cookie = CookieManager.getInstance().getCookie(debugUrl)
        val url = cookie.let {
            it
        } ?: ""
        var dir: String? = null
        for (buf in url.split(";")) {
            val cook = buf.trim().toString()
            // The prefix match is case-sensitive. Only the first matching entry that has a value
            // is used, because of the break.
            if(cook.startsWith("mydcm_pattern", false)) {
                val buff = cook.split("=")
                if (buff.size > 1) {
                    // Example: %7B%22dir%22%3A%22a%22%7D decodes to {"dir":"a"}, which yields a.
                    // If the head is absent, substringAfter keeps the whole string, which is then
                    // cut at its first quote.
                    var urldcm = URLDecoder.decode(buff[1], "UTF-8")
                    val head = "\"dir\":\""
                    val tail = "\""
                    urldcm = urldcm.substringAfter(head, urldcm)
                    urldcm = urldcm.substringBefore(tail)
                    dir = urldcm
                    break
                }
            }
        }


        // This reads the activity's launch intent before the local val intent below shadows that
        // name.
        val reqCode = intent.getStringExtra("requestCode")

        // ステータスコードの返却(成功)
        val intent = Intent().putExtra("mydcm_pattern", dir).putExtra("requestCode", reqCode)
        // The result is RESULT_OK even when no cookie was found and dir is null.
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }
}

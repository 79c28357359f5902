/*
 * Shows the communication-quality measurement opt-in screen, with a checkbox, a terms link and a
 * start button, and drives the permission flow that follows the start button. READ_PHONE_STATE
 * results arrive under request code 3 and feed the location checks and dialogs. The return from
 * app settings arrives under code 4, and background-location results arrive under code 2; each
 * ends in goToNextScreen. Dialogs are told apart by tag: showDialog fills their arguments, and
 * onOptionSelected handles the button the user picks. isLocationPermissionGranted is computed once
 * per activity instance, so later grants are visible only where PreferenceUtils is queried
 * directly.
 */
package jp.co.ixvano.mydocomo.activity

import account.ui.MessageDialogFragment
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.activity.result.contract.ActivityResultContracts
import prefs.PreferenceUtils
import app.prefs.AppPreferences
import app.task.AccountSwitchCallback
import app.ui.DialogCallback
import app.ui.BaseMainActivity
import app.ui.CommunicationQualityClickListener
import app.util2.AppUtils
import app.util2.TermsLinkSpan
import app.widget.AnalyticsTracker
import jp.co.ixvano.mydocomo.R

/**
 * コミュニケーション品質計測利用目的 画面
 */
class CommunicationQualityUsagePurposeActivity : BaseMainActivity() {

    companion object {
        const val REQUEST_CODE_NONE = 0
    }

    @JvmField
    val tag: String = "CommunicationQualityUsagePurposeActivity"
    @JvmField
    val tracker = AnalyticsTracker.INSTANCE
    /**
     * Set in onCreate from AppUtils.isTabletLayout. When true, onConfigurationChanged re-inflates
     * the layout and rebuilds every view.
     */
    private var isLocationEnabled = false
    /**
     * When non-null, this value overrides the stored measurementOptIn preference each time
     * setUpViews runs, including the re-inflation on configuration change.
     */
    @JvmField
    var savedCheckState: Boolean? = null
    /**
     * Assigned in setUpViews, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCheckbox: CheckBox

    /**
     * AppPreferences is created on first access with the application context and then reused for
     * the life of the activity.
     */
    private val preferenceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AppPreferences(applicationContext)
    }

    /**
     * Evaluated once, on the first read of isLocationPermissionGranted, and cached afterwards.
     * Branches that need the current grant state call PreferenceUtils directly instead.
     */
    private val locationLazy = lazy {
        PreferenceUtils.hasFineLocationPermission(this)
    }

    val isLocationPermissionGranted: Boolean by locationLazy
    val mPreference: AppPreferences by preferenceLazy

    /**
     * A single shared instance, attached to the start button in setUpViews.
     */
    private val permissionCallback: CommunicationQualityClickListener =
        CommunicationQualityClickListener(this, 0,)

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. AccountSwitchCallback hands the return from the settings
     * screen to the request-code 4 branch of onRequestPermissionsResult.
     */
    private val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        AccountSwitchCallback(4, this) as ActivityResultCallback<ActivityResult>)

    // View の初期化
    private fun setUpViews(){
        // Insets are applied only on API 35 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // システムバーとキーボードの両方のインセットに対して、View にインセットを適用します。
            applyEdgeToEdge(findViewById<View>(R.id.containerLayout), window)
        }
        // Toolbar の設定
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The back button and title are shown only when setSupportActionBar has produced an action
        // bar.
        supportActionBar?.let {
            toolbar.findViewById<View>(R.id.toolbarBackButton).visibility = View.VISIBLE
            val titleView = findViewById<TextView>(R.id.toolbarTitle)
            titleView.setText(R.string.commu_quality_usage_purpose_title)
            titleView.visibility = View.VISIBLE
        }

        // チェックボックスの初期化
        mCheckbox = (findViewById<CheckBox>(R.id.communication_quality_usage_purpose_checkbox))
        // Copied to a local val so it can be smart-cast, because savedCheckState is a mutable
        // public field.
        val state = savedCheckState
        if (state != null) {
            mCheckbox.isChecked = state
        } else {
            mCheckbox.isChecked = mPreference.measurementOptIn
        }
        mCheckbox.setOnClickListener(CommunicationQualityClickListener(this, 1))

        findViewById<TextView>(R.id.tvTermsTitle).setOnClickListener(
            CommunicationQualityClickListener(this, 2)
        )

        findViewById<Button>(R.id.btStart).setOnClickListener(permissionCallback)

        // 利用規約のハイパーリンク設定
        val tvLink = findViewById<TextView>(R.id.tvLink)
        // Only the substring 利用規約 inside this label becomes clickable. For example, with label
        // "A利用規約B", startIndex is 1 and endIndex is 5, since the substring is 4 characters long.
        val linkLabel = getString(R.string.commu_link_dummy)
        val linkIntent = Intent(
            applicationContext,
            TermsOfUseActivity::class.java
        ).putExtra("mode", 4)
        // リンク文字列を取得
        val ss = SpannableStringBuilder(linkLabel)
        // "利用規約"のみリンク
        val linkText = "利用規約"
        val startIndex = linkLabel.indexOf(linkText)
        // If the label does not contain the substring, indexOf returns -1 and the text is shown
        // with no link.
        if (startIndex >= 0) {
            val endIndex = startIndex + linkText.length
            val clickableSpan = TermsLinkSpan(this, linkIntent)
            ss.setSpan(
                clickableSpan, startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvLink.text = ss
        // Without LinkMovementMethod, the TermsLinkSpan would never receive taps.
        tvLink.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Uses the cached grant state. If fine location was held when first checked, the screen
     * closes; otherwise ServiceDescriptionActivity opens on top and this activity stays on the
     * back stack.
     */
    fun goToNextScreen() {
        Log.d(tag, "transition to next screen")
        if (isLocationPermissionGranted) {
            finish()
        } else {
            startActivity(Intent(applicationContext, ServiceDescriptionActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // レイアウトをセット
        setContentView(R.layout.activity_commu_quality_usage_purpose)
        isLocationEnabled = AppUtils.isTabletLayout(applicationContext)

        // 各種ビューを設定
        setUpViews()
    }
    /**
     * The views are rebuilt only when the flag set in onCreate is true. Rebuilding re-reads the
     * checkbox state from savedCheckState or the preference.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (isLocationEnabled) {
            setContentView(R.layout.activity_commu_quality_usage_purpose)
            setUpViews()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The whole task is moved to the background, and the key event is still passed on to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Handles dialog buttons by tag. For permission_denied, option 0 requests READ_PHONE_STATE
     * again with code 3 when a rationale may be shown; otherwise it opens app settings and closes
     * the task's activities. Option 1 only closes them.
     */
    override fun onOptionSelected(option: Int, tag: String) {
        val isPermissionDenied = "permission_denied" == tag
        if (isPermissionDenied) {
            when (option) {
                // shouldShowRequestPermissionRationale returns false once the user has chosen not
                // to be asked again, which sends the flow to settings.
                0 -> if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                    requestPermissions(
                        arrayOf(Manifest.permission.READ_PHONE_STATE),
                        3
                    )
                    tracker.logViewPermission("view_permission_phonemng")
                } else {
                    openAppSettings(3)
                    finishAffinity()
                }

                1 -> finishAffinity()
                else -> {}
            }
        } else if ("dialog_tag_location_permission" == tag) {
            // Logged for every option on the location dialog, before the option is checked.
            tracker.logCtDialog("ct_dialog_appinfo")
            when (option) {
                // Option 0 opens this app's details page in system settings. The return is
                // delivered through settingsLauncher.
                0 -> {
                    val intent = Intent().apply {
                        this.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        this.data = Uri.parse("package:com.ixvano.android.mydocomo")
                    }
                    settingsLauncher.launch(intent)
                }
            }
        }
    }

    /**
     * A null or empty tag shows nothing. A tag other than the two handled below gets an empty
     * argument Bundle.
     */
    fun showDialog(dialogTag: String?) {
        if (AppUtils.isNullOrEmpty(dialogTag)) return // 表示するダイアログがなければreturn
        // ダイアログのオプションを設定
        val args = Bundle()
        if ("dialog_tag_location_permission" == dialogTag) {
            fillAppInfoDialogArgs(args)
        } else if ("permission_denied" == dialogTag) {
            // The permission-denied dialog cannot be dismissed, so the user must pick one of the
            // two buttons handled in onOptionSelected.
            args.putBoolean("cancelable", false)
            args.putString(
                "title",
                resources.getString(R.string.permission_deny_title)
            )
            args.putString(
                "message",
                resources.getString(R.string.permission_deny_message)
            )
            args.putString(
                "label_positive",
                resources.getString(R.string.confirmation)
            )
            args.putString(
                "label_negative",
                resources.getString(R.string.secondary_cancel)
            )
        }
        // ダイアログを表示
        val dialog = MessageDialogFragment.newInstance(DialogCallback(1, this))
        dialog.arguments = args
        dialog.showOrQueue(supportFragmentManager, dialogTag, this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Proceeds when ACCESS_BACKGROUND_LOCATION was among the requested permissions,
            // whatever grantResults contains.
            2 -> {
                if (permissions.contains(
                        (Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
                    goToNextScreen()
                }
            }
            3 -> {
                // The grant is re-checked with checkSelfPermission rather than read from
                // grantResults.
                val isPermissionGranted =
                    checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                if (isPermissionGranted) {
                    // The first flag is derived differently depending on the cached grant. For
                    // example, with the cache false, no fine or coarse grant and no rationale
                    // available, it evaluates to true.
                    val canShowRationale = if (isLocationPermissionGranted) {
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    } else {
                        !PreferenceUtils.hasFineLocationPermission(this) &&
                                !PreferenceUtils.hasCoarseLocationPermission(this) &&
                                !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                    // With the cache false, the second flag is simply whether background location
                    // is still missing.
                    val canShowRationale2 = if (isLocationPermissionGranted) {
                        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    } else {
                        !PreferenceUtils.hasBackgroundLocationPermission(this)
                    }
                    // 権限が付与された場合
                    checkLocationPermissions(
                        canShowRationale,
                        canShowRationale2,
                        {
                        },
                        {
                            // ダイアログを表示
                            showDialog("dialog_tag_location_permission")
                            // 達拓訴求ダイアログ表示
                            tracker.logCtDialog("ct_dialog_appinfo")
                        },
                        {
                            // Coarse-only access leads to the app-info dialog rather than the
                            // denial message.
                            if (!PreferenceUtils.hasFineLocationPermission(this) && PreferenceUtils.hasCoarseLocationPermission(this)) {
                                // ダイアログを表示
                                showDialog("dialog_tag_location_permission")
                                // 達拓訴求ダイアログ表示
                                tracker.logCtDialog("ct_dialog_appinfo")
                            } else {
                                // S_V2 is API 32, so API 33 and above get the _12 message and
                                // earlier versions get the _11 message.
                                val dialogMessageResId = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                                    R.string.location_permission_deny_message_12
                                } else {
                                    R.string.location_permission_deny_message_11
                                }
                                // The prepared arguments are reused, and only the message is
                                // replaced.
                                val args = AppUtils.createLocationPermissionDialogArgs(this@CommunicationQualityUsagePurposeActivity)
                                args.putString(
                                    "message",
                                    resources.getString(dialogMessageResId)
                                )
                                // ダイアログを表示
                                val dialog =
                                    MessageDialogFragment.newInstance(DialogCallback(1, this@CommunicationQualityUsagePurposeActivity))
                                dialog.arguments = args
                                // It is shown under the location tag, so a button press on it goes
                                // to the settings branch of onOptionSelected.
                                dialog.showOrQueue(supportFragmentManager, "dialog_tag_location_permission", this@CommunicationQualityUsagePurposeActivity)
                                // 達拓訴求ダイアログ表示
                                tracker.logCtDialog("ct_dialog_appinfo")
                            }
                        }
                    )
                } else {
                    // 権限が付与されなかった場合の処理
                    // ダイアログを表示
                    showDialog("permission_denied")
                }
            }
            // On the return from settings, the flow proceeds below API 30, or when neither fine
            // nor coarse location is held.
            4 -> {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
                    !PreferenceUtils.hasFineLocationPermission(this) && !PreferenceUtils.hasCoarseLocationPermission(this)) {
                    goToNextScreen()
                }
            }

            else -> {}
        }
    }
}

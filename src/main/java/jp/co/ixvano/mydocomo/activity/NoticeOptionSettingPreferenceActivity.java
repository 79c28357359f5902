/*
 * Hosts the notification options screen: a preference fragment with a ringtone entry plus
 * vibration and illumination switches, backed by the application's account repository. Tapping the
 * ringtone entry opens the sound settings screen, first asking for storage read permission on
 * Android M and later. The activity receives that result and opens the sound screen on a grant. On
 * a denial the system will no longer prompt for, it shows a dialog whose choice, handled in
 * onOptionSelected, can open this app's system settings page. On each resume the fragment shows
 * the chosen ringtone's title as the entry's summary.
 */
package jp.co.ixvano.mydocomo.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import androidx.core.content.ContextCompat;

import app.core.lib.common.AccountRepository;
import app.common.PreferenceUtils;
import app.ui.BaseMainActivity;
import app.ui.FragmentCallback;
import androidx.preference.PreferenceFragmentCompat;
import account.ui.MessageDialogFragment;
import account.ui.OptionSelectedListener;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.model.AccountStorage;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * 通知オプション設定 Activity。
 */
public class NoticeOptionSettingPreferenceActivity extends BaseMainActivity implements OptionSelectedListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When shouldRedirect returns true, onCreate stops before any layout or fragment is set up.
		if (PreferenceUtils.shouldRedirect(this)) {
			return;
		}
		setContentView(R.layout.setting_notice_option_preference);
		findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);

		TextView centerTitle = findViewById(R.id.cToolbar_CenterTitle);
		centerTitle.setVisibility(View.VISIBLE);
		centerTitle.setText(R.string.setting_notice_option_setting);

		ImageView strIndicatorButton = findViewById(R.id.cToolbar_Prev);
		strIndicatorButton.setVisibility(View.VISIBLE);
		strIndicatorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Activityを閉じる。
				finish();
			}
		});

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		NoticeOptionPreferenceFragment fragment = new NoticeOptionPreferenceFragment();
		// Replace runs on every onCreate, so on recreation a fresh fragment takes the place of any
		// restored one in the container.
		transaction.replace(R.id.root_preference_fragment, fragment, null);
		transaction.commit();

		// Send Page view
		AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
		// The page view and the screen name are logged only when Firebase exists.
		if (tracker.firebaseAnalytics != null) {
			tracker.logEvent("Application", "DrawerScreen", "setting_option");
			FirebaseAnalytics firebaseAnalytics = tracker.firebaseAnalytics;
			if (firebaseAnalytics != null) {
				firebaseAnalytics.setCurrentScreen(this, "DrawerScreen/setting_option", null);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		//Android M未満の場合はここで処理しない
		if (requestCode == 1 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

			// An empty result array also takes the else branch and opens the sound screen.
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				// パーミッションが拒否されたと判断できる処理を追加
				if (!shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE) && !TextUtils.isEmpty("permission_denied")) {

					// ２回目以降のパーミッション許可画面が出てこない時に行う処理
					Bundle arguments = new Bundle();
					arguments.putString("title", getResources().getString(R.string.dialog_permission_title));
					arguments.putString("message", getResources().getString(R.string.dialog_permission_message));
					arguments.putString("label_positive", getResources().getString(R.string.dialog_permission_setting_open));

					MessageDialogFragment fragment = MessageDialogFragment.newInstance(new FragmentCallback(0, NoticeOptionSettingPreferenceActivity.this));
					fragment.setArguments(arguments);
					// The dialog is shown or queued under the tag "permission_denied", which
					// onOptionSelected checks when a choice comes back.
					fragment.showOrQueue(getSupportFragmentManager(), "permission_denied", this);
				}
			} else {
				// パーミッションが許可された時の処理を記述
				Intent intent = new Intent(getApplicationContext(), NoticeSoundSettingPreferenceActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onAuthAccountChanged(String tag, AccountStorage account) {}

	@Override
	public void onResume() {
		super.onResume();
		//tabletなら、画面を回転できるようにする。
		if (getResources().getBoolean(R.bool.is_tablet)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	@Override
	public void onOptionSelected(int which, String tag) {
		if ("permission_denied".equals(tag)) {
			// Only choice 0 opens this app's details page in system settings; any other choice
			// does nothing here.
			if (which == 0) {
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.parse("package:" + "com.ixvano.android.mydocomo");
				intent.setData(uri);
				startActivity(intent);
			}
		}
	}

	public static class NoticeOptionPreferenceFragment extends PreferenceFragmentCompat {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The base onCreate has already inflated the preference XML through
			// onCreatePreferences, so the keys below can be found. The repository supplies the
			// saved switch states and stores the changes.
			final AccountRepository accountRepository = ((MyDocomoApplication) getActivity().getApplication()).getRepository();
			// Notificationの着信音設定
			final Preference ringTonePreference = (PreferenceScreen) findPreference("useRingTone");
			ringTonePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
						if (ContextCompat.checkSelfPermission(NoticeOptionPreferenceFragment.this.getContext(), READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							//パーミッションが許可されていないのでパーミッション許可のダイアログを出す
							getActivity().requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, 1);
							// パーミッションが許可された時の処理は、onRequestPermissionsResult()に実装する
							return false;
						} else {
							//Android M以上で既にパーミッションがあった時はsetting_notice_sound_preferenceに遷移する
							Intent intent = new Intent(NoticeOptionPreferenceFragment.this.getContext(), NoticeSoundSettingPreferenceActivity.class);
							NoticeOptionPreferenceFragment.this.startActivity(intent);
							return false;
						}
					} else {
						//Android M未満の時は許可を取らずsetting_notice_sound_preferenceに遷移
						Intent intent = new Intent(NoticeOptionPreferenceFragment.this.getContext(), NoticeSoundSettingPreferenceActivity.class);
						NoticeOptionPreferenceFragment.this.startActivity(intent);
						return false;
					}
				}
			});

			// Notificationのバイブ設定
			final SwitchPreferenceCompat vibrationPreference = (SwitchPreferenceCompat) findPreference("useVibration");
			vibrationPreference.setChecked(accountRepository.vibrationEnabled);
			vibrationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// Returning false keeps the framework from persisting the value itself. The
					// switch is set by hand and the value goes to the repository; the illumination
					// switch below works the same way.
					vibrationPreference.setChecked((Boolean) newValue);
					accountRepository.setVibrationEnabled((Boolean) newValue);
					return false;
				}
			});

			// Notificationのイルミネーション設定
			final SwitchPreferenceCompat illuminationPreference = (SwitchPreferenceCompat) findPreference("useIllumination");
			illuminationPreference.setChecked(accountRepository.illuminationEnabled);
			illuminationPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					illuminationPreference.setChecked((Boolean) newValue);
					accountRepository.setIlluminationEnabled((Boolean) newValue);
					return false;
				}
			});
		}

		@Override
		public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
			setPreferencesFromResource(R.xml.setting_notice_option, rootKey);
		}

		@Override
		public void onResume() {
			super.onResume();

			// Read on every resume so a ringtone picked on the sound screen shows up after
			// returning.
			String ringtoneUri = ((MyDocomoApplication) this.getActivity().getApplication()).getRepository().ringtoneUri;

			String title = "";
			final Preference ringTonePreference = (PreferenceScreen) findPreference("useRingTone");
			// A null or empty address, or one no ringtone can be loaded for, shows the silent
			// label instead of a title.
			if(ringtoneUri != null && !ringtoneUri.equals("")){
				Ringtone ringtone = RingtoneManager.getRingtone(this.getContext(), Uri.parse(ringtoneUri));

				if (ringtone != null) {
					title = ringtone.getTitle(this.getContext());
				} else {
					title = getString(R.string.setting_ringtone_silent);
				}
			}else{
				title = getString(R.string.setting_ringtone_silent);
			}
			ringTonePreference.setSummary(title);

			// A height of zero hides the divider lines between preference rows.
			this.setDividerHeight(0);
		}
	}
}

/*
 * Lets the user pick a notification sound from a radio-style list. The list holds a silent entry
 * plus the device's notification ringtones, and each pick is previewed and written to the
 * repository at once. The activity hosts the list fragment and owns the confirmed flag. The
 * complete button sets the flag, cancel and back clear it, and onPause writes the fragment's
 * savedSound back whenever the flag is not set, so an unconfirmed pick is undone. The fragment
 * rebuilds its list on every resume from the stored value and keeps one CheckBoxPreference per
 * sound key. It also keeps the last preview Ringtone, so a new preview can stop the old one and
 * onDestroy can stop it.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import text.StringHasher;
import app.common.PreferenceUtils;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import androidx.preference.PreferenceFragmentCompat;
import app.widget.AnalyticsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * 通知音さ設定画面
 *
 */
public class NoticeSoundSettingPreferenceActivity extends BaseMainActivity {

	/** 確定 */
	public Boolean confirmed;

	/**
	 * Everything after the shouldRedirect check, including the assignment to confirmed, runs
	 * only when that check returns false.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (PreferenceUtils.shouldRedirect(this)) {
			return;
		}

		this.setContentView(R.layout.setting_notice_option_preference);
		// Starts unconfirmed, so leaving the screen by any route other than the complete button
		// makes onPause restore the previously stored sound.
		this.confirmed = Boolean.FALSE;

		// ------ フッター領域表示処理 ------
		// 「キャンセル」「完了」ボタンを表示する。
		this.findViewById(R.id.footer_bar).setVisibility(View.VISIBLE);

		// 「キャンセル」ボタン押下時の処理
		this.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener());

		// 「決定」ボタン押下時の処理
		this.findViewById(R.id.completed).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Set before finish so that the onPause that follows keeps the sound chosen in the
				// list instead of restoring the old one.
				NoticeSoundSettingPreferenceActivity.this.confirmed = Boolean.TRUE;// コンフォームフラグをTrueにする
				finish();
			}
		});

		// ------ ヘッダー領域表示処理 ------
		// 「戻る」ボタンと画面タイトル領域を使用可能にする
		findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);

		// 画面タイトルエリアに通知音さ設定画面用のタイトルを設定
		final TextView title = (TextView)this.findViewById(R.id.cToolbar_CenterTitle);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.setting_ringtone);

		// 「戻る」ボタンの処理
		final ImageView backButton = (ImageView)this.findViewById(R.id.cToolbar_Prev);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new CancelClickListener());

		//PreferenceFragment を追加する。
		final FragmentManager fragmentManager = this.getSupportFragmentManager();
		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Runs on every onCreate, so after a recreation the restored fragment is swapped for a
		// fresh one that rebuilds its list.
		transaction.replace(
				R.id.root_preference_fragment
				, new NoticeSoundSettingFragment()
				, null
		);
		transaction.commit();

		//画面遷移のトラッキングを取る
		final AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
		// The event and the screen name are sent only when the Firebase instance is non-null.
		if (analytics.firebaseAnalytics != null) {
			analytics.logEvent("Application", "DrawerScreen", "setting_tone");
			final FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
			if (firebaseAnalytics != null) {
				firebaseAnalytics.setCurrentScreen(this, "DrawerScreen/setting_tone", null);
			}
		}
	}

	@Override
	public void onPause() {
		// Any pause, not only leaving the screen, writes back savedSound (the value the fragment
		// read in its last onResume) unless confirmed is set; the fragment's next onResume then
		// rebuilds the list from that restored value.
		super.onPause();
		// 決定ボタンが押されていなかったら通知音さを元に戻す
		if( !confirmed ) {
			((MyDocomoApplication)getApplication()).getRepository().setNotificationSound(
					((NoticeSoundSettingFragment) getPreferenceFragment()).savedSound);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// タブレットでは画面の向きを固定しない
		if(getResources().getBoolean(R.bool.is_tablet)) {
			// Only tablets clear the orientation request here; on other devices the requested
			// orientation is left as it is.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	/**
	 * 設定画面
	 */
	public static class NoticeSoundSettingFragment extends PreferenceFragmentCompat {

		/** preference の選択リスナー */
		public class RingtoneChangeListener implements Preference.OnPreferenceChangeListener {

			/**
			 * The empty string for the silent entry, otherwise the key built from the ringtone
			 * cursor in onResume.
			 */
			public String soundKey;

			public RingtoneChangeListener(final String soundKey) {
				this.soundKey = soundKey;
			}

			@Override
			public boolean onPreferenceChange(final Preference preference, final Object newValue) {

				// newValue is TRUE when an unchecked entry is tapped and FALSE when the checked
				// one is tapped; tapping the checked entry only replays its preview and keeps it
				// checked, so one entry always stays selected.
				if (Boolean.TRUE.equals(newValue)) {
					// オン
					preference.setIcon(R.drawable.icon_sound_play);
					// select unchecks the previously chosen entry and stores this key; returning
					// true then lets this entry become checked, which gives radio-button
					// behaviour.
					NoticeSoundSettingFragment.this.select(this.soundKey);
					// 選択されたら音を鳴らす。
					playRingtone(NoticeSoundSettingFragment.this, this.soundKey);
					return true;
				} else {
					// オフ
					// 選択されたら音を鳴らす。
					playRingtone(NoticeSoundSettingFragment.this, this.soundKey);
					return false;		// コントロールの状態を新しい状態に変更しない
				}
			}
		}

		/** preferenceScreen */
		public PreferenceScreen preferenceScreen;
		/** アプリケーション設定 */
		public AccountRepository appSettings;
		/** 現在の通知音さの音 */
		public String selectedSound;
		/** 保持した通知音さの音 */
		public String savedSound;
		/** 全てのサウンド preference */
		public Map<String, CheckBoxPreference> soundPreferences;
		/** 選択した通知音 */
		public Ringtone currentRingtone;

		// 端末にあるサウンドをリストに表示する
		@Override
		public void onCreate(final Bundle bundle) {
			super.onCreate(bundle);

			final PreferenceManager preferenceManager = this.getPreferenceManager();
			// The screen is built in code and kept in a field so that onResume can empty and
			// refill it on each resume.
			final PreferenceScreen preferenceScreen = preferenceManager.createPreferenceScreen(this.getContext());
			this.preferenceScreen = preferenceScreen;
			this.setPreferenceScreen(preferenceScreen);

			// The same repository the activity writes savedSound back to in onPause.
			this.appSettings =((MyDocomoApplication) this.getActivity().getApplication()).getRepository();
			// Filled by createSoundPreference and read by select to find the entry to uncheck; a
			// later put with the same key replaces the earlier preference.
			this.soundPreferences = new HashMap<String, CheckBoxPreference>();
		}

		/** 設定内容を画面に表示する。 */
		@Override
		public void onResume() {
			super.onResume();

			// 設定の値を取得
			final AccountRepository appSettings = this.appSettings;
			// savedSound is the fallback used if the activity is left unconfirmed; selectedSound
			// then tracks the current pick, starting from the same value.
			this.savedSound = appSettings.notificationSound;
			this.selectedSound = this.savedSound;

			// preferenceScreen を空にする。
			final PreferenceScreen preferenceScreen = this.preferenceScreen;
			// Element 0 is taken on each pass, with the count fixed at the starting size, so every
			// entry present on entry is removed once even as the list shrinks; each removal
			// notifies the hierarchy change.
			synchronized (preferenceScreen) {
				int size = preferenceScreen.getPreferenceCount();
				while (--size >= 0) {
					preferenceScreen.removePreference(preferenceScreen.getPreference(0));
				}
			}

			final String silentTitle = this.getString(R.string.setting_ringtone_silent);
			// The silent entry goes first with an empty key, so it is checked only when the stored
			// sound is the empty string; a null stored value checks no entry, because
			// TextUtils.equals(null, "") is false.
			this.preferenceScreen.addPreference(this.createSoundPreference(silentTitle, ""));

			// 選択可能な通知音を抽出する。
			final RingtoneManager ringtoneManager = new RingtoneManager(this.getActivity());
			ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);

			final Cursor cursor = ringtoneManager.getCursor();
			while (cursor.moveToNext()) {
				// Columns 0, 1 and 2 are RingtoneManager's ID, title and URI columns; the key is
				// formed from the URI column, a slash and the ID, and playRingtone later passes
				// that key to Uri.parse.
				final String title = cursor.getString(1);
				final String key = StringHasher.concat(cursor.getString(2), "/", cursor.getString(0));
				this.preferenceScreen.addPreference(this.createSoundPreference(title, key));
			}

			this.setDividerHeight(0);
		}

		/**
		 * Left empty because the screen is created in onCreate and filled in onResume rather than
		 * loaded from a resource.
		 */
		@Override
		public void onCreatePreferences(final Bundle bundle, final String rootKey) {
		}

		@Override
		public void onDestroy() {
			super.onDestroy();

			// Stops a preview still playing so that it does not outlast the fragment.
			if (this.currentRingtone != null) {
				this.currentRingtone.stop();
				this.currentRingtone = null;
			}
		}

		/**
		 * preference を作成
		 * @param title preference に表示名
		 * @param soundKey preference の key
		 * @return 作成したpreference
		 */
		public final Preference createSoundPreference(final String title, final String soundKey) {
			final CheckBoxPreference p = new CheckBoxPreference(this.getContext(), null);
			// Registered under soundKey so that select can later look the entry up.
			this.soundPreferences.put(soundKey, p);

			p.setLayoutResource(R.layout.preference_notice);
			p.setWidgetLayoutResource(R.layout.preference_radio_button);
			p.setTitle(title);
			// Checked state and icon are set from selectedSound only here; after creation, only
			// the change listener and select update them.
			final boolean checked = TextUtils.equals(this.selectedSound, soundKey);
			p.setChecked(checked);
			p.setIcon(checked ? R.drawable.icon_sound_play : R.drawable.icon_sound_play_null);
			p.setOnPreferenceChangeListener(new RingtoneChangeListener(soundKey));

			return p;
		}

		/** 選択 */
		private void select(final String soundKey) {
			// 選択した通知音を表示
			final CheckBoxPreference oldPreference = this.soundPreferences.get(this.selectedSound);
			// Null when the previous key has no entry in the list, such as a stored key that
			// matched no ringtone; then there is nothing to uncheck.
			if (oldPreference != null) {
				oldPreference.setChecked(false);
				oldPreference.setIcon(R.drawable.icon_sound_play_null);
			}

			this.selectedSound = soundKey;
			// Written to the repository immediately; the activity's onPause undoes it unless the
			// complete button was pressed.
			this.appSettings.setNotificationSound(soundKey);
		}

		/**
		 * 通知音の再生処理.
		 *
		 * @param context 設定画面
		 * @param soundKey サウンドキー
		 */
		public static void playRingtone(final NoticeSoundSettingFragment context, final String soundKey) {
			// 最初の要素「サイレント」以外を鳴らす。
			if (!soundKey.equals("")) {
				// Stopping the previous preview first means only one sound plays at a time; the
				// new Ringtone is kept on the fragment for the next call and for onDestroy.
				if (context.currentRingtone != null) {
					context.currentRingtone.stop();
				}
				final Uri uri = Uri.parse(soundKey);
				final Context activity = context.getContext();
				context.currentRingtone = RingtoneManager.getRingtone(activity, uri);
				context.currentRingtone.play();
			}
		}
	}

	/**
	 * キャンセルボタン押下時の処理.
	 */
	public class CancelClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			// Clearing the flag before finish makes the following onPause restore savedSound.
			NoticeSoundSettingPreferenceActivity.this.confirmed = Boolean.FALSE;// コンフォームフラグを False にする
			NoticeSoundSettingPreferenceActivity.this.finish();
		}
	}
}

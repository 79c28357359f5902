/*
 * Explains why an automatic data update failed, based on the account flags passed in the intent.
 * One if-chain picks a title, an optional message, a link label and a help page address, and logs
 * the matching error type. The notice layout is reused with the date and footer hidden and an
 * update-error button shown. Last, the current account is flagged as having read this notice.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.ixvano.android.mydocomo.R;


import app.ui.BaseMainActivity;
import app.widget.AnalyticsTracker;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.AccountFlags;

/**
 * 自動更新エラー通知の画面クラス
 */
public class NoticeAutoUpdateErrorActivity extends BaseMainActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 画面のレイアウトを設定
		this.setContentView(R.layout.notice);

		// ツールバーのボタン設定
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.cToolbar);
		toolbar.findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
		View view = toolbar.findViewById(R.id.cToolbar_Close);
		ImageButton imageButton = (ImageButton) view;
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NoticeAutoUpdateErrorActivity.this.finish();
			}
		});
		imageButton.setVisibility(View.VISIBLE);

		// ツールバーの文言設定
		TextView centerTitle = toolbar.findViewById(R.id.cToolbar_CenterTitle);
		centerTitle.setText(this.getResources().getString(R.string.notice_failed_update_my_docomo_app));
		centerTitle.setVisibility(View.VISIBLE);

		AccountFlags flags;
		Intent intent = getIntent();
		if (intent != null) {
			// Without an intent or this extra, flags stays null and the no-flags branch below
			// runs.
			flags = getIntent().getParcelableExtra("flags");
		} else {
			flags = null;
		}

		// 画面の各項目の設定
		int tmp_title = R.string.notice_do_not_agree_terms_happened_error;
		int tmp_message = -1;
		String tmp_linkMessage = "";
		String tmp_updateErrorUrl = null;
		if (flags != null) {
			// The checks run in a fixed order, so when several conditions are set only the first
			// match is shown. The order is password failure, auto-update off, lock, no agreement,
			// maintenance, then non-corporate accounts as unknown errors, with corporate accounts
			// last.
			if (flags.isPasswordAuthFailed()) {
				// パスワード認証失敗
				tmp_title = R.string.notice_failed_update_wrong_password;
				tmp_message = R.string.notice_failed_update_retry_input_password;
				tmp_linkMessage = getString(R.string.da_link_auth_error);
				AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
				// The detail code defaults to 100 when the extra is absent, and the tracker turns
				// it into the logged message.
				String errorMessage = tracker.getAuthErrorMessage(this, getIntent().getIntExtra("autherror_detail", 100));
				tracker.logViewErrorType(errorMessage);
				tmp_updateErrorUrl = "https://www.carrier.example/portal/appli/r/update_auth_error.html";
			} else if (flags.isAutoUpdateOff()) {
				// 自動更新オフ
				tmp_title = R.string.notice_failed_update_auto_update_changed_off;
				tmp_message = R.string.notice_failed_update_need_to_input_security_code;
				tmp_linkMessage = getString(R.string.da_link_twostep_error);
				AnalyticsTracker.INSTANCE.logViewErrorType(getString(R.string.da_error_2));
				tmp_updateErrorUrl = "https://www.carrier.example/portal/appli/r/update_twostep_error.html";

			} else if (flags.isPasswordLock()) {
				// パスワードロック
				tmp_title = R.string.notice_failed_update_locked_id_and_password;
				tmp_message = R.string.notice_failed_update_unlock_perform_the_procedure;
				tmp_linkMessage = getString(R.string.da_link_lock_error);
				AnalyticsTracker.INSTANCE.logViewErrorType(getString(R.string.da_error_3));
				tmp_updateErrorUrl = "https://www.carrier.example/portal/appli/r/update_lock_error.html";

			} else if (flags.isNoAgree()) {
				// 同意していない
				tmp_title = R.string.notice_failed_update_need_to_agree_terms;
				tmp_message = R.string.notice_failed_update_login_my_docomo_below;
				tmp_linkMessage = getString(R.string.da_link_agree_error);
				AnalyticsTracker.INSTANCE.logViewErrorType(getString(R.string.da_error_4));
				tmp_updateErrorUrl = "https://www.carrier.example/portal/appli/r/update_agree_error.html";

			} else if (flags.isDispMaintenance()) {
				// メンテナンス表示
				tmp_title = R.string.notice_failed_update_stopped_data_update_about_server_maintenance;
				tmp_message = R.string.notice_failed_update_wait_a_long_time;
				AnalyticsTracker.INSTANCE.logViewErrorType(getString(R.string.da_error_5));
			} else if (!flags.isCorporationAccount()) {
				// 未知のエラー
				tmp_linkMessage = getString(R.string.da_link_other_error);
				AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
				String errorMessage = tracker.getUnknownErrorMessage(this, getIntent().getIntExtra("unknown_detail", 0));
				tracker.logViewErrorType(errorMessage);
				tmp_updateErrorUrl = "https://www.carrier.example/portal/appli/r/update_other_error.html";

			} else {
				// 法人アカウント
				tmp_title = R.string.notice_do_not_agree_terms_customer_information;
				tmp_message = R.string.notice_do_not_agree_terms_about_joined_docomo_bisiness_premium_club;
				AnalyticsTracker.INSTANCE.logViewErrorType(getString(R.string.da_error_6));
			}
		} else {
			// flags無しの場合
			tmp_linkMessage = getString(R.string.da_link_other_error);
			AnalyticsTracker.INSTANCE.logViewErrorType(getString(R.string.da_error_7));
			tmp_updateErrorUrl = "https://www.carrier.example/portal/appli/r/update_other_error.html";
		}

		AppCompatTextView errorMessageTextView = (AppCompatTextView) this.findViewById(R.id.notice_error_messageTextView);
		errorMessageTextView.setVisibility(View.VISIBLE);

		AppCompatTextView dateTextView = (AppCompatTextView) this.findViewById(R.id.notice_dateTextView);
		dateTextView.setVisibility(View.GONE);

		AppCompatTextView titleTextView = (AppCompatTextView) this.findViewById(R.id.notice_titleTextView);
		titleTextView.setText(tmp_title);

		AppCompatTextView messageTextView = (AppCompatTextView) this.findViewById(R.id.notice_messageTextView);
		if (tmp_message > 0) {
			messageTextView.setVisibility(View.VISIBLE);
			messageTextView.setText(tmp_message);
		} else {
			// タイトルのみ
			messageTextView.setVisibility(View.GONE);
		}

		LinearLayout view_footerLayout = (LinearLayout) this.findViewById(R.id.notice_view_footerLayout);
		view_footerLayout.setVisibility(View.GONE);

		final Button updateErrorButton = (AppCompatButton) this.findViewById(R.id.update_error_button);
		updateErrorButton.setVisibility(View.VISIBLE);
		// With a help address, a tap opens that page and passes the chosen link label along;
		// without one, the button is hidden again.
		if (!TextUtils.isEmpty(tmp_updateErrorUrl)) {
			updateErrorButton.setVisibility(View.VISIBLE);
			// The temporaries are reassigned above and so are not effectively final; copies are
			// taken for the listener to capture.
			final String urlCopy = tmp_updateErrorUrl;
			final String titleCopy = tmp_linkMessage;
			updateErrorButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DeepLinkHandler.openUrl(NoticeAutoUpdateErrorActivity.this, urlCopy, titleCopy);
				}
			});
		} else {
			updateErrorButton.setVisibility(View.GONE);
		}

		// 自動更新エラー通知を既読にする
		AccountStorage account = ((MyDocomoApplication) this.getApplication()).getRepository().getCurrentAccount();
		if (account != null) {
			account.putFlag(this.getApplicationContext(), "readAutoUpdateErrorNotice", Boolean.TRUE);
		}
	}

}

/*
 * Shows the service-abolished notice screen. On creation it stops the update service and clears
 * the app session. It then fills a title and body from a notice passed in the launching intent,
 * hiding either view when its text is empty. The static launch method is the entry point and
 * stores the notice under the extra key that onCreate reads back. The application-wide
 * abolishedShown flag is set true at the end of onCreate and reset in onDestroy, so it marks
 * whether this screen is alive.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.ixvano.android.mydocomo.R;

import support.shared.view.common.InterpolationUtils;

import lib.app.core.common.session.AppSession;
import app.ui.AbolishedCloseListener;
import app.ui.BaseMainActivity;
import app.util2.AppUtils;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.service.UpdateService;

/**
 * 廃止告知画面<br>
 */

public class AbolishedActivity extends BaseMainActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abolished);

		// MyDocomoApplicationを取得
		MyDocomoApplication app = (MyDocomoApplication) getApplicationContext();
		// セッションを取得
		AppSession js = app.getAppSession();
		// 更新サービスの停止
		Intent stopIntent = new Intent(js.context, UpdateService.class);
		// The service is asked to stop through a start request carrying the "stop" action, and
		// this is sent before the session is cleared below.
		stopIntent.setAction("stop");
		AppUtils.startForegroundServiceSafely(js.context, stopIntent);
		// セッションのクリア
		js.clearSession();

		// ツールバーの設定
		TextView title = (TextView) InterpolationUtils.findNestedView((Toolbar) findViewById( R.id.cToolbar ),
				R.id.cToolbar_ViewGroup, 0, R.id.cToolbar_CenterTitle);
		title.setVisibility( View.VISIBLE );
		title.setText( getString( R.string.app_abolished_my_docomo_app_title ) );

		// 廃止文言表示画面遷移時のIntentより文言取得
		final Intent intent = getIntent();
		final MaintenanceInfo.Notice notice = (MaintenanceInfo.Notice) intent.getParcelableExtra( EXTRA_KEY_NOTICE );
		// 廃止案内タイトル
		TextView abolishedTitle = (AppCompatTextView) findViewById( R.id.title );
		final String titleString = notice.getAbolishForShaTitle();
		// Null or empty text hides the view rather than leaving a blank heading; the body below
		// follows the same rule.
		if( ! TextUtils.isEmpty( titleString ) ){
			abolishedTitle.setText( titleString );
		}
		else{
			abolishedTitle.setVisibility( View.GONE );
		}
		// 廃止案内本文
		TextView abolishedContent = (AppCompatTextView) findViewById( R.id.content );
		final String contentString = notice.getAbolishForShaMessage();
		if( ! TextUtils.isEmpty( contentString ) ){
			abolishedContent.setText( contentString );
		}
		else{
			abolishedContent.setVisibility( View.GONE );
		}
		// 閉じるボタン
		final AppCompatButton closeButton = (AppCompatButton) findViewById( R.id.abolished_closeButton );
		closeButton.setOnClickListener( new AbolishedCloseListener( this ) );

		// Set only after every view is filled, so the flag turns true once the screen is fully
		// built.
		app.abolishedShown = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		MyDocomoApplication app = (MyDocomoApplication) getApplicationContext();
		app.abolishedShown = false;
	}

	// 廃止文言表示画面遷移時のIntent設定
	private static final String EXTRA_KEY_NOTICE = "notice";

	// 廃止文言表示画面への遷移処理。
	public static void launch(final Context context,
			final MaintenanceInfo.Notice notice) {
		final Intent intent = new Intent(context, AbolishedActivity.class);
		intent.putExtra(EXTRA_KEY_NOTICE, notice);
		// NEW_TASK together with CLEAR_TASK discards every activity in the target task, so this
		// notice becomes its only screen; NEW_TASK also lets a non-activity context start it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}

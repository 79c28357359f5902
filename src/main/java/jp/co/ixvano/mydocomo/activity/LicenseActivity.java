/*
 * Shows the open-license information screen with a centred title and a back arrow, and logs a page
 * view when Firebase is set up. The toolbar arrow and the hardware back key leave the same way:
 * each starts the about screen and finishes this one. The user therefore lands on the about
 * screen, not on whatever lies beneath in the task stack.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;


import app.ui.BaseMainActivity;
import app.widget.AnalyticsTracker;

/**
 * License画面
 */
public class LicenseActivity extends BaseMainActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// レイアウトを設定
		this.setContentView(R.layout.license);
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		// Reveals the toolbar's inner group before its title and back arrow are made visible.
		toolbar.findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
		View toolbarChild = toolbar.findViewById(R.id.cToolbar_CenterTitle);
		TextView centerTitle = (TextView) toolbarChild;
		centerTitle.setVisibility(View.VISIBLE);

		centerTitle.setText(this.getResources().getString(R.string.open_license_information_title));
		ImageButton prevButton = (ImageButton) this.findViewById(R.id.cToolbar_Prev);
		prevButton.setVisibility(View.VISIBLE);
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the about screen explicitly and finishes this one, rather than relying on
				// the back stack.
				Intent intent = new Intent(LicenseActivity.this, AboutActivity.class);
				LicenseActivity.this.startActivity(intent);
				LicenseActivity.this.finish();
			}
		});

		// Send Page view
		AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
		// The page view and the screen name are logged only when Firebase is set up.
		if (tracker.firebaseAnalytics != null) {
			tracker.logEvent("Application", "DrawerScreen", "licence");
			FirebaseAnalytics firebaseAnalytics = tracker.firebaseAnalytics;
			if (firebaseAnalytics != null) {
				firebaseAnalytics.setCurrentScreen(this, "DrawerScreen/licence", null);
			}
		}
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of the back key is consumed, mirroring the toolbar arrow. Returning
		// true stops the default back handling; every other key or action goes to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				Intent intent = new Intent(this, AboutActivity.class);
				LicenseActivity.this.startActivity(intent);
				LicenseActivity.this.finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}

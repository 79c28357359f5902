/*
 * Shows an NFC reading screen that waits 45 000 ms for a card exposing NfcB, then hands the tag
 * intent, the password and an optional JSON payload to an AuthTask, whose outcome goes to the
 * handler of the static view model. Input fields come from the launching intent in resetState or
 * from the saved bundle in restoreState, and onSaveInstanceState writes them back. onCreate builds
 * the foreground-dispatch setup, onResume enables it and posts the countdown, and onPause cancels
 * the countdown. onNewIntent starts at most one read, guarded by readingStarted. The exit paths
 * shown here go through finishWithError, which returns RESULT_OK with an integer code in the
 * "result" extra.
 */
package com.ixvano.android.idverifysdk.auth;

import app.R;

import app.nav.TaskRunnable;

import json.JsonConverter;
import com.google.gson.JsonObject;

import androidx.lifecycle.ViewModelProvider;

import app.idverify.DimJpkiClickListener;
import app.idverify.MultiCallback;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcB;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.fragment.BaseFragment;

import app.ekyc.task.AuthTask;


import analytics3.AppUtils;
import analytics3.SharedHelper;

import app.viewmodel2.EventLiveData;
import app.viewmodel2.FlowViewModel;

import app.ui2.BaseActivity;

import reader.CardReadParam;

public class DimJpkiCardReaderActivity extends BaseActivity {

	/**
	 * Marker fragment registered under the activity's simple class name; lookup, removal and
	 * creation all use that same tag, so changing it in one place breaks the others.
	 */
	public static class NfcReaderFragment extends BaseFragment {
		public static final int DEFAULT_VALUE = 0;

		/**
		 * 指定したアクティビティに対応するフラグメントを返却する。
		 *
		 * @param activity
		 *            対応するアクティビティ
		 * @return 対応フラグメント、無い場合 null
		 */
		public static NfcReaderFragment findFragment(FragmentActivity activity) {
			AppUtils.getCallerMethodName();
			Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(DimJpkiCardReaderActivity.class.getSimpleName());
			// Returns null both when nothing is registered under the tag and when the fragment
			// found there is of another type.
			NfcReaderFragment result = fragment instanceof NfcReaderFragment //
					? (NfcReaderFragment) fragment //
					: null;
			AppUtils.getCallerMethodName();
			return result;
		}

		/**
		 * 現在アタッチされているフラグメントをディタッチする。
		 *
		 * @param activity
		 *            対象のアクティビティ
		 */
		public final void detachFragment(FragmentActivity activity) {
			AppUtils.getCallerMethodName();
			Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(DimJpkiCardReaderActivity.class.getSimpleName());
			// Does nothing when no fragment is registered; commit is asynchronous, so the fragment
			// can still be found until the transaction runs.
			if (fragment != null) {
				FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
				transaction.remove(fragment);
				transaction.commit();
			}
			AppUtils.getCallerMethodName();
		}

		@Override
		public final void onCreate(Bundle savedInstanceState) {
			AppUtils.getCallerMethodName();
			new StringBuilder("savedInstanceState=\"").append(savedInstanceState).append("\"");
			super.onCreate(savedInstanceState);
			AppUtils.getCallerMethodName();
		}

	}

	private static final int DEFAULT_VALUE = 0;

	/**
	 * Static, so each onCreate overwrites it with the newest activity's view model; onNewIntent
	 * reads handlerOne from it when starting AuthTask.
	 */
	public static FlowViewModel viewModel;

	/**
	 * Given to AppUtils.areBitsSet in onNewIntent to decide whether the aptcp values are sent; it
	 * is -1 when the launching intent lacks the extra.
	 */
	public int lawType;

	public String aptcpFirst;

	public String aptcpThird;

	public String password;

	/**
	 * A value from "a" to "e" picks the matching tag icon; any other value, including null, falls
	 * back to the b icon.
	 */
	public String nfcReadingPosition;

	public NfcAdapter nfcAdapter;

	public PendingIntent pendingIntent;

	public IntentFilter[] intentFilters;

	public String[][] techLists;

	/**
	 * Stops a second AuthTask from starting when more tag intents arrive; resetState and
	 * restoreState both clear it, so a recreated activity may read again.
	 */
	public boolean readingStarted;

	/**
	 * Created lazily in onResume and set back to null by cancelTimeout, so null means no countdown
	 * is pending.
	 */
	public Handler timeoutHandler;

	/**
	 * Last exit code chosen by the paths that set it; saved and restored under "KET_RESULT".
	 */
	public int result;

	public final TaskRunnable timeoutTask = new TaskRunnable(16, this);

	/**
	 * The extra keys here must match the ones resetState reads.
	 */
	public static Intent createIntent(FragmentActivity activity, int lawType, String aptcpFirst, String aptcpThird,
			String password, String nfcReadingPosition) {
		AppUtils.getCallerMethodName();
		Intent intent = new Intent(activity, DimJpkiCardReaderActivity.class)//
				.putExtra("ACTIVITY_INTENT_KEY_PASSWORD", password)//
				.putExtra("ACTIVITY_INTENT_LAW_TYPE", lawType) //
				.putExtra("ACTIVITY_INTENT_APTCP_FIRST", aptcpFirst) //
				.putExtra("ACTIVITY_INTENT_APTCP_THIRD", aptcpThird) //
				.putExtra("ACTIVITY_INTENT_NFC_READING_POSITION", nfcReadingPosition);
		AppUtils.getCallerMethodName();
		return intent;
	}

	@Override
	public final boolean canFinish() {
		AppUtils.getCallerMethodName();
		result = -2;
		finishWithResult(-2);
		return false;
	}

	@Override
	public final void resetState(Intent intent) {
		AppUtils.getCallerMethodName();
		super.resetState(intent);
		// Falls back to -1 when the extra is missing.
		lawType = intent.getIntExtra("ACTIVITY_INTENT_LAW_TYPE", -1);
		aptcpFirst = intent.getStringExtra("ACTIVITY_INTENT_APTCP_FIRST");
		aptcpThird = intent.getStringExtra("ACTIVITY_INTENT_APTCP_THIRD");
		password = intent.getStringExtra("ACTIVITY_INTENT_KEY_PASSWORD");
		nfcReadingPosition = intent.getStringExtra("ACTIVITY_INTENT_NFC_READING_POSITION");
		readingStarted = false;
		AppUtils.getCallerMethodName();
	}

	@Override
	public final void restoreState(Intent intent, Bundle savedInstanceState) {
		AppUtils.getCallerMethodName();
		super.restoreState(intent, savedInstanceState);
		// Reads the saved bundle, not the intent; keys must match onSaveInstanceState, including
		// "KET_RESULT".
		lawType = savedInstanceState.getInt("KEY_LAW_TYPE");
		aptcpFirst = savedInstanceState.getString("KEY_APTCP_FIRST");
		aptcpThird = savedInstanceState.getString("KEY_APTCP_THIRD");
		password = savedInstanceState.getString("KEY_PASSWORD");
		nfcReadingPosition = savedInstanceState.getString("KEY_NFC_READING_POS");
		readingStarted = false;
		result = savedInstanceState.getInt("KET_RESULT");
		AppUtils.getCallerMethodName();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		AppUtils.getCallerMethodName();
		super.onCreate(savedInstanceState);
		viewModel = new ViewModelProvider(this).get(FlowViewModel.class);
		AppUtils.getCallerMethodName();
		// Creates the event live data only when the view model does not have one yet, so a
		// retained view model keeps its existing events.
		if (viewModel.events == null) {
			viewModel.events = new EventLiveData();
		}
		AppUtils.getCallerMethodName();
		viewModel.events.observe(this, new MultiCallback(0, this));
		setContentView(R.layout.idv_custom_dialog_nfc_reading);

		// 閉じるボタン
		ImageButton imageClose = findViewById(R.id.bt_close_grey);
		if (imageClose != null)
			imageClose.setOnClickListener(new DimJpkiClickListener(this, 0));

		// FAQ
		TextView textFaq = findViewById(R.id.btnFaq);
		if (textFaq != null)
			textFaq.setOnClickListener(new DimJpkiClickListener(this, 1));
		// NFCタグアイコン
		ImageView nfcTagIcon = findViewById(R.id.nfc_tag_icon);
		if (nfcTagIcon != null) {
			int id;
			// Null is mapped to "" because a switch on a null String throws NullPointerException.
			switch (nfcReadingPosition == null ? "" : nfcReadingPosition) {
			case "a":
				id = R.drawable.a_icon_nfctag;
				break;
			case "b":
				id = R.drawable.b_icon_nfctag;
				break;
			case "c":
				id = R.drawable.c_icon_nfctag;
				break;
			case "d":
				id = R.drawable.d_icon_nfctag;
				break;
			case "e":
				id = R.drawable.e_icon_nfctag;
				break;
			default:
				SharedHelper.ensureInstance();
				id = R.drawable.b_icon_nfctag;
				break;
			}
			nfcTagIcon.setImageResource(id);
		}

		// After recreation the fragment manager restores the fragment itself; the tag check also
		// prevents adding a duplicate.
		if (savedInstanceState == null) {
			AppUtils.getCallerMethodName();
			if (getSupportFragmentManager().findFragmentByTag(DimJpkiCardReaderActivity.class.getSimpleName()) == null) {
				NfcReaderFragment fragment = new NfcReaderFragment();
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				// Container id 0 adds the fragment without placing it in any view.
				transaction.add(DEFAULT_VALUE, fragment, DimJpkiCardReaderActivity.class.getSimpleName());
				transaction.commit();
			}
			AppUtils.getCallerMethodName();
		}
		AppUtils.getCallerMethodName();
		this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		// With no adapter, or NFC switched off, the method finishes with -8001 and returns before
		// pendingIntent and the filters are built.
		if (this.nfcAdapter == null || !nfcAdapter.isEnabled()) {
			this.finishWithResult(-8001);
			AppUtils.getCallerMethodName();
			return;
		}
		AppUtils.getCallerMethodName();
		// Android 12 (S) and later require an explicit mutability flag; a mutable PendingIntent
		// lets the NFC service fill in the tag extras.
		int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
		AppUtils.getCallerMethodName();
		if (flags != 0) {
			// SINGLE_TOP delivers tag intents to this instance through onNewIntent instead of
			// starting a new activity.
			this.pendingIntent = PendingIntent.getActivity(this, DEFAULT_VALUE,
					new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), //
					PendingIntent.FLAG_MUTABLE);
		} else {
			this.pendingIntent = PendingIntent.getActivity(this, DEFAULT_VALUE,
					new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), //
					0);

		}
		// Three filters are used: NDEF and TECH discovery, both with text/plain, and a
		// TAG_DISCOVERED filter that has no data type.
		IntentFilter[] filters = new IntentFilter[3];

		filters[0] = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
		try {
			filters[0].addDataType("text/plain");
			filters[0].addCategory(Intent.CATEGORY_DEFAULT);
		} catch (IntentFilter.MalformedMimeTypeException e) {
			AppUtils.getCallerMethodName();
			this.finishWithResult(-8001);
			AppUtils.getCallerMethodName();
			return;
		}

		filters[1] = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		// addDataType declares the checked MalformedMimeTypeException; it is handled the same way
		// as missing NFC, with -8001.
		try {
			filters[1].addDataType("text/plain");
			filters[1].addCategory(Intent.CATEGORY_DEFAULT);
		} catch (IntentFilter.MalformedMimeTypeException e) {
			AppUtils.getCallerMethodName();
			this.finishWithResult(-8001);
			AppUtils.getCallerMethodName();
			return;
		}

		filters[2] = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
		this.intentFilters = filters;

		// Only NfcB is listed, which matches the NfcB.get check in onNewIntent.
		String[][] tech = new String[1][];
		tech[0] = new String[1];
		tech[0][0] = NfcB.class.getName();
		this.techLists = tech;
		AppUtils.getCallerMethodName();
		AppUtils.getCallerMethodName();
	}

	@Override
	public final void onNewIntent(final Intent intent) {
		AppUtils.getCallerMethodName();
		super.onNewIntent(intent);
		AppUtils.getCallerMethodName();
		// The do/while(false) lets each failed check break out to the shared setIntent call at the
		// end.
		do {
			if (intent == null) {
				AppUtils.getCallerMethodName();
				break;
			}
			final Object extra = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			// An extra that is not a Tag is treated as absent.
			final Tag tag = extra != null && Tag.class.isInstance(extra) ? (Tag) extra : null;
			if (tag == null) {
				AppUtils.getCallerMethodName();
				break;
			}
			NfcB tech = NfcB.get(tag);
			// A tag that lacks NfcB ends the screen with -997.
			if (tech == null) {
				result = -997;
				finishWithResult(-997);
				AppUtils.getCallerMethodName();
				break;
			}
			if (!readingStarted) {
				readingStarted = true;
				// The countdown is cancelled before the read starts so it cannot fire while the
				// card is being read.
				cancelTimeout();
				final byte[] params;
				// When the check passes, params holds the bytes of
				// {"aptcp_first":…,"aptcp_third":…} in Android's default UTF-8; otherwise params
				// is an empty array.
				if (AppUtils.areBitsSet(new int[] { 0 }, lawType)) {
					JsonObject builder = new JsonObject();
					builder.addProperty("aptcp_first", aptcpFirst);
					builder.addProperty("aptcp_third", aptcpThird);
					JsonConverter converter = new JsonConverter();
					String json = converter.toJson(builder);
					params = json.getBytes();
				} else {
					params = new byte[0];
				}
				final CardReadParam param = new CardReadParam(intent, password, params);
				DimJpkiCardReaderActivity.NfcReaderFragment.findFragment(this);
				AppUtils.getCallerMethodName();
				// The read outcome goes to viewModel.handlerOne, not back to this method.
				new AuthTask(param, viewModel.handlerOne).execute(new Void[0]);
				AppUtils.getCallerMethodName();
			}
			AppUtils.getCallerMethodName();
		} while (false);
		// Replaces getIntent() with the latest intent, even one that carried no tag.
		this.setIntent(intent);
		AppUtils.getCallerMethodName();
	}

	@Override
	public final void onPause() {
		AppUtils.getCallerMethodName();
		// Foreground dispatch is turned off only when the activity is finishing.
		if (isFinishing() && this.nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);

		}
		// cancelTimeout also nulls the handler, so the next onResume creates a new one.
		cancelTimeout();
		super.onPause();
		BaseFragment fragment = DimJpkiCardReaderActivity.NfcReaderFragment.findFragment(this);
		if (fragment != null) {
			fragment.onPause();
		}
		AppUtils.getCallerMethodName();
	}

	@Override
	public final void onResume() {
		AppUtils.getCallerMethodName();
		super.onResume();
		// Records a screen view under the id "SA006".
		app.util4.AppUtils.trackScreenView(this, "SA006");
		AppUtils.getCallerMethodName();
		if (timeoutHandler == null) {
			timeoutHandler = new Handler(Looper.getMainLooper());
		}
		// Posted on every resume while no read has started and cancelled on every pause, so the
		// 45 000 ms countdown restarts from the beginning after each resume.
		if (!readingStarted) {
			timeoutHandler.postDelayed(timeoutTask, 45000);
		}

		AppUtils.getCallerMethodName();
		// NFC is checked again on each resume, so switching it off while paused ends the screen
		// with -8001.
		if (this.nfcAdapter != null && nfcAdapter.isEnabled()) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
			AppUtils.getCallerMethodName();
		} else {
			this.finishWithResult(-8001);
			AppUtils.getCallerMethodName();
		}

	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		AppUtils.getCallerMethodName();
		super.onSaveInstanceState(outState);
		outState.putInt("KEY_LAW_TYPE", lawType);
		outState.putString("KEY_APTCP_FIRST", aptcpFirst);
		outState.putString("KEY_APTCP_THIRD", aptcpThird);
		outState.putString("KEY_PASSWORD", password);
		outState.putString("KEY_NFC_READING_POS", nfcReadingPosition);
		outState.putInt("KET_RESULT", result);
		AppUtils.getCallerMethodName();
	}

	/**
	 * Passes a null error code, so no "result_error_code" extra is added.
	 */
	public final void finishWithResult(int result) {
		AppUtils.getCallerMethodName();
		finishWithError(result, null);
		AppUtils.getCallerMethodName();
	}

	public final void finishWithError(int result, String errorCode) {
		AppUtils.getCallerMethodName();
		cancelTimeout();
		NfcReaderFragment fragment = NfcReaderFragment.findFragment(this);
		if (fragment != null) {
			fragment.detachFragment(this);
		}
		Intent intent = new Intent().putExtra("result", result);
		if (errorCode != null) {
			intent.putExtra("result_error_code", errorCode);
		}
		// Always RESULT_OK; the outcome is the "result" extra, for example -2 from canFinish, -997
		// for a tag without NfcB and -8001 when NFC is unavailable.
		this.setResult(RESULT_OK, intent);
		this.finish();
		AppUtils.getCallerMethodName();
	}

	/**
	 * Safe to call repeatedly: after the first call the handler is null and later calls do
	 * nothing.
	 */
	public final void cancelTimeout() {
		AppUtils.getCallerMethodName();
		if (timeoutHandler != null) {
			timeoutHandler.removeCallbacks(this.timeoutTask);
			timeoutHandler = null;
		}
		AppUtils.getCallerMethodName();
	}

}

/*
 * Checks a Badge passed in the serializable extra "confirmParametersData" on first creation and
 * then picks the first fragment from its count and kind. Counts 1 and 4 show
 * MyNumberPortalFragment when AppUtils.isPackageInstalled is true and AuthBaseFragment otherwise,
 * and count 3 shows VerificationFragment with the kind as an argument. An invalid badge ends with
 * -1, a missing cookie for count 4 ends with -5, and NFC needed but unavailable shows dialog
 * SD028. Results go back as RESULT_OK with an integer "result", and deliverResult also attaches a
 * "result_data" bundle. On recreation only the background and system bars are reapplied.
 */
package com.ixvano.android.idverifysdk.auth;

import app.R;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.ui2.SingleFragmentActivity;

import app.parcel.Badge;

import app.dialog.DialogDef;

import app.auth.VerificationFragment;
import app.auth.MyNumberPortalFragment;
import app.auth.AuthBaseFragment;

import java.util.ArrayList;

import analytics3.ServerAddress;
import analytics3.AppUtils;
import analytics3.SharedHelper;

public class DimJpkiConfirmAuthActivity extends SingleFragmentActivity {

	@Override
	public final void setupContentView() {
		AppUtils.getCallerMethodName();
		AppUtils.getCallerMethodName();
	}

	@Override
	public final void onRootBack() {
		AppUtils.getCallerMethodName();
		finishWithResult(-2);
		AppUtils.getCallerMethodName();
	}

	public final void finishWithResult(int result) {
		AppUtils.getCallerMethodName();
		Intent intent = new Intent();
		intent.putExtra("result", result);
		this.setResult(RESULT_OK, intent);
		this.finish();
		AppUtils.getCallerMethodName();
	}

	@Override
	public final void deliverResult(int result, Bundle params) {
		AppUtils.getCallerMethodName();
		Intent intent = new Intent();
		intent.putExtra("result", result);
		intent.putExtra("result_data", params);
		this.setResult(RESULT_OK, intent);
		this.finish();
		AppUtils.getCallerMethodName();
	}

	@Override
	public final void onDialogButton(DialogDef tag, int value) {
		AppUtils.getCallerMethodName();
		// The switch uses the ordinal, so reordering DialogDef constants changes which dialog
		// finishes with -4; buttons of other dialogs leave the activity open.
		switch (tag.ordinal()) {
		case 25: {
			finishWithResult(-4);
			break;
		}
		default: {
			SharedHelper.ensureInstance();
			break;
		}
		}
		AppUtils.getCallerMethodName();
	}

	@Override
	public final void resetState(Intent intent) {
		AppUtils.getCallerMethodName();
		super.resetState(intent);
		AppUtils.getCallerMethodName();
	}

	@Override
	public final void restoreState(Intent intent, Bundle savedInstanceState) {
		AppUtils.getCallerMethodName();
		super.restoreState(intent, savedInstanceState);
		AppUtils.getCallerMethodName();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		AppUtils.getCallerMethodName();
		super.onCreate(savedInstanceState);
		// A break anywhere skips straight to the end; it is used for recreation and for the NFC
		// dialog case.
		do {
			if (savedInstanceState != null) {
				// On API 35 (VANILLA_ICE_CREAM) and later, background and bars are reapplied only
				// when a fragment already occupies main_content_layout.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
					AppUtils.getCallerMethodName();
					Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
					boolean show = fragment != null;
					AppUtils.getCallerMethodName();
					if (show) {
						this.setDefaultBackground();
						this.updateSystemBars();
					}
				}
				break;
			}
			this.setProgressVisible(false);
			Object value = getIntent().getSerializableExtra("confirmParametersData");
			final Badge cert = (value == null || !Badge.class.isInstance(value) ? null : (Badge) value);

			AppUtils.getCallerMethodName();
			boolean isValid = false;
			// Count 1 or 4 needs kind 2 and count 3 needs kind 1, 2 or 3; a null badge or any
			// other count stays invalid. For example, count 3 with kind 4 is invalid, while count
			// 1 with kind 2 is valid.
			do {
				if (cert == null) {
					break;
				}
				if (cert.getCount() == 1) {
					isValid = cert.getKind() == 2;
					break;
				}
				if (cert.getCount() == 4) {
					isValid = cert.getKind() == 2;
					break;
				}
				if (cert.getCount() == 3) {
					int kind = cert.getKind();
					if (kind == 1
							|| kind == 2
							|| kind == 3) {
						isValid = true;
						break;

					}
				}
			} while (false);
			if (isValid) {
				isValid = !TextUtils.isEmpty(cert.getLabel());
			}
			if (isValid) {
				// The earlier isEmpty check guarantees getLabel() is non-null here; the label must
				// be at most 254 characters and match pattern 3.
				isValid = cert.getLabel().length() >= 1
						&& cert.getLabel().length() <= 254
						&& AppUtils.matchesPattern(3, cert.getLabel());
			}
			AppUtils.getCallerMethodName();
			if (!isValid) {
				finishWithResult(-1);
				AppUtils.getCallerMethodName();
				return;
			}
			AppUtils.getCallerMethodName();
			AppUtils.getCallerMethodName();
			AppUtils.getCallerMethodName();
			// The validated badge is stored in the inherited dataCarrier before any fragment is
			// created.
			dataCarrier.badge = cert;
			AppUtils.getCallerMethodName();
			AppUtils.getCallerMethodName();
			AppUtils.getCallerMethodName();
			// Count 4 requires a cookie named after the server host for the fixed URL; a null
			// value ends the screen with -5.
			if (cert.getCount() == 4) {
				AppUtils.getCallerMethodName();
				ArrayList<String> cookieNames = new ArrayList<>();
				cookieNames.add(ServerAddress.getHost());
				for (String name : cookieNames) {
					String valueName = AppUtils.getCookie2("https://example.com", name);
					if (valueName == null) {
						AppUtils.getCallerMethodName();
						finishWithResult(-5);
						AppUtils.getCallerMethodName();
						return;
					}
				}
				AppUtils.getCallerMethodName();
			}
			// Counts 1 and 4 need NFC only when the package is not installed; count 3 always needs
			// NFC.
			boolean isNfc = false;
			if (cert.getCount() == 1) {
				boolean isPackage = AppUtils.isPackageInstalled(this);
				isNfc = !isPackage;

			} else {
				if (cert.getCount() != 4) {
					isNfc = true;
				} else {
					boolean isPackage = AppUtils.isPackageInstalled(this);
					isNfc = !isPackage;
				}
			}
			if (isNfc) {
				final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
				// The break leaves the progress indicator hidden and shows no fragment, so the
				// activity stays on the SD028 dialog.
				if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
					DialogDef dialog = DialogDef.SD028;
					AppUtils.getCallerMethodName();
					this.showErrorDialog(dialog, null, null);
					AppUtils.getCallerMethodName();
					break;
				}
			}
			this.setProgressVisible(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
				this.setDefaultBackground();
				this.updateSystemBars();

			}
			// isPackageInstalled is queried again here, so it gives the same branch as the NFC
			// decision as long as installation state is unchanged.
			if (cert.getCount() == 1) {
				boolean isPackage = AppUtils.isPackageInstalled(this);
				if (isPackage) {
					AppUtils.getCallerMethodName();
					MyNumberPortalFragment fragment = new MyNumberPortalFragment();
					AppUtils.getCallerMethodName();
					String name = MyNumberPortalFragment.class.getSimpleName();
					AppUtils.getCallerMethodName();
					this.showFragmentWithTag(fragment, name);
					AppUtils.getCallerMethodName();
				} else {
					AppUtils.getCallerMethodName();
					AuthBaseFragment fragment = new AuthBaseFragment();
					AppUtils.getCallerMethodName();
					this.showFragment(fragment);
				}
			} else if (cert.getCount() == 4) {
				boolean isPackage = AppUtils.isPackageInstalled(this);
				if (isPackage) {
					AppUtils.getCallerMethodName();
					MyNumberPortalFragment fragment = new MyNumberPortalFragment();
					AppUtils.getCallerMethodName();
					String name = MyNumberPortalFragment.class.getSimpleName();
					AppUtils.getCallerMethodName();
					this.showFragmentWithTag(fragment, name);
					AppUtils.getCallerMethodName();
				} else {
					AppUtils.getCallerMethodName();
					AuthBaseFragment fragment = new AuthBaseFragment();
					AppUtils.getCallerMethodName();
					this.showFragment(fragment);
				}
			} else {
				int licenseType = cert.getKind();
				AppUtils.getCallerMethodName();
				final VerificationFragment fragment = new VerificationFragment();
				final Bundle saveInstanceState = new Bundle();
				// The badge kind is passed to the fragment under "KEY_LICENSE_TYPE".
				saveInstanceState.putInt("KEY_LICENSE_TYPE", licenseType);
				fragment.setArguments(saveInstanceState);
				AppUtils.getCallerMethodName();
				this.showFragment(fragment);

			}
		} while (false);
		AppUtils.getCallerMethodName();
	}

	@Override
	public final void onResume() {
		AppUtils.getCallerMethodName();
		super.onResume();
		AppUtils.getCallerMethodName();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		AppUtils.getCallerMethodName();
		super.onSaveInstanceState(outState);
		AppUtils.getCallerMethodName();
	}

}

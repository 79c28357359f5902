/*
 * Reads an Account from the "parametersData" intent extra, checks its fields against rules chosen
 * by the card-type code in getFirstName, and then opens the first fragment of the flow. Each
 * failure ends the activity through finishWithResult with a negative code: -1 for a missing or
 * invalid profile, -2 on root back, -4 from the dialog handler and -5 when a required cookie is
 * absent. When the chosen path needs NFC and the adapter is missing or off, an error dialog is
 * shown instead of a fragment. All of this runs only on a fresh start; on recreation only the
 * system-bar styling is redone.
 */
package com.ixvano.android.idverifysdk.auth;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.ui2.SingleFragmentActivity;

import app.parcel.Account;
import app.parcel.Bundle2;

import app.dialog.DialogDef;

import app.auth.RadioSelectFragment;
import app.auth.LicenseConfirmFragment;
import app.auth.UrlParamFragment;
import app.auth.IdentityVerificationFragment;

import com.ixvano.android.idverifysdk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import analytics3.ServerAddress;
import analytics3.ServerPrefix;
import analytics3.EnvConfig;
import analytics3.AppUtils;
import analytics3.SharedHelper;

/**
 * The two static checks split card-type codes into the "none" group and the supported group, and
 * onCreate fails any code that is in neither.
 */
public class DimJpkiAuthActivity extends SingleFragmentActivity {
    public static final int DEFAULT_STATUS = 0;

    /**
     * Null counts the same as "00", so a profile with no card type goes through the same
     * validation rules as "00".
     */
    public static boolean isCardTypeNone(String cardType) {
        AppUtils.getCallerMethodName();
        boolean isCardTypeNone = (cardType == null || "00".equals(cardType));
        AppUtils.getCallerMethodName();
        return isCardTypeNone;
    }

    /**
     * Null-safe because the literals are the receivers; null and "00" return false here, so a code
     * is never in both groups.
     */
    public static boolean isCardTypeSupported(String cardType) {
        AppUtils.getCallerMethodName();
        boolean isCardTypeSupported =
                ("01".equals(cardType) || "02".equals(cardType) ||
                        "03".equals(cardType));
        AppUtils.getCallerMethodName();
        return isCardTypeSupported;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        super.onCreate(savedInstanceState);
        // Setup runs only when there is no saved state; after recreation the fragment manager
        // restores the screen and the else branch below only reapplies styling.
        if (savedInstanceState == null) {
            setProgressVisible(false);
            Serializable serializableExtra = getIntent().getSerializableExtra("parametersData");
            Account profile = null;
            // isInstance also rejects an extra of any other Serializable type, which leaves
            // profile null and finishes with -1.
            if (serializableExtra != null && Account.class.isInstance(serializableExtra)) {
                profile = (Account) serializableExtra;
            }
            if (profile == null) {
                finishWithResult(-1);
                AppUtils.getCallerMethodName();
                return;
            }
            AppUtils.getCallerMethodName();
            // validate the parameters for the requested card type
            boolean valid = (isCardTypeNone(profile.getFirstName()) || isCardTypeSupported(profile.getFirstName()))
                    && !TextUtils.isEmpty(profile.getCode());
            // Every later check only narrows valid: each step either tests valid first or ANDs
            // with it, so one failure keeps it false to the end.
            if (valid) {
                // The code must be 1 to 254 characters and match AppUtils.matchesPattern rule 3;
                // the emptiness test above already covered the lower bound.
                valid = profile.getCode().length() >= 1 && profile.getCode().length() <= 254 && AppUtils.matchesPattern(3, profile.getCode());
            }
            // For the "00"/null type a negative age fails, and when AppUtils.areBitsSet(new
            // int[]{0}, age) holds, city, street, zip and phone all become required.
            if (isCardTypeNone(profile.getFirstName())) {
                valid = valid && profile.getAge() >= 0;
                if (AppUtils.areBitsSet(new int[]{0}, profile.getAge())) {
                    valid = valid && !TextUtils.isEmpty(profile.getCity());
                    if (valid) {
                        // City and zip must each be exactly two characters matching rule 4, while
                        // street and phone only need to be non-null and at most 100 characters, so
                        // empty strings pass.
                        valid = profile.getCity().length() == 2 && AppUtils.matchesPattern(4, profile.getCity());
                    }
                    if (valid) {
                        AppUtils.getCallerMethodName();
                        AppUtils.getCallerMethodName();
                        valid = profile.street != null;
                    }
                    if (valid) {
                        AppUtils.getCallerMethodName();
                        AppUtils.getCallerMethodName();
                        if (profile.street.length() >= 0) {
                            AppUtils.getCallerMethodName();
                            AppUtils.getCallerMethodName();
                            valid = profile.street.length() <= 100;
                        } else {
                            valid = false;
                        }
                    }
                    valid = valid && !TextUtils.isEmpty(profile.getZip());
                    if (valid) {
                        valid = profile.getZip().length() == 2 && AppUtils.matchesPattern(4, profile.getZip());
                    }
                    if (valid) {
                        AppUtils.getCallerMethodName();
                        AppUtils.getCallerMethodName();
                        valid = profile.phone != null;
                    }
                    if (valid) {
                        AppUtils.getCallerMethodName();
                        AppUtils.getCallerMethodName();
                        if (profile.phone.length() >= 0) {
                            AppUtils.getCallerMethodName();
                            AppUtils.getCallerMethodName();
                            valid = profile.phone.length() <= 100;
                        } else {
                            valid = false;
                        }
                    }
                }
            }
            // Supported types must instead carry a non-empty country that matches rule 6.
            if (isCardTypeSupported(profile.getFirstName())) {
                valid = valid && !TextUtils.isEmpty(profile.getCountry());
                if (valid) {
                    valid = profile.getCountry().length() >= 1 && AppUtils.matchesPattern(6, profile.getCountry());
                }
            }
            // The "00"/null type also needs a two-character last name matching rule 4, and a URL,
            // when present, of at most 20 characters.
            if (isCardTypeNone(profile.getFirstName())) {
                valid = valid && !TextUtils.isEmpty(profile.getLastName());
                if (valid) {
                    valid = profile.getLastName().length() == 2 && AppUtils.matchesPattern(4, profile.getLastName());
                }
                if (profile.getUrl() != null) {
                    valid = valid && profile.getUrl().length() >= 0 && profile.getUrl().length() <= 20;
                }
            }
            // Rank rules: for "00"/null the rank is checked only when a street is given and must
            // be 1, 2 or 3; supported types must always have rank 1 or 3; any other code fails.
            if (isCardTypeNone(profile.getFirstName())) {
                if (!AppUtils.isEmptyString(profile.getStreet())) {
                    valid = valid && (profile.getRank() == 1 || profile.getRank() == 2 || profile.getRank() == 3);
                }
            } else if (!isCardTypeSupported(profile.getFirstName())) {
                SharedHelper.ensureInstance();
                valid = false;
            } else {
                valid = valid && (profile.getRank() == 1 || profile.getRank() == 3);
            }
            // Allowed scores: rank 1 needs score 2; for "00"/null with a street, rank 2 allows 1
            // to 4 and rank 3 allows 1 to 3; for supported types rank 3 allows 1, 2, 3 or 5.
            // Example: type "02", rank 3, score 4 fails here, while score 5 passes.
            if (isCardTypeNone(profile.getFirstName())) {
                if (!AppUtils.isEmptyString(profile.getStreet())) {
                    if (profile.getRank() == 1) {
                        valid = valid && profile.getScore() == 2;
                    } else if (profile.getRank() == 2) {
                        valid = valid && (profile.getScore() == 1 || profile.getScore() == 2 || profile.getScore() == 3 || profile.getScore() == 4);
                    } else if (profile.getRank() != 3) {
                        SharedHelper.ensureInstance();
                        valid = false;
                    } else {
                        valid = valid && (profile.getScore() == 1 || profile.getScore() == 2 || profile.getScore() == 3);
                    }
                }
            } else if (!isCardTypeSupported(profile.getFirstName())) {
                SharedHelper.ensureInstance();
                valid = false;
            } else if (profile.getRank() == 1) {
                valid = valid && profile.getScore() == 2;
            } else if (profile.getRank() != 3) {
                SharedHelper.ensureInstance();
                valid = false;
            } else {
                valid = valid && (profile.getScore() == 1 || profile.getScore() == 2 || profile.getScore() == 3 || profile.getScore() == 5);
            }
            AppUtils.getCallerMethodName();
            if (!valid) {
                finishWithResult(-1);
                AppUtils.getCallerMethodName();
                return;
            }
            AppUtils.getCallerMethodName();
            AppUtils.getCallerMethodName();
            // The validated profile is stored in the inherited dataCarrier; the NFC decision and
            // fragment choice below read it back through getProfile.
            Bundle2 dataCarrier = this.dataCarrier;
            AppUtils.getCallerMethodName();
            dataCarrier.profile = profile;
            AppUtils.getCallerMethodName();
            AppUtils.getCallerMethodName();
            AppUtils.getCallerMethodName();
            // For profiles that AppUtils.isSuccessCode accepts, a cookie must exist for both
            // hosts; the loop stops at the first host whose getCookie2 lookup returns null, and
            // the activity finishes with -5.
            if (AppUtils.isSuccessCode(profile.getFirstName())) {
                AppUtils.getCallerMethodName();
                String maItEnv = ServerAddress.getHost();
                String maEnv = ServerPrefix.getDefaultHost();
                ArrayList<String> cookieEnvList = new ArrayList<>();
                cookieEnvList.add(maItEnv);
                cookieEnvList.add(maEnv);
                boolean cookieEsistFlag = true;
                Iterator<String> iterator = cookieEnvList.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        AppUtils.getCallerMethodName();
                        break;
                    }
                    if (AppUtils.getCookie2("https://example.com/aif/pub/rpapl/v1.0/rpcookieset", iterator.next()) == null) {
                        AppUtils.getCallerMethodName();
                        cookieEsistFlag = false;
                        break;
                    }
                }
                if (!cookieEsistFlag) {
                    finishWithResult(-5);
                    AppUtils.getCallerMethodName();
                    return;
                }
            }
            // decide whether the flow needs NFC
            boolean needsNfc;
            // For isSuccessCode profiles without a street, NFC is needed only when the owner is
            // empty; with a street it is needed for rank 1 with score 2 and an empty owner, or for
            // rank 3. Otherwise rank 1 with score 2 needs NFC unless an owner is set and
            // AppUtils.isPackageInstalled holds, and rank 3 always needs it.
            if (AppUtils.isSuccessCode(profile.getFirstName())) {
                if (AppUtils.isEmptyString(profile.getStreet())) {
                    needsNfc = AppUtils.isEmptyString(profile.getOwner());
                } else if (profile.getRank() == 1 ? profile.getScore() != 2 || !AppUtils.isEmptyString(profile.getOwner()) : profile.getRank() != 3) {
                    needsNfc = false;
                } else {
                    needsNfc = true;
                }
            } else if (profile.getRank() == 1) {
                if (profile.getScore() != 2) {
                    needsNfc = false;
                } else {
                    Context context = getApplicationContext();
                    AppUtils.getCallerMethodName();
                    AppUtils.getCallerMethodName();
                    if (!AppUtils.isEmptyString(this.dataCarrier.getProfile().getOwner()) && AppUtils.isPackageInstalled(context)) {
                        needsNfc = false;
                    } else {
                        needsNfc = true;
                    }
                }
            } else if (profile.getRank() != 3) {
                needsNfc = false;
            } else {
                needsNfc = true;
            }
            if (needsNfc) {
                NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
                // A null adapter means the device has no NFC; the SD028 dialog is shown and
                // onCreate returns with the progress still hidden and no fragment added.
                if (adapter == null || !adapter.isEnabled()) {
                    DialogDef dialogs = DialogDef.SD028;
                    AppUtils.getCallerMethodName();
                    showErrorDialog(dialogs, null, null);
                    AppUtils.getCallerMethodName();
                    AppUtils.getCallerMethodName();
                    return;
                }
            }
            setProgressVisible(true);
            // Background and system-bar styling is reset only on API 35 (VANILLA_ICE_CREAM) and
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                setDefaultBackground();
                updateSystemBars();
            }
            // isSuccessCode profiles go to LicenseConfirmFragment, with rank, score and street
            // passed as its confirm-type, license-type and document-selection arguments.
            if (AppUtils.isSuccessCode(profile.getFirstName())) {
                int kind = profile.getRank();
                int type = profile.getScore();
                String documentType = profile.getStreet();
                AppUtils.getCallerMethodName();
                LicenseConfirmFragment licenseFragment = new LicenseConfirmFragment();
                Bundle args2 = new Bundle();
                args2.putInt("KEY_CONFIRM_TYPE", kind);
                args2.putInt("KEY_LICENSE_TYPE", type);
                args2.putString("KEY_IS_SELECT_DOCUMENTS", documentType);
                licenseFragment.setArguments(args2);
                AppUtils.getCallerMethodName();
                showFragment(licenseFragment);
            } else {
                String cardType = profile.getFirstName();
                AppUtils.getCallerMethodName();
                boolean isValid;
                if (cardType != null) {
                    // The switch repeats isCardTypeSupported: only "01" to "03" go on, so "00",
                    // null and unknown codes add no fragment in this branch.
                    switch (cardType) {
                        case "00":
                            isValid = false;
                            break;
                        case "01":
                        case "02":
                        case "03":
                            isValid = true;
                            break;
                        default:
                            SharedHelper.ensureInstance();
                            isValid = false;
                            break;
                    }
                } else {
                    isValid = false;
                }
                AppUtils.getCallerMethodName();
                if (isValid) {
                    // Rank 1 shows RadioSelectFragment, tagged with its simple class name, when an
                    // owner is set and the package check passes, and UrlParamFragment otherwise;
                    // rank 3 shows IdentityVerificationFragment with the score as license type.
                    if (profile.getRank() == 1) {
                        Context context2 = getApplicationContext();
                        AppUtils.getCallerMethodName();
                        AppUtils.getCallerMethodName();
                        if (!AppUtils.isEmptyString(this.dataCarrier.getProfile().getOwner()) && AppUtils.isPackageInstalled(context2)) {
                            AppUtils.getCallerMethodName();
                            RadioSelectFragment fragment3 = new RadioSelectFragment();
                            AppUtils.getCallerMethodName();
                            String simpleName = RadioSelectFragment.class.getSimpleName();
                            AppUtils.getCallerMethodName();
                            showFragmentWithTag(fragment3, simpleName);
                            AppUtils.getCallerMethodName();
                        } else {
                            AppUtils.getCallerMethodName();
                            UrlParamFragment fragment4 = new UrlParamFragment();
                            AppUtils.getCallerMethodName();
                            showFragment(fragment4);
                        }
                    } else if (profile.getRank() == 3) {
                        int licenseType2 = profile.getScore();
                        HashMap map2 = IdentityVerificationFragment.errorCodes;
                        AppUtils.getCallerMethodName();
                        IdentityVerificationFragment verifyFragment2 = new IdentityVerificationFragment();
                        Bundle args3 = new Bundle();
                        args3.putInt("KEY_LICENSE_TYPE", licenseType2);
                        verifyFragment2.setArguments(args3);
                        AppUtils.getCallerMethodName();
                        showFragment(verifyFragment2);
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            AppUtils.getCallerMethodName();
            // After recreation, styling is reapplied only if a fragment already sits in
            // content_container.
            boolean hasContent = getSupportFragmentManager().findFragmentById(R.id.content_container) != null;
            AppUtils.getCallerMethodName();
            if (hasContent) {
                setDefaultBackground();
                updateSystemBars();
            }
        }
        AppUtils.getCallerMethodName();
    }


    /**
     * These lifecycle overrides only delegate to the base class, and final keeps subclasses from
     * changing them.
     */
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

    /**
     * Finishes the flow with result code -2.
     */
    @Override
    public final void onRootBack() {
        AppUtils.getCallerMethodName();
        finishWithResult(-2);
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void setupContentView() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onDialogButton(DialogDef definition, int which) {
        AppUtils.getCallerMethodName();
        // only the dialog with ordinal 25 ends the flow here
        if (definition.ordinal() != 25) {
            // Any other dialog leaves the activity open.
            SharedHelper.ensureInstance();
        } else {
            finishWithResult(-4);
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * The activity result is always RESULT_OK (-1), so callers must read the "result" extra to
     * tell outcomes apart; every code this class passes is negative.
     */
    public final void finishWithResult(int result) {
        AppUtils.getCallerMethodName();
        Intent resultIntent = new Intent();
        int environment = EnvConfig.environment;
        resultIntent.putExtra("result", result);
        setResult(-1, resultIntent);
        finish();
        AppUtils.getCallerMethodName();
    }
}

/*
 * Shows the details of one license applicant and drives its face verification and submission. On a
 * fresh start the applicant is rebuilt from the fragment arguments, and on restore from the saved
 * bundle, using the keys onSaveInstanceState writes. onCreateView needs the applicant already set,
 * because it fills the name, reading, address, birth date and license type fields from it. Face
 * verification results come back through handleActivityResult to ResultObserver5, which calls
 * viewModel.submitInfo(1000) on success. The submit outcome is observed in onCreate by another
 * ResultObserver5, and dialog choices in onItemSelected either submit or send result codes.
 */
package app.auth;

import app.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.push.result.ErrorInfo;
import app.ui.fragment.NavigableFragment;
import app.verification.LiquidVerifier;
import app.viewmodel2.ApplicantViewModel;
import license.LicenseApplicant;

import java.text.MessageFormat;

public class LicenseDetailFragment extends NavigableFragment {

    public static final int INITIAL_VALUE = 0;
    /**
     * Obtained in onCreate; submitInfo(1000) on it is called both from onItemSelected and from
     * ResultObserver5 after a successful face check.
     */
    public ApplicantViewModel viewModel;
    /**
     * Replaced by loadApplicant from arguments or saved state; onCreateView, onSaveInstanceState
     * and ResultObserver5 all read its fields, so it has to be set before any of them runs.
     */
    public LicenseApplicant applicant;
    /**
     * Listener handed to LiquidVerifier in handleActivityResult; onCreate registers a separate
     * ResultObserver5 on the submit result, and both act on this same fragment.
     */
    public final ResultObserver5 resultObserver = new ResultObserver5(this);

    @Override
    public final void resetState() {
        AppUtils.trace();
        super.resetState();

        // A fresh start takes the applicant from the fragment arguments, which carry the same keys
        // as the saved bundle.
        loadApplicant(this.getArguments());

        AppUtils.trace();
    }

    @Override
    public final void restoreState(final Bundle savedInstanceState) {
        AppUtils.trace();

        super.restoreState(savedInstanceState);

        // A recreated fragment reads the applicant back from the bundle filled by
        // onSaveInstanceState.
        loadApplicant(savedInstanceState);

        AppUtils.trace();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        AppUtils.trace();

        super.onSaveInstanceState(outState);

        // Each key here is read back by loadApplicant; renaming one on only one side loses that
        // field on restore.
        outState.putString("KEY_APPLICANT_ID", applicant.applicantId);
        outState.putInt("KEY_LICENSE_TYPE", applicant.licenseType);
        outState.putString("KEY_FULL_NAME", applicant.fullName);
        outState.putString("KEY_FULL_NAME_KANA", applicant.fullNameKana);
        outState.putString("KEY_ADDRESS", applicant.address);
        outState.putString("KEY_BIRTH_DATE", applicant.birthDate);
        outState.putString("KEY_PREVIOUS_NAME", applicant.previousName);

        AppUtils.trace();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.trace();

        AppUtils.trace();
        return R.string.license_detail_title;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.trace();

        AppUtils.trace();
        return R.layout.authorization_license_detail;
    }

    @Override
    public final boolean isNextEnabled() {
        AppUtils.trace();

        // Each call reports -2 through sendResult and still returns false, so the next action
        // stays disabled.
        sendResult(-2);
        AppUtils.trace();

        return false;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup vg, final Bundle bundle) {
        AppUtils.trace();

        final View v = super.onCreateView(inflater, vg, bundle);

        final View ok = v.findViewById(R.id.ok);
        if (ok != null) {
            ok.setOnClickListener(new DialogClickListener(this, 0));
        }

        final View cancel = v.findViewById(R.id.button_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new DialogClickListener(this, 1));
        }

        String fullName = "";

        // Without a previous name the current name is shown alone; otherwise both go into the
        // resource pattern, the current name as {0} and the previous name as {1}.
        if (TextUtils.isEmpty(applicant.previousName)) {
            fullName = applicant.fullName;
        } else {
            final String pattern = getString(R.string.license_detail_previous_name_frame_text);
            fullName = MessageFormat.format(pattern,
                    applicant.fullName,
                    applicant.previousName);
        }

        final TextView name = (TextView)v.findViewById(R.id.name);
        if (name != null) {
            name.setText(fullName);
        }

        final TextView nameKana = (TextView)v.findViewById(R.id.name_kana);
        if (nameKana != null) {
            nameKana.setText(applicant.fullNameKana);
        }

        final LinearLayout layout = (LinearLayout)v.findViewById(R.id.name_spacer);
        // Only license type 1 shows the spacer; other types keep the layout's own visibility.
        if (layout != null && 1 == applicant.licenseType) {
            layout.setVisibility(View.VISIBLE);
        }

        final TextView address = (TextView)v.findViewById(R.id.address);
        if (address != null) {
            address.setText(applicant.address);
        }

        final TextView birthDay = (TextView)v.findViewById(R.id.birth_day);
        if (birthDay != null) {
            // The three parsed parts become arguments {0}, {1} and {2} of the resource pattern in
            // that order; if parsing returns null, the field is set to an empty string.
            final ErrorInfo dateParts = AppUtils.parseDateParts(applicant.birthDate);
            String birthDayText = "";
            if (dateParts != null) {
                final String pattern = getResources().getString(R.string.license_detail_birth_date_text);
                final Object arguments[] = new Object[3];
                arguments[0] = dateParts.result;
                arguments[1] = dateParts.responseErrorCode;
                arguments[2] = dateParts.systemErrorCode;
                birthDayText = MessageFormat.format(pattern, arguments);
            }
            birthDay.setText(birthDayText);
        }

        // 免許形態ラベル
        TextView text = (TextView) v.findViewById(R.id.license_type_label);
        if (text != null) {

            // Types 1 and 2 each have their own label and value text; for any other type both
            // views keep their text from the layout.
            switch (applicant.licenseType) {
                case 1: {
                    text.setText(R.string.license_detail_license_type_d_label);
                    break;
                }
                case 2: {
                    text.setText(R.string.license_detail_license_type_k_label);
                    break;
                }
                default:
                    SharedHelper.ensureInstance();
                    break;
            }
        }

        // 免許形態
        text = (TextView) v.findViewById(R.id.license_type);
        if (text != null) {
            switch (applicant.licenseType) {
                case 1: {
                    text.setText(R.string.license_detail_license_type_d);
                    break;
                }
                case 2: {
                    text.setText(R.string.license_detail_license_type_k);
                    break;
                }
                default:
                    SharedHelper.ensureInstance();
                    break;
            }
        }


        installTouchListeners(v);

        AppUtils.trace();
        return v;
    }

    /**
     * A null bundle leaves applicant unchanged; otherwise a missing license type reads as 0, the
     * Bundle.getInt default, and missing strings read as null.
     */
    public final void loadApplicant(Bundle bundle) {
        AppUtils.trace();

        if (bundle != null) {
            String appId = bundle.getString("KEY_APPLICANT_ID");
            int licType = bundle.getInt("KEY_LICENSE_TYPE");
            String fullName = bundle.getString("KEY_FULL_NAME");
            String fullNameKana = bundle.getString("KEY_FULL_NAME_KANA");
            String addrStr = bundle.getString("KEY_ADDRESS");
            String birthDate = bundle.getString("KEY_BIRTH_DATE");
            String prevName = bundle.getString("KEY_PREVIOUS_NAME");
            applicant = new LicenseApplicant(appId, fullName, fullNameKana, addrStr, birthDate, prevName, licType);
        }

        AppUtils.trace();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.trace();

        viewModel = new androidx.lifecycle.ViewModelProvider(this, androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(ApplicantViewModel.class);
        // Submit results reach ResultObserver5.onChanged, which moves on to the applicant screen
        // on code 0 and shows a dialog for the known error codes.
        viewModel.getSubmitResult().observe(this, new ResultObserver5(this));

        AppUtils.trace();
    }

    @Override
    public final void onResume() {
        AppUtils.trace();
        super.onResume();

        // Records a screen view under this screen's fixed identifier each time the fragment
        // resumes.
        app.util4.AppUtils.trackScreenView(getContext(), "SA017");
        AppUtils.trace();
    }

    @Override
    public final void onItemSelected(final DialogDef def, final int action) {
        AppUtils.trace();

        // Dialogs are matched by their position in DialogDef.
        switch (def.ordinal()) {
            // Ordinal 54 submits only when the action is 1. Ordinals 55 and 56 send the same
            // values as the -19001 and -19999 codes that ResultObserver5 turns into dialogs. Other
            // ordinals only call the shared helper.
            case 54: {
                if (action == 1) {

                    AppUtils.trace();

                    dismissLoading();
                    viewModel.submitInfo(1000);

                    AppUtils.trace();
                }
                break;
            }
            case 55: {
                sendResult(-19001);
                break;
            }
            case 56: {
                sendResult(-19999);
                break;
            }
            default:
                SharedHelper.ensureInstance();
        }

        AppUtils.trace();
    }

    @Override
    public final void handleActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        AppUtils.trace();

        // LiquidVerifier decodes the result of the face verification activity and passes it to
        // resultObserver.onFaceResult.
        LiquidVerifier.getInstance(this.getActivity()).onFaceVerificationResult(requestCode, resultCode, intent, resultObserver
        );
        AppUtils.trace();
    }
}

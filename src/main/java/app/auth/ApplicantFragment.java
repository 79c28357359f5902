/*
 * Shows an applicant screen built from values passed at creation time. newInstance packs an ID, an
 * int license type, two name forms, a birth date and a previous last name into the argument
 * Bundle. loadApplicant rebuilds an ApplicantInfo from whichever Bundle it is given: resetState
 * passes the creation arguments and restoreState passes the saved state. onSaveInstanceState
 * writes the same six keys back, so both paths read one layout. The screen answers false to back
 * visibility, progress and the next action, and wires its next button to a MainClickListener.
 */
package app.auth;

import app.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import analytics3.AppUtils;
import app.ui.MainClickListener;
import app.ui.fragment.NavigableFragment;
import applicant.ApplicantInfo;

public class ApplicantFragment extends NavigableFragment {

    /**
     * 引数
     */
    private static final String KEY_APPLICANT_ID = "KEY_APPLICANT_ID";
    /**
     * These keys are shared by the argument Bundle and the saved-state Bundle, so a key renamed
     * here changes both layouts at once.
     */
    private static final String KEY_LICENSE_TYPE = "KEY_LICENSE_TYPE";
    private static final String KEY_FULL_NAME = "KEY_FULL_NAME";
    private static final String KEY_FULL_NAME_KANA = "KEY_FULL_NAME_KANA";
    private static final String KEY_BIRTH_DATE = "KEY_BIRTH_DATE";
    private static final String KEY_PREVIOUS_LAST_NAME = "KEY_PREVIOUS_LAST_NAME";

    /**
     * 引数情報
     */
    public ApplicantInfo applicant;

    /**
     * 画面作成
     *
     * @return ApplicantFragment
     */
    public static ApplicantFragment newInstance(String applicantId, int licenseType, String fullName, String fullNameKana, String birthDate, String previousLastName) {

        AppUtils.getCallerMethodName();

        ApplicantFragment fragment = new ApplicantFragment();

        // Every key written here must match a read in loadApplicant. A key that is missing on read
        // gives null for the strings and 0 for the license type.
        Bundle args = new Bundle();
        args.putString(KEY_APPLICANT_ID, applicantId);
        args.putInt(KEY_LICENSE_TYPE, licenseType);
        args.putString(KEY_FULL_NAME, fullName);
        args.putString(KEY_FULL_NAME_KANA, fullNameKana);
        args.putString(KEY_BIRTH_DATE, birthDate);
        args.putString(KEY_PREVIOUS_LAST_NAME, previousLastName);
        fragment.setArguments(args);

        AppUtils.getCallerMethodName();

        return fragment;
    }

    @Override
    public final void resetState() {
        // The base class is reset first, and the applicant is then rebuilt from the creation
        // arguments.
        super.resetState();

        AppUtils.getCallerMethodName();

        // getArguments() can return null, and loadApplicant then leaves applicant as it was.
        loadApplicant(getArguments());

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        AppUtils.getCallerMethodName();

        // The saved-state Bundle uses the same keys as the arguments, so it goes through the same
        // loader.
        loadApplicant(savedInstanceState);

        AppUtils.getCallerMethodName();
    }

    @Override
    public final boolean isProgressAllowed() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        // Returning false here, together with isBackVisible and isNextEnabled below, keeps this
        // screen from offering back, progress or next through the base navigation.
        return false;
    }

    @Override
    public final boolean isBackVisible() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return false;
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return R.string.title_applicant;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return R.layout.fragment_applicant;
    }

    @Override
    public final boolean isNextEnabled() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        boolean isFunc = false;
        return isFunc;
    }

    public final void loadApplicant(Bundle bundle) {

        AppUtils.getCallerMethodName();

        // With a null Bundle nothing is replaced, so a previously built applicant survives.
        if (bundle != null) {
            String applicantId = bundle.getString(KEY_APPLICANT_ID);
            // getInt returns 0 when the key is absent, so a missing license type reads as 0 rather
            // than failing.
            int licenseType = bundle.getInt(KEY_LICENSE_TYPE);
            String fullName = bundle.getString(KEY_FULL_NAME);
            String fullNameKana = bundle.getString(KEY_FULL_NAME_KANA);
            String birthDate = bundle.getString(KEY_BIRTH_DATE);
            String previousLastName = bundle.getString(KEY_PREVIOUS_LAST_NAME);

            // The last constructor argument is always the constant 1, whatever the Bundle holds.
            applicant = new ApplicantInfo(applicantId, licenseType, fullName, fullNameKana, birthDate, previousLastName, 1);
        }

        AppUtils.getCallerMethodName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppUtils.getCallerMethodName();

        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (true) {
            // The listener is attached only when the inflated layout contains button_next; without
            // that view the setup is skipped instead of throwing.
            View button = view.findViewById(R.id.button_next);
            if (null != button) {
                button.setOnClickListener(new MainClickListener(21, this));
            }
        }

        // Touch listeners are installed after the click listener, on the whole inflated view.
        installTouchListeners(view);

        AppUtils.getCallerMethodName();

        return view;
    }

    @Override
    public final void onResume() {

        AppUtils.getCallerMethodName();
        super.onResume();

        // The screen view is reported with this fixed screen ID on every resume, not only on the
        // first display.
        app.util4.AppUtils.trackScreenView(this.getContext(), "SA019");

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        AppUtils.getCallerMethodName();

        // These are the same keys newInstance uses, so restoreState can hand this Bundle straight
        // to loadApplicant. The values come from the current applicant object.
        outState.putString(KEY_APPLICANT_ID, applicant.applicantId);
        outState.putInt(KEY_LICENSE_TYPE, applicant.licenseType);
        outState.putString(KEY_FULL_NAME, applicant.fullName);
        outState.putString(KEY_FULL_NAME_KANA, applicant.fullNameKana);
        outState.putString(KEY_BIRTH_DATE, applicant.birthDate);
        outState.putString(KEY_PREVIOUS_LAST_NAME, applicant.previousLastName);

        AppUtils.getCallerMethodName();
    }
}

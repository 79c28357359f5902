/*
 * Displays the personal data read during identity verification (name, address, birth date and two
 * optional labels) and lets the user go on, report that the data is out of date, or quit. The data
 * travels as ten Bundle keys: newInstance writes them, loadInfo turns a Bundle into the info
 * object, and onSaveInstanceState writes the same keys plus the last transform error so
 * restoreState can read them back. onCreate obtains the fragment-scoped ImageViewModel and
 * attaches ResultObserver2 with kind 0 to confirmEvent and kind 1 to transformAddressResult.
 * ButtonClickListener handles the buttons, and dialog choices arrive in onItemSelected.
 */
package app.auth;

import app.R;

import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.MessageFormat;

import app.dialog.DialogDef;
import app.parcel.Account;
import app.push.result.ErrorInfo;
import app.ui.fragment.NavigableFragment;
import app.viewmodel2.EventLiveData;
import app.viewmodel2.ImageViewModel;
import androidx.lifecycle.ViewModelProvider;
import analytics3.AppUtils;
import analytics3.SharedHelper;

/**
 * 本人確認画面。
 * 次へボタンでアドレス変換ＡＰＩに遷移する。
 * SA003
 */
public class IdentityVerifyFragment extends NavigableFragment {

    /**
     * デフォルトコード
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * 表示情報
     */
    public PersonalInfo info;

    /**
     * エラーコード
     */
    public String transformError = null;

    /**
     * ViewModel
     */
    public ImageViewModel viewModel;

    /**
     * インスタンスの作成
     */
    public static IdentityVerifyFragment newInstance(final String stateParam, final String fullName, final boolean hasMaidenName,
                                                     final String fullMaidenName, final String fullNewName, final String postAddress,
                                                     final String gender, final String birthDate, final String aptcpFirstLabel,
                                                     final String aptcpThirdLabel) {
        AppUtils.trace();
        final IdentityVerifyFragment box = new IdentityVerifyFragment();
        final Bundle args = new Bundle();
        // Each key must match loadInfo and onSaveInstanceState. A key missing from the Bundle
        // reads back as null, or as false for the maiden-name flag.
        args.putString("KEY_STATE_PARAM", stateParam);
        args.putString("KEY_FULL_NAME", fullName);
        args.putBoolean("KEY_HAS_MAIDEN_NAME", hasMaidenName);
        args.putString("KEY_FULL_MAIDEN_NAME", fullMaidenName);
        args.putString("KEY_FULL_NEW_NAME", fullNewName);
        args.putString("KEY_POST_ADDRESS", postAddress);
        args.putString("KEY_GENDER", gender);
        args.putString("KEY_BIRTH_DATE", birthDate);
        args.putString("KEY_APTCP_FIRST_LABEL", aptcpFirstLabel);
        args.putString("KEY_APTCP_THIRD_LABEL", aptcpThirdLabel);
        box.setArguments(args);
        AppUtils.trace();
        return box;
    }

    @Override
    public final void onItemSelected(final DialogDef item, int which) {
        AppUtils.trace();
        // This switch is on the enum ordinal, so reordering DialogDef shifts these cases. Case 13
        // is ignored, 14 and 15 map to the -5001 and -5999 error paths, and unknown items go to
        // ensureInstance.
        switch (item.ordinal()) {
            case 13:
                break;
            case 14:
                handleError(-5001);
                break;
            case 15:
                handleError(-5999);
                break;
            // Ordinal 71 reacts only when which is 1; any other choice is ignored. Confirming
            // dismisses loading and moves the view model to state 2.
            case 71:
                if (which == 1) {
                    dismissLoading();
                    viewModel.changeState(2, 1000);
                }
                break;
            default:
                SharedHelper.ensureInstance();
                break;
        }
        AppUtils.trace();
    }

    @Override
    public final void resetState() {
        AppUtils.trace();
        super.resetState();
        // A reset discards any stored error and reloads info from the arguments. Only restoreState
        // brings back an error saved earlier.
        this.transformError = null;
        loadInfo(getArguments());
        AppUtils.trace();
    }

    @Override
    public final void restoreState(final Bundle state) {
        AppUtils.trace();
        new StringBuilder("state=\"").append(state).append("\"");
        super.restoreState(state);
        // Restore requires a non-null state and reads both the info keys and the error from it
        // rather than from the arguments.
        this.transformError = state.getString("KEY_TRANSFORM_ADDRESS_RESULT_ERROR");
        loadInfo(state);
        AppUtils.trace();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.trace();
        int res = 2131821088;
        AppUtils.trace();
        return res;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.trace();
        int res = 2131558515;
        AppUtils.trace();
        return res;
    }

    public final void handleError(final int event) {
        AppUtils.trace();
        // The branch depends on whether the profile email is empty. With no email the back stack
        // is popped to AuthMethodFragment; otherwise the event code goes to sendResult, for
        // example -5001 for dialog ordinal 14.
        if (AppUtils.isEmptyString(getPresenter().getProfile().getEmail())) {
            popBackStackTo(AuthMethodFragment.class.getSimpleName());
        } else {
            sendResult(event);
        }
        AppUtils.trace();
    }

    public final void loadInfo(final Bundle info) {
        AppUtils.trace();
        // A null Bundle leaves the previous info object in place.
        if (info != null) {
            this.info = new PersonalInfo(
                    info.getString("KEY_STATE_PARAM"),
                    info.getString("KEY_FULL_NAME"),
                    info.getBoolean("KEY_HAS_MAIDEN_NAME"),
                    info.getString("KEY_FULL_MAIDEN_NAME"),
                    info.getString("KEY_FULL_NEW_NAME"),
                    info.getString("KEY_POST_ADDRESS"),
                    info.getString("KEY_GENDER"),
                    info.getString("KEY_BIRTH_DATE"),
                    info.getString("KEY_APTCP_FIRST_LABEL"),
                    info.getString("KEY_APTCP_THIRD_LABEL")
            );
        }
        AppUtils.trace();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.trace();
        final Application app = requireActivity().getApplication();
        // The provider is scoped to this fragment, so the same view model instance comes back
        // while the fragment's store lives, and the observers below attach to that instance.
        final ImageViewModel viewModel = new ViewModelProvider(this, androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(ImageViewModel.class);
        this.viewModel = viewModel;
        AppUtils.trace();
        // The live data objects are created only when absent, so a reused view model keeps the
        // ones it already holds.
        if (this.viewModel.confirmEvent == null)
            this.viewModel.confirmEvent = new EventLiveData();
        AppUtils.trace();
        // With this fragment as lifecycle owner, LiveData delivers changes only while the fragment
        // is at least started and removes the observer when it is destroyed.
        this.viewModel.confirmEvent.observe(this, new ResultObserver2(this, 0));
        AppUtils.trace();
        if (this.viewModel.transformAddressResult == null)
            this.viewModel.transformAddressResult = new EventLiveData();
        AppUtils.trace();
        this.viewModel.transformAddressResult.observe(this, new ResultObserver2(this, 1));
        AppUtils.trace();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        AppUtils.trace();
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        // 次へ
        final View next = v.findViewById(R.id.next_button);
        if (next != null) {
            next.setOnClickListener(new ButtonClickListener(this, 0));
        }

        // 読み取り内容が現在のものではない場合
        final View different = v.findViewById(R.id.identification_different);
        if (different != null) {
            different.setOnClickListener(new ButtonClickListener(this, 1));
            Account account = getPresenter().getProfile();
            // The link is shown only when the profile email is empty. handleError uses the same
            // test to choose between popping back and sendResult.
            if (AppUtils.isEmptyString(account.getEmail())) {
                different.setVisibility(View.VISIBLE);
            } else {
                different.setVisibility(View.GONE);
            }
        }

        // 本人確認の終了
        final View exit = v.findViewById(R.id.exit_button);
        if (exit != null) {
            exit.setOnClickListener(new ButtonClickListener(this, 2));
        }

        // 読み取り内容
        final TextView name = v.findViewById(R.id.identity_name_panel);
        if (name != null) {
            name.setText(info.fullName);
        }
        final TextView address = v.findViewById(R.id.identity_address_panel);
        if (address != null) {
            address.setText(info.postAddress);
        }
        final TextView birthday = v.findViewById(R.id.identity_birthday_panel);
        if (birthday != null) {
            final String birthDate;
            // The three parsed parts fill placeholders {0}, {1} and {2} of the format string in
            // that order: result, then responseErrorCode as the month and systemErrorCode as the
            // day. When parsing gives null, the panel is set to an empty string.
            final ErrorInfo dateParts = AppUtils.parseDateParts(info.birthDate);
            if (dateParts != null) {
                final Resources resources = getResources();
                final String text = resources.getString(2131821080);
                final Object[] args = new Object[3];
                final String month = dateParts.responseErrorCode;
                final String day = dateParts.systemErrorCode;
                args[0] = dateParts.result;
                args[1] = month;
                args[2] = day;
                birthDate = MessageFormat.format(text, args);
            } else {
                birthDate = "";
            }
            birthday.setText(birthDate);
        }

        // 読み取り内容 APTCPファーストラベル
        final View aptcpFirstLabelRow = v.findViewById(R.id.identity_aptcp_FirstLabel_row);
        final View aptcpFirstLabelLine = v.findViewById(R.id.identity_aptcp_FirstLabel_line);
        final TextView aptcpFirstLabelValue = v.findViewById(R.id.identity_aptcp_FirstLabel_panel);
        // A null or empty label hides both the row and its divider line. Otherwise both are made
        // visible again before the value is set, so a value that appears later is not left hidden.
        if (TextUtils.isEmpty(info.aptcpFirstLabel)) {
            if (aptcpFirstLabelRow != null) {
                aptcpFirstLabelRow.setVisibility(View.GONE);
            }
            if (aptcpFirstLabelLine != null) {
                aptcpFirstLabelLine.setVisibility(View.GONE);
            }
        } else {
            if (aptcpFirstLabelRow != null) {
                aptcpFirstLabelRow.setVisibility(View.VISIBLE);
            }
            if (aptcpFirstLabelLine != null) {
                aptcpFirstLabelLine.setVisibility(View.VISIBLE);
            }
            if (aptcpFirstLabelValue != null) {
                aptcpFirstLabelValue.setText(info.aptcpFirstLabel);
            }
        }

        // 読み取り内容 APTCPサードラベル
        final View aptcpThirdLabelRow = v.findViewById(R.id.identity_aptcp_ThirdLabel_row);
        final View aptcpThirdLabelLine = v.findViewById(R.id.identity_aptcp_ThirdLabel_line);
        final TextView aptcpThirdLabelValue = v.findViewById(R.id.identity_aptcp_ThirdLabel_panel);
        // Same rule as for the first label, applied to the third label's row, line and value
        // panel.
        if (TextUtils.isEmpty(info.aptcpThirdLabel)) {
            if (aptcpThirdLabelRow != null) {
                aptcpThirdLabelRow.setVisibility(View.GONE);
            }
            if (aptcpThirdLabelLine != null) {
                aptcpThirdLabelLine.setVisibility(View.GONE);
            }
        } else {
            if (aptcpThirdLabelRow != null) {
                aptcpThirdLabelRow.setVisibility(View.VISIBLE);
            }
            if (aptcpThirdLabelLine != null) {
                aptcpThirdLabelLine.setVisibility(View.VISIBLE);
            }
            if (aptcpThirdLabelValue != null) {
                aptcpThirdLabelValue.setText(info.aptcpThirdLabel);
            }
        }

        // 値が 0 の場合はメッセージを切り替える
        if (getPresenter() != null && getPresenter().getProfile() != null) {
            final int age = getPresenter().getProfile().getAge();
            // areBitsSet gets a one-element array holding 0 and the profile age. When it returns
            // true, the old message is hidden and the new one shown; otherwise both keep their
            // layout visibility.
            if (AppUtils.areBitsSet(new int[]{0}, age)) {
                final TextView oldMessage = v.findViewById(R.id.oldMessage);
                final TextView newMessage = v.findViewById(R.id.newMessage);
                oldMessage.setVisibility(View.GONE);
                newMessage.setVisibility(View.VISIBLE);
            }
        }

        installTouchListeners(v);
        AppUtils.trace();
        return v;
    }

    @Override
    public final void onResume() {
        AppUtils.trace();
        super.onResume();
        // Tracking runs on each resume, so coming back to this screen logs "SA003" again.
        app.util4.AppUtils.trackScreenView(getContext(), "SA003");
        AppUtils.trace();
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        AppUtils.trace();
        // The ten info keys match the ones loadInfo reads. The transform error is added under a
        // separate key that restoreState reads, so a recreated screen shows the same data and
        // dialogs keep the same error tag.
        bundle.putString("KEY_STATE_PARAM", info.stateParam);
        bundle.putString("KEY_FULL_NAME", info.fullName);
        bundle.putBoolean("KEY_HAS_MAIDEN_NAME", info.hasMaidenName);
        bundle.putString("KEY_FULL_MAIDEN_NAME", info.fullMaidenName);
        bundle.putString("KEY_FULL_NEW_NAME", info.fullNewName);
        bundle.putString("KEY_POST_ADDRESS", info.postAddress);
        bundle.putString("KEY_GENDER", info.gender);
        bundle.putString("KEY_BIRTH_DATE", info.birthDate);
        bundle.putString("KEY_APTCP_FIRST_LABEL", info.aptcpFirstLabel);
        bundle.putString("KEY_APTCP_THIRD_LABEL", info.aptcpThirdLabel);
        bundle.putString("KEY_TRANSFORM_ADDRESS_RESULT_ERROR", this.transformError);
        AppUtils.trace();
    }

}

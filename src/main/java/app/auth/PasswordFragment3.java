/*
 * Fragment where the user types a password: Next is enabled only for 6 to 16 characters, and
 * dialog choices become numeric result codes through sendResult. onCreate gets an AuthViewModel3
 * scoped to this fragment and observes its four event streams with AuthActivityCallback indexes 1
 * to 4. onCreateView binds the views and routes clicks through AuthClickListener indexes 0 to 2.
 * The result strings, the state request and the password-button selection are written to the
 * Bundle in onSaveInstanceState and read back under the same keys in restoreState and
 * onCreateView. resetState and restoreState drop the view references, which onCreateView binds
 * again.
 */
package app.auth;

import app.R;

import android.app.Application;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory;

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.bridge.InputFilterRouter;
import app.dialog.DialogDef;
import app.ekyc.task.RecoveryAccountTask;
import app.parcel.Badge;
import androidx.lifecycle.ViewModelProvider;
import app.config.RequestConfig;
import app.state.ApiRequest;
import app.ui.fragment.NavigableFragment;
import app.viewmodel2.AuthViewModel3;
import app.viewmodel2.EventLiveData;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiTextInputLayoutPassword;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 暗証番号入力画面のフラグメントクラス
 */
public class PasswordFragment3 extends NavigableFragment {

    /**
     *  ViewModelインスタンス
     */
    public AuthViewModel3 viewModel;

    /**
     * コンポーネント
     */
    public EditText passwordInput;
    /**
     * Its per-button selection list is saved in onSaveInstanceState and restored in onCreateView.
     */
    public DimJpkiTextInputLayoutPassword passwordLayout;

    /**
     * Status or Parameter for State
     */
    public String sfnResult;
    public String ricResult;
    public String kedResult;
    public String eprResult;
    public String itvResult;
    public String havResult;
    /**
     * Kept under its own Bundle key; every other result string uses a key with the
     * KEY_KOTEKI_KOJIN_NINSHO_RESULT_ prefix.
     */
    public String shomeishoErrorResult;
    public String errorResult;
    /**
     * Built from the KEY_STATE_PARAM string with the fixed 6; its value is written back under the
     * same key on save.
     */
    public ApiRequest authState;

    // ボタン
    public Button nextButton;
    public static final int viewModel2 = 0;

    /**
     * Registered in a field initializer so that registration happens while the fragment is
     * constructed, which AndroidX requires to be before the fragment is created; results go to
     * AuthActivityCallback with index 0.
     */
    public final ActivityResultLauncher resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AuthActivityCallback(this, 0));

    /**
     * コンストラクタを設定する。
     */
    public PasswordFragment3() {
        super();
        shomeishoErrorResult = null;
        errorResult = null;
    }

    /**
     * ダイアログ表示後の選択結果を処理するメソッド。
     *
     * @param defdg 呼び出し元のダイアログ定義
     * @param code 選択されたボタンのコード種別
     */
    @Override
    public final void onItemSelected(@NonNull final DialogDef defdg, final int code) {
        AppUtils.getCallerMethodName();
        // ダイアログ定義の並び順で分岐する
        switch (defdg.ordinal()) {
            // These dialogs close without any further action or result.
            case 0:
            case 9:
            case 16:
            case 23:
            case 24:
            case 27:
            case 28:
                break;
            case 34:
                // Only code 1 starts account recovery; any other code sends -2.
                if (code == 1) {
                    final Badge badge = getPresenter().getBadge();
                    final RequestConfig
                            reqParam1 = new RequestConfig();
                    // The request carries the badge label as its key, both type fields set to "01"
                    // and the six stored results, any of which may still be null.
                    reqParam1.apiKey = badge.getLabel();
                    reqParam1.requestType = "01";
                    reqParam1.identificationMethod = "01";
                    // The application context is stored rather than the fragment's, so the request
                    // does not hold this screen's Activity; getContext() must not be null at this
                    // point.
                    reqParam1.context = getContext().getApplicationContext();
                    reqParam1.sfn = sfnResult;
                    reqParam1.ric = ricResult;
                    reqParam1.ked = kedResult;
                    reqParam1.epr = eprResult;
                    reqParam1.itv = itvResult;
                    reqParam1.hav = havResult;
                    final RequestConfig reqParams = new RequestConfig(reqParam1);
                    // The loading indicator is closed before the task starts; the outcome comes
                    // back through viewModel.recoveryHandler.
                    dismissLoading();
                    AppUtils.getCallerMethodName();
                    new RecoveryAccountTask(reqParams, viewModel.recoveryHandler, 1000).execute(new Void[0]);
                    AppUtils.getCallerMethodName();
                } else {
                    sendResult(-2);
                }
                break;
            // The remaining dialogs each map to one fixed code, whatever button was pressed: -3xxx
            // for ordinals 7, 8, 10 and 11, -6xxx for 17, 18, 30 and 37 to 41, -8001 for 22, and
            // -10xxx for 35 and 36, with the x999 codes going to 11, 18 and 36. For example,
            // ordinal 8 sends -3003.
            case 10:
                sendResult(-3001);
                break;
            case 7:
                sendResult(-3002);
                break;
            case 8:
                sendResult(-3003);
                break;
            case 17:
                sendResult(-6001);
                break;
            case 30:
                sendResult(-6002);
                break;
            case 37:
                sendResult(-6003);
                break;
            case 38:
                sendResult(-6004);
                break;
            case 39:
                sendResult(-6005);
                break;
            case 40:
                sendResult(-6006);
                break;
            case 41:
                sendResult(-6007);
                break;
            case 22:
                sendResult(-8001);
                break;
            case 35:
                sendResult(-10001);
                break;
            case 11:
                sendResult(-3999);
                break;
            case 18:
                sendResult(-6999);
                break;
            case 36:
                sendResult(-10999);
                break;
            // Any ordinal not listed sends no result.
            default:
                SharedHelper.ensureInstance();
                break;
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * 表示しているFragmentの状態を、初期化するメソッド。
     */
    @Override
    public final void resetState() {
        AppUtils.getCallerMethodName();
        // The base reset runs first; of the result strings only eprResult and the two error
        // results are cleared, so sfn, ric, ked, itv and hav keep their values.
        super.resetState();
        passwordInput = null;
        passwordLayout = null;
        eprResult = null;
        shomeishoErrorResult = null;
        errorResult = null;
        // 引数を取得
        final Bundle b = this.getArguments();
        AppUtils.getCallerMethodName();
        // Without arguments, authState keeps its previous value. It must be non-null before
        // onSaveInstanceState runs, because that method reads authState.value without a
        // check.
        if (b != null) {
            // A missing KEY_STATE_PARAM entry passes a null string to the ApiRequest constructor.
            authState = new ApiRequest(b.getString("KEY_STATE_PARAM"), 6);
        }
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    /**
     * 表示しているFragmentの状態を復帰するメソッド。
     *
     * @param savedInstanceState 復帰時に使用する状態データ
     */
    @Override
    public final void restoreState(@NonNull final Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        super.restoreState(savedInstanceState);
        // The view references are dropped because onCreateView binds them again from the new
        // layout.
        passwordInput = null;
        passwordLayout = null;
        // Each key matches the one written in onSaveInstanceState, and a missing key yields null.
        sfnResult = savedInstanceState.getString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_SFN", null);
        ricResult = savedInstanceState.getString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_RIC", null);
        kedResult = savedInstanceState.getString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_KED", null);
        eprResult = savedInstanceState.getString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_EPR", null);
        itvResult = savedInstanceState.getString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_ITV", null);
        havResult = savedInstanceState.getString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_HAV", null);
        shomeishoErrorResult = savedInstanceState.getString(
                "KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERROR", null);
        errorResult = savedInstanceState.getString(
                "KEY_KOTEKI_KOJIN_NINSHO_RESULT_ERROR", null);
        AppUtils.getCallerMethodName();
        // Unlike resetState, this always replaces authState, using the saved KEY_STATE_PARAM
        // string.
        authState = new ApiRequest(savedInstanceState.getString(
                "KEY_STATE_PARAM"), 6);
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
    }

    /**
     * フラグメントレイアウトのタイトルを取得するメソッド。
     * @return フラグメントレイアウトの表示名
     */
    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131821077;
    }

    /**
     * フラグメントレイアウトのレイアウトリソース名を取得するメソッド。
     * @return フラグメントレイアウトのレイアウトリソース名
     */
    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131558511;
    }

    /**
     *  読み込み表示を閉じてViewModelへ要求を送る。常にfalseを返す。
     */
    @Override
    public final boolean isNextEnabled() {
        AppUtils.getCallerMethodName();
        dismissLoading();
        viewModel.requestState(1, 1000);
        AppUtils.getCallerMethodName();
        return false;
    }

    /**
     * Enables Next only for 6 to 16 characters inclusive: 5 characters disable it, 16 enable it
     * and 17 disable it again. passwordInput and nextButton must already be bound by onCreateView.
     */
    public final void updateNextButtonState() {
        AppUtils.getCallerMethodName();
        final Editable text = passwordInput.getText();
        final String password = text.toString();
        final boolean enabled = password.length() >= 6 && password.length() <= 16;
        // 次へボタンの有効状態を切り替える。
        if (enabled != nextButton.isEnabled()) {
            nextButton.setEnabled(enabled);
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * このフラグメントが生成された時に呼び出される。<br>
     * このタイミングで、ViewModelを生成し各イベントを監視する。
     *
     * @param savedInstanceState フラグメント生成時に使用される状態データのBundle
     */
    @CallSuper
    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.getCallerMethodName();
        final Application application = requireActivity().getApplication();
        final ViewModelProvider
                mva = new ViewModelProvider(this, AndroidViewModelFactory.getInstance(application));
        viewModel = mva.get(AuthViewModel3.class);
        AppUtils.getCallerMethodName();
        // Each event object is created only when absent, so observe never receives null and events
        // that already exist are reused after recreation.
        if (this.viewModel.eventsTwo == null) {
            viewModel.eventsTwo = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        // Observers are tied to this fragment's lifecycle, so LiveData removes them when it is
        // destroyed; the index from 1 to 4 selects the handler inside AuthActivityCallback.
        viewModel.eventsTwo.observe(
                this, new AuthActivityCallback(this, 1));
        AppUtils.getCallerMethodName();
        if (this.viewModel.positionEvent == null) {
            viewModel.positionEvent = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel.positionEvent.observe(
                this, new AuthActivityCallback(this, 2));
        AppUtils.getCallerMethodName();
        if (this.viewModel.eventsFour == null) {
            viewModel.eventsFour = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel.eventsFour.observe(
                this, new AuthActivityCallback(this, 3));
        AppUtils.getCallerMethodName();
        if (this.viewModel.eventsFive == null) {
            viewModel.eventsFive = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel.eventsFive.observe(
                this, new AuthActivityCallback(this, 4));
        AppUtils.getCallerMethodName();
    }

    @CallSuper
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        nextButton = view.findViewById(R.id.buttonNext);
        // Each clickable view is optional in the layout, and the listener index picks the action:
        // 0 for buttonNext, 1 for passwordForget and 2 for showTutorial.
        if (nextButton != null) {
            nextButton.setOnClickListener(new AuthClickListener(this, 0));
        }

        final View forget = view.findViewById(R.id.passwordForget);
        if (forget != null) {
            forget.setOnClickListener(new AuthClickListener(this, 1));
        }

        final View showMe = view.findViewById(R.id.showTutorial);
        if (showMe != null) {
            showMe.setOnClickListener(new AuthClickListener(this, 2));
        }

        // パスワードEditText
        passwordInput = view.findViewById(R.id.passwordInput);
        // The layout's own filters are kept and InputFilterRouter(2) is appended after them,
        // because setFilters replaces the whole array.
        final List<InputFilter> inputFilters
                = new ArrayList<>(Arrays.asList(passwordInput.getFilters()));
        inputFilters.add(new InputFilterRouter(2));
        passwordInput.setFilters(inputFilters.toArray(new InputFilter[0]));
        // Text changes go through DispatchingTextWatcher with index 0.
        passwordInput.addTextChangedListener(new DispatchingTextWatcher(0, this));
        passwordLayout = view.findViewById(R.id.passwordLayout);

        // Restores which password buttons were selected, as written under the same key in
        // onSaveInstanceState. The cast assumes an ArrayList of Boolean was stored.
        if (savedInstanceState != null) {
            final List<Boolean> passwordButtonSelected
                    = (List<Boolean>) AppUtils.getSerializableOfType(
                    savedInstanceState, "KEY_INPUT_PASSWORD_EDITTEXT_PASSWORD_BUTTON_SELECTED",
                    new ArrayList<Boolean>().getClass());
            if (passwordButtonSelected != null) {
                passwordLayout.setPasswordButtonSelected(passwordButtonSelected);
            }
        }
        // Sets the initial Next state; it reads passwordInput and nextButton, so it must stay
        // after both are bound.
        updateNextButtonState();
        installTouchListeners(view);
        AppUtils.getCallerMethodName();
        return view;
    }
    /**
     * 本フラグメントレイアウトが表示された時に呼び出される。<br>
     */
    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        // The screen view is logged on every resume, including returns from other screens.
        app.util4.AppUtils.trackScreenView(getContext(), "SA008");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState) {
        AppUtils.getCallerMethodName();
        super.onSaveInstanceState(outState);
        // passwordLayout is null after resetState or restoreState until onCreateView runs again,
        // and in that case no selection is saved.
        if (passwordLayout != null) {
            outState.putSerializable(
                    "KEY_INPUT_PASSWORD_EDITTEXT_PASSWORD_BUTTON_SELECTED",
                    passwordLayout.getPasswordButtonSelected());
        }
        outState.putString("KEY_STATE_PARAM",
                authState.value);

        // Every key here mirrors restoreState; null results are stored as null and read back as
        // null.
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_SFN", sfnResult);
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_RIC", ricResult);
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_KED", kedResult);
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_EPR", eprResult);
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_ITV", itvResult);
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_HAV", havResult);
        outState.putString("KEY_SET_SP_CERT_SHOMEISHO_INFO_RESULT_ERROR", shomeishoErrorResult);
        outState.putString("KEY_KOTEKI_KOJIN_NINSHO_RESULT_ERROR", errorResult);
        AppUtils.getCallerMethodName();
    }

}

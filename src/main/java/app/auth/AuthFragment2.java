/*
 * Confirmation screen. newInstance packs the state key, name, address, gender, birth date and
 * smartphone flag into the fragment arguments, and loadArguments, called from restoreState and
 * resetState, rebuilds personalInfo from them. onCreateView fills three text views from
 * personalInfo, replacing blank values with placeholder strings and rebuilding the birth date as
 * year, month and day. The result fields are saved and restored with the instance state and
 * cleared on reset. onItemSelected either forwards a fixed code with presenter note text, or for
 * one dialog sends those fields through UpdateOnlineIdenInfoTask, whose outcome goes to the
 * finishHandler of the TimerViewModel observed in onCreate.
 */
package app.auth;

import app.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.UUID;

import analytics3.AppUtils;
import app.dialog.DialogDef;
import app.push.result.ErrorInfo;
import app.parcel.Account;
import app.ui.AuthTask2;
import app.ui.fragment.NavigableFragment;
import app.viewmodel2.ViewModelBaseOne;
import app.viewmodel2.ViewModelBaseTwo;
import app.viewmodel2.TimerViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.config.RequestConfig;
import app.ekyc.task.UpdateOnlineIdenInfoTask;
import analytics3.SharedHelper;

/**
 * 公的個人認証で取得した本人情報を確認する画面です。
 */
public class AuthFragment2 extends NavigableFragment {
    /**
     * Set by loadArguments from the fragment arguments. onCreateView reads its target, data,
     * parent and cancelled fields, so restoreState or resetState must run before the view is
     * built.
     */
    public AuthTask2 personalInfo;
    /**
     * Obtained in onCreate from a provider scoped to this fragment. Its finishHandler receives the
     * outcome of the send started from onItemSelected.
     */
    public TimerViewModel viewModel;

    // 以下、結果画面処理用の保持データ
    public String resultSfn;
    /**
     * These fields travel as one group. onSaveInstanceState writes them to the bundle,
     * restoreState reads them back with a null default, and resetState nulls them. When dialog
     * action 1 is chosen, all of them except resultError are copied onto the request params.
     */
    public String resultRic;
    public String resultKed;
    public String resultEpr;
    public String resultItv;
    public String resultHav;
    public String resultError;

    /**
     * コンストラクタ。
     */
    public AuthFragment2() {
        // do nothing
    }

    /**
     * インスタンス取得
     * @param stateKey STATE PARAM
     * @param name  氏名
     * @param address  住所
     * @param gender  性別
     * @param birthDate  生年月日
     * @param enableSmartphones  スマートフォン向けか否か
     * @return インスタンス
     */
    public static AuthFragment2 newInstance(final String stateKey, String name, String address, String gender, String birthDate, boolean enableSmartphones) {
        AppUtils.getCallerMethodName();
        AuthFragment2 fragment = new AuthFragment2();
        // loadArguments reads back these same keys. If a name differs on either side, getString
        // returns null and getBoolean returns false instead of the value written here.
        final Bundle args = new Bundle();
        args.putString("KEY_STATE_PARAM", stateKey);
        args.putString("KEY_FULL_NAME", name);
        args.putString("KEY_POST_ADDRESS", address);
        args.putString("KEY_GENDER", gender);
        args.putString("KEY_BIRTH_DATE", birthDate);
        args.putBoolean("KEY_IS_FOR_SMARTPHONES", enableSmartphones);
        fragment.setArguments(args);
        AppUtils.getCallerMethodName();
        return fragment;
    }

    /**
     * 状態保存
     * @param savedInstanceState 状態保存情報
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The super call runs first, then the result fields are added under the keys restoreState
        // reads. A key that differs between the two methods restores as null.
        super.onSaveInstanceState(savedInstanceState);

        AppUtils.getCallerMethodName();

        // 以下、結果画面処理用の保持データ
        savedInstanceState.putString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_SFN", resultSfn);
        savedInstanceState.putString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_RIC", resultRic);
        savedInstanceState.putString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_KED", resultKed);
        savedInstanceState.putString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_EPR", resultEpr);
        savedInstanceState.putString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_ITV", resultItv);
        savedInstanceState.putString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_HAV", resultHav);
        savedInstanceState.putString("KEY_SEND_KOTEKI_KOJIN_NINSHO_RESULT_ERROR", resultError);

        AppUtils.getCallerMethodName();
    }

    /**
     * 状態復元
     * @param savedInstanceState 状態保存情報
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        new StringBuilder("state=\"").append(savedInstanceState).append("\"");
        // The base restore runs before the fields are read. Any key missing from the bundle comes
        // back as null through the explicit default.
        super.restoreState(savedInstanceState);

        // 以下、結果画面処理用の保持データ
        resultSfn = savedInstanceState.getString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_SFN",
                null);
        resultRic = savedInstanceState.getString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_RIC",
                null);
        resultKed = savedInstanceState.getString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_KED",
                null);
        resultEpr = savedInstanceState.getString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_EPR",
                null);
        resultItv = savedInstanceState.getString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_ITV",
                null);
        resultHav = savedInstanceState.getString("KEY_SEND_KOTEKIKOJINNINSHO_INFO_RESULT_HAV",
                null);
        resultError = savedInstanceState.getString("KEY_SEND_KOTEKI_KOJIN_NINSHO_RESULT_ERROR",
                null);

        // personalInfo is rebuilt from the arguments, not the saved bundle. The framework keeps
        // fragment arguments across recreation, so the same values reappear.
        loadArguments();
        AppUtils.getCallerMethodName();
    }

    /**
     * 状態リセット
     */
    @Override
    public void resetState() {
        AppUtils.getCallerMethodName();

        super.resetState();

        // 以下、結果画面処理用の保持データ
        resultSfn = null;
        resultRic = null;
        resultKed = null;
        resultEpr = null;
        resultItv = null;
        resultHav = null;
        resultError = null;

        // Reset clears only the result fields. The arguments are reloaded, so personalInfo again
        // reflects the values given to newInstance.
        loadArguments();
        AppUtils.getCallerMethodName();
    }

    /**
     * 引数から本人情報を読み出し
     */
    public void loadArguments() {
        AppUtils.getCallerMethodName();
        // Without arguments, personalInfo is left as it was, which is null on a fresh instance.
        if (getArguments() != null) {
            final String stateParam = getArguments().getString("KEY_STATE_PARAM");
            final String fullName = getArguments().getString("KEY_FULL_NAME");
            final String address = getArguments().getString("KEY_POST_ADDRESS");
            final String gender = getArguments().getString("KEY_GENDER");
            final String birthDate = getArguments().getString("KEY_BIRTH_DATE");
            final boolean enableSmartphones = getArguments().getBoolean("KEY_IS_FOR_SMARTPHONES");

            // Each call replaces any earlier instance, so a reset or restore always shows the
            // current argument values.
            personalInfo = new AuthTask2(stateParam, fullName, address, birthDate, enableSmartphones);
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * 生成イベント
     * @param savedInstanceState 状態保存情報
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.getCallerMethodName();

        // The provider is keyed to this fragment, so the same TimerViewModel comes back across
        // configuration changes while the fragment lives. The AndroidViewModelFactory supplies it
        // with the Application.
        final ViewModelProvider vmProvider = new ViewModelProvider(
                this,
                androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())
        );
        this.viewModel = vmProvider.get(TimerViewModel.class);

        // The fragment is the lifecycle owner, so these observers stop receiving updates once it
        // is destroyed. Each AuthResultObserver2 gets the fragment plus its own integer: 0, 1 or
        // 2.
        viewModel.prepareRequest2().observe(this, new AuthResultObserver2(this, 0));

        viewModel.prepareRequest1().observe(this, new AuthResultObserver2(this, 1));

        viewModel.prepareMainRequest().observe(this, new AuthResultObserver2(this, 2));

        AppUtils.getCallerMethodName();
    }

    /**
     * Fragment の UI を生成
     * @param inflater 埋め込み用のインフレータ
     * @param container 埋め込む ViewGroup
     * @param savedInstanceState 状態保存情報
     * @return 生成したビュー
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Both buttons are optional in the layout, and a missing view is skipped rather than
        // wired. One listener class serves both, told apart by 0 for done and 1 for cancel.
        final View nextButton = view.findViewById(R.id.done);
        if (nextButton != null) {
            nextButton.setOnClickListener(new ConfirmClickListener2(this, 0));
        }

        final View cancelButton = view.findViewById(R.id.cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new ConfirmClickListener2(this, 1));
        }

        final TextView targetValueView = (TextView) view.findViewById(R.id.target);
        if (targetValueView != null) {
            String targetValue = (String) personalInfo.target;
            AppUtils.getCallerMethodName();
            // A null or blank value is swapped for a placeholder string, so the row never shows
            // empty.
            if (AppUtils.isBlank(targetValue)) {
                targetValue = getString(R.string.userdata_error_replacement);
            }
            AppUtils.getCallerMethodName();
            targetValueView.setText(targetValue);
        }

        final TextView dataView = (TextView) view.findViewById(R.id.data);
        if (dataView != null) {
            String data = (String) personalInfo.data;
            AppUtils.getCallerMethodName();
            // Uses the same blank fallback as the row above, but with its own placeholder text.
            if (AppUtils.isBlank(data)) {
                data = getString(R.string.help_data);
            }
            AppUtils.getCallerMethodName();
            dataView.setText(data);
        }

        final TextView birthView = (TextView) view.findViewById(R.id.birth);
        if (birthView != null) {
            final AuthTask2 pi = personalInfo;
            String birth = (String) pi.parent;

            AppUtils.getCallerMethodName();
            // Starts with the three placeholder strings, so any birth value that fails the checks
            // below still prints placeholders rather than raw text.
            ErrorInfo eraFormated = new ErrorInfo(getString(R.string.error_format_year), getString(R.string.error_format_month), getString(R.string.error_format_day));

            // The accepted length depends on the cancelled flag: 8 characters when set, 9
            // otherwise. Either way only the last 8 characters are parsed, so for a 9-character
            // value the first character is dropped. Any other length, or a blank value, keeps the
            // placeholders.
            int eraYmdLength = (pi.cancelled)? 8 : 9;
            if ( !AppUtils.isBlank(birth) && birth.length() == eraYmdLength) {
                // 末尾8桁を年・月・日に分解
                final ErrorInfo ymdTmp = AppUtils.parseDateParts(birth.substring(birth.length() - 8));
                // A null result from parseDateParts also leaves the placeholders in place.
                if (ymdTmp != null) {
                    // Parts are read as year from result, month from responseErrorCode and day
                    // from systemErrorCode. The format call below reads them back in these same
                    // roles.
                    final String yearOriginal = ymdTmp.result;
                    final String dayOriginal = ymdTmp.systemErrorCode;
                    final String monthOriginal = ymdTmp.responseErrorCode;

                    // 年の整形
                    String year = getString(R.string.error_format_year);
                    try {
                        // The original text is displayed, not the parsed number, so leading zeros
                        // survive. "0500" parses to 500 and shows as "0500", while "0000" parses
                        // to 0 and keeps the placeholder.
                        int num = Integer.parseInt(yearOriginal);
                        if (num <= 0 || num > 9999) {
                            // 1未満または9999を超える場合は既定の表示のまま
                        } else {
                            year = yearOriginal;
                        }

                    } catch (NumberFormatException e) {
                        // 数値でない場合は既定の表示のまま
                    }

                    // 月の整形
                    String month = getString(R.string.error_format_month);
                    try {
                        // For example, "07" parses to 7 and shows as "07", while "13" is above the
                        // bound of 12 and keeps the placeholder.
                        int num = Integer.parseInt(monthOriginal);
                        if (num <= 0 || num > 12) {
                            // 1未満または12を超える場合は既定の表示のまま
                        } else {
                            month = monthOriginal;
                        }
                    } catch (NumberFormatException e) {
                        // 記号表記の場合は対応する表示文字列を使う
                        Integer cd = (Integer) monthResIds.get(monthOriginal);
                        if (cd != null) {
                            month = getString( cd );
                        }
                    }

                    // 日の整形
                    String day = getString(R.string.error_format_day);
                    try {
                        // Days accept 1 to 31, and the check does not depend on the parsed month.
                        int num = Integer.parseInt(dayOriginal);
                        if (num <= 0 || num > 31) {
                            // 1未満または31を超える場合は既定の表示のまま
                        } else {
                            day = dayOriginal;
                        }
                    } catch (NumberFormatException e) {
                        // 記号表記の場合は対応する表示文字列を使う
                        Integer cd = (Integer) dayResIds.get(dayOriginal);
                        if (cd != null) {
                            day = getString( cd );
                        }
                    }

                    // 整形後
                    eraFormated = new ErrorInfo(year, month, day);
                }
            }

            // テキストを構成
            final String birthText = MessageFormat.format(
                    getString(R.string.confirm_data_format),
                    eraFormated.result, eraFormated.responseErrorCode, eraFormated.systemErrorCode);
            AppUtils.getCallerMethodName();
            // Year, month and day are passed to the confirm_data_format pattern as MessageFormat
            // arguments 0, 1 and 2. A single quote in that pattern would be treated as an escape.
            birthView.setText(birthText);
        }

        installTouchListeners(view);
        AppUtils.getCallerMethodName();
        return view;
    }

    /**
     * 再表示イベント
     */
    @Override
    public void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();

        // Logs the screen view under SA027 on every resume, not only on the first display.
        app.util4.AppUtils.trackScreenView(getContext(), "SA027");

        AppUtils.getCallerMethodName();
    }

    /**
     * 画面タイトルのリソースIDを取得
     * @return タイトルのテキスト
     */
    @Override
    public int getTitleResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return R.string.title_processing;
    }

    /**
     * コンテントビューのリソースIDを取得
     * @return コンテントビュー
     */
    @Override
    public int getLayoutResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131558529;
    }

    /**
     * ダイアログのボタン操作からの遷移
     * @param handler ダイアログ
     * @param action 押下されたボタン
     */
    @Override
    public void onItemSelected(final DialogDef handler, final int action) {
        AppUtils.getCallerMethodName();

        // Cases compare DialogDef ordinal positions, so inserting or reordering enum constants
        // changes which branch runs.
        switch (handler.ordinal()) {
            // This dialog ends with no result delivered.
            case 16:
                break;

            case 17:
                // Most branches deliver a fixed negative code, with a bundle built from the title
                // or body of the presenter's note.
                deliverResult(
                        -6001,
                        AppUtils.createBundle(getPresenter().getNote().body));
                break;

            case 18:
                // エラーコードに応じて通知するコードを選ぶ
                deliverResult(
                        -6999,
                        AppUtils.createBundle(getPresenter().getNote().priority == -959
                                ? getPresenter().getNote().title
                                : getPresenter().getNote().priority == -6999
                                        ? getPresenter().getNote().body
                                        : null));
                break;

            case 30:
                deliverResult(
                        -6002,
                        AppUtils.createBundle(getPresenter().getNote().title));
                break;

            case 37:
                deliverResult(
                        -6003,
                        AppUtils.createBundle(getPresenter().getNote().title));
                break;

            case 38:
                deliverResult(
                        -6004,
                        AppUtils.createBundle(getPresenter().getNote().title));
                break;

            case 39:
                deliverResult(
                        -6005,
                        AppUtils.createBundle(getPresenter().getNote().title));
                break;

            case 40:
                deliverResult(
                        -6006,
                        AppUtils.createBundle(getPresenter().getNote().title));
                break;

            case 41:
                deliverResult(
                        -6007,
                        AppUtils.createBundle(getPresenter().getNote().title));
                break;

            case 72:
                // Action 1 starts the send and action 2 reports -2 through sendResult. Any other
                // action does nothing here.
                if (action == 1) {
                    // 読み取った結果を送信する
                    showLoading();
                    final Account account = getPresenter().getProfile();
                    // The request carries the account code and country, the fixed type "01", and
                    // the six stored result values. resultError is not included.
                    final RequestConfig params = new ViewModelBaseOne();
                    params.context = getContext().getApplicationContext();
                    params.apiKey = account.getCode();
                    // A new random request id is created on every press, so repeated sends never
                    // share one.
                    params.requestId = UUID.randomUUID().toString();
                    params.requestType = "01";
                    params.country = account.getCountry();
                    params.sfn = resultSfn;
                    params.ric = resultRic;
                    params.ked = resultKed;
                    params.epr = resultEpr;
                    params.itv = resultItv;
                    params.hav = resultHav;
                    new UpdateOnlineIdenInfoTask(new ViewModelBaseTwo(params), viewModel.finishHandler, 0).execute(new Void[0]);
                } else if (action == 2) {
                    sendResult(-2);
                }
                break;

            case 73:
                deliverResult(
                        -22001,
                        AppUtils.createBundle(getPresenter().getNote().body));
                break;

            case 74:
                deliverResult(
                        -22999,
                        AppUtils.createBundle(getPresenter().getNote().body));
                break;

            default:
                // Dialogs not matched above only call SharedHelper.ensureInstance and deliver no
                // result.
                SharedHelper.ensureInstance();
                break;
        }
        AppUtils.getCallerMethodName();

    }
    // 生年月日:月・日が記号表記の場合の表示文字列
    public static final HashMap monthResIds;
    public static final HashMap dayResIds;

    static {
        // Raw maps from code text to string resource ids, so a lookup returns Object and is cast
        // to Integer where it is used. Months map A1 to A4 and days only A1 to A3. Both maps are
        // filled once at class load.
        monthResIds = new HashMap();
        monthResIds.put("A1", R.string.error_format_month_a);
        monthResIds.put("A2", R.string.error_format_month_a2);
        monthResIds.put("A3", R.string.error_format_month_a3);
        monthResIds.put("A4", R.string.error_format_month_a4);
        dayResIds = new HashMap();
        dayResIds.put("A1", R.string.error_format_day_a);
        dayResIds.put("A2", R.string.error_format_day_a2);
        dayResIds.put("A3", R.string.error_format_day_a3);
    }
}

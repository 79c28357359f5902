/*
 * Shows a confirmation of name, address and birth date, and turns dialog choices into result
 * codes. newInstance stores the arguments; loadArguments copies them into formState on both
 * resetState and restoreState. onCreateView renders from formState, so it relies on one of those
 * having run first. onCreate obtains an SmsViewModel and observes its two event streams with
 * AuthResultObserver types 0 and 1. Only the close type and a result-error string go into saved
 * state, and everything else is rebuilt from the arguments.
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

import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.dialog.DialogDef;
import app.push.result.ErrorInfo;
import app.ui.fragment.NavigableFragment;
import app.viewmodel2.EventLiveData;
import app.viewmodel2.SmsViewModel;
import androidx.lifecycle.ViewModelProvider;

public class JpkiConfirmFragment extends NavigableFragment {

    /**
     * This table is consulted only when the month part of the birth date is not a number. Its keys
     * are matched literally against that part.
     */
    public static final HashMap<String, Integer> MONTH_RES_IDS = new HashMap<>();

    static {
        MONTH_RES_IDS.put("A1", R.string.jpki_month_a1);
        MONTH_RES_IDS.put("A2", R.string.jpki_month_a2);
        MONTH_RES_IDS.put("A3", R.string.jpki_month_a3);
        MONTH_RES_IDS.put("A4", R.string.jpki_month_a4);
    }

    /**
     * Same lookup as MONTH_RES_IDS, applied to a non-numeric day part. It holds three codes where
     * the month table holds four.
     */
    public static final HashMap<String, Integer> DAY_RES_IDS = new HashMap<>();

    static {
        DAY_RES_IDS.put("A1", R.string.jpki_day_a1);
        DAY_RES_IDS.put("A2", R.string.jpki_day_a2);
        DAY_RES_IDS.put("A3", R.string.jpki_day_a3);
    }


    // 引数
    private static final String KEY_STATE_PARAM                 = "KEY_STATE_PARAM";
    /**
     * Argument keys, written by newInstance and read back by loadArguments.
     */
    private static final String KEY_FULL_NAME                   = "KEY_FULL_NAME";
    private static final String KEY_ADDRESS                     = "KEY_ADDRESS";
    private static final String KEY_GENDER                      = "KEY_GENDER";
    private static final String KEY_BIRTH_DATE                  = "KEY_BIRTH_DATE";
    private static final String KEY_IS_FOR_SMARTPHONES          = "KEY_IS_FOR_SMARTPHONES";
    private static final String KEY_CLOSE_AP_AGENT_WHEN_BACK     = "KEY_CLOSE_AP_AGENT_WHEN_BACK";

    /**
     * Unlike the keys above, these two belong to the saved-state Bundle only.
     */
    private static final String KEY_KOTEKI_KOJIN_NINSHO_RESULT_ERROR     = "KEY_KOTEKI_KOJIN_NINSHO_RESULT_ERROR";
    private static final String KEY_CLOSE_AP_AGENT_TYPE         = "KEY_CLOSE_AP_AGENT_TYPE";

    /**
     * 画面ステート
     */
    public enum CLOSE_AP_AGENT_TYPE {
        TYPE_ON_BACK, TYPE_ON_FIN, TYPE_ON_IMPOSSIBLE_ERR, TYPE_ON_OTHER_ERR
    }
    /**
     * A null value means no close action is pending. isNextEnabled sets TYPE_ON_BACK, and the
     * value survives recreation by its enum name.
     */
    public CLOSE_AP_AGENT_TYPE mOnPressCloseApAgentState = null;

    public SmsViewModel viewModel;

    /**
     * 画面ステート保持
     */
    public RequestState formState;
    /**
     * Within this class the value is cleared in resetState and carried across saved state under
     * its own key.
     */
    public String kotekiKojinNinshoResultError = null;

    public final void loadArguments(){

        AppUtils.getCallerMethodName();

        // With no arguments, formState is left as it was, which can be null on a fresh instance.
        if (getArguments() != null) {
            String stateParam = getArguments().getString(KEY_STATE_PARAM);
            String fullName = getArguments().getString(KEY_FULL_NAME);
            String address = getArguments().getString(KEY_ADDRESS);
            // 性別は読み込むが保持しない
            getArguments().getString(KEY_GENDER);
            String birthDate = getArguments().getString(KEY_BIRTH_DATE);
            // getBoolean defaults to false, so an absent flag keeps the smartphone length rule off
            // and the back-close path disabled.
            boolean isForSmartphones = getArguments().getBoolean(KEY_IS_FOR_SMARTPHONES);
            boolean closeApAgentWhenBack = getArguments().getBoolean(KEY_CLOSE_AP_AGENT_WHEN_BACK);

            RequestState state = new RequestState();
            state.stateParam = stateParam;
            state.fullName = fullName;
            state.address = address;
            state.birthDate = birthDate;
            state.isForSmartphones = isForSmartphones;
            state.closeApAgentWhenBack = closeApAgentWhenBack;
            formState = state;
        }

        AppUtils.getCallerMethodName();
    }

    /**
     * 画面作成時処理
     *
     * @return JpkiConfirmFragment
     */
    public static JpkiConfirmFragment newInstance(String stateParam, String fullName, String address, String gender, String birthDate, boolean isForSmartphones, boolean closeApAgentWhenBack) {

        AppUtils.getCallerMethodName();

        JpkiConfirmFragment fragment = new JpkiConfirmFragment();

        Bundle args = new Bundle();
        args.putString(KEY_STATE_PARAM, stateParam);
        args.putString(KEY_FULL_NAME, fullName);
        args.putString(KEY_ADDRESS, address);
        args.putString(KEY_GENDER, gender);
        args.putString(KEY_BIRTH_DATE, birthDate);
        args.putBoolean(KEY_IS_FOR_SMARTPHONES, isForSmartphones);
        args.putBoolean(KEY_CLOSE_AP_AGENT_WHEN_BACK, closeApAgentWhenBack);
        fragment.setArguments(args);

        AppUtils.getCallerMethodName();
        return fragment;
    }

    @Override
    public final void onItemSelected(DialogDef dialogDef, int position) {

        AppUtils.getCallerMethodName();

        // The switch runs on the enum's ordinal, so reordering DialogDef silently changes which
        // choice sends which code. Ordinal 16 closes the dialog without a result. Ordinals 17, 30
        // and 37 to 41 send -6001 through -6007 in turn, and ordinal 18 sends -6999.
        switch (dialogDef.ordinal()) {

            case 16:
                break;
            case 17:
                sendResult(-6001);
                break;
            case 18:
                sendResult(-6999);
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

            // Any other dialog only calls ensureInstance and sends no result.
            default:
                SharedHelper.ensureInstance();
                break;
        }

        AppUtils.getCallerMethodName();
    }
    
    @Override
    public final void resetState() {
        AppUtils.getCallerMethodName();
        
        super.resetState();

        // 画面ステート
        kotekiKojinNinshoResultError = null;

        // The pending close type is cleared before the arguments are reloaded, so a reset screen
        // starts with nothing pending.
        mOnPressCloseApAgentState = null;

        // 引数保持
        loadArguments();

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {

        AppUtils.getCallerMethodName();
        super.restoreState(savedInstanceState);

        // The second argument makes a missing key read as null, the same state that resetState
        // produces.
        kotekiKojinNinshoResultError = savedInstanceState.getString(KEY_KOTEKI_KOJIN_NINSHO_RESULT_ERROR, null);

        String closeApAgentType = savedInstanceState.getString(KEY_CLOSE_AP_AGENT_TYPE, null);
        // valueOf is applied to the name that onSaveInstanceState wrote with name(). A string that
        // matches no constant makes it throw IllegalArgumentException.
        mOnPressCloseApAgentState = closeApAgentType != null ? CLOSE_AP_AGENT_TYPE.valueOf(closeApAgentType) : null;

        // 引数保持
        loadArguments();

        AppUtils.getCallerMethodName();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return R.string.title_jpki_confirm;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return R.layout.fragment_jpki_confirm;
    }

    @Override
    public final boolean isNextEnabled() {
        AppUtils.getCallerMethodName();
        // Next is allowed by default. Only the back-close flag changes that.
        boolean isFunc = true;

        // When the flag from the arguments is set, the call does four things: it refuses next,
        // hides loading, records TYPE_ON_BACK and starts the view model's timer with 1000. The
        // call is not a pure query, so each call repeats these effects.
        if (formState.closeApAgentWhenBack) {

            isFunc = false;

            dismissLoading();

            mOnPressCloseApAgentState = CLOSE_AP_AGENT_TYPE.TYPE_ON_BACK;

            viewModel.startTimer(1000);
        }

        AppUtils.getCallerMethodName();
        return isFunc;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.getCallerMethodName();

        // The provider is scoped to this fragment, so a recreated fragment gets back the same
        // SmsViewModel, including its event streams.
        viewModel = new ViewModelProvider(this,
                androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(SmsViewModel.class);

        // ViewModelに通知を登録する
        AppUtils.getCallerMethodName();
        // The stream is created only if it is absent. A surviving view model keeps its stream, and
        // the new fragment instance simply observes it again.
        if (viewModel.eventsOne == null) {
            viewModel.eventsOne = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        // The second observer argument selects which handler runs: 0 here and 1 for eventsTwo
        // below.
        viewModel.eventsOne.observe(this, new AuthResultObserver(this, 0));

        AppUtils.getCallerMethodName();
        if (viewModel.eventsTwo == null) {
            viewModel.eventsTwo = new EventLiveData();
        }
        AppUtils.getCallerMethodName();
        viewModel.eventsTwo.observe(this, new AuthResultObserver(this, 1));

        AppUtils.getCallerMethodName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppUtils.getCallerMethodName();

        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (true) {
            View button = view.findViewById(R.id.button_next);
            if (null != button) {
                // Both buttons share one listener class; the index, 0 for next and 1 for cancel,
                // picks the action.
                button.setOnClickListener(new ButtonClickListener2(this, 0));
            }
        }

        if (true) {
            View button = view.findViewById(R.id.button_transaction_cancel);
            if (null != button) {
                button.setOnClickListener(new ButtonClickListener2(this, 1));
            }
        }

        if (true) {
            TextView textView = (TextView) view.findViewById(R.id.text_full_name);
            if (null != textView) {
                String fullName = formState.fullName;
                AppUtils.getCallerMethodName();
                // A blank name falls back to the jpki_full_name string, so the field is never
                // shown empty.
                if (AppUtils.isBlank(fullName)) {
                    fullName = getString(R.string.jpki_full_name);
                }
                AppUtils.getCallerMethodName();
                textView.setText(fullName);
            }
        }

        if (true) {
            TextView textView = (TextView) view.findViewById(R.id.text_address);
            if (null != textView) {
                String address = formState.address;
                AppUtils.getCallerMethodName();
                if (AppUtils.isBlank(address)) {
                    address = getString(R.string.jpki_address);
                }
                AppUtils.getCallerMethodName();
                textView.setText(address);
            }
        }

        if (true) {
            TextView textView = (TextView) view.findViewById(R.id.text_birth_date);
            if (null != textView) {
                RequestState state = formState;
                String birthDate = state.birthDate;
                AppUtils.getCallerMethodName();

                // These placeholder strings are used whenever the birth date cannot be split. The
                // ErrorInfo fields hold year, month and day in that order.
                ErrorInfo nengoJapanese = new ErrorInfo(getString(R.string.jpki_year),
                        getString(R.string.jpki_month),
                        getString(R.string.jpki_day));

                // The expected length depends on the smartphone flag. With the flag, "19900115" (8
                // characters) is used whole. Without it, a 9-character value has its first
                // character dropped by the substring below. Any other length keeps the
                // placeholders.
                final int nengoSize = state.isForSmartphones ? 8 : 9;

                if (!AppUtils.isBlank(birthDate) && birthDate.length() == nengoSize) {

                    // 末尾8桁を年・月・日に分解する
                    ErrorInfo dateParts = AppUtils.parseDateParts(birthDate.substring(birthDate.length() - 8));

                    // A null from parseDateParts also leaves all three placeholders.
                    if (dateParts != null) {

                        String yearIn = getString(R.string.jpki_year);
                        try {
                            // The year is shown as received only when it parses to a value from 1
                            // to 9999. Otherwise the placeholder stays.
                            int year = Integer.parseInt(dateParts.result);
                            if (year >= 1 && year <= 9999) {
                                yearIn = dateParts.result;
                            }
                        } catch (NumberFormatException e) {
                            // 既定の表記のまま
                        }

                        String monthIn = getString(R.string.jpki_month);
                        try {
                            // A numeric month from 1 to 12 is shown as received. A number outside
                            // that range, such as "13", keeps the placeholder and is not looked
                            // up. Only text that fails to parse, such as "A2", goes to
                            // MONTH_RES_IDS.
                            int month = Integer.parseInt(dateParts.responseErrorCode);
                            if (month >= 1 && month <= 12) {
                                monthIn = dateParts.responseErrorCode;
                            }
                        } catch (NumberFormatException e) {
                            Integer resId = MONTH_RES_IDS.get(dateParts.responseErrorCode);
                            if (resId != null) {
                                monthIn = getString(resId);
                            }
                        }

                        String dayIn = getString(R.string.jpki_day);
                        try {
                            // The day is only checked against 1 to 31, not against the month, so
                            // "31" with month "02" is still shown.
                            int day = Integer.parseInt(dateParts.systemErrorCode);
                            if (day >= 1 && day <= 31) {
                                dayIn = dateParts.systemErrorCode;
                            }
                        } catch (NumberFormatException e) {
                            Integer resId = DAY_RES_IDS.get(dateParts.systemErrorCode);
                            if (resId != null) {
                                dayIn = getString(resId);
                            }
                        }

                        nengoJapanese = new ErrorInfo(yearIn, monthIn, dayIn);
                    }
                }

                // MessageFormat fills argument indices 0, 1 and 2 of the jpki_birth_date pattern
                // with year, month and day. Single quotes in that pattern are therefore treated as
                // MessageFormat quoting.
                String result = MessageFormat.format(getString(R.string.jpki_birth_date),
                        nengoJapanese.result,
                        nengoJapanese.responseErrorCode,
                        nengoJapanese.systemErrorCode);

                AppUtils.getCallerMethodName();

                textView.setText(result);
            }
        }

        installTouchListeners(view);

        AppUtils.getCallerMethodName();

        return view;
    }

    @Override
    public final void onResume() {

        AppUtils.getCallerMethodName();
        super.onResume();

        // The screen view is reported with this fixed screen ID on every resume.
        app.util4.AppUtils.trackScreenView(this.getContext(), "SA032");

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        AppUtils.getCallerMethodName();
        super.onSaveInstanceState(outState);

        outState.putString(KEY_KOTEKI_KOJIN_NINSHO_RESULT_ERROR, kotekiKojinNinshoResultError);

        // The enum is stored by name so that restoreState can turn it back with valueOf. When
        // nothing is pending, null is stored.
        String closeTypeName = null;
        if (mOnPressCloseApAgentState != null) {
            closeTypeName = mOnPressCloseApAgentState.name();
        }
        outState.putString(KEY_CLOSE_AP_AGENT_TYPE, closeTypeName);

        AppUtils.getCallerMethodName();
    }
}

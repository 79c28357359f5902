/*
 * Shows one dialog for entering a single card-related value: a birthday through pickers, an expiry
 * year, a four-digit security code, a residence card's fields in stages, or a four-digit driver
 * license PIN. viewModel is set in onCreate from the arguments or from saved state, and its
 * ordinal picks the branch in onCreateDialog, onSaveInstanceState and onConfirm. onConfirm checks
 * the input and writes it into whichever outer view field the caller assigned (myNumberView,
 * residenceCardView or driverLicenseView), then dismisses. For residence cards, subViewModel steps
 * through several fields in the same dialog, and updateViews swaps the visible field at each step.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipDriverLicenseInputPinEditView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipDriverLicenseInputPinView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipMyNumberInputDataView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.LiquidChipResidenceCardInputDataView;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class CardInputDialogFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Bundle keys for saved state; SAVED_INSTANCE_NAME is only read from the arguments, where it
     * holds the name of a ChipInputType constant.
     */
    private static final String SAVED_INSTANCE_NAME = "name";
    private static final String SAVED_INSTANCE_VIEW_MODEL = "viewModel";
    private static final String SAVED_INSTANCE_SUB_VIEW_MODEL = "subViewModel";
    private static final String SAVED_INSTANCE_BIRTHDAY = "birthday";
    private static final String SAVED_INSTANCE_EXPIRE_YEAR = "expireYear";
    private static final String SAVED_INSTANCE_SECURITY_CODE = "securityCode";
    private static final String SAVED_INSTANCE_DRIVER_LICENSE_PIN = "driverLicensePin";
    /**
     * Each pattern is anchored, so the whole text must match: four digits for the security code
     * and both PINs, two uppercase letters for the first and third residence fields, and eight
     * digits for the second.
     */
    private static final String SECURITY_CODE_REGEX = "^[0-9]{4}$";
    private static final String RESIDENCE_CARD_NUMBER_REGEX = "^[A-Z]{2}$";
    private static final String RESIDENCE_CARD_SUFFIX_REGEX = "^[0-9]{8}$";
    private static final String PERMANENT_NUMBER_REGEX = "^[A-Z]{2}$";
    private static final String PIN1_REGEX = "^[0-9]{4}$";
    private static final String PIN2_REGEX = "^[0-9]{4}$";

    public static final int DEFAULT_INDEX = 0;

    public TextView titleView;
    public TextView descriptionView;
    public NumberPicker eraPicker;
    public NumberPicker monthPicker;
    public NumberPicker dayPicker;
    public TextView eraToggleButton;
    public NumberPicker yearPicker;
    public ImageView cardImage;
    public EditText firstInput;
    public EditText secondInput;
    public EditText thirdInput;
    public EditText securityCodeInput;
    public ChipDriverLicenseInputPinEditView pinInput;

    /**
     * Chooses every per-input branch by its ordinal; onCreate must set it before any other
     * lifecycle method runs, because each of them dereferences it.
     */
    public ChipInputType viewModel;

    /**
     * Current stage of the residence card flow; onConfirm advances it and updateViews renders it.
     */
    public InputPrefix subViewModel;
    /**
     * True shows era labels on the era picker and false shows Western years; buildBirthday copies
     * it into the result.
     */
    public boolean useJapaneseEra = true;
    public BirthdayValue birthday;
    public int expireYear;
    public String securityCode;
    public String driverLicensePin;
    /**
     * Targets of onConfirm, assigned from outside this class. onConfirm casts each one to a
     * concrete view class, so a target that is missing or of another type fails there with a
     * NullPointerException or ClassCastException.
     */
    public MyNumberInputView myNumberView;
    public ResidenceInputView residenceCardView;
    public DriverLicenseInputView driverLicenseView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // テキスト入力を伴う入力方法ではソフトキーボードを表示する
        switch (viewModel.ordinal()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Dialog dialog = getDialog();
                Window window = dialog.getWindow();
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation, only the keys that onSaveInstanceState wrote for this viewModel are
        // present, so each key is checked before it is read.
        if (savedInstanceState != null) {
            // 再作成された場合は値を復帰させる
            viewModel = (ChipInputType) savedInstanceState.getSerializable(SAVED_INSTANCE_VIEW_MODEL);

            if (savedInstanceState.containsKey(SAVED_INSTANCE_BIRTHDAY)) {
                birthday = (BirthdayValue) savedInstanceState.getSerializable(SAVED_INSTANCE_BIRTHDAY);
                // The restored birthday decides the display mode, so updatePickers shows the same
                // mode as before.
                useJapaneseEra = birthday.wareki;
            }
            if (savedInstanceState.containsKey(SAVED_INSTANCE_EXPIRE_YEAR)) {
                expireYear = savedInstanceState.getInt(SAVED_INSTANCE_EXPIRE_YEAR);
            }
            if (savedInstanceState.containsKey(SAVED_INSTANCE_SECURITY_CODE)) {
                securityCode = savedInstanceState.getString(SAVED_INSTANCE_SECURITY_CODE);
            }
            if (savedInstanceState.containsKey(SAVED_INSTANCE_DRIVER_LICENSE_PIN)) {
                driverLicensePin = savedInstanceState.getString(SAVED_INSTANCE_DRIVER_LICENSE_PIN);
            }
            if (savedInstanceState.containsKey(SAVED_INSTANCE_SUB_VIEW_MODEL)) {
                subViewModel = (InputPrefix) savedInstanceState.getSerializable(SAVED_INSTANCE_SUB_VIEW_MODEL);
            }
            // Returning here skips the expiry clamp and the prefix reset below, so the restored
            // expireYear and subViewModel are kept; the saved year came from the picker and is
            // already in range.
            return;
        } else {
            // Arguments are required. Without them viewModel stays null, and
            // viewModel.prefix below cannot be read.
            Bundle arguments = getArguments();
            if (arguments != null) {
                viewModel = ChipInputType.valueOf(arguments.getString(SAVED_INSTANCE_NAME));
                Era gengo = (Era) arguments.get("birthday_gengo");
                // -1 marks a missing part; if any part or the era is missing, birthday stays null
                // and onCreateDialog fills in a default.
                int jyear = arguments.getInt("birthday_jyear", -1);
                int year = arguments.getInt("birthday_year", -1);
                int month = arguments.getInt("birthday_month", -1);
                int day = arguments.getInt("birthday_day", -1);
                boolean is_wareki = arguments.getBoolean("birthday_is_wareki", true);
                if (gengo == null || jyear == -1 || year == -1 || month == -1 || day == -1) {
                    birthday = null;
                } else {
                    birthday = new BirthdayValue(gengo, jyear, year, month, day, is_wareki);
                }
                // A missing expire_year reads as 0 and is then clamped below.
                expireYear = arguments.getInt("expire_year");
                securityCode = arguments.getString("security_code");
                driverLicensePin = arguments.getString("driver_license_pin");
            }
        }

        // 有効期限年が選択範囲外の場合は最小値に合わせる
        if (expireYear < 2016 || expireYear > 2039) {
            expireYear = 2016;
        }

        // Starts the residence flow at the stage that viewModel names; for the other inputs this
        // value is not read.
        subViewModel = viewModel.prefix;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState){
        FragmentActivity activity = requireActivity();
        Dialog dialog = new Dialog(activity);
        WindowUtils.applySecureFlag(dialog);
        dialog.setContentView(2131558574);

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(true);

        // ダイアログのタイトル設定
        int dialogTitleTextId = viewModel.titleResId;
        titleView = dialog.findViewById(2131362738);
        // A title id of 0 or less keeps the title text from the layout.
        if (dialogTitleTextId > 0) {
            titleView.setText(dialogTitleTextId);
        }

        // キャンセルボタン設定
        dialog.findViewById(2131362734).setOnClickListener(new CancelClickListener(this));

        // ダイアログ説明文設定
        descriptionView = dialog.findViewById(2131362737);
        // タップで入力内容を確定する
        descriptionView.setOnClickListener(new ConfirmClickListener(this));

        LinearLayout linearLayout = dialog.findViewById(2131362733);
        // 入力方法に合わせてViewを追加
        int viewContentId = viewModel.layoutResId;
        // A layout id of 0 or less adds no content and binds no input views; the later switches
        // then have nothing to read for that ordinal.
        if (viewContentId > 0) {

            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating with a null root drops the root element's layout_* attributes, so the view
            // is added with the LinearLayout's default parameters.
            View view = inflater.inflate(viewContentId, null);
            linearLayout.addView(view);
            switch (viewModel.ordinal()) {
                case 2:
                    // セキュリティコード
                    securityCodeInput = view.findViewById(2131362299);
                    securityCodeInput.requestFocus();
                    // Puts back text that was saved before recreation or passed as an argument.
                    if (securityCode != null) {
                        securityCodeInput.setText(securityCode);
                    }
                    break;
                case 5:
                case 6:
                    // 運転免許証の暗証番号
                    pinInput = view.findViewById(2131362297);
                    pinInput.setInputFieldGravity(Gravity.CENTER);
                    pinInput.requestFocus();
                    if (driverLicensePin != null) {
                        pinInput.setInputFieldText(driverLicensePin);
                    }
                    break;
                case 0: {
                    // 生年月日
                    if (birthday == null) {
                        // The default shows era labels only when the app language equals the
                        // Japanese locale code.
                        boolean wareki = Language.Japanese.localeCode.equals(ContextWrapping.language());
                        birthday = new BirthdayValue(Era.HEISEI, 1, 1989, 7, 1, wareki);
                    }
                    eraPicker = view.findViewById(2131362304);
                    eraPicker.setMinValue(0);
                    // Picker value i stands for viewModel.ERAS[i]; buildBirthday relies on this
                    // mapping.
                    int MAX_ERA_INDEX = viewModel.ERAS.length - 1;
                    // For example, five ERAS entries give a range of 0 to 4, which matches the
                    // five labels that updatePickers installs.
                    eraPicker.setMaxValue(MAX_ERA_INDEX);

                    monthPicker = view.findViewById(2131362302);
                    monthPicker.setMinValue(1);
                    monthPicker.setMaxValue(12);
                    // Picker values 1 to 12 map to labels at an offset of one: value 3 shows index
                    // 2, "3月".
                    String[] monthValues = new String[12];
                    for (int i = 0; i < monthValues.length; i++) {
                        monthValues[i] = (i + 1) + "月";
                    }
                    monthPicker.setDisplayedValues(monthValues);

                    dayPicker = view.findViewById(2131362293);
                    dayPicker.setMinValue(1);
                    // The range is 1 to 31 for every month.
                    dayPicker.setMaxValue(31);
                    String[] dayValues = new String[31];
                    for (int i = 0; i < dayValues.length; i++) {
                        dayValues[i] = (i + 1) + "日";
                    }
                    dayPicker.setDisplayedValues(dayValues);

                    // 和暦／西暦切り替えボタン
                    eraToggleButton = view.findViewById(2131362305);
                    eraToggleButton.setOnClickListener(new EraToggleClickListener(this));
                    // Must run after all three pickers and the toggle are bound, since it sets
                    // their values and the toggle text.
                    updatePickers();
                    break;
                }
                case 1: {
                    // 有効期限年
                    yearPicker = view.findViewById(2131362303);
                    yearPicker.setMinValue(2016);
                    yearPicker.setMaxValue(2039);
                    String yearSuffix = getString(2131822520);

                    // 2039 - 2016 + 1 = 24 labels, one for each picker value; value 2020 shows
                    // index 4.
                    String[] expireYearValues = new String[2039 - 2016 + 1];
                    for (int i = 0; i < expireYearValues.length; i++) {
                        int value = 2016 + i;
                        expireYearValues[i] = value + yearSuffix;
                    }
                    yearPicker.setDisplayedValues(expireYearValues);
                    // Without wrapping, scrolling stops at 2016 and at 2039 instead of cycling
                    // around.
                    yearPicker.setWrapSelectorWheel(false);
                    // onCreate has already clamped expireYear into this range, or restored it from
                    // an earlier picker value.
                    yearPicker.setValue(expireYear);
                    break;
                }
                case 3:
                case 4: {
                    // 在留カード・特別永住者証明書
                    cardImage = view.findViewById(2131362294);
                    firstInput = view.findViewById(2131362298);
                    secondInput = view.findViewById(2131362296);
                    thirdInput = view.findViewById(2131362301);

                    // Only the first and third fields get the shared filters; the eight-digit
                    // second field has none.
                    firstInput.setFilters(ChipInputType.INPUT_FILTERS);
                    thirdInput.setFilters(ChipInputType.INPUT_FILTERS);

                    // Needs titleView, descriptionView, cardImage and the three inputs to be bound
                    // first.
                    updateViews();
                    break;
                }
                default:
                    break;
            }
        }

        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // viewModelに応じた値を保持し、再生成時に復元する
        super.onSaveInstanceState(outState);
        // The keys written here are the ones onCreate checks for, and each branch reads views that
        // onCreateDialog bound for the same ordinal.
        outState.putSerializable(SAVED_INSTANCE_VIEW_MODEL, viewModel);

        switch (viewModel.ordinal()) {
            case 2:
                // Saves the raw text, even when it does not match the pattern yet.
                outState.putString(SAVED_INSTANCE_SECURITY_CODE, securityCodeInput.getText().toString());
                break;
            case 0:
                // Saves the current picker state, not the birthday field, so scrolling that was
                // not yet confirmed survives recreation.
                outState.putSerializable(SAVED_INSTANCE_BIRTHDAY, buildBirthday());
                break;
            case 1:
                outState.putInt(SAVED_INSTANCE_EXPIRE_YEAR, yearPicker.getValue());
                break;
            case 3:
            case 4:
                // Only the stage is saved here; the texts of the residence fields are not put into
                // this bundle.
                outState.putSerializable(SAVED_INSTANCE_SUB_VIEW_MODEL, subViewModel);
                break;
            case 5:
            case 6:
                outState.putString(SAVED_INSTANCE_DRIVER_LICENSE_PIN, pinInput.getInputFieldText());
                break;
            default:
                break;
        }
    }

    /**
     * Static entry point that takes the fragment explicitly. Each branch reads the input bound for
     * viewModel's ordinal, checks it where a pattern exists, writes it into the outer view and
     * reports progress. The security code branch dismisses even on a bad code, the PIN branches
     * stay open until the code matches, and the residence branch stays open until a stage reaches
     * END.
     */
    public static void onConfirm(CardInputDialogFragment me) {

        switch (me.viewModel.ordinal()) {
            case 2:
                String canInput = me.securityCodeInput.getText().toString();
                // For example, "1234" is stored with progress 3, while "123" or "12a4" stores
                // nothing, yet the dialog still closes below.
                if (Pattern.compile(SECURITY_CODE_REGEX).matcher(canInput).matches()) {
                    ChipMyNumberInputDataView chipMyNumberInputDataView = (ChipMyNumberInputDataView) me.myNumberView;
                    chipMyNumberInputDataView.setSecurityCode(canInput);
                    chipMyNumberInputDataView.refresh();
                    ProgressListener progressListener = chipMyNumberInputDataView.progressListener;
                    if (progressListener != null) {
                        progressListener.onProgress(3);
                    }
                }
                me.dismiss();
                break;

            case 0:
                // Birthday and expiry year come from pickers, so they are stored without a pattern
                // check.
                BirthdayValue value = me.buildBirthday();
                ChipMyNumberInputDataView chipMyNumberInputDataView1 = (ChipMyNumberInputDataView) me.myNumberView;
                chipMyNumberInputDataView1.setBirthday(value);
                chipMyNumberInputDataView1.refresh();
                ProgressListener progressListener1 = chipMyNumberInputDataView1.progressListener;
                if (progressListener1 != null) {
                    // Reports 1 here, against 2 for the expiry year and 3 for the security code.
                    progressListener1.onProgress(1);
                }
                me.dismiss();
                break;

            case 1:
                int year = me.yearPicker.getValue();
                ChipMyNumberInputDataView chipMyNumberInputDataView2 = (ChipMyNumberInputDataView) me.myNumberView;
                chipMyNumberInputDataView2.setExpireYear(year);
                chipMyNumberInputDataView2.refresh();
                ProgressListener progressListener2 = chipMyNumberInputDataView2.progressListener;
                if (progressListener2 != null) {
                    progressListener2.onProgress(2);
                }
                me.dismiss();
                break;

            case 3:
            case 4:
                // The listener receives each stage's raw text before it is checked, so it also
                // gets text that fails the pattern.
                boolean valid = false;
                // Ordinals 0 to 2 and 3 to 5 are parallel sets of stages that use the first,
                // second and third field in turn.
                switch (me.subViewModel.ordinal()) {
                    case 0:
                    case 3: {
                        ResidenceInputListener listener = ((LiquidChipResidenceCardInputDataView) me.residenceCardView).residenceInputListener;
                        if (listener != null) {
                            listener.onStageOne(me.firstInput.getText().toString());
                        }
                        String residenceCardNumberInput = me.firstInput.getText().toString();
                        // For example, "AB" passes, while "A1" or "ab" fails and the dialog stays
                        // on this field.
                        valid = Pattern.compile(RESIDENCE_CARD_NUMBER_REGEX).matcher(residenceCardNumberInput).matches();
                        break;
                    }
                    case 1:
                    case 4: {
                        ResidenceInputListener listener = ((LiquidChipResidenceCardInputDataView) me.residenceCardView).residenceInputListener;
                        if (listener != null) {
                            listener.onStageTwo(me.secondInput.getText().toString());
                        }
                        String residenceCardSuffixInput = me.secondInput.getText().toString();
                        // Exactly eight digits, for example "12345678"; seven digits or any letter
                        // fails.
                        valid = Pattern.compile(RESIDENCE_CARD_SUFFIX_REGEX).matcher(residenceCardSuffixInput).matches();
                        break;
                    }
                    case 2:
                    case 5: {
                        ResidenceInputListener listener = ((LiquidChipResidenceCardInputDataView) me.residenceCardView).residenceInputListener;
                        if (listener != null) {
                            listener.onStageThree(me.thirdInput.getText().toString());
                        }
                        String permanentCardNumberInput = me.thirdInput.getText().toString();
                        valid = Pattern.compile(PERMANENT_NUMBER_REGEX).matcher(permanentCardNumberInput).matches();
                        break;
                    }
                    default:
                        break;
                }
                if (valid) {
                    // 入力フォーマットが正しい場合のみ次の入力へ移動する
                    switch (me.subViewModel.ordinal()) {
                        case 0: {
                            me.subViewModel = InputPrefix.RESIDENCE_CARD_NUMBER;
                            break;
                        }
                        case 1: {
                            me.subViewModel = InputPrefix.RESIDENCE_CARD_SUFFIX;
                            break;
                        }
                        case 2: {
                            me.subViewModel = InputPrefix.END;
                            break;
                        }
                        case 3: {
                            me.subViewModel = InputPrefix.PERMANENT_NUMBER;
                            break;
                        }
                        case 4: {
                            me.subViewModel = InputPrefix.PERMANENT_SUFFIX;
                            break;
                        }
                        case 5: {
                            me.subViewModel = InputPrefix.END;
                            break;
                        }
                        default: {
                            me.subViewModel = null;
                        }
                    }
                    // On END, the three field texts are copied as they stand and the dialog
                    // closes; the next button is enabled only when the copied first text is
                    // non-empty.
                    if (me.subViewModel == InputPrefix.END) {
                        ResidenceInputView dataView = me.residenceCardView;
                        String number = me.firstInput.getText().toString();
                        String suffix = me.secondInput.getText().toString();
                        String permanentNumber = me.thirdInput.getText().toString();
                        LiquidChipResidenceCardInputDataView v = (LiquidChipResidenceCardInputDataView) dataView;
                        v.prefixView.setText(number);
                        v.infixView.setText(suffix);
                        v.suffixView.setText(permanentNumber);
                        NextButtonListener listener = v.nextButtonListener;
                        if (listener != null) {
                            listener.setNextEnabled(v.prefixView.getText().length() > 0);
                        }
                        me.dismiss();
                    } else {
                        // Otherwise the same dialog redraws title, image, description and the
                        // single visible field for the new stage.
                        me.updateViews();
                    }
                }
                break;

            case 5:
                String pin1 = me.pinInput.getInputFieldText();
                // A PIN that does not match leaves the dialog open with nothing stored.
                if (Pattern.compile(PIN1_REGEX).matcher(pin1).matches()) {
                    DriverLicenseInputView dataView = me.driverLicenseView;
                    String pin = me.pinInput.getInputFieldText();
                    ChipDriverLicenseInputPinView view = (ChipDriverLicenseInputPinView) dataView;
                    view.pin1EditView.setInputFieldText(pin);
                    view.refreshViews();
                    PinInputListener pinInputListener = view.pinInputListener;
                    if (pinInputListener != null) {
                        // pinInputListener must be a DriverLicenseInputListener, or the cast throws.
                        ChipReadingPresenter controller = ((DriverLicenseInputListener) pinInputListener).owner.presenter;
                        CallbackArgs record = controller.flow.session.holder.args;
                        ProcessingMarker sink = controller.reporter.eventSink;
                        // Encodes an event from the session's callback arguments with "22" for the
                        // first PIN; the second PIN branch uses "23".
                        FourPartKey event = SessionCodec.encode(record.arguments, "22");
                        ArrayList steps = new ArrayList<>();
                        String message = event.toString();
                        RequestPayload progressMessage = new RequestPayload(message, steps);
                        ((LocalProcessingMarker) sink).log(progressMessage);
                    }
                    me.dismiss();
                }
                break;
            case 6:
                String pin2 = me.pinInput.getInputFieldText();
                if (Pattern.compile(PIN2_REGEX).matcher(pin2).matches()) {
                    DriverLicenseInputView dataView = me.driverLicenseView;
                    String pin = me.pinInput.getInputFieldText();
                    ChipDriverLicenseInputPinView view = (ChipDriverLicenseInputPinView) dataView;
                    view.pin2EditView.setInputFieldText(pin);
                    view.refreshViews();
                    PinInputListener pinInputListener = view.pinInputListener;
                    if (pinInputListener != null) {
                        // This cast has the same listener type requirement as the first PIN
                        // branch.
                        ChipReadingPresenter controller = ((DriverLicenseInputListener) pinInputListener).owner.presenter;
                        CallbackArgs record = controller.flow.session.holder.args;
                        ProcessingMarker sink = controller.reporter.eventSink;
                        FourPartKey event = SessionCodec.encode(record.arguments, "23");
                        ArrayList steps = new ArrayList<>();
                        String message = event.toString();
                        RequestPayload progressMessage = new RequestPayload(message, steps);
                        ((LocalProcessingMarker) sink).log(progressMessage);
                    }
                    me.dismiss();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds a BirthdayValue from the pickers: the era picker value indexes viewModel.ERAS for the
     * era, era year and Western year, and month and day come straight from their pickers. For
     * example, era value 2 takes ERAS[2]; a value outside 0 to ERAS.length - 1 throws
     * IllegalArgumentException.
     */
    public final BirthdayValue buildBirthday() {
        int index = eraPicker.getValue();
        if (index < 0 || index > viewModel.ERAS.length - 1) {
            throw new IllegalArgumentException("index parameter error.");
        }
        EraYear entry = viewModel.ERAS[index];
        return new BirthdayValue(
                entry.era,
                entry.japaneseYear,
                entry.year,
                monthPicker.getValue(),
                dayPicker.getValue(),
                useJapaneseEra
        );
    }

    /**
     * Sets the pickers from birthday when it is present, then relabels the era picker for the
     * current display mode. When birthday is present it also overwrites useJapaneseEra, so a
     * caller that flips the flag first must also update or clear birthday, or the flip is undone
     * here.
     */
    public final void updatePickers() {
        if (birthday != null) {
            useJapaneseEra = birthday.wareki;
            // 元号と和暦年が一致する項目を選択する（見つからない場合は-1）
            int index = -1;
            for (int i = 0; i < viewModel.ERAS.length; i++) {
                EraYear entry = viewModel.ERAS[i];
                if (entry.era == birthday.era && entry.japaneseYear == birthday.japaneseYear) {
                    index = i;
                    break;
                }
            }
            eraPicker.setValue(index);
            monthPicker.setValue(birthday.month);
            dayPicker.setValue(birthday.day);
        }
        if (useJapaneseEra) {
            // Era mode uses each entry's label, and Western mode below shows entry.year followed
            // by 年, for example "1990年"; in both modes the label count equals ERAS.length,
            // matching the picker range.
            eraToggleButton.setText(2131820903);
            ArrayList<String> labels = new ArrayList<>();
            for (EraYear entry : viewModel.ERAS) {
                labels.add(entry.label);
            }
            eraPicker.setDisplayedValues(labels.toArray(new String[0]));
        } else {
            eraToggleButton.setText(2131820905);
            ArrayList<String> labels = new ArrayList<>();
            for (EraYear entry : viewModel.ERAS) {
                labels.add(entry.year + "年");
            }
            eraPicker.setDisplayedValues(labels.toArray(new String[0]));
        }
    }

    /**
     * 表示内容の更新
     * 在留カード入力の段階に合わせて入力欄を切り替える
     */
    public final void updateViews() {
        // All three fields are hidden first, so exactly one is shown for ordinals 0 to 5 and none
        // for any other ordinal.
        titleView.setText(subViewModel.titleResId);
        cardImage.setImageResource(subViewModel.imageResId);
        firstInput.setVisibility(View.GONE);
        secondInput.setVisibility(View.GONE);
        thirdInput.setVisibility(View.GONE);
        descriptionView.setText(subViewModel.descriptionResId);
        switch (subViewModel.ordinal()) {
            case 0:
            case 3:
                firstInput.setVisibility(View.VISIBLE);
                firstInput.requestFocus();
                break;
            case 1:
            case 4:
                secondInput.setVisibility(View.VISIBLE);
                secondInput.requestFocus();
                break;
            case 2:
            case 5:
                thirdInput.setVisibility(View.VISIBLE);
                thirdInput.requestFocus();
                break;
            default:
                break;
        }
    }
}

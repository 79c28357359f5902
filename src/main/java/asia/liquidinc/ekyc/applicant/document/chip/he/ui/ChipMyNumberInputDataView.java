/*
 * Holds the three values in public fields that the setters only store; nothing is displayed until
 * refresh copies them into the text fields and reports completeness to the validated-result
 * listener. Each tap builds a new launcher bound to this view and hands it to show, which posts a
 * FragmentTransactionRunnable on the activity's UI thread with its support fragment manager. The
 * progress listener is only stored here.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.BirthdayDialogLauncher;
import asia.liquidinc.ekyc.repackage.BirthdayValue;
import asia.liquidinc.ekyc.repackage.BooleanCallback2;
import asia.liquidinc.ekyc.repackage.ChipMyNumberSecurityCodeDialogLauncher;
import asia.liquidinc.ekyc.repackage.ExpireYearDialogLauncher;
import asia.liquidinc.ekyc.repackage.FragmentAction;
import asia.liquidinc.ekyc.repackage.FragmentTransactionRunnable;
import asia.liquidinc.ekyc.repackage.MyNumberInputView;
import asia.liquidinc.ekyc.repackage.ProgressListener;
import asia.liquidinc.ekyc.repackage.ReportViewHostAlt;
import asia.liquidinc.ekyc.repackage.ValidatedResultSource;

/**
 * Collects the my-number card collation values: birthday, expiry year and security code. Each
 * field opens its input dialog, which writes the value back here.
 */
public class ChipMyNumberInputDataView extends RelativeLayout implements MyNumberInputView, ValidatedResultSource, ReportViewHostAlt {
    public final TextView titleView;
    public final TextView birthYearField;
    public final TextView birthMonthField;
    public final TextView birthDayField;
    public final TextView expireYearField;
    public final TextView securityCodeField;
    /**
     * Null until a birthday is set; refresh then leaves all three birthday fields empty.
     */
    public BirthdayValue birthday;
    /**
     * Zero marks an expiry year not entered yet.
     */
    public int expireYear;
    /**
     * Null and empty both count as not entered in refresh's completeness check.
     */
    public String securityCode;
    public BooleanCallback2 validatedResultListener;
    public ProgressListener progressListener;

    public ChipMyNumberInputDataView(Context context) {
        this(context, null);
    }

    public ChipMyNumberInputDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipMyNumberInputDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.he_chip_my_number_input_data_view, this, true);
        titleView = (TextView) findViewById(R.id.eKycHeChipMyNumberInputDataViewTitle);
        birthYearField = (TextView) findViewById(R.id.eKycHeChipMyNumberInputDataViewBirthYear);
        birthMonthField = (TextView) findViewById(R.id.eKycHeChipMyNumberInputDataViewBirthMonth);
        birthDayField = (TextView) findViewById(R.id.eKycHeChipMyNumberInputDataViewBirthDay);
        expireYearField = (TextView) findViewById(R.id.eKycHeChipMyNumberInputDataViewExpireYear);
        securityCodeField = (TextView) findViewById(R.id.eKycHeChipMyNumberInputDataViewSecurityCode);
        // The whole birthday row opens the birthday dialog, not the separate year, month and day
        // text views.
        findViewById(R.id.eKycHeChipMyNumberInputDataViewBirthdayLayout)
                .setOnClickListener(v -> show(new BirthdayDialogLauncher(this)));
        expireYearField.setOnClickListener(v -> show(new ExpireYearDialogLauncher(this)));
        // Each click builds a fresh launcher, so every dialog refers to this view instance.
        securityCodeField.setOnClickListener(v -> show(new ChipMyNumberSecurityCodeDialogLauncher(this)));
    }

    /**
     * Runs the launcher on the UI thread of the hosting activity. Without a CompatActivity context
     * nothing is shown.
     */
    private void show(FragmentAction launcher) {
        Context ctx = getContext();
        // The view's own context is checked without unwrapping, so a ContextWrapper around the
        // activity also makes the tap do nothing.
        if (!(ctx instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) ctx;
        FragmentManager fm = activity.getSupportFragmentManager();
        // runOnUiThread runs the transaction at once when called on the UI thread and queues it
        // otherwise.
        activity.runOnUiThread(new FragmentTransactionRunnable(launcher, activity, fm));
    }

    public void setBirthday(BirthdayValue birthday) {
        this.birthday = birthday;
    }

    public void setExpireYear(int expireYear) {
        this.expireYear = expireYear;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public BirthdayValue getMyNumberBirthday() {
        return birthday;
    }

    public int getMyNumberExpireYear() {
        return expireYear;
    }

    public String getMyNumberSecurityCode() {
        return securityCode;
    }

    /**
     * Shows the held values and reports whether all three are entered.
     */
    public void refresh() {
        // The field is read once into a local, so the three birthday texts and the check below use
        // the same value.
        BirthdayValue value = this.birthday;
        birthYearField.setText(value != null ? String.valueOf(value.year) : "");
        birthMonthField.setText(value != null ? String.valueOf(value.month) : "");
        birthDayField.setText(value != null ? String.valueOf(value.day) : "");
        // Any non-zero year is shown as its decimal digits; zero shows an empty field and fails
        // the check below.
        expireYearField.setText(expireYear != 0 ? String.valueOf(expireYear) : "");
        securityCodeField.setText(securityCode != null ? securityCode : "");
        BooleanCallback2 listener = this.validatedResultListener;
        if (listener != null) {
            // With the birthday set and expireYear non-zero but securityCode "", the listener gets
            // false; setting any non-empty code and refreshing again sends true.
            listener.call(value != null && expireYear != 0 && !TextUtils.isEmpty(securityCode));
        }
    }

    @Override
    public void setValidatedResultListener(BooleanCallback2 callback) {
        this.validatedResultListener = callback;
    }

    @Override
    public void setReportViewActionListener(ProgressListener listener) {
        this.progressListener = listener;
    }
}

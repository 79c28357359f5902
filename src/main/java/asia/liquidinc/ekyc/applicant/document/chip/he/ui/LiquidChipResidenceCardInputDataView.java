/*
 * Collects a residence card number entered as three text parts: a prefix, a number and a suffix. A
 * title, description and icon are chosen from a front or back side attribute. The constructor
 * inflates the layout, resolves the side and then wires the views; taps on the prefix layout go to
 * ResidenceClickListener. A dialog binding task is queued on the UI thread when the context is an
 * AppCompatActivity. The three TextViews are kept as fields for the getters and for state save and
 * restore, which also tells a registered NextButtonListener whether the prefix holds text.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import app.ui.attrs.ThemeAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.ResidenceInputView;
import asia.liquidinc.ekyc.repackage.ResidenceClickListener;
import asia.liquidinc.ekyc.repackage.ResidenceCardDialogBinder;
import asia.liquidinc.ekyc.repackage.ResidenceDisplayTask;
import asia.liquidinc.ekyc.repackage.NextButtonListener;
import asia.liquidinc.ekyc.repackage.FragmentTransactionRunnable;
import asia.liquidinc.ekyc.repackage.ResidenceInputListener;
import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.AuthStateStore;

import androidx.appcompat.app.AppCompatActivity;

public class LiquidChipResidenceCardInputDataView extends RelativeLayout implements ResidenceInputView {
    public LiquidChipResidenceCardInputDataView(Context context) {
        this(context, null);
    }

    public LiquidChipResidenceCardInputDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiquidChipResidenceCardInputDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters here: the layout must be inflated before initViews looks up children, and
        // side must be set before initViews reads it.
        LayoutInflater.from(context).inflate(R.layout.he_chip_residence_card_input_data_view, this, true);
        this.side = readSide(attrs);
        initViews();
    }

    public final int readSide(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, ThemeAttrs.attrGroupD);
        // This is the same lookup as in the other side-driven views: it returns a value whose
        // ordinal equals the code, else the literal 1. The TypedArray is recycled on both paths.
        int code = a.getInt(0, 0);
        for (int side : AuthStateStore.values(2)) {
            if (AuthStateStore.ordinal(side) == code) {
                a.recycle();
                return side;
            }
        }
        a.recycle();
        return 1;
    }

    public final void initViews() {
        // These fields must be set before any getter or state save runs, because those calls
        // dereference them.
        this.prefixView = (TextView) findViewById(R.id.eKycHeChipResidenceInputDataViewPrefix);
        this.infixView  = (TextView) findViewById(R.id.eKycHeChipResidenceInputDataViewNumber);
        this.suffixView = (TextView) findViewById(R.id.eKycHeChipResidenceInputDataViewSuffix);
        findViewById(R.id.eKycHeChipResidenceInputDataViewPrefixLayout)
                .setOnClickListener(new ResidenceClickListener(this));
        // Only a context that is itself an AppCompatActivity counts. A wrapped context returns
        // null here, and the dialog binding is skipped without error.
        AppCompatActivity activity = this.getAppCompatActivity();
        if (activity != null) {
            ResidenceCardDialogBinder task = new ResidenceCardDialogBinder(this);
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm != null) {
                // The fragment work is posted through runOnUiThread, with the activity and its
                // fragment manager handed to the runnable.
                activity.runOnUiThread(new FragmentTransactionRunnable(task, activity, fm));
            }
        }
        TextView titleTv = (TextView) findViewById(R.id.eKycHeChipResidenceInputDataViewTitle);
        TextView descTv  = (TextView) findViewById(R.id.eKycHeChipResidenceInputDataViewDesc);
        ImageView iconIv = (ImageView) findViewById(R.id.eKycHeChipResidenceInputDataViewIcon);
        int side = AuthStateStore.ordinal(this.side);
        // Ordinal 0 sets the front texts and icon, and 1 sets the back ones. Any other ordinal
        // leaves the layout's own values.
        if (side != 0) {
            if (side == 1) {
                titleTv.setText(R.string.eKycHeChipResidenceInputDataBackTitle);
                descTv.setText(R.string.eKycHeChipResidenceInputDataBackDesc);
                iconIv.setImageResource(R.drawable.chip_icon_back);
            }
        } else {
            titleTv.setText(R.string.eKycHeChipResidenceInputDataFrontTitle);
            descTv.setText(R.string.eKycHeChipResidenceInputDataFrontDesc);
            iconIv.setImageResource(R.drawable.chip_icon_front);
        }
    }

    /**
     * Static entry point for the picker, with the same guards as initViews. Without a
     * AppCompatActivity context it does nothing.
     */
    public static void showPicker(LiquidChipResidenceCardInputDataView view) {
        // Unlike initViews, this queues a ResidenceDisplayTask rather than the dialog binder.
        AppCompatActivity activity = view.getAppCompatActivity();
        if (activity != null) {
            ResidenceDisplayTask task = new ResidenceDisplayTask(view);
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm != null) {
                activity.runOnUiThread(new FragmentTransactionRunnable(task, activity, fm));
            }
        }
    }

    private AppCompatActivity getAppCompatActivity() {
        Context ctx = getContext();
        if (ctx instanceof AppCompatActivity) {
            return (AppCompatActivity) ctx;
        }
        return null;
    }

    public String getPrefixAlphabet() {
        CharSequence seq = this.prefixView.getText();
        // Empty or null text yields "", so callers never receive null. The other two getters
        // behave the same way.
        return !TextUtils.isEmpty(seq) ? seq.toString() : "";
    }

    public String getSuffixAlphabet() {
        CharSequence seq = this.suffixView.getText();
        return !TextUtils.isEmpty(seq) ? seq.toString() : "";
    }

    public String getInfixNumber() {
        CharSequence seq = this.infixView.getText();
        return !TextUtils.isEmpty(seq) ? seq.toString() : "";
    }

    public void setChangeNextButtonStatus(NextButtonListener listener) {
        // The listener is only stored here and is consulted on state restore, so a listener set
        // after the restore is not told about the restored text.
        this.nextButtonListener = listener;
    }

    public void setOnResidenceInputListener(ResidenceInputListener listener) {
        this.residenceInputListener = listener;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // The parent state is nested under "super" so that the three texts can sit beside it in
        // one Bundle.
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", superState);
        bundle.putString("prefixText", this.prefixView.getText().toString());
        bundle.putString("numberText", this.infixView.getText().toString());
        bundle.putString("suffixText", this.suffixView.getText().toString());
        return bundle;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        Bundle bundle;
        Parcelable superState;
        // A non-Bundle state goes to the parent unchanged and no texts are restored.
        if (state instanceof Bundle) {
            bundle = (Bundle) state;
            superState = bundle.getParcelable("super");
        } else {
            bundle = null;
            superState = state;
        }
        // The parent receives its own nested state, not the wrapping Bundle.
        super.onRestoreInstanceState(superState);
        if (bundle != null) {
            this.prefixView.setText(bundle.getString("prefixText"));
            this.infixView.setText(bundle.getString("numberText"));
            this.suffixView.setText(bundle.getString("suffixText"));
        }
        NextButtonListener nbl = this.nextButtonListener;
        if (nbl != null) {
            // Only the prefix is checked. For example, an empty prefix with number "123" passes
            // false, so next stays disabled even when the other parts are filled.
            nbl.setNextEnabled(this.prefixView.getText().length() > 0);
        }
    }

    public final int side;
    public NextButtonListener nextButtonListener;
    public TextView prefixView;
    public TextView infixView;
    public TextView suffixView;
    public ResidenceInputListener residenceInputListener;
}

/*
 * Shows a screen with a radio group and two buttons, and keeps the selected item's unique string
 * across recreation. onCreateView wires btn_next and btn_check_data to NextStepClickListener kinds
 * 0 and 1, and the radio group to a MultiCallback with code 5. It then gives the group the
 * selection from the saved bundle. When the view is created, the next button is enabled only if
 * selectedUnique is non-null. resetState and restoreState drop the view references, and the
 * selection is saved and read back under one bundle key.
 */
package app.auth;

import app.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import analytics3.SharedHelper;

import app.dialog.DialogDef;
import app.idverify.MultiCallback;
import app.ui.fragment.NavigableFragment;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiRadioGroup;

public class MyNumberPortalFragment extends NavigableFragment {

    public static final int DEFAULT_SELECTION = 0;

    public Button nextButton;

    public DimJpkiRadioGroup radioGroup;

    /**
     * null means nothing is selected. onCreateView uses this field to decide whether btn_next
     * starts enabled.
     */
    public String selectedUnique;

    @Override
    public final void onItemSelected(final DialogDef dialog, final int which) {
        analytics3.AppUtils.getCallerMethodName();
        // Ordinal 65 is accepted with no action, and ordinal 25 ends the flow with result -4.
        switch (dialog.ordinal()){
            case 65:
                break;
            case 25:
                sendResult(-4);
                break;
            default:
                SharedHelper.ensureInstance();
                break;
        }
        analytics3.AppUtils.getCallerMethodName();
    }

    @Override
    public final void resetState() {
        analytics3.AppUtils.getCallerMethodName();
        super.resetState();
        this.nextButton = null;
        this.radioGroup = null;
        this.selectedUnique = null;
        analytics3.AppUtils.getCallerMethodName();
    }

    @Override
    public final void restoreState(final Bundle args) {
        analytics3.AppUtils.getCallerMethodName();
        super.restoreState(args);
        // The view references are cleared here because onCreateView assigns them again from the
        // new view.
        this.nextButton = null;
        this.radioGroup = null;
        this.selectedUnique = args.getString("KEY_MYNUMBERPORTAL_RADIO_BUTTON_SELECTED_UNIQUE");
        analytics3.AppUtils.getCallerMethodName();
    }

    @Override
    public final int getTitleResId() {
        analytics3.AppUtils.getCallerMethodName();
        analytics3.AppUtils.getCallerMethodName();
        return R.string.title_my_number_portal;
    }

    @Override
    public final int getLayoutResId() {
        analytics3.AppUtils.getCallerMethodName();
        analytics3.AppUtils.getCallerMethodName();
        return R.layout.fragment_my_number_portal;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        analytics3.AppUtils.getCallerMethodName();
        final View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.nextButton = view.findViewById(R.id.btn_next);
        if (this.nextButton != null) {
            this.nextButton.setOnClickListener(new NextStepClickListener(this, 0));
        }
        final View checkData = view.findViewById(R.id.btn_check_data);
        if (checkData != null) {
            checkData.setOnClickListener(new NextStepClickListener(this, 1));
        }
        this.radioGroup = view.findViewById(R.id.dim_jpki_radio_switch);
        if (this.radioGroup != null) {
            this.radioGroup.setOnSelectedListener(new MultiCallback(5, this));
            String unique = null;
            // The group's selection comes from onCreateView's bundle, not from selectedUnique. On
            // first creation that bundle is null, so the group gets null.
            if (bundle != null) {
                unique = bundle.getString("KEY_MYNUMBERPORTAL_RADIO_BUTTON_SELECTED_UNIQUE");
            }
            this.radioGroup.setSelectedUnique(unique);
        }
        analytics3.AppUtils.getCallerMethodName();
        if (this.nextButton != null) {
            // This reads the field restored in restoreState, not the group's current selection.
            this.nextButton.setEnabled(this.selectedUnique != null);
        }
        analytics3.AppUtils.getCallerMethodName();
        installTouchListeners(view);
        analytics3.AppUtils.getCallerMethodName();
        return view;
    }

    @Override
    public final void onResume() {
        analytics3.AppUtils.getCallerMethodName();
        super.onResume();
        app.util4.AppUtils.trackScreenView(
                getContext(), "SA021");
        analytics3.AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        analytics3.AppUtils.getCallerMethodName();
        super.onSaveInstanceState(outState);
        outState.putString("KEY_MYNUMBERPORTAL_RADIO_BUTTON_SELECTED_UNIQUE", this.selectedUnique);
        analytics3.AppUtils.getCallerMethodName();
    }

}

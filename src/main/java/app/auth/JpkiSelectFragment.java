/*
 * Lets the user pick one entry from a radio group and then continue through one of two buttons.
 * The chosen entry's unique string lives in selectedUnique, is saved and restored under a single
 * key, and is cleared together with the view references in resetState. onCreateView wires the next
 * button and a second button to MethodChoiceClickListener with choices 0 and 1. It also hooks the
 * group's selection callback to MultiCallback kind 8 and enables the next button only while a
 * selection exists. Dialog answers reach onItemSelected and are told apart by the dialog's
 * ordinal.
 */
package app.auth;

import app.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.idverify.MultiCallback;
import app.ui.fragment.NavigableFragment;
import com.ixvano.android.idverifysdk.auth.view.DimJpkiRadioGroup;
import analytics3.AppUtils;
import analytics3.SharedHelper;
import app.dialog.DialogDef;

public class JpkiSelectFragment extends NavigableFragment {

    public static final int DEFAULT_SELECTION = 0;

    /**
     * Null means nothing is selected, and the next button's initial enabled state in onCreateView
     * is derived from it.
     */
    public String selectedUnique;
    /**
     * These view references are dropped in restoreState and resetState and reassigned in
     * onCreateView, so they are only meaningful while a view exists.
     */
    public DimJpkiRadioGroup radioGroup;
    public Button nextButton;

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        int result = 2131558524;
        AppUtils.getCallerMethodName();
        return result;
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        int result = 2131821385;
        AppUtils.getCallerMethodName();
        return result;
    }

    @Override
    public final void restoreState(final Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        super.restoreState(savedInstanceState);
        radioGroup = null;
        nextButton = null;
        // Reads the bundle without a null check, so this override expects to be called with a
        // non-null savedInstanceState.
        selectedUnique = savedInstanceState.getString("KEY_MYNUMBERPORTAL_RADIO_BUTTON_SELECTED_UNIQUE");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        AppUtils.getCallerMethodName();
        super.onSaveInstanceState(outState);
        outState.putString("KEY_MYNUMBERPORTAL_RADIO_BUTTON_SELECTED_UNIQUE", selectedUnique);
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void resetState() {
        AppUtils.getCallerMethodName();
        super.resetState();
        selectedUnique = null;
        radioGroup = null;
        nextButton = null;
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        app.util4.AppUtils.trackScreenView(getContext(), "SA020");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        final View result = super.onCreateView(inflater, container, savedInstanceState);
        nextButton = (Button) result.findViewById(R.id.button_next);
        if (nextButton != null) {
            // Indices 0 and 1 tell the shared listener class which of the two buttons was tapped.
            nextButton.setOnClickListener(new MethodChoiceClickListener(this, 0));
        }
        View button = result.findViewById(2131362399);
        if (button != null) {
            button.setOnClickListener(new MethodChoiceClickListener(this, 1));
        }
        radioGroup = (DimJpkiRadioGroup) result.findViewById(R.id.radiogroup_jpki);
        if (radioGroup != null) {
            // Selection changes are reported through MultiCallback kind 8 with this fragment as
            // target.
            radioGroup.setOnSelectedListener(new MultiCallback(8, this));
            final String uniqueId;
            // The group's visible selection comes from the saved bundle, not from selectedUnique.
            // On a fresh view with no saved state it is set to null, showing no selection.
            if (savedInstanceState != null) {
                uniqueId = savedInstanceState.getString("KEY_MYNUMBERPORTAL_RADIO_BUTTON_SELECTED_UNIQUE");
            } else {
                uniqueId = null;
            }
            radioGroup.setSelectedUnique(uniqueId);
        }
        AppUtils.getCallerMethodName();
        if (nextButton != null) {
            // For example, after a restore with a saved unique string the button starts enabled.
            // After resetState, selectedUnique is null and the button starts disabled.
            nextButton.setEnabled(selectedUnique != null);
        }
        AppUtils.getCallerMethodName();
        installTouchListeners(result);
        AppUtils.getCallerMethodName();
        return result;
    }

    @Override
    public final void onItemSelected(final DialogDef def, final int which) {
        AppUtils.getCallerMethodName();
        // dialogs are told apart by their declaration order
        final int ordinal = def.ordinal();
        // Ordinal 25 ends the screen with result -4, ordinal 65 does nothing, and any other dialog
        // falls to SharedHelper.ensureInstance(). Because matching is by number, reordering the
        // DialogDef constants changes which dialog takes each branch.
        switch (ordinal) {
            case 25: {
                sendResult(-4);
                break;
            }
            case 65: {
                break;
            }
            default: {
                SharedHelper.ensureInstance();
                break;
            }
        }
        AppUtils.getCallerMethodName();
    }
}

/*
 * Collects two radio choices, a PIN option and an info option, and keeps the next button and a PIN
 * panel in step with them. RadioSelectListener writes each choice into pinSelection or
 * infoSelection and calls updateViews. The choices are saved and restored under two bundle keys.
 * View references are set in onCreateView and cleared in onDestroyView, resetState and
 * restoreState, so updateViews must check them for null. Button clicks go to
 * CertificateChoiceClickListener with index 0 and 1.
 */
package app.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dialog.DialogDef;
import app.ui.fragment.NavigableFragment;
import analytics3.AppUtils;
import analytics3.SharedHelper;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiRadioGroup;

public class PinInfoFragment extends NavigableFragment {

    public static final int DEFAULT_MODE = 0;
    public Button nextButton;
    public View pinPanel;
    public DimJpkiRadioGroup pinRadioGroup;
    /**
     * Each selection field holds the chosen unique string of its group, or null when nothing is
     * chosen; both outlive the view.
     */
    public String pinSelection;
    public DimJpkiRadioGroup infoRadioGroup;
    public String infoSelection;

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131558521;
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131821361;
    }

    @Override
    public final void onItemSelected(DialogDef def, int id) {
        AppUtils.getCallerMethodName();
        switch (def.ordinal()) {
            // Ordinal 42 does nothing and 77 goes back, so reordering DialogDef changes which
            // dialog closes the screen.
            case 42:
                break;
            case 77:
                navigateBack();
                break;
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
        nextButton = null;
        pinPanel = null;
        pinRadioGroup = null;
        infoRadioGroup = null;
        pinSelection = null;
        infoSelection = null;
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        super.restoreState(savedInstanceState);
        // View references from an old view are dropped; onCreateView finds them again, while the
        // two selections come from the bundle.
        nextButton = null;
        pinPanel = null;
        pinRadioGroup = null;
        infoRadioGroup = null;
        pinSelection = savedInstanceState.getString("KEY_PIN_RADIO_BUTTON_SELECTED_UNIQUE");
        infoSelection = savedInstanceState.getString("KEY_INFO_RADIO_BUTTON_SELECTED_UNIQUE");
        AppUtils.getCallerMethodName();
    }

    public final void updateViews() {
        AppUtils.getCallerMethodName();
        if (pinPanel != null) {
            String s = pinSelection;
            // visible only when the PIN option "0" is chosen, gone otherwise
            int visibility = s != null && s.equals("0") ? View.VISIBLE : View.GONE;
            pinPanel.setVisibility(visibility);
        }
        if (nextButton != null) {
            boolean enabled = false;
            // Worked case: PIN "1" enables next whatever the info choice; PIN "0" enables it only
            // once an info option is chosen; null or any other value disables it.
            if (pinSelection != null && (pinSelection.equals("0") ? infoSelection != null : pinSelection.equals("1"))) {
                enabled = true;
            }
            nextButton.setEnabled(enabled);
        }
        AppUtils.getCallerMethodName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        View v = super.onCreateView(inflater, container, savedInstanceState);
        nextButton = (Button) v.findViewById(2131362379);
        if (nextButton != null) {
            nextButton.setOnClickListener(new CertificateChoiceClickListener(this, 0));
        }
        View back = v.findViewById(2131362398);
        if (back != null) {
            back.setOnClickListener(new CertificateChoiceClickListener(this, 1));
        }
        pinRadioGroup = (DimJpkiRadioGroup) v.findViewById(2131362415);
        if (pinRadioGroup != null) {
            pinRadioGroup.setOnSelectedListener(new RadioSelectListener(this, 0));
            // With no saved state the group gets null, so a fresh screen starts with nothing
            // selected.
            String selected = savedInstanceState != null ? savedInstanceState.getString("KEY_PIN_RADIO_BUTTON_SELECTED_UNIQUE") : null;
            pinRadioGroup.setSelectedUnique(selected);
        }
        infoRadioGroup = (DimJpkiRadioGroup) v.findViewById(2131362412);
        if (infoRadioGroup != null) {
            infoRadioGroup.setOnSelectedListener(new RadioSelectListener(this, 1));
            String selected = savedInstanceState != null ? savedInstanceState.getString("KEY_INFO_RADIO_BUTTON_SELECTED_UNIQUE") : null;
            infoRadioGroup.setSelectedUnique(selected);
        }
        // The panel is looked up before updateViews, so the first update can set its visibility
        // and the button state.
        pinPanel = v.findViewById(2131362396);
        updateViews();
        installTouchListeners(v);
        AppUtils.getCallerMethodName();
        return v;
    }

    @Override
    public final void onDestroyView() {
        AppUtils.getCallerMethodName();
        super.onDestroyView();
        // Only views are cleared; the selections stay, so they can still be saved and applied to
        // the next view.
        nextButton = null;
        pinPanel = null;
        pinRadioGroup = null;
        infoRadioGroup = null;
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        app.util4.AppUtils.trackScreenView(getContext(), "SA012");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        AppUtils.getCallerMethodName();
        super.onSaveInstanceState(outState);
        // Only the two selection strings are saved; views are rebuilt and looked up again on
        // recreation.
        outState.putString("KEY_PIN_RADIO_BUTTON_SELECTED_UNIQUE", pinSelection);
        outState.putString("KEY_INFO_RADIO_BUTTON_SELECTED_UNIQUE", infoSelection);
        AppUtils.getCallerMethodName();
    }
}

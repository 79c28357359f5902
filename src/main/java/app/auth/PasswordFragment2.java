/*
 * Screen fragment with next and back buttons and a radio group for the password question. The view
 * references live only between onCreateView and the next resetState or restoreState, which both
 * set them back to null. The selection alone outlives the view: onSaveInstanceState writes it
 * under one bundle key, restoreState reads it into passwordSelection, and onCreateView hands the
 * saved value, or "0" on first display, to the radio group.
 */
package app.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.idverify.MultiCallback;
import app.dialog.DialogDef;
import app.ui.fragment.NavigableFragment;
import analytics3.AppUtils;
import analytics3.SharedHelper;

import com.ixvano.android.idverifysdk.auth.view.DimJpkiRadioGroup;

/**
 * Asks whether the user knows the password. The answer decides between card reading, JPKI and
 * applicant info in NextClickListener.
 */
public class PasswordFragment2 extends NavigableFragment {

    /**
     * Holds the selection saved under KEY_PASSWORD_RADIO_BUTTON_SELECTED_UNIQUE; null after
     * resetState, and null when restored from a bundle that lacks the key.
     */
    public String passwordSelection;

    /**
     * Null until onCreateView finds the button, and null again after a reset or restore.
     */
    public Button nextButton;

    public static final int DEFAULT_MODE = 0;

    public DimJpkiRadioGroup passwordRadioGroup;

    @Override
    public final void onItemSelected(DialogDef dialogDef, int which) {
        AppUtils.getCallerMethodName();
        // Ordinal 24 only closes. Ordinal 25 ends the flow with result -4. Any other dialog goes
        // to SharedHelper.ensureInstance.
        switch (dialogDef.ordinal()) {
            case 24:
                break;
            case 25:
                sendResult(-4);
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
        // Both view references and the selection are cleared, so a reused fragment keeps no views
        // from its previous layout.
        nextButton = null;
        passwordRadioGroup = null;
        passwordSelection = null;
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void restoreState(Bundle bundle) {
        AppUtils.getCallerMethodName();
        super.restoreState(bundle);
        nextButton = null;
        passwordRadioGroup = null;
        // Only the selection is restored. The view references are rebuilt in onCreateView.
        passwordSelection = bundle.getString("KEY_PASSWORD_RADIO_BUTTON_SELECTED_UNIQUE");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131821369;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131558522;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // findViewById may return null, so each listener is installed only when its view exists in
        // the layout.
        nextButton = (Button) v.findViewById(2131362379);
        if (nextButton != null) {
            nextButton.setOnClickListener(new NextClickListener(this, 0));
        }
        View backButton = v.findViewById(2131362398);
        if (backButton != null) {
            // Back uses the same listener class as next, told apart by kind 1 against kind 0.
            backButton.setOnClickListener(new NextClickListener(this, 1));
        }
        passwordRadioGroup = (DimJpkiRadioGroup) v.findViewById(2131362414);
        if (passwordRadioGroup != null) {
            // Selection events go to a MultiCallback of kind 7 that holds this fragment.
            passwordRadioGroup.setOnSelectedListener(new MultiCallback(7, this));
            // On first display the group starts on "0". With saved state, a missing key gives null
            // instead of the default.
            String selectedUnique = savedInstanceState != null ? savedInstanceState.getString("KEY_PASSWORD_RADIO_BUTTON_SELECTED_UNIQUE") : "0";
            passwordRadioGroup.setSelectedUnique(selectedUnique);
        }
        // Runs after all listeners are set, on the whole inflated view.
        installTouchListeners(v);
        AppUtils.getCallerMethodName();
        return v;
    }

    @Override
    public final void onResume() {
        AppUtils.getCallerMethodName();
        super.onResume();
        // Runs on every resume, so each return to this screen records "SA011" again.
        app.util4.AppUtils.trackScreenView(getContext(), "SA011");
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        AppUtils.getCallerMethodName();
        super.onSaveInstanceState(outState);
        // This key must match the one read in restoreState and onCreateView.
        outState.putString("KEY_PASSWORD_RADIO_BUTTON_SELECTED_UNIQUE", passwordSelection);
        AppUtils.getCallerMethodName();
    }
}

/*
 * Lets the user pick one entry from a radio group and go on; the next button is enabled only when
 * a selection is known. The selected unique id is held in selectedUnique, saved under one key in
 * onSaveInstanceState, read back by restoreState, and given to the radio group when the view is
 * created. Selection events go to MultiCallback with code 9. The next and skip buttons go to
 * RadioClickListener with actions 0 and 1, and dialog choices arrive in onItemSelected.
 */
package app.auth;

import app.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dialog.DialogDef;
import app.idverify.MultiCallback;
import app.ui.fragment.NavigableFragment;
import com.ixvano.android.idverifysdk.auth.view.DimJpkiRadioGroup;
import analytics3.AppUtils;
import analytics3.SharedHelper;

/**
 * ラジオボタンリストの表示処理を提供する。
 * SA030
 */
public class RadioSelectFragment extends NavigableFragment {

    /**
     * コード
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * 次へボタン
     */
    public Button confirmButton;

    /**
     * ラジオボタンのグループ
     */
    public DimJpkiRadioGroup radioGroup;

    /**
     * 選択したラジオボタンのユニークID
     */
    public String selectedUnique;

    public RadioSelectFragment() {}

    @Override
    public final void resetState() {
        AppUtils.trace();
        super.resetState();
        // The view references are dropped because onCreateView assigns them again from the newly
        // built view.
        this.confirmButton = null;
        this.radioGroup = null;
        this.selectedUnique = null;
        AppUtils.trace();
    }

    @Override
    public final void restoreState(final Bundle savedInstanceState) {
        AppUtils.trace();
        super.restoreState(savedInstanceState);
        this.confirmButton = null;
        this.radioGroup = null;
        // Requires a non-null Bundle. A missing key reads as null, which leaves the next button
        // disabled when the view is built.
        this.selectedUnique = savedInstanceState.getString("KEY_MYNUMBERPORTAL_RADIO_BUTTON_SELECTED_UNIQUE");
        AppUtils.trace();
    }

    @Override
    public final int getTitleResId() {
        AppUtils.trace();
        int res = 2131821264;
        AppUtils.trace();
        return res;
    }

    @Override
    public final int getLayoutResId() {
        AppUtils.trace();
        int res = 2131558534;
        AppUtils.trace();
        return res;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        AppUtils.trace();
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        // 次へボタンの処理
        this.confirmButton = v.findViewById(R.id.next_button);
        if (this.confirmButton != null) {
            this.confirmButton.setOnClickListener(new RadioClickListener(this, 0));
        }
        final View skip = v.findViewById(R.id.skip_button);
        if (skip != null) {
            skip.setOnClickListener(new RadioClickListener(this, 1));
        }

        // ラジオボタンのコンテナ
        this.radioGroup = v.findViewById(R.id.order_radio_group);
        if (this.radioGroup != null) {
            this.radioGroup.setOnSelectedListener(new MultiCallback(9, this));
            final String string;
            // The group's selection comes from savedInstanceState, while the button state below
            // uses the field. With no saved state the group gets null even if selectedUnique holds
            // a value.
            if (savedInstanceState != null)
                string = savedInstanceState.getString("KEY_MYNUMBERPORTAL_RADIO_BUTTON_SELECTED_UNIQUE");
            else
                string = null;
            this.radioGroup.setSelectedUnique(string);
        }
        AppUtils.trace();
        if (this.confirmButton != null) {
            // Enabled only when selectedUnique is non-null, for example after a restore that found
            // a saved id. A fresh or reset screen starts with the button disabled.
            this.confirmButton.setEnabled((this.selectedUnique != null));
        }
        AppUtils.trace();
        installTouchListeners(v);
        AppUtils.trace();
        return v;
    }

    @Override
    public final void onResume() {
        AppUtils.trace();
        super.onResume();
        // Tracking runs on each resume, so "SA030" is logged again whenever the screen comes back.
        app.util4.AppUtils.trackScreenView(getContext(), "SA030");
        AppUtils.trace();
    }

    @Override
    public final void onItemSelected(DialogDef item, int which) {
        AppUtils.trace();
        // This switch is on the enum ordinal, so reordering DialogDef changes which constants hit
        // 25 and 65. Case 25 sends result -4, case 65 is ignored, and anything else only runs
        // ensureInstance.
        switch (item.ordinal()) {
            case 25:
                sendResult(-4);
                break;
            case 65:
                break;
            default:
                SharedHelper.ensureInstance();
                break;
        }
        AppUtils.trace();
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        AppUtils.trace();
        super.onSaveInstanceState(bundle);
        // A null selection is stored as null and restores as null, which keeps next disabled.
        bundle.putString("KEY_MYNUMBERPORTAL_RADIO_BUTTON_SELECTED_UNIQUE", this.selectedUnique);
        AppUtils.trace();
    }

}

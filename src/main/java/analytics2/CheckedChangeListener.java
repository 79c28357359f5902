/*
 * Mirrors the checkbox into owner.rememberMe, which DialogClickListener reads when the checked
 * dialog is answered and DialogTask uses to preset the checkbox when it rebuilds the dialog.
 */
package analytics2;

import android.widget.CompoundButton;

/**
 * チェックボックス操作処理.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    
    // Activity
    public final BaseAuthActivity owner;

    /**
     * コンストラクタ
     *
     * @param owner
     */
    public CheckedChangeListener(final BaseAuthActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.owner.rememberMe = isChecked;
    }
}

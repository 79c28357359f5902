/*
 * Clickable text span that, when tapped, opens the system NFC settings screen by starting an
 * activity for the settings action from the dialog fragment.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

public final class NfcSettingsSpan extends ClickableSpan {
    public final ChipRestartDialogFragment activity;
    public final String action = "android.settings.NFC_SETTINGS";

    public NfcSettingsSpan(ChipRestartDialogFragment chipRestartDialogFragment) {
        this.activity = chipRestartDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent(this.action);
        this.activity.startActivity(intent);
    }
}

/*
 * On click, flips the dialog's era mode and rebuilds its birthday as a fixed value using the new
 * mode. It then refreshes the pickers.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

public final class EraToggleClickListener implements View.OnClickListener {
    public final CardInputDialogFragment owner;

    public EraToggleClickListener(CardInputDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.useJapaneseEra = !owner.useJapaneseEra;
        owner.birthday = new BirthdayValue(Era.HEISEI, 1, 1989, 7, 1, owner.useJapaneseEra);
        owner.updatePickers();
    }
}

/*
 * Opens the birthday entry dialog for the chip input screen, prefilled with any birthday the input
 * view already holds. showFragment builds a CardInputDialogFragment whose arguments carry the
 * input type name and, when a birthday exists, each of its parts. It then links the dialog to the
 * view and shows it, unless a fragment with the same tag is already attached to this manager.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipMyNumberInputDataView;

public final class BirthdayDialogLauncher implements FragmentAction {
    public final ChipMyNumberInputDataView inputView;

    public BirthdayDialogLauncher(ChipMyNumberInputDataView chipMyNumberInputDataView) {
        this.inputView = chipMyNumberInputDataView;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager fragmentManager) {
        BirthdayValue birthday = this.inputView.getMyNumberBirthday();
        ChipInputType cardInputType = ChipInputType.CHIP_INPUT_BIRTHDAY;
        Bundle bundle = new Bundle();
        // The dialog receives the enum constant's name as a string, so it can tell which kind of
        // input it is collecting.
        bundle.putString("name", cardInputType.name());
        CardInputDialogFragment cardInputDialogFragment = new CardInputDialogFragment();
        cardInputDialogFragment.setArguments(bundle);
        // With no stored birthday, the dialog gets only the type name and opens with empty fields.
        if (birthday != null) {
            Bundle arguments = cardInputDialogFragment.requireArguments();
            // The era is stored as a Serializable, while every numeric part and the wareki flag
            // use typed putters; the keys must match what the dialog reads back.
            arguments.putSerializable("birthday_gengo", birthday.era);
            arguments.putInt("birthday_jyear", birthday.japaneseYear);
            arguments.putInt("birthday_year", birthday.year);
            arguments.putInt("birthday_month", birthday.month);
            arguments.putInt("birthday_day", birthday.day);
            arguments.putBoolean("birthday_is_wareki", birthday.wareki);
            cardInputDialogFragment.setArguments(arguments);
        }
        cardInputDialogFragment.myNumberView = this.inputView;
        // The tag lookup stops a second tap from adding another copy of the dialog while one is
        // already added under this tag.
        if (fragmentManager.findFragmentByTag("document.chip.he.ui.InputAuthInfoDialogFragment") == null) {
            cardInputDialogFragment.show(fragmentManager, "document.chip.he.ui.InputAuthInfoDialogFragment");
        }
    }
}

package asia.liquidinc.ekyc.repackage;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * The reading dialog of the wa chip screen (tag "document.chip.wa.ui.ChipReadingDialogFragment").
 * It shows one ReadingDialogState, given by name under "viewModel" or rebound with bind().
 */
public class ChipReadingDialog extends DialogFragment {
    public ReadingDialogState viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            viewModel = ReadingDialogState.valueOf(args.getString("viewModel"));
        }
    }

    public final void bind(ReadingDialogState viewModel) {
        this.viewModel = viewModel;
    }
}

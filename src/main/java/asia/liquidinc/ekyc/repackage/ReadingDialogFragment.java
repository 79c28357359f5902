package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A screen's error dialog: the title and message it was given (for an ErrorType without them,
 * that type's texts). Its button closes it and hands its name to the screen as the fragment
 * result REQUEST_KEY.
 */
public final class ReadingDialogFragment extends DialogFragment {
    public static final String REQUEST_KEY = "reading_dialog";

    /** The dialog for the type, with its name, title and message as arguments. */
    public static ReadingDialogFragment newInstance(ErrorType type) {
        Bundle bundle = new Bundle();
        bundle.putString("name", type.name());
        bundle.putString("additional_data_title", type.title);
        bundle.putString("additional_data_message", type.message);
        ReadingDialogFragment dialog = new ReadingDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    public final void showDialog(FragmentManager fragmentManager) {
        // One such dialog at a time.
        if (fragmentManager.findFragmentByTag(REQUEST_KEY) != null || fragmentManager.isStateSaved()) {
            return;
        }
        show(fragmentManager, REQUEST_KEY);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        final String name = arguments.getString("name");
        String title = arguments.getString("additional_data_title");
        String message = arguments.getString("additional_data_message");
        for (ErrorType type : ErrorType.values()) {
            if (type.name().equals(name)) {
                if (title == null) {
                    title = getString(type.titleResId);
                }
                if (message == null) {
                    message = getString(type.messageResId);
                }
            }
        }
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Bundle result = new Bundle();
                    result.putString("name", name);
                    getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
                })
                .create();
    }
}

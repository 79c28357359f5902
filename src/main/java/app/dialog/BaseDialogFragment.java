/*
 * Abstract parent that the error and simple dialog fragments extend; it adds no members to
 * DialogFragment.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {
}

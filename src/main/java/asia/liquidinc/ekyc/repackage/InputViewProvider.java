package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * Implemented by input views that expose the view taking the user's input.
 */
public interface InputViewProvider {
    View getInputView();
}

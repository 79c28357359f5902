package viewsupport;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Selection ActionMode callback of an uncopyable EditText: the mode is never started, so copy,
 * cut and paste are not offered.
 */
public final class UncopyableCallback implements ActionMode.Callback {
    private final EditText editText;

    public UncopyableCallback(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        editText.clearFocus();
    }
}

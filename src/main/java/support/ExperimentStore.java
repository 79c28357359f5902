package support;

import android.widget.EditText;

import emoji.EditTextWatcher;

/**
 * Holds an EditText and the emoji watcher installed on it, so the watcher can later be switched
 * on or off for that view.
 */
public final class ExperimentStore {
    public EditText editText;
    public EditTextWatcher textWatcher;

    public void setEnabled(boolean enabled) {
        textWatcher.enabled = enabled;
    }
}

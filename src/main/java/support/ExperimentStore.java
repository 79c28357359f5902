package support;

import android.widget.EditText;

import emoji.EditTextWatcher;

/**
 * Holds an EditText and the emoji watcher installed on it.
 */
public final class ExperimentStore {
    public EditText editText;
    public EditTextWatcher textWatcher;
}

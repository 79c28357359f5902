package emoji;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

/**
 * Editable factory shared by every emoji-aware EditText. When the platform's DynamicLayout watcher
 * class could be loaded, new editables are SpannableBuilders that keep that watcher notified while
 * emoji spans change; otherwise the platform editable is used.
 */
public final class EditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile EditableFactory instance;
    public static Class watcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        if (watcherClass != null) {
            return SpannableBuilder.create(watcherClass, source);
        }
        return super.newEditable(source);
    }
}

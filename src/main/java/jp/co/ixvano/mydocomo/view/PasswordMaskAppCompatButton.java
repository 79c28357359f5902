/*
 * A button that masks or unmasks a password field named in its XML attributes. The constructor
 * turns the attribute string into a view id. On attach, the button looks up that EditText next to
 * it, shows the label and background for the current state, and installs a click listener and a
 * text watcher. A field that already holds text triggers a simulated click. The toggled state
 * survives recreation through CheckedSavedState.
 */
package jp.co.ixvano.mydocomo.view;

import app.ui.MultiActionClickListener;

import app.notice.CheckedSavedState;
import app.notice.PasswordTextWatcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import com.ixvano.android.mydocomo.R;

public class PasswordMaskAppCompatButton extends AppCompatButton {
    /**
     * Chooses the label and background on attach, and is the only value saved and restored.
     */
    public boolean toggled;
    public int mode;
    public int editTextId;
    private EditText watchedEditText;
    private PasswordTextWatcher textWatcher;

    public PasswordMaskAppCompatButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.toggled = false;
        this.mode = 0;
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PasswordMaskAppCompatButton);
            String editTextName = null;
            try {
                // Index 0 is an id resource name; for example, "password" is resolved with
                // getIdentifier in the app package, which gives 0 when no such id exists.
                editTextName = typedArray.getString(0);
            } finally {
                typedArray.recycle();
            }
            if (!TextUtils.isEmpty(editTextName)) {
                this.editTextId = getResources().getIdentifier(editTextName, "id", context.getPackageName());
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The search starts at the parent, so the EditText must be this button's sibling or lie
        // under the same parent.
        EditText editText = (EditText) ((View) getParent()).findViewById(this.editTextId);
        if (editText == null) {
            return;
        }
        if (!this.toggled) {
            setText(getResources().getString(2131821533));
            setBackground(getContext().getDrawable(2131231621));
        } else {
            setText(getResources().getString(2131821532));
            setBackground(getContext().getDrawable(2131231622));
        }
        setOnClickListener(new MultiActionClickListener(this, editText, this, 4));
        // Reattaching removes the earlier watcher so watchers never pile up on a field.
        if (this.textWatcher != null) {
            this.watchedEditText.removeTextChangedListener(this.textWatcher);
        }
        this.watchedEditText = editText;
        this.textWatcher = new PasswordTextWatcher(this, editText, this);
        editText.addTextChangedListener(this.textWatcher);
        if (editText.getText().toString().length() != 0) {
            this.toggled = !this.toggled;
            callOnClick();
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // Any other state type is ignored completely, including its super state.
        if (!(parcelable instanceof CheckedSavedState)) {
            return;
        }
        CheckedSavedState savedState = (CheckedSavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.toggled = savedState.checkedStates[0];
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        CheckedSavedState savedState = new CheckedSavedState(superState);
        savedState.checkedStates = new boolean[1];
        savedState.checkedStates[0] = this.toggled;
        return savedState;
    }
}

/*
 * Implemented by host activities that can hide the keyboard for a view.
 */
package app.ui.fragment;

import android.view.View;

public interface KeyboardController {
    void hideKeyboard(View view);
}

/*
 * Callback contract for receiving an updated application state as a ClickHandler.
 */
package app.state;

import handler.ClickHandler;

public interface AppStateListener {
    void onUpdateAppState(final ClickHandler appState);
}

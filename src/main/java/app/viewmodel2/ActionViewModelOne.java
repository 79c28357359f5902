/*
 * Holds a ConnectionErrorCode stream; its handler uses selector 1, so ActionHandlerOne posts codes
 * to events.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import errorcodes.ConnectionErrorCode;

public final class ActionViewModelOne extends ViewModel {
    public EventLiveData<ConnectionErrorCode> events;
    public final ActionHandlerOne handler = new ActionHandlerOne(this, 1);
}

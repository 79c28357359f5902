/*
 * Holds a ConnectionErrorCode stream that its ActionHandlerOne, built with selector 0, posts codes
 * into.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import errorcodes.ConnectionErrorCode;

public final class FlowViewModel extends ViewModel {
    public EventLiveData<ConnectionErrorCode> events;
    public final ActionHandlerOne handlerOne = new ActionHandlerOne(this, 0);
}

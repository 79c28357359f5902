/*
 * Gathers four verification results. Each handler is built with selector 1, which wraps the result
 * in a new holder and routes eKYC results to eventsOne, chip results to eventsThree, OCR results
 * to eventsTwo and online identity updates to eventsFour.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;

public final class ProfileViewModel extends ViewModel {
    public final ActionHandlerEleven handlerOne = new ActionHandlerEleven(this, 1);
    public final ActionHandlerTen handlerThree = new ActionHandlerTen(this, 1);
    public final ActionHandlerNine handlerTwo = new ActionHandlerNine(this, 1);
    public final ActionHandlerFive handlerFour = new ActionHandlerFive(this, 1);
    public EventLiveData<ResultHolderFive> eventsFour;
    public EventLiveData<ResultHolderFour> eventsOne;
    public EventLiveData<ResultHolderTwo> eventsThree;
    public EventLiveData<ResultHolderSix> eventsTwo;
}

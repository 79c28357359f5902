package app.viewmodel2;

/**
 * Posted to SmsViewModel.eventsOne by ActionHandlerSeven when a CountdownTask's wait ends; it carries nothing.
 */
public final class EventPayloadFour {
}

package app.viewmodel2;

/**
 * Posted to AuthViewModel.eventsFour by ActionHandlerSeven when a CountdownTask's wait ends; it carries nothing.
 */
public final class EventPayloadOne {
}

package app.viewmodel2;

/**
 * Posted to VerifyViewModel.eventsFive by ActionHandlerSeven when a CountdownTask's wait ends; it carries nothing.
 */
public final class EventPayloadThree {
}

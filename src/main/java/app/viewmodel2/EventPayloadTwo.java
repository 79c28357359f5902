package app.viewmodel2;

/**
 * Posted to PinViewModel.thirdEvent by ActionHandlerSeven when a CountdownTask's wait ends; it carries nothing.
 */
public final class EventPayloadTwo {
}

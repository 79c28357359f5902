package app.ui.fragment;

/**
 * Marks a host activity that keeps its fragments on a back stack, so fragments can navigate
 * forward, back and pop to a named entry through it.
 */
public interface BackNavigable {
}

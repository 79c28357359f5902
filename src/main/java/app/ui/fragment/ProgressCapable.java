package app.ui.fragment;

/**
 * Marks a host activity that carries the flow's data for its fragments.
 */
public interface ProgressCapable {
}

package app.ui.fragment;

/**
 * Marks an activity that hosts the app's fragments.
 */
public interface FragmentHost {
}

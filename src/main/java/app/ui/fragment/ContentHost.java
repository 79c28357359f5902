package app.ui.fragment;

/**
 * Marks an activity whose content container holds a fragment.
 */
public interface ContentHost {
}

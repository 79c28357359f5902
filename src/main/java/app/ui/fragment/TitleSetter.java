package app.ui.fragment;

/**
 * Host that sets the screen title.
 */

public interface TitleSetter {
    /**
     * Takes a string resource id, not the title text itself.
     */
    void setTitle(int resId);
}

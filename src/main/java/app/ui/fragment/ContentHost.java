package app.ui.fragment;

/**
 * Marks an activity whose content container holds a fragment. BaseFragment begins and ends the
 * host's screen transit (BaseActivity.tryBeginTransit / endTransit) only for such hosts.
 */
public interface ContentHost {
}

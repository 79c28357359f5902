package account.ui;

/**
 * Host of AccountListFragment that keeps the settings menu beside the list (AppSettingsActivity);
 * the fragment refreshes that menu after the list changes.
 */
public interface AccountListCallback {
}

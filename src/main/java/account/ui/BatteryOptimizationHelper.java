package account.ui;

/**
 * Host of AppSettingsFragment that opens the menu items the fragment selects (AppSettingsActivity).
 */
public interface BatteryOptimizationHelper {
}

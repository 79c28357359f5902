/*
 * Adds nothing to its parent widget provider; all behavior is inherited.
 */
package jp.co.ixvano.mydocomo.provider;

public class WidgetProviderSmall extends MyDocomoWidgetProvider {
}

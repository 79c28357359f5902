/*
 * Stands in for the logger Tag Manager hands Google Analytics (an obfuscated class of
 * play-services-tagmanager, not on the build). Nothing calls it here.
 */
package libinternal.analytics;

public final class AnalyticsLogger {
}

/*
 * Stands in for Crashlytics' installation id source (IdManager) as app.core2.CardData kind 4
 * hands it to the report data capture; no member is read there.
 */
package libinternal.crashlytics;

public final class IdManager {
}

package state;

/**
 * The state an AnalyticsClient built with any role number other than 14 holds in its value field;
 * no caller reads a member of it.
 */
public final class DefaultState {
}

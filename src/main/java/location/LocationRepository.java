package location;

/**
 * The asset an AnalyticsClient of role 15 keeps beside its source URL and name; callers only keep
 * and hand it on.
 */
public class LocationRepository {
}

package app.measurement;

/**
 * Source of the device's build information for the telephony collectors and version readers,
 * which keep it; they read nothing from it yet.
 */
public final class BuildInfoRepository {
}

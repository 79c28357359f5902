package asia.liquidinc.ekyc.repackage;

/**
 * The environment the SDK runs in, shared by the manual capture's presenter and its session and
 * device-information steps (AppEnvironments).
 */
public final class AppEnvironment {
}

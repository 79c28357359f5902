package asia.liquidinc.ekyc.repackage;

/**
 * The clock PhotoProcessor is built with; the face screen gives each processor a new one.
 */
public final class AppClock {
}

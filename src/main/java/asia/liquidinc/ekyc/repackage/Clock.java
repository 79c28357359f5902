package asia.liquidinc.ekyc.repackage;

/**
 * The UX log senders' clock (the system time).
 */
public final class Clock {
}

package asia.liquidinc.ekyc.repackage;

/**
 * The session slot of the capture state (VerificationState.session). Nothing in the app sets or
 * reads it yet, so it holds no members.
 */
public final class ReadSession {
}

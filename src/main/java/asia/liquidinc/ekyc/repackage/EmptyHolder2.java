package asia.liquidinc.ekyc.repackage;

/**
 * The configuration a poll answer (TaskRequest) carries beside its target; nothing reads it.
 */
public final class EmptyHolder2 {
}

package asia.liquidinc.ekyc.repackage;

/**
 * What the server answered to a start-verification poll (RetryLimitCallback): the status codes it
 * reports and its messages, the first of which names a capture issue.
 */
public final class TaskTarget {
    public int[] codes;
    public String[] messages;
}

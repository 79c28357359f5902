package asia.liquidinc.ekyc.repackage;

/**
 * The terms screen's state reporter, kept across the screen's recreation until it finishes.
 */
public abstract class ContentCache {
    public static ReviewStatusReporter content;
}

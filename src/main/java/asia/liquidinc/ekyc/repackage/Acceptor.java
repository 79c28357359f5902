package asia.liquidinc.ekyc.repackage;

/**
 * Takes one FlowResult and returns nothing.
 */
public interface Acceptor {
    void accept(FlowResult result);
}

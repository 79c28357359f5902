package asia.liquidinc.ekyc.repackage;

/**
 * Told of each residence card number part the user enters, in input order.
 */
public interface ResidenceInputListener {
    void onStageOne(String input);

    void onStageTwo(String input);

    void onStageThree(String input);
}

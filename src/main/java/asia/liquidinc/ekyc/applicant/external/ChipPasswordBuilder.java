/*
 * Holds the chip password that VerifyIdChipNonInteractiveParameters.Builder sets through the
 * static setter and reads back in build().
 */
package asia.liquidinc.ekyc.applicant.external;

public final class ChipPasswordBuilder {
    public VerifyIdChipPassword password;

    public ChipPasswordBuilder() {}

    public ChipPasswordBuilder(int ignored) {
        this();
    }

    public static void setPassword(ChipPasswordBuilder builder, VerifyIdChipPassword password) {
        builder.password = password;
    }
}

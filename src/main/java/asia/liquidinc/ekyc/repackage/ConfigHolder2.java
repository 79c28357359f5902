/*
 * Wraps a single ReviewStatusReporter reference in the final settings field.
 */
package asia.liquidinc.ekyc.repackage;

public final class ConfigHolder2 {
    public final ReviewStatusReporter settings;

    public ConfigHolder2(ReviewStatusReporter reviewStatusReporter) {
        this.settings = reviewStatusReporter;
    }
}

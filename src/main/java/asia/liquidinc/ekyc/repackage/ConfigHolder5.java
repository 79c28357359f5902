/*
 * Holds a settings source, a replaceable timing settings object and an agreement record created
 * once per holder.
 */
package asia.liquidinc.ekyc.repackage;

public final class ConfigHolder5 {
    public final SettingsSource source;
    public TimingInfo settings = new TimingInfo();
    public final AgreementRecord record = new AgreementRecord();

    public ConfigHolder5(SettingsSource settingsSource) {
        this.source = settingsSource;
    }
}

package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.RawData;

import java.io.Serializable;

/**
 * Chip data the app read itself and passes in for a sign-only verification: the signature, the
 * certificate, the card's raw data and whether the back side is left out.
 */
public final class ExtraneousChipData implements Serializable {
    public final String signature;
    public final String certificate;
    public final transient RawData rawData;
    public final boolean excludeBack;

    public ExtraneousChipData(String signature, String certificate, RawData rawData, boolean excludeBack) {
        this.signature = signature;
        this.certificate = certificate;
        this.rawData = rawData;
        this.excludeBack = excludeBack;
    }
}

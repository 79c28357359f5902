package params;

import java.io.Serializable;

/**
 * One applicable-law entry of the eKYC info update; UpdateEkycInfoTask sends its lawType as
 * law_type.
 */
public final class ApplicableLawParam implements Serializable {
    public final String lawType;

    public ApplicableLawParam(String lawType) {
        this.lawType = lawType;
    }
}

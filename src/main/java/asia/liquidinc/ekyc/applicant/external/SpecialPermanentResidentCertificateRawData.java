/*
 * Immutable result that holds the raw data string, the photo, the front document image and two
 * residence card classifiers for a special permanent resident certificate. Callers create it
 * through Builder, which takes all five values up front; its build() hands them to the public
 * constructor with a null marker. That constructor forwards to the private one, which assigns the
 * final fields. Getters return the stored values, and toString renders all of them.
 */
package asia.liquidinc.ekyc.applicant.external;

import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardInfoType;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardType;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;

public final class SpecialPermanentResidentCertificateRawData extends RawData {
    /**
     * Stored by reference exactly as passed, like photo, and the getter returns that same array,
     * so this object shares the array with whoever supplied it.
     */
    private final byte[] frontDocumentImage;
    private final LiquidResidenceCardInfoType residenceCardInfoType;
    private final LiquidResidenceCardType residenceCardType;
    private final byte[] photo;
    private final String rawData;

    // Accessor used by the Builder; the marker argument is ignored.
    public SpecialPermanentResidentCertificateRawData(String rawData,
                                                      byte[] photo,
                                                      byte[] frontDocumentImage,
                                                      LiquidResidenceCardInfoType residenceCardInfoType,
                                                      LiquidResidenceCardType residenceCardType,
                                                      DefaultConstructorMarker marker
    ) {
        this(rawData, photo, frontDocumentImage, residenceCardInfoType, residenceCardType);
    }

    /**
     * Performs the single assignment of every final field; the public constructor, and through it
     * Builder.build(), both end here. No argument is checked, so any of the five may be null.
     */
    private SpecialPermanentResidentCertificateRawData(final String rawData,
                                                       final byte[] photo,
                                                       final byte[] frontDocumentImage,
                                                       final LiquidResidenceCardInfoType residenceCardInfoType,
                                                       final LiquidResidenceCardType residenceCardType
    ) {
        super();
        this.rawData = rawData;
        this.photo = photo;
        this.frontDocumentImage = frontDocumentImage;
        this.residenceCardInfoType = residenceCardInfoType;
        this.residenceCardType = residenceCardType;
    }

    public byte[] getFrontDocumentImage() {
        return frontDocumentImage;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public String getRawData() {
        return rawData;
    }

    public LiquidResidenceCardInfoType getResidenceCardInfoType() {
        return residenceCardInfoType;
    }

    public LiquidResidenceCardType getResidenceCardType() {
        return residenceCardType;
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte, so a two-byte photo {1, 2} appears as [1, 2] and a
        // null array as null; a full image therefore yields a very long string.
        return "SpecialPermanentResidentCertificateRawData{" +
                "rawData='" + rawData + '\'' +
                ", photo=" + Arrays.toString(photo) +
                ", frontDocumentImage=" + Arrays.toString(frontDocumentImage) +
                ", residenceCardInfoType=" + residenceCardInfoType +
                ", residenceCardType=" + residenceCardType +
                '}';
    }

    /**
     * Takes all five values in its constructor and has no setters, so every build() from one
     * Builder creates a new instance with the same contents, sharing the same arrays.
     */
    public static final class Builder {
        private final String rawData;
        private final byte[] photo;
        private final byte[] frontDocumentImage;
        private final LiquidResidenceCardInfoType residenceCardInfoType;
        private final LiquidResidenceCardType residenceCardType;

        public Builder(final String rawData,
                       final byte[] photo,
                       final byte[] frontDocumentImage,
                       final LiquidResidenceCardInfoType residenceCardInfoType,
                       final LiquidResidenceCardType residenceCardType
        ) {
            this.rawData = rawData;
            this.photo = photo;
            this.frontDocumentImage = frontDocumentImage;
            this.residenceCardInfoType = residenceCardInfoType;
            this.residenceCardType = residenceCardType;
        }

        public SpecialPermanentResidentCertificateRawData build() {
            return new SpecialPermanentResidentCertificateRawData(this.rawData,
                    this.photo,
                    this.frontDocumentImage,
                    this.residenceCardInfoType,
                    this.residenceCardType,
                    null);
        }
    }
}

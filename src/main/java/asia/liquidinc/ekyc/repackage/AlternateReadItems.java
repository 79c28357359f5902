package asia.liquidinc.ekyc.repackage;

import java.util.HashSet;

/**
 * The items of a My Number card read with the My Number
 * (JpkiDocumentType.MY_NUMBER_CARD_WITH_MY_NUMBER): the signature and the My Number.
 */
public final class AlternateReadItems extends HashSet<ApiItem> {
    public AlternateReadItems() {
        add(new ApiItem(CaptureMode.SIGNATURE));
        add(new ApiItem(CaptureMode.MY_NUMBER));
    }
}

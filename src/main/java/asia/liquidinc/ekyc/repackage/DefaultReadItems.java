package asia.liquidinc.ekyc.repackage;

import java.util.HashSet;

/**
 * The items of a My Number card read (JpkiDocumentType.MY_NUMBER_CARD): the signature only; the
 * My Number is read only for MY_NUMBER_CARD_WITH_MY_NUMBER (AlternateReadItems).
 */
public final class DefaultReadItems extends HashSet<ApiItem> {
    public DefaultReadItems() {
        add(new ApiItem(CaptureMode.SIGNATURE));
    }
}

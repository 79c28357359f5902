/*
 * Static list helpers. convertList turns each ChipDataRecord into an AuthActivity, keeps the input
 * order, and wraps the results in an AnalyticsTracker. toList copies any Iterable into an
 * unmodifiable list.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListConverter {

    public static AnalyticsTracker convertList(ArrayList<ChipDataRecord> documentItemList) {
        // Presized to the input, so no regrowth happens; a null input list throws
        // NullPointerException here.
        ArrayList<AuthActivity> documentTypeList = new ArrayList<>(documentItemList.size());
        for(ChipDataRecord source: documentItemList) {
            // Fields pass through in position, except the second, which is first converted by
            // AuthConfig.from and then by TextNormalizer.normalize.
            AuthActivity documentType = new AuthActivity(
                    source.firstField,
                    TextNormalizer.normalize(AuthConfig.from(source.secondField)),
                    source.thirdField,
                    source.fourthField,
                    source.fifthField, source.sixthField
            );
            documentTypeList.add(documentType);
        }

        return new AnalyticsTracker(documentTypeList);
    }

    /** A read-only copy of the items, in order. */
    public static List toList(Iterable items) {
        ArrayList copy = new ArrayList();
        for (Object item : items) {
            copy.add(item);
        }
        return Collections.unmodifiableList(copy);
    }
}

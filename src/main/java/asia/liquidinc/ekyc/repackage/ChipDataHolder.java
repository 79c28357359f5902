/*
 * Wraps the given card command parameters in a ValueWrapper that is fixed at construction.
 */
package asia.liquidinc.ekyc.repackage;

import nfccard.CardCommandParams;

public final class ChipDataHolder {
    public final ValueWrapper wrapper;

    public ChipDataHolder(CardCommandParams params) {

        wrapper = new ValueWrapper(params);
    }
}

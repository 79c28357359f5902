/*
 * Holds a CardCommandParams, exposed through a plain Object field.
 */
package asia.liquidinc.ekyc.repackage;

import nfccard.CardCommandParams;

public final class ValueWrapper {
    public final Object value;

    public ValueWrapper(CardCommandParams value) {
        this.value = value;
    }
}

/*
 * Holds a shared empty StateRecord with three null fields and a mutable static pending record.
 */
package core.job;

import state.StateRecord;

public abstract class DefaultStateHolder {
    public static final StateRecord EMPTY;
    public static StateRecord pending;

    static {
        EMPTY = new StateRecord(null, null, null);
    }
}

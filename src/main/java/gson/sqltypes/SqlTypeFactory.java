/*
 * Subclass that passes a Class to its superclass constructor and adds nothing else; SqlTypeSupport
 * creates instances for Date and Timestamp.
 */
package gson.sqltypes;

import S3.e_2;

public final class SqlTypeFactory extends e_2 {
    public SqlTypeFactory(final Class<?> type) {
        super(type);
    }
}

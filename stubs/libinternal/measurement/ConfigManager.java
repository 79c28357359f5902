/*
 * Stands in for the measurement library's stored state (Firebase measurement internals, private
 * in the library) as app.dispatch.TaskRunner kind 28 uses it: foregroundFlag records that the app
 * went to the background.
 */
package libinternal.measurement;

public final class ConfigManager {
    public final BooleanValue foregroundFlag = new BooleanValue();

    /** One stored boolean. */
    public static final class BooleanValue {
        private boolean value;

        public void setValue(boolean value) {
            this.value = value;
        }

        public boolean getValue() {
            return value;
        }
    }
}

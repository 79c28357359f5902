/*
 * Builds one shared Logger2 from the current chip session on first use, then returns it.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class ServiceHolder2 {

    public static Logger2 instance;

    public static Logger2 getInstance() {
        if (instance == null) {
            instance = new Logger2(ChipSessionProvider.get());
        }
        return instance;
    }
}

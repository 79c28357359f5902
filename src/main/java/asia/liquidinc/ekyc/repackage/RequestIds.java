package asia.liquidinc.ekyc.repackage;

import java.util.UUID;

/**
 * A new id for each log upload.
 */
public abstract class RequestIds {
    public static String next() {
        return UUID.randomUUID().toString();
    }
}

package asia.liquidinc.ekyc.repackage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request parameters of one chip read: ChipReadController sends them to the reader as one
 * JSON object, a key per entry.
 */
public final class PinContext {
    public final Map values = new LinkedHashMap();
}

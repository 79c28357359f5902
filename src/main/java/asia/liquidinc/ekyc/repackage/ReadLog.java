package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The log of one chip read: its entries and the screen arguments the read runs for.
 * VerificationTask clears it and points it at the new request when a read starts.
 */
public final class ReadLog {
    public final List<Object> entries = new ArrayList<>();
    public ScreenArguments arguments;
}

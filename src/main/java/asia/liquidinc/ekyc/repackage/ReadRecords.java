package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;

/**
 * Records of one capture run, cleared (not replaced) by the session reset.
 */
public final class ReadRecords {
    public final ArrayList items = new ArrayList();
}

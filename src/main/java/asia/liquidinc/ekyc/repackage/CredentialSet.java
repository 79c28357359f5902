package asia.liquidinc.ekyc.repackage;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The PINs and numbers given for a chip read, by MyNumberCardType. EMPTY holds none.
 */
public final class CredentialSet implements Serializable {
    public static final CredentialSet EMPTY = new CredentialSet();

    public final HashMap<MyNumberCardType, String> entries = new HashMap<>();
}

package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

/**
 * An IC document request: its entries, then the one-time key and challenge code sent last.
 */
public final class DocumentRequest {
    public final List<DocumentEntry> entries = new ArrayList<>();
    public String oneTimeKey;
    public String challengeCode;
}

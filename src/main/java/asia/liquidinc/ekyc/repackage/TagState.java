package asia.liquidinc.ekyc.repackage;

import android.content.Intent;

/** The card being read: the NFC intent of the touched card, from the touch until the read ends. */
public final class TagState {
    private Intent tag;

    public final synchronized Intent current() {
        return tag;
    }

    public final synchronized void set(Intent tag) {
        this.tag = tag;
    }
}

package nfcdispatch;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;

/**
 * Foreground dispatch of NFC card touches to the reading activity: IsoDep tags discovered while it
 * is in front come back to it as a new intent.
 */
public final class MetadataRepo {
    /** The device's NfcAdapter, set by enableForegroundDispatch. */
    public Object adapter;

    /**
     * @return 0 when dispatch started, 11001 when the device has no NFC, 11002 when NFC is off
     */
    public int enableForegroundDispatch(Activity activity) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        adapter = nfcAdapter;
        if (nfcAdapter == null) {
            return 11001;
        }
        if (!nfcAdapter.isEnabled()) {
            return 11002;
        }
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
        IntentFilter[] filters = {new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
        String[][] techLists = {{IsoDep.class.getName()}};
        nfcAdapter.enableForegroundDispatch(activity, pendingIntent, filters, techLists);
        return 0;
    }
}

/*
 * Builds a ChipReadController for an activity. It wires in a card reader bound to that activity, a
 * shared key provider, the default NFC adapter, the package manager and a network scheduler. Only
 * an AppCompatActivity is accepted; any other activity throws IllegalArgumentException.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AppCompatActivity;
import nfccard.NfcCardReader;

public abstract class ITrustFactory {
    public static ChipReadController createITrust(FragmentActivity activity, ResultListener resultListener) {
        SchedulerImpl networkMainThread = ProcessingThreads.getNetworkMainThread(3);
        if (activity instanceof AppCompatActivity) {
            NfcCardReader nfcCardReader = new NfcCardReader((AppCompatActivity) activity);
            // The first call creates one KeyProvider and stores it in InstanceHolder. Later calls
            // reuse it.
            if (InstanceHolder.instance == null) {
                InstanceHolder.instance = new KeyProvider();
            }
            KeyProvider sharedChipState = InstanceHolder.instance;
            ResultFactory chipReadOptions = new ResultFactory();
            // getDefaultAdapter returns null on a device without NFC, and the controller receives
            // that null as it is.
            NfcAdapter defaultAdapter = NfcAdapter.getDefaultAdapter(activity);
            PackageManager packageManager = activity.getPackageManager();
            return new ChipReadController(networkMainThread, nfcCardReader, sharedChipState, resultListener, chipReadOptions, defaultAdapter, packageManager, new EmptyGuard());
        }
        throw new IllegalArgumentException("Context used in iTrust must be AppCompatActivity.");
    }
}

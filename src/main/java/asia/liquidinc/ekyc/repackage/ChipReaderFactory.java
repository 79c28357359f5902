package asia.liquidinc.ekyc.repackage;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import nfccard.NfcCardReader;

/**
 * Builds the he reading screen's NFC reader (ChipReadingFragment2.onAttach), as ITrustFactory
 * does for the wa screen: a fresh card reader on the activity, the chip thread's worker and the
 * device's NFC adapter. Open point: the reader's flag is taken from the arguments' only read
 * setting, isReadOffline(); nothing reads it yet.
 */
public abstract class ChipReaderFactory {
    public static NfcChipReader create(FragmentActivity activity, ScreenArguments arguments, ResultListener listener) {
        if (!(activity instanceof AppCompatActivity)) {
            throw new IllegalArgumentException("The NFC reader needs an AppCompatActivity.");
        }
        NfcCardReader cardReader = new NfcCardReader((AppCompatActivity) activity);
        HandlerThreadExecutor worker = new HandlerThreadExecutor(ThreadNames.nameOf(3));
        // Null on devices without NFC hardware; hasNfcFeature() checks the package manager.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        PackageManager packageManager = activity.getPackageManager();
        return new NfcChipReader(arguments.isReadOffline(), worker, cardReader, new ChipCardReader(), listener,
                new ResultParser(new ImageConverter()), adapter, packageManager, new EmptyGuard());
    }
}

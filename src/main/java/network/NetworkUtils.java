package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import jp.co.ixvano.mydocomo.R;

/**
 * Connectivity checks the screens make before they start a request.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when no network with internet access is active. With showError the user is told that
     * the network cannot be reached.
     */
    public static boolean isOffline(Context context, boolean showError) {
        boolean offline = true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = network != null ? cm.getNetworkCapabilities(network) : null;
            offline = capabilities == null
                    || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        if (offline && showError) {
            Toast.makeText(context, R.string.error_dialog_can_not_connect_network, Toast.LENGTH_LONG).show();
        }
        return offline;
    }

    /** Tells the user that the network cannot be reached. */
    public static void showNetworkError(Context context) {
        Toast.makeText(context, R.string.error_dialog_can_not_connect_network, Toast.LENGTH_LONG).show();
    }

    /** True while the device is registered on a roaming network. */
    public static boolean isRoaming(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.isNetworkRoaming();
    }
}

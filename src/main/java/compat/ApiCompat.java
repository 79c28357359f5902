package compat;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Calls of APIs added in Android 13 (TIRAMISU), kept apart so that callers reach them only behind
 * their own version check: the typed package and resolve flags, the class-checked parcelable read
 * and the back-invoked callback.
 */
public final class ApiCompat {
    private ApiCompat() {
    }

    public static PackageManager.ResolveInfoFlags matchDefaultOnlyFlags() {
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static PackageManager.PackageInfoFlags metaDataFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA);
    }

    public static PackageManager.PackageInfoFlags signingCertificatesFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES);
    }

    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    /** The ID-manager app's package info; throws NameNotFoundException when it is not installed. */
    public static PackageInfo getIdManagerPackageInfo(PackageManager packageManager, PackageManager.PackageInfoFlags flags)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo("com.ixvano.android.idmanager", flags);
    }

    /** The system WebView's package info; throws NameNotFoundException when it is not installed. */
    public static PackageInfo getWebViewPackageInfo(PackageManager packageManager, PackageManager.PackageInfoFlags flags)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo("com.google.android.webview", flags);
    }

    public static void registerOnBackInvokedCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    /** Reads one parcelable (or null) written by writeParcelable, with the given class loader. */
    public static Object readParcelable(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, Parcelable.class);
    }

    /** Reads one parcelable list holder (or null) written by writeParcelable. */
    public static Object readParcelableList(Parcel parcel, ClassLoader loader) {
        return parcel.readParcelable(loader, Parcelable.class);
    }
}

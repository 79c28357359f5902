package api;

/**
 * Something running that a cancellation signal stops (app.nfc.apdu.IsoDepCardChannel's
 * OnCancelListener role).
 */
public interface ApiUrlKey {
    void cancel();
}

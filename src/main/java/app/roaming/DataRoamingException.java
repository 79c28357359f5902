package app.roaming;

/** The device is on a network of another country, where no measurement is made or sent. */
public final class DataRoamingException extends Exception {
    public DataRoamingException() {
        super("data roaming");
    }
}

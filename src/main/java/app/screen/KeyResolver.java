package app.screen;

/**
 * Finds the screen request whose XML file name a zip entry carries (ScreenRequest.converter).
 */
public final class KeyResolver {

    /**
     * Returns the constant whose fileName equals name, or null when no screen file has that name.
     */
    public static ScreenRequest resolve(String name) {
        for (ScreenRequest request : ScreenRequest.values()) {
            if (request.fileName.equals(name)) {
                return request;
            }
        }
        return null;
    }
}

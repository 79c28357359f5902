/*
 * Chooses baseUrl and placeholder a single time, when the class initializes, from
 * EnvConfig.environment; assigning that field afterwards leaves both constants as they were.
 */
package analytics3;

public abstract class ApiUrls {
    public static final String baseUrl;
    public static final String placeholder;

    static {
        int env = EnvConfig.environment;
        String placeholderValue = "";
        // Environment 0 takes one URL, 1 and 2 share a second, and other values take the fallback.
        String url = env != 0 ? env != 1 ? env != 2 ? "" : "https://verify-staging.example" : "https://verify-staging.example" : "https://verify-prod.example";
        baseUrl = url;
        int environment = EnvConfig.environment;
        if (environment == 0) {
            placeholderValue = "";
        } else if (environment == 1 || environment == 2) {
            placeholderValue = "";
        }
        placeholder = placeholderValue;
    }
}

/*
 * Computes scheme and port once at class initialization from EnvConfig.environment, http with port
 * 8080 for environment 2 and https otherwise, while getDefaultHost rereads the environment on each
 * call to pick a per-environment host constant.
 */
package analytics3;

public abstract class ServerPrefix {
    public static final String scheme;
    public static final String port;

    static {
        int environment = EnvConfig.environment;
        String defaultScheme = "https://";
        String envScheme = environment == 2 ? "http://" : defaultScheme;
        scheme = envScheme;
        String defaultPort = "";
        String envPort = EnvConfig.environment == 2 ? "8080" : defaultPort;
        port = envPort;
    }

    public static String getDefaultHost() {
        int i = EnvConfig.environment;
        AppUtils.getCallerMethodName();
        int environment = EnvConfig.environment;
        String result = "";
        if (environment != 0) {
            if (environment == 1) {
                result = "";
            } else if (environment == 2) {
                result = "";
            }
        }
        AppUtils.getCallerMethodName();
        return result;
    }
}

/*
 * Supplies scheme, port and host for building server addresses. Scheme and port are fixed at class
 * initialization from EnvConfig.environment, while getHost rereads it on every call, so changing
 * environment later can mix values.
 */
package analytics3;

import java.text.MessageFormat;

public abstract class ServerAddress {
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

    public static String getPortSuffix() {
        int i = EnvConfig.environment;
        AppUtils.getCallerMethodName();
        // port is a String, so MessageFormat inserts it verbatim with no digit grouping, giving
        // ":8080" for environment 2; a blank port skips formatting.
        String suffix = AppUtils.isBlank(port) ? "" : MessageFormat.format(":{0}", port);
        AppUtils.getCallerMethodName();
        return suffix;
    }

    public static String getHost() {
        int i = EnvConfig.environment;
        AppUtils.getCallerMethodName();
        int environment = EnvConfig.environment;
        String host = "";
        if (environment != 0) {
            if (environment == 1) {
                host = "staging.carrier-service.example";
            } else if (environment == 2) {
                host = "";
            }
        }
        AppUtils.getCallerMethodName();
        return host;
    }
}

/*
 * Fixes the user-info request path once at class load, prefixing it only when environment is 2.
 */
package analytics3;

public abstract class UserInfoPath {
    public static final String userInfoPath;

    static {
        userInfoPath = (EnvConfig.environment != 2 ? ("/cgi7m" + "/id/getusrinf") : "/DummyIDServerFront".concat("/cgi7m/id/getusrinf"));
    }
}

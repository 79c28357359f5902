package analytics3;

public abstract class ServerPrefix {
    public static final String scheme;
    public static final String port;

    static {
        int i = EnvConfig.environment;
        String mt_011_LU_INVALID = "https://";
        String q_auth_failed = i == 2 ? "http://" : mt_011_LU_INVALID;
        scheme = q_auth_failed;
        String req_bg_photo = "";
        String MT_050_LU_CANCEL = EnvConfig.environment == 2 ? "8080" : req_bg_photo;
        port = MT_050_LU_CANCEL;
    }

    public static String getDefaultHost() {
        int i = EnvConfig.environment;
        AppUtils.getCallerMethodName();
        int i2 = EnvConfig.environment;
        String result = "";
        if (i2 != 0) {
            if (i2 == 1) {
                result = "";
            } else if (i2 == 2) {
                result = "";
            }
        }
        AppUtils.getCallerMethodName();
        return result;
    }
}

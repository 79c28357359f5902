package analytics3;

import java.text.MessageFormat;

public abstract class ServerAddress {
    public static final String scheme;
    public static final String port;

    static {
        int i = EnvConfig.environment;
        String keyNotifyInfo = "https://";
        String keyNotifyError = i == 2 ? "http://" : keyNotifyInfo;
        scheme = keyNotifyError;
        String m_update_user_status1 = "";
        String sp_key_saved_token = EnvConfig.environment == 2 ? "8080" : m_update_user_status1;
        port = sp_key_saved_token;
    }

    public static String getPortSuffix() {
        int i = EnvConfig.environment;
        AppUtils.getCallerMethodName();
        String keyNotifyInfo = AppUtils.isBlank(port) ? "" : MessageFormat.format(":{0}", port);
        AppUtils.getCallerMethodName();
        return keyNotifyInfo;
    }

    public static String getHost() {
        int i = EnvConfig.environment;
        AppUtils.getCallerMethodName();
        int i2 = EnvConfig.environment;
        String m_update_user_status1 = "";
        if (i2 != 0) {
            if (i2 == 1) {
                m_update_user_status1 = "staging.carrier-service.example";
            } else if (i2 == 2) {
                m_update_user_status1 = "";
            }
        }
        AppUtils.getCallerMethodName();
        return m_update_user_status1;
    }
}

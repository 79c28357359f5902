package analytics3;

public abstract class ApiHosts {
    public static final String baseUrl;
    public static final String placeholder;

    static {
        int i = EnvConfig.environment;
        String str = "";
        String str2 = i != 0 ? i != 1 ? i != 2 ? "" : "https://verify-staging.example" : "https://verify-staging.example" : "https://verify-prod.example";
        baseUrl = str2;
        int i3 = EnvConfig.environment;
        if (i3 == 0) {
            str = "";
        } else if (i3 == 1 || i3 == 2) {
            str = "";
        }
        placeholder = str;
    }
}

package analytics3;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class EnvConfig {
    // Selects which server set the URL and path holders of this package use.
    public static int environment;

    static {
        HashMap<String, String> hostMap = new HashMap<>();
        hostMap.put("", "staging.carrier-service.example");
        hostMap.put("", "");

        ArrayList<String> baseUrls = new ArrayList<>();
        baseUrls.add("https://login.carrier-service.example/js/nfc_position_type.json");
    }
}

package core;

/**
 * Names of the app's files in its private files directory, by kind. Per-account kinds are a
 * suffix: the file is "<account key>.<suffix>" (the names AccountManager deletes with an account).
 */
public final class FileKeys {

    private FileKeys() {
    }

    /**
     * File name for a kind: 4 is the stored notices (MaintenanceDataStore writes it), 7 the search
     * history, 13 the suffix of an account's get-data success times. Other kinds have no file.
     */
    public static String fileKey(int kind) {
        switch (kind) {
            case 4:
                return "maintenancedata.maintenancedata";
            case 7:
                return "searchhistory.searchhistory";
            case 13:
                return "apigetdatasuccesstimeinfo";
            default:
                return null;
        }
    }
}

/*
 * Fixes the server path for each API call once, at class initialization, from
 * EnvConfig.environment: environment 2 takes paths under a fixed extra prefix and every other
 * value takes the alternative constant. Changing environment after the class loads leaves these
 * values as they were.
 */
package analytics3;

public abstract class EndpointPaths {
    public static final String readJpkiParameterPath;
    public static final String updateJpkiInfoPath;
    public static final String transformAddressPath;
    public static final String recoveryDAccountPath;
    public static final String readEkycParameterPath;
    public static final String updateEkycInfoPath;
    public static final String updateOnlineIdentificationInfoPath;

    static {
        int environment = EnvConfig.environment;
        readJpkiParameterPath = environment == 2 ? "/DummyIDServerFront/API/jpf/ut/JP/v2/read_jpki_parameter" : "";
        updateJpkiInfoPath = environment == 2 ? "/DummyIDServerFront/API/jpf/ut/JP/v2/member/update_jpki_info" : "/API/jpf/ut/JP/v2/member/update_jpki_info";
        transformAddressPath = environment == 2 ? "/DummyIDServerFront/API/abf/ut/AB/v1/transform_address" : "/API/abf/ut/AB/v1/transform_address";
        recoveryDAccountPath = environment == 2 ? "/DummyIDServerFront/API/mef/ut/ME/v1/recovery_d_account" : "/API/mef/ut/ME/v1/recovery_d_account";
        readEkycParameterPath = environment == 2 ? "/DummyIDServerFront/API/abf/ut/AB/v1/read_ekyc_parameter" : "/API/abf/ut/AB/v1/read_ekyc_parameter";
        updateEkycInfoPath = environment == 2 ? "/DummyIDServerFront/API/mef/ut/ME/v2/update_ekyc_info" : "";
        // Here the two choices differ in more than the prefix: environment 2 points at a jpf JP v2
        // path, every other value at an abf AB v1 path.
        updateOnlineIdentificationInfoPath = environment == 2 ? "/DummyIDServerFront/API/jpf/ut/JP/v2/update_online_identification_info" : "/API/abf/ut/AB/v1/update_online_identification_info";
    }
}

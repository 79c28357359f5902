package app.network.metrics;

/** 測定結果 */
public enum MeasurementResult {
    /** 成功 */
    SUCCEEDED,
    /** キャンセル */
    CANCELED,
    /** 拒否 */
    REJECTED,
    /** 許可されていない */
    NOT_ALLOWED,
    /** 設定情報の取得時にエラーが発生 */
    FAILED_TO_GET_SETTING,
    /** RTT測定に失敗 */
    FAILED_TO_MEASURE_RTT,
    /**
     * RttMeasurement hashes this enum, so its hash varies between runs.
     */
    ;
}

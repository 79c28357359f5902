/*
 * Carries the outcome of image-data authentication: a status, an error code, the extracted OCR
 * fields as an Ocr object, and a title and message about matched information. Values come only
 * from the constructor; the fields are not final, but no method here changes them afterwards.
 */
package asia.liquidinc.ekyc.applicant.external.result.ocr;

/**
 * 画像データ認証の解析結果
 */
public class LiquidOcrResults {

    /**
     * 認証結果ステータス
     */
    private LiquidOcrResultStatus resultStatus;

    /**
     * エラーコード
     */
    private String errorCode;

    /**
     * OCRの結果
     */
    private Ocr ocr;

    /**
     * 一致情報のタイトル
     */
    private String additionalDataTitle;

    /**
     * 一致情報のメッセージ
     */
    private String additionalDataMessage;


    /**
     * No argument is checked, so any of the five may be null and callers of the getters should not
     * assume a value is present.
     */
    public LiquidOcrResults(LiquidOcrResultStatus resultStatus, String errorCode, Ocr ocr, String additionalDataTitle, String additionalDataMessage) {
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
        this.ocr = ocr;
        this.additionalDataTitle = additionalDataTitle;
        this.additionalDataMessage = additionalDataMessage;
    }

    public String getAdditionalDataMessage() {
        return additionalDataMessage;
    }

    public String getAdditionalDataTitle() {
        return additionalDataTitle;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Ocr getOcr() {
        return ocr;
    }

    public LiquidOcrResultStatus getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // The nested Ocr is rendered through its own toString, so one call prints every extracted
        // field; a null ocr prints as ocr=null.
        return "LiquidOcrResults{" +
                "resultStatus=" + resultStatus +
                ", errorCode='" + errorCode + '\'' +
                ", ocr=" + ocr +
                ", additionalDataTitle='" + additionalDataTitle + '\'' +
                ", additionalDataMessage='" + additionalDataMessage + '\'' +
                '}';
    }
}

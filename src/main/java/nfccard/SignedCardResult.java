package nfccard;

import signing.SignatureData;

import signature.SignatureResponse;

/**
 * 署名付きNFCカードの結果オブジェクトクラス
 * SignedCardResult
 *
 */
public final class SignedCardResult {
    /**
     * ステータスコード
     */
    public final int statusCode;
    /**
     * カードデータ
     */
    public final CardData cardData;
    /**
     * 読み取ったデータの解析結果
     */
    public final SignatureResponse response;
    /**
     * 付随する情報
     */
    public final SignatureData signatureData;

    /**
     * コンストラクタ
     *
     * @param statusCode
     * ステータスコード
     * @param cardData
     * カードデータ
     * @param response
     * 読み取ったデータの解析結果
     * @param signatureData
     * 付随する情報
     */
    public SignedCardResult(int statusCode, CardData cardData, SignatureResponse response,
                            SignatureData signatureData) {
        // Failure results carry only the status code, with every other field null. Stores the
        // arguments as given, without checks.
        this.statusCode = statusCode;
        this.cardData = cardData;
        this.response = response;
        this.signatureData = signatureData;
    }
}

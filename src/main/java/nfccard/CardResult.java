/*
 * Immutable result of a basic card read; NfcCardReader.readBasic fills cardData and response only
 * when the status is 0, leaving them null otherwise.
 */
package nfccard;

import signature.SignatureResponse;

/**
 * NFCカードの結果オブジェクトクラス
 * CardResult
 *
 */
public final class CardResult {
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

    public CardResult(int statusCode, CardData cardData, SignatureResponse response) {
        this.statusCode = statusCode;
        this.cardData = cardData;
        this.response = response;
    }
}

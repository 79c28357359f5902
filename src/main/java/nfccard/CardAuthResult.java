/*
 * Immutable holder pairing a status code with the card data and an extra app.core2.CardData value
 * returned by an authentication run.
 */
package nfccard;

/**
 * 認証結果オブジェクトクラス
 * CardAuthResult
 *
 */
public final class CardAuthResult {
    /**
     * ステータスコード
     */
    public final int statusCode;
    /**
     * カードデータ
     */
    public final CardData cardData;
    /**
     * 追加情報
     */
    public final app.core2.CardData extraInfo;

    public CardAuthResult(int statusCode, CardData cardData, app.core2.CardData extraInfo) {
        this.statusCode = statusCode;
        this.cardData = cardData;
        this.extraInfo = extraInfo;
    }
}

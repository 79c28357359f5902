package nfccard;

/**
 * カードコマンドパラメータ
 * CardCommandParams
 *
 */
public final class CardCommandParams {
    /**
     * リクエストコード
     */
    public final int requestCode;

    /**
     * PIN(文字列)
     */
    public final String pinValue;

    /**
     * PIN
     */
    public final CardRequest pinType;

    /**
     * データ
     */
    public final app.core2.CardData payload;

    /**
     * コンストラクタ
     *
     * @param requestCode リクエストコード
     * @param pinValue PIN(文字列)
     * @param pinType  PIN
     * @param payload  データ
     */
    public CardCommandParams(int requestCode, String pinValue, CardRequest pinType, app.core2.CardData payload) {
        // Stores the arguments as given. Nothing is checked, so any of the references may be null.
        this.requestCode = requestCode;
        this.pinValue = pinValue;
        this.pinType = pinType;
        this.payload = payload;
    }
}

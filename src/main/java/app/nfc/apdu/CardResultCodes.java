package app.nfc.apdu;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Status codes of the card readers with their messages. 13300 and 13301 are the two halves of the
 * wrong-PIN message, with the remaining tries put between them.
 */
public final class CardResultCodes {
    public static final Map<Integer, String> messages;
    /** The same table, under the name the eKYC card readers read. */
    public static final Map<Integer, String> codes;

    static {
        HashMap<Integer, String> map = new HashMap<>();
        map.put(0, "正常終了");
        map.put(11001, "NFCに対応していない端末です");
        map.put(11002, "NFCが無効になっています");
        map.put(11003, "引数がnullです");
        map.put(11004, "Activityがnullです");
        map.put(11005, "フォアグラウンドディスパッチが開始されていません");
        map.put(12001, "カードがタッチされていません");
        map.put(12002, "暗証番号が設定されていません");
        map.put(12003, "シリアル番号が設定されていません");
        map.put(12004, "タイムアウト値が不正です");
        map.put(12005, "ハッシュアルゴリズムが不正です");
        map.put(12006, "シリアル番号をデコードできません");
        map.put(12007, "暗証番号の桁数が不正です");
        map.put(12008, "暗証番号に使用できない文字が含まれています");
        map.put(12501, "入力値が不正です");
        map.put(13100, "カードと接続できません");
        map.put(13200, "暗証番号がロックされています");
        map.put(13300, "暗証番号が違います。残り");
        map.put(13301, "回入力できます");
        map.put(13400, "暗証番号がロックされています");
        map.put(13500, "カードとの通信が切断されました");
        map.put(13600, "証明書を解析できません");
        map.put(13800, "認証に失敗しました");
        map.put(13999, "カードとの通信でエラーが発生しました");
        map.put(22001, "署名値をデコードできません");
        map.put(22002, "証明書をデコードできません");
        map.put(22004, "署名の件数が不正です");
        map.put(22005, "証明書の形式が不正です");
        map.put(22007, "証明書の種別が不正です:");
        map.put(99999, "不明なエラーが発生しました");
        messages = Collections.unmodifiableMap(map);
        codes = messages;
    }

    private CardResultCodes() {
    }
}

package jp.co.pelvaza.en.ap.model;

/**
 * 複数ドキュメント署名の結果(基本四情報、JPKI証明書、署名のリスト)
 */
public class BulkSignData {
    /** 基本四情報(KihonYonJoho) */
    public Object payload;
    /** JPKI証明書(byte[]) */
    public Object context;
    /** JPKI署名(List) */
    public Object listener;
}

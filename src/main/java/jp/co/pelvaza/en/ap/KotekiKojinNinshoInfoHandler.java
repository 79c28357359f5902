package jp.co.pelvaza.en.ap;

import jp.co.pelvaza.en.ap.model.KihonYonJoho;
import jp.co.pelvaza.en.ap.model.SaitoKanSetsuzokuData;

/**
 * 公的個人認証アプリ連携の処理状況と、連携で受け取った証明書・署名を保持する。
 * 連携アクティビティの起動ごとに newInstance で作り直し、プロセス内で1つを共有する。
 */
public class KotekiKojinNinshoInfoHandler {

    private static KotekiKojinNinshoInfoHandler instance;

    // 処理状況("00" は正常終了)
    private String shoriStatus;
    // 基本4情報
    private KihonYonJoho kihonYonJoho;
    // 署名
    private byte[] signature;
    // 証明書
    private byte[] certificate;
    // 証明書種別
    private String certificateType;
    // 署名対象データ
    private byte[] signedData;

    private KotekiKojinNinshoInfoHandler() {
    }

    public static synchronized KotekiKojinNinshoInfoHandler newInstance() {
        instance = new KotekiKojinNinshoInfoHandler();
        return instance;
    }

    public void setShomeishoData(KihonYonJoho kihonYonJoho, byte[] signature, byte[] certificate,
            String certificateType, byte[] signedData) {
        this.kihonYonJoho = kihonYonJoho;
        this.signature = signature;
        this.certificate = certificate;
        this.certificateType = certificateType;
        this.signedData = signedData;
    }

    public void updateShoriStatus(String shoriStatus) {
        this.shoriStatus = shoriStatus;
    }

    /**
     * Hands the certificate, signature and basic four items received from the linked app to the
     * agent and sends them to the server; returns the connection data the server answers with.
     */
    public SaitoKanSetsuzokuData sendKotekiKojinNinshoInfo() {
        NinshoAgentClient client = NinshoAgentClient.newInstance();
        client.setJpkiData(kihonYonJoho, signature, certificate, certificateType, signedData);
        return client.processSaitoKanFlow();
    }
}

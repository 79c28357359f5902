/*
 * Keeps one agent context in a static field, so every instance of this class and its subclasses
 * reads and replaces the same session, application info and agreement. caccInfoInitialize builds a
 * fresh set of empty objects and swaps it in whole, and caccInfoClear drops it.
 */
package jp.co.pelvaza.en.ap;

import asset.AssetLoader;

import auth.CustomTabSession;

import data.PersonalInfo;

import jp.co.pelvaza.en.ap.model.BulkSignData;
import jp.co.pelvaza.en.ap.model.KihonYonJoho;

import session.AccountSwitchCallback;

/**
 * e-Ninsho Android Agent の内部情報(セッション、申請情報、同意情報)を保持する基底クラス
 */
public class NinshoAgentBase {
    /**
     * 内部情報(初期化前・クリア後はnull)
     */
    private static AgentContext agentContext;

    /**
     * 内部情報の取得
     *
     * @return 内部情報(初期化されていない場合はnull)
     */
    protected AgentContext context() {
        // Returns the shared static field itself, so a clear or re-initialize by any other
        // instance is seen here at once.
        return agentContext;
    }

    /**
     * 内部変数の初期化
     */
    protected void caccInfoInitialize() {
        // The context is assembled in a local and assigned to the static field only at the end, so
        // if any constructor here throws, the previous context stays in place.
        AgentContext ctx = new AgentContext();
        ctx.session = new AccountSwitchCallback(19);
        ctx.info = new Info();
        // Each Object-typed Info field gets the type its field comment names, and bulkData also
        // gets an empty KihonYonJoho payload; requestId, flowCode, resultCode, ms2 and sessionKey
        // stay null.
        ctx.info.pins = new CustomTabSession();
        ctx.info.faceData = new PersonalInfo();
        ctx.info.jpkiData = new PersonalInfo();
        BulkSignData bulkData = new BulkSignData();
        bulkData.payload = new KihonYonJoho();
        ctx.info.bulkData = bulkData;
        ctx.info.attachments = new AssetLoader();
        ctx.agreement = new Agreement();
        ctx.agreement.shinseisho = new PersonalInfo();
        agentContext = ctx;
    }

    /**
     * 内部情報クリア
     */
    protected void caccInfoClear() {
        // After this, context() returns null, so callers must run caccInfoInitialize again before
        // reading any field.
        agentContext = null;
    }

    /**
     * 内部情報
     */
    public static class AgentContext {
        /** サーバーセッション(cookie、ctt、接続URL) */
        public AccountSwitchCallback session;
        /** 申請情報 */
        public Info info;
        /** 利用者同意情報 */
        public Agreement agreement;
    }

    /**
     * 申請情報
     */
    public static class Info {
        public String requestId;
        public String flowCode;
        public String resultCode;
        public String ms2;
        /** 共通鍵(byte[]) */
        public Object sessionKey;
        /**
         * Starts false in every context built by caccInfoInitialize, as does Agreement.confirmed.
         */
        public boolean statusSkipped;
        /** 暗証番号(CustomTabSession) */
        public Object pins;
        /** 券面事項(PersonalInfo) */
        public Object faceData;
        /** 公的個人認証(PersonalInfo) */
        public Object jpkiData;
        /** 複数ドキュメント署名(BulkSignData) */
        public Object bulkData;
        /** 添付画像(AssetLoader) */
        public Object attachments;
    }

    /**
     * 利用者同意情報
     */
    public static class Agreement {
        /** 申請書(PersonalInfo) */
        public Object shinseisho;
        public boolean confirmed;
    }
}

/*
 * Drives an identity-card authentication session: it validates caller input, reads cards over NFC
 * through the shared static NfcCardReader, posts the results to a web service with
 * TaggedHolder.sendRequest, and hands back typed results. All session state lives in context():
 * session holds ctt, cookie and connectUrl, while info holds requestId, flowCode, pins, faceData,
 * jpkiData, bulkData, attachments, resultCode, ms2 and sessionKey. Most server calls send the
 * current ctt and store the ctt from the reply, so calls must run one after another on one
 * session. A session starts with connectToServer, setSessionInfo or storeSessionInfo, then card
 * reads fill info, and a final submit method posts everything and calls caccInfoClear. Card
 * failures share one pattern: status "99" is reported through AuthErrorType, other statuses are
 * kept in resultCode for the final submit, and the exception is rethrown.
 */
package jp.co.pelvaza.en.ap;

import dialog.DialogArgs;

import asset.AssetLoader;

import task.AuthErrorType;

import data.PersonalInfo;

import session.AccountSwitchCallback;

import android.app.Activity;
import android.content.Intent;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.text.TextUtils;

import app.holder.TaggedHolder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;

import jp.co.pelvaza.en.ap.activity.KotekiKojinNinshoInfoHandlerActivity;
import jp.co.pelvaza.en.ap.card.dto.NfcFaceAfterOutDto;
import jp.co.pelvaza.en.ap.card.dto.NfcFaceAppOutDto;
import jp.co.pelvaza.en.ap.card.dto.NfcFaceHojoOutDto;
import jp.co.pelvaza.en.ap.card.dto.NfcFaceOutDto;
import jp.co.pelvaza.en.ap.card.dto.NfcJpkiBulkOutDto;
import jp.co.pelvaza.en.ap.card.dto.NfcJpkiOutDto;
import jp.co.pelvaza.en.ap.card.dto.NfcJpkiUserOutDto;
import jp.co.pelvaza.en.ap.card.exception.ENinshoCardException;
import jp.co.pelvaza.en.ap.card.exception.ENinshoCardExceptionType;
import jp.co.pelvaza.en.ap.card.logic.entity.BasicDataDto;
import jp.co.pelvaza.en.ap.common.ValidationUtil;
import jp.co.pelvaza.en.ap.common.dto.ENBW000101010WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW000101070WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW010101030WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW010101041WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW020101030WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW020101040WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW030101030WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW030101060WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW030101070WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW050101010WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW050101011WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW050101020WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW050101030WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW050101040WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW050101060WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW060101020WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW060101030WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW060101050WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW060101060WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW060101070WebOutDto;
import jp.co.pelvaza.en.ap.common.dto.ENBW070101020WebOutDto;
import jp.co.pelvaza.en.ap.error.ENinshoActivityException;
import jp.co.pelvaza.en.ap.error.ENinshoActivityExceptionType;
import jp.co.pelvaza.en.ap.error.ENinshoAgentApException;
import jp.co.pelvaza.en.ap.error.ENinshoAgentApExceptionType;
import jp.co.pelvaza.en.ap.logic.ConvertLogic;
import jp.co.pelvaza.en.ap.model.DoiShokaiYukoKigenStatus;
import jp.co.pelvaza.en.ap.model.ENinshoCardInfoType;
import jp.co.pelvaza.en.ap.model.ENinshoSaishinRiyoshaJohoTeikyoDoiUmu;
import jp.co.pelvaza.en.ap.model.ENinshoShinseishoType;
import jp.co.pelvaza.en.ap.model.ENinshoTaChkClassification;
import jp.co.pelvaza.en.ap.model.ENinshoUserAgreeForm;
import jp.co.pelvaza.en.ap.model.KenmenJikoKihonYonJoho;
import jp.co.pelvaza.en.ap.model.KenmenJikoVerifiedInfo;
import jp.co.pelvaza.en.ap.model.KihonYonJoho;
import jp.co.pelvaza.en.ap.model.MynoCardVerifiedInfo;
import jp.co.pelvaza.en.ap.model.RiyoshaDoiTorikeshiType;
import jp.co.pelvaza.en.ap.model.SaishinRiyoshaJohoConfirmResult;
import jp.co.pelvaza.en.ap.model.SaitoKanSetsuzokuData;
import jp.co.pelvaza.en.ap.model.SignCertInfo;
import jp.co.pelvaza.en.ap.model.UntenMenkyoInfo;
import jp.co.pelvaza.en.ap.model.UntenMenkyoVerifiedInfo;
import jp.co.pelvaza.en.ap.model.UserAgreeFormContents;
import jp.co.pelvaza.en.ap.model.UserAgreeInfo;
import jp.co.pelvaza.en.ap.model.ZairyuCardVerifiedInfo;
import jp.co.pelvaza.en.ap.mynapointerface.GetSpSignCertInfoResultArgs;
import jp.co.pelvaza.en.ap.mynapointerface.SetSpCertShomeishoInfoResultArgs;
import jp.co.pelvaza.en.ap.mynapointerface.SetSpUserShomeishoInfoResultArgs;
import jp.co.pelvaza.en.ap.utilty.CommonUtil;

import cardinfo.ContentItem;
import cardinfo.LicenseDto;
import cardinfo.ResidenceDto;
import cardinfo.SignatureItem;

import text.StringHasher;

import auth.CustomTabSession;

import jp.co.pelvaza.en.ap.model.BulkSignData;

import app.nfc.card.NfcCardReader;

import card.codec.CardDataUtil;
import card.codec.CardUtil;

import image.ImageFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * e-Ninsho Android Agent Client API
 */
public class NinshoAgentClient extends NinshoAgentBase {
    /**
     * Static, so every instance shares this one reader; the direct APDU methods further down also
     * go through its static activeIsoDep, so two card operations must not overlap, even across
     * instances.
     */
    protected static NfcCardReader cardReader = new NfcCardReader();
    protected static CardUtil jpkiHelper = new CardUtil();
    /**
     * Static hand-off between setSpCertShomeishoInfo, which stores returnFlag here before
     * launching the activity, and onSetSpCertShomeishoInfoResult, which reads it to decide whether
     * to return the basic info. Being static, it is shared by all instances and the last launch
     * wins.
     */
    protected static int pendingSignMode = 0;

    /**
     * 要求コード(1)
     */
    final int modeFirst;
    /**
     * 要求コード(2)
     */
    final int modeSecond;
    /**
     * 要求コード(3)
     */
    final int modeThird;

    /**
     * コンストラクタ
     */
    private NinshoAgentClient() {
        // These three values equal the literal request codes used below: 1 for the
        // certificate-signing activity, 2 for the user-certificate activity and 3 for the
        // free-data signing activity. The constructor is private; instances come only from
        // newInstance.
        modeFirst = 1;
        modeSecond = 2;
        modeThird = 3;
    }

    /**
     * 初期化
     * <p>
     * 内部データを初期化し、Webサービスサーバーに接続してセッション情報を取得します。
     * </p>
     *
     * @param connectUrl Webサービスサーバー接続URL
     * @param sds sds
     * @param p160 p160
     * @param p768 p768
     * @param dataToSignNonce dataToSignNonce
     * @param dataToSignTypeNonce dataToSignTypeNonce
     * @param cEnv cEnv
     * @param cMyKw cMyKw
     * @throws ENinshoAgentApException 入力値不正、応答解析失敗の場合にスローされます。
     */
    public void connectToServer(
            String connectUrl, //接続URL
            String sds, //sds
            String p160, //p160
            String p768, //p768
            String dataToSignNonce, //dataToSignNonce
            String dataToSignTypeNonce, //dataToSignTypeNonce
            String cEnv, //cEnv
            String cMyKw //cMyKw
    ) {
        // Created before validation because the dataToSignTypeNonce check needs the
        // Base64URL-decoded bytes to count their length.
        ConvertLogic cogen = new ConvertLogic();

        //チェック処理
        if(!ValidationUtil.validateRequired(connectUrl)){
            // Every validation failure in this method throws the same AE050001, so a caller cannot
            // tell from the exception which argument was rejected. connectUrl is only required to
            // be non-empty.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050001);
        }

        // sds must be present and must also pass validateFqdn.
        if(!ValidationUtil.validateRequired(sds) || !ValidationUtil.validateFqdn(sds)){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050001);
        }

        // p160 must be present, alphanumeric, and pass validateRange with bounds 1 and 10.
        if(!ValidationUtil.validateRequired(p160) || !ValidationUtil.validateAlphabetAndNumber(p160) || !ValidationUtil.validateRange(p160, 1, 10)){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050001);
        }

        // p768 has the same rules as p160: required, alphanumeric, validateRange with bounds 1 and
        // 10.
        if(!ValidationUtil.validateRequired(p768) || !ValidationUtil.validateAlphabetAndNumber(p768)|| !ValidationUtil.validateRange(p768, 1, 10)){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050001);
        }

        // Unlike the other arguments, dataToSignNonce is not passed through validateRequired; it
        // only has to satisfy validateBase64Url.
        if(!ValidationUtil.validateBase64Url(dataToSignNonce)){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050001);
        }
        // dataToSignTypeNonce is checked in three stages: present, Base64URL text, and then its
        // decoded byte count must fall between 1 and 32. The decode runs only when the first two
        // checks pass, because || short-circuits.
        if(!ValidationUtil.validateRequired(dataToSignTypeNonce) || !ValidationUtil.validateBase64Url(dataToSignTypeNonce)|| !ValidationUtil.validateRangeForBytes(cogen.convertBase64URL(dataToSignTypeNonce), 1, 32)){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050001);
        }

        // cEnv must be present, alphanumeric and pass validateRange with bounds 1 and 64. cMyKw is
        // not checked and goes into the request body as given.
        if(!ValidationUtil.validateRequired(cEnv) || !ValidationUtil.validateAlphabetAndNumber(cEnv) || !ValidationUtil.validateRange(cEnv, 1, 64)){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050001);
        }

        //内部変数の初期化
        caccInfoInitialize();

        // セッションコピー
        AccountSwitchCallback current = context().session;
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        // Chooses the query separator from the URL itself: a URL that already has a query, such as
        // "path?a=1", gets "&" appended, and a plain "path" gets "?".
        String requestUrl = StringHasher.concat(connectUrl, connectUrl.contains("?") ? "&" : "?", "");
        StringBuilder body = DialogArgs.newBuilder("", sds, "", p160, "");
        body.append(p768).append("").append(dataToSignNonce).append("");
        body.append(dataToSignTypeNonce).append("").append(cEnv).append("");
        // All eight arguments are concatenated into one form-style POST body. No cookie is passed,
        // since the session cookie only becomes known from this reply.
        String responseString = TaggedHolder.sendRequest(body.append(cMyKw).toString(), requestUrl, null, "POST");

        try {
            // Any JSONException, whether from a malformed reply or from getString on an absent
            // key, is turned into AE030008 by the catch below.
            JSONObject obj = new JSONObject(responseString);
            // Values are written only when session and info exist after caccInfoInitialize. If
            // either is null, the reply is parsed but discarded.
            if (context().session != null && context().info != null) {
                context().session.ctt = obj.getString("");
                // The server returns the cookie encrypted, and decryptdata turns it back into the
                // form later sent as the cookie header and mined for the JSESSIONID value.
                context().session.cookie = cogen.decryptdata(obj.getString(""));
                context().session.connectUrl = obj.getString("");
                context().info.requestId = obj.getString("");
                context().info.flowCode = obj.getString("");
                // The four stored PIN values are optional in the reply; each is copied only when
                // its key is present, so absent keys leave whatever the initialization left.
                if (obj.has("")) ((CustomTabSession) context().info.pins).pinA = obj.getString("");
                if (obj.has("")) ((CustomTabSession) context().info.pins).pinB = obj.getString("");
                if (obj.has("")) ((CustomTabSession) context().info.pins).pinC = obj.getString("");
                if (obj.has("")) ((CustomTabSession) context().info.pins).pinD = obj.getString("");
            }
        } catch (JSONException e) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
        }
    }

    /**
     * NFCディスパッチ有効化
     * @param activity 呼び出し元Activity
     */
    public void enableNfcDispatch(Activity activity) {
        // Identical to resumeNfcDispatch and startNfcDispatch; all three call enableNfcForeground
        // with the given activity.
        NfcCardReader.enableNfcForeground(activity);
    }

    /**
     * NFCディスパッチ復帰
     * @param activity 呼び出し元Activity
     */
    public void resumeNfcDispatch(Activity activity) {
        NfcCardReader.enableNfcForeground(activity);
    }

    /**
     * セッション終了
     * <p>
     * 内部保持しているセッション情報を削除し、サーバーへ終了要求を送信します。
     * </p>
     *
     * @throws ENinshoAgentApException セッション情報が存在しない場合にスローされます。
     */
    public void closeSession() {
        //AP側セッションのチェック
        if(context() == null){
            // closeSession only checks context() itself before using context().session below.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // セッションコピー
        AccountSwitchCallback current = context().session;
        // This copy is what makes the close request possible: caccInfoClear on the next step wipes
        // the live session, so the ctt, URL and cookie for the final POST must be captured first.
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        //内部情報クリア
        caccInfoClear();

        // The close request is sent after local state is cleared, and its reply is ignored; a
        // failure here cannot leave old session data behind.
        TaggedHolder.sendRequest(StringHasher.appendToString(new StringBuilder(""), (String) sessionCopy.ctt, ""),
                StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                (String) sessionCopy.cookie, "POST");
    }

    /**
     * NFCディスパッチ無効化
     * @param activity 呼び出し元Activity
     */
    public void disableNfcDispatch(Activity activity) {
        // disableNfcDispatch, pauseNfcDispatch and stopNfcDispatch all do the same thing: they
        // call NfcCardReader.disableNfcDispatch.
        NfcCardReader.disableNfcDispatch(activity);
    }

    /**
     * NFCディスパッチ一時停止
     * @param activity 呼び出し元Activity
     */
    public void pauseNfcDispatch(Activity activity) {
        NfcCardReader.disableNfcDispatch(activity);
    }

    /**
     * 申請IDの取得
     *
     * @return 申請ID(セッション情報がない場合はnull)
     */
    public String getRequestId(){
        // Returns null rather than throwing when there is no session, unlike most other accessors
        // here.
        if(context() != null && context().info != null){
            return context().info.requestId;
        }
        return null;
    }

    /**
     * 券面事項の読み取り
     * @param intent インテントクラス
     * @param pinB 暗証番号
     * @return 券面事項の基本四情報
     * @throws ENinshoAgentApException 入力値不正、セッション不在、暗証番号ロック等の場合にスローされます。
     */
    public KenmenJikoKihonYonJoho readFaceInfo(Intent intent, String pinB) {
        // The 4-digit PIN is checked in a fixed order: null or empty gives AW030001, a length
        // other than 4 gives AW030003, and only then non-digits give AW030004. For example "123"
        // fails on length, while "12a4" passes length and fails on digits.
        if (pinB == null || "".equals(pinB)) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030001);
        }else if (pinB.length() != 4) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030003);
        } else if (!pinB.matches("[0-9]*")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030004);
        }

        //AP側セッションのチェック
        if(context() == null || context().session == null || context().info == null){
            // Checked after the PIN, so a bad PIN is reported even when there is no session.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // カード読み取り(共通鍵取得まで)
        NfcFaceOutDto nfcFaceOutDto;
        try {
            // First card phase: reads the card up to the point where it returns the key material
            // (swKeyId, certKey, innerKey) that the server needs before the second phase can run.
            nfcFaceOutDto = cardReader.readFaceData(intent, pinB);
        }catch (ENinshoCardException e) {
            // Shared error mapping, repeated after every card call below. Status "00" stores "00"
            // in resultCode; status "99" reports the error code to the server through
            // AuthErrorType, appending "-" and the detail when the detail is non-empty, for
            // example code 12 and detail "A3" give "12-A3", and leaves resultCode alone; any other
            // status is stored in resultCode for the final submit. In every case the exception is
            // rethrown.
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }

        // セッションコピー
        AccountSwitchCallback current = context().session;
        // Only connectUrl and cookie are taken from this copy for the request; the ctt in the body
        // is read from the live session.
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        ConvertLogic cogen = new ConvertLogic();
        // The three card values become strings through convertByte so they can be placed in the
        // form body.
        String swKeyID = cogen.convertByte(nfcFaceOutDto.getSwKeyId());
        String certKey = cogen.convertByte(nfcFaceOutDto.getCertKey());
        String shKeywk = cogen.convertByte(nfcFaceOutDto.getInnerKey());

        StringBuilder builder = new StringBuilder("");
        builder.append((String) context().session.ctt).append("").append(swKeyID).append("");
        // POSTs the key material with the current ctt and parses the reply into
        // ENBW010101030WebOutDto.
        ENBW010101030WebOutDto outDto = cogen.parse(ENBW010101030WebOutDto.class,
                TaggedHolder.sendRequest(DialogArgs.appendAllToString(builder, certKey, "", shKeywk),
                        StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                        (String) sessionCopy.cookie, "POST"));

        // Later requests send context().session.ctt, so storing the reply's ctt keeps them on the
        // value from the latest reply. ms2 is kept for getSecondaryResult and for the final
        // submit.
        context().session.ctt = outDto.getCtt();
        context().info.ms2 = outDto.getMs2();

        // The server status decides whether reading goes on. "00" is stored and the method
        // continues; "27", "28" and "29" are stored and throw AE010001, AE010002 and AE010003
        // respectively; any other value leaves resultCode unchanged and the method still
        // continues.
        if ("00".equals(outDto.getShs())) {
            context().info.resultCode = outDto.getShs();
        } else if ("27".equals(outDto.getShs())) {
            context().info.resultCode = outDto.getShs();
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010001);
        } else if ("28".equals(outDto.getShs())) {
            context().info.resultCode = outDto.getShs();
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010002);
        } else if ("29".equals(outDto.getShs())) {
            context().info.resultCode = outDto.getShs();
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010003);
        }

        cogen.convertBase64URL(outDto.getSky());
        // cik and cvv come back Base64URL-encoded and are decoded to raw bytes for the second card
        // phase.
        byte[] cik = cogen.convertBase64URL(outDto.getCik());
        byte[] cvv = cogen.convertBase64URL(outDto.getCvv());

        // カード読み取り(基本四情報取得)
        try {
            // Second card phase: with the server-supplied cik and cvv the reader returns the face
            // basic four items directly. Failures go through the same status mapping as the first
            // phase.
            return  cardReader.readKenmenJikoKihonYonJoho(cik, cvv);
        } catch (ENinshoCardException e) {
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }
    }

    /**
     * 基本四情報の署名(複数ドキュメント)
     * @param intent インテントクラス
     * @param pinB 暗証番号
     * @param returnFlag メソッド戻り値判別
     * @param dataToSign 署名対象データ(JSON配列)
     * @param dataToSignType 署名対象データ利用用途
     * @return returnFlag==1 基本四情報、それ以外 null
     */
    public KihonYonJoho signBulkDocuments(Intent intent, String pinB, int returnFlag, byte[] dataToSign, String dataToSignType) {
        // A 6 to 16 character PIN. TextUtils.isEmpty covers both null and "", giving AW030002. A
        // length outside 6 to 16 gives AW030005, for example a 5 or a 17 character PIN; after that
        // the pattern check gives AW030006.
        if (TextUtils.isEmpty(pinB)) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030002);
        }else if (pinB.length() > 16 || pinB.length() < 6) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030005);
        } else if (!pinB.matches("")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030006);
        }

        //内部変数のnullチェック
        if (context() == null || context().session == null || context().info == null
                || (PersonalInfo) context().info.faceData == null
                || (BulkSignData) context().info.bulkData == null
                || (KihonYonJoho) ((BulkSignData) context().info.bulkData).payload == null) {
            // bulkData and its payload must already exist: this method fills the KihonYonJoho held
            // in bulkData.payload in place rather than creating one.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // bd and dtlKisokes are live references into context().info, so the setter calls below
        // change session state directly.
        BulkSignData bd = (BulkSignData) context().info.bulkData;
        KihonYonJoho dtlKisokes = (KihonYonJoho) bd.payload;

        PersonalInfo dtlDigitals = (PersonalInfo) context().info.faceData;
        // primaryData and secondaryData of faceData are filled by readFaceSignedData, which must
        // therefore have succeeded earlier in the session; otherwise AW030011.
        if ((byte[]) dtlDigitals.primaryData == null ||
                (byte[]) dtlDigitals.secondaryData == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030011);
        }

        // dataToSignのチェック
        if (!ValidationUtil.validateRequired(dataToSign) || !ValidationUtil.validateSizeForBytes(dataToSign)) {
            // The whole JSON byte array must be present and pass validateSizeForBytes before it is
            // parsed; failure gives AW030029.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030029);
        }

        // dataToSignTypeのチェック
        if (!ValidationUtil.validateRequired(dataToSignType) || !ValidationUtil.validateTypeForBytes(dataToSignType)) {
            // dataToSignType must be present and pass validateTypeForBytes, else AW030030.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030030);
        }

        // dataToSignのデコード
        ArrayList<byte[]> multidataToSign = new ArrayList<byte[]>();
        // The bytes are decoded as UTF-8 and parsed as a JSON array. A malformed array, or any
        // element that is not a JSON object, raises JSONException and becomes AE030008.
        try {
            String dataToSignJson = new String(dataToSign, StandardCharsets.UTF_8);
            JSONArray jsonArray = new JSONArray(dataToSignJson);

            for (int indexDS = 0; indexDS < jsonArray.length(); indexDS++) {
                // Each document is re-serialized with JSONObject.toString and re-encoded as UTF-8,
                // so the card signs the library's rendering of the object, not the caller's exact
                // bytes.
                byte[] aMultidataToSign = jsonArray.getJSONObject(indexDS).toString().getBytes(StandardCharsets.UTF_8);
                multidataToSign.add(aMultidataToSign);
            }
        } catch (JSONException e) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
        }

        // dataToSignの個数チェック(5個まで)
        if (multidataToSign.size() > 5) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030029);
        }

        try {
            // The face-read results serve as the certificate and signing input for the bulk JPKI
            // operation.
            byte[] certificate = (byte[])dtlDigitals.primaryData;
            byte[] signingData = (byte[])dtlDigitals.secondaryData;

            // One card session signs every document. The JPKI certificate lands in bd.context and
            // the signing data list in bd.listener, and processSaitoKanFlowFace later posts both.
            NfcJpkiBulkOutDto nfcJpkiBulkOutDto = cardReader.readJpkiBulk(intent,
                    pinB, certificate, signingData, multidataToSign, dataToSignType);

            // JPKI証明書
            bd.context = nfcJpkiBulkOutDto.getCertificate();

            // JPKI署名
            bd.listener = nfcJpkiBulkOutDto.getSigningData();

            // 基本四情報
            BasicDataDto basicDataDto = nfcJpkiBulkOutDto.getBasicDataDto();
            // 住所
            dtlKisokes.setSmJusho(basicDataDto.getAddress());
            // 性別
            dtlKisokes.setSmSeibetsu(basicDataDto.getGender());
            // 生年月日
            dtlKisokes.setSmSeinenYmd(basicDataDto.getDateOfBirth());
            // 氏名
            dtlKisokes.setSmShimei(basicDataDto.getName());
            // 代替文字住所
            dtlKisokes.setSmKwJusho(basicDataDto.getSubstituteCharacterOfAddress());
            // 代替文字氏名
            dtlKisokes.setSmKwShimei(basicDataDto.getSubstituteCharacterOfName());
        } catch (ENinshoCardException e) {
            // This catch differs from the shared mapping: for "99" only the error code is
            // reported, without detail, and every other status, "00" included, is stored in
            // resultCode before the rethrow.
            if("99".equals(e.getStatusCode())){
                new AuthErrorType(context().session).execute(String.valueOf(e.getErrorCode()));
            }else{
                context().info.resultCode = e.getStatusCode();
            }
            throw e;
        }

        // Marks success so the final submit takes its data-sending branch.
        context().info.resultCode = "00";

        // returnFlag only chooses the return value: with 1 the updated basic info comes back, with
        // any other value null comes back, and the session state is updated either way.
        if (returnFlag == 1) {
            return dtlKisokes;
        } else {
            return null;
        }
    }

    /**
     * JPKI署名の取得
     * @param intent インテントクラス
     * @param pinC 暗証番号
     */
    public void readJpkiSignature(Intent intent, String pinC) {
        //入力チェック
        if (pinC == null || "".equals(pinC)) {
            // The same 4-digit rules and error codes as readFaceInfo, followed by a check that
            // jpkiData exists.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030001);
        }else if (pinC.length() != 4) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030003);
        } else if (!pinC.matches("[0-9]*")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030004);
        }else if (context() == null || context().session == null || context().info == null
                || (PersonalInfo) context().info.jpkiData == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        try{
            // チャレンジデータ作成
            ConvertLogic cogen = new ConvertLogic();
            // The challenge is built from the session: 40 characters after "JSESSIONID=" in the
            // cookie (the marker is 11 characters long, hence +11 and +51), followed by the ctt.
            // The cookie must hold at least 40 characters after the marker, or substring throws.
            String ssid = (String) context().session.ctt;
            String jsesionid = (String) context().session.cookie;
            // 3回ハッシュ
            String msg = jsesionid.substring(jsesionid.indexOf("JSESSIONID=") + 11, jsesionid.indexOf("JSESSIONID=") + 51) + ssid;
            // The loop runs with i = 3, 2, 1, so createHash is applied three times, each pass
            // hashing the previous result.
            for (int i = 3; i > 0; i--) {
                msg = cogen.createHash(msg);
            }

            // The card signs the triple-hashed challenge; msg.getBytes() uses the platform default
            // charset.
            NfcJpkiOutDto nfcJpkiOutDto = cardReader.readJpkiSignKey(intent, pinC, msg.getBytes());

            // JPKI証明書
            ((PersonalInfo) context().info.jpkiData).primaryData = nfcJpkiOutDto.getCertificate();
            // JPKI発行者証明書
            ((PersonalInfo) context().info.jpkiData).secondaryData = nfcJpkiOutDto.getIssuerCertificate();
            // JPKI署名対象
            ((PersonalInfo) context().info.jpkiData).payload = nfcJpkiOutDto.getDataToSign();
            // JPKI署名
            ((PersonalInfo) context().info.jpkiData).trailer = nfcJpkiOutDto.getSignature();
        } catch (ENinshoCardException e) {
            // The shared status mapping; on success the four jpkiData slots above are filled,
            // which is what hasSignData checks.
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }
        // Reached only when the card call succeeded.
        context().info.resultCode = "00";
    }

    /**
     * 暗証番号A保持データの取得
     * @return 暗証番号A保持データ(セッション情報がない場合はnull)
     */
    public String getAuthPinA(){
        // Returns null when any link in the chain is missing, rather than throwing.
        if(context() != null && context().info != null && (CustomTabSession) context().info.pins != null){
            return ((CustomTabSession) context().info.pins).pinA;
        }
        return null;
    }

    /**
     * 利用者証明用の署名アクティビティを起動します。
     * @param activity 呼び出し元Activity
     * @throws ENinshoAgentApException Activity未指定、セッション不在、起動失敗の場合にスローされます。
     */
    public void setSpUserShomeishoInfo(Activity activity){
        //入力チェック
        if (activity == null) {
            // A null activity gives AE050002. The session must also hold jpkiData with its detail,
            // since the launched activity's result handler reads them.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050002);
        }else if (context() == null || context().session == null || context().info == null
                || (PersonalInfo) context().info.jpkiData == null
                || (KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        try {
            // チャレンジデータ
            ConvertLogic cogen = new ConvertLogic();
            // Builds the same triple-hashed challenge as readJpkiSignature, from the 40 characters
            // after "JSESSIONID=" plus the ctt.
            String ssid = (String) context().session.ctt;
            String jsesionid = (String) context().session.cookie;

            // 3回ハッシュ
            String msg = jsesionid.substring(jsesionid.indexOf("JSESSIONID=") + 11, jsesionid.indexOf("JSESSIONID=") + 51) + ssid;
            for (int i = 3; i > 0; i--) {
                msg = cogen.createHash(msg);
            }

            // The challenge goes to KotekiKojinNinshoInfoHandlerActivity as "dataToSignUser" with
            // mode "02". The outcome comes back through onActivityResult, which the caller is
            // expected to pass to onSetSpUserShomeishoInfoResult.
            Intent intent = new Intent(activity, KotekiKojinNinshoInfoHandlerActivity.class);
            intent.putExtra("dataToSignUser", msg.getBytes());
            intent.putExtra("activityMode", "02");

            // Request code 2 matches modeSecond.
            activity.startActivityForResult(intent, 2);

        }catch(Exception e) {
            // Any exception in the block, including a cookie without enough characters after the
            // marker, is turned into AE030015.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030015);
        }
    }

    /**
     * NFCディスパッチ停止
     * @param activity 呼び出し元Activity
     */
    public void stopNfcDispatch(Activity activity){
        NfcCardReader.disableNfcDispatch(activity);
    }

    /**
     * 暗証番号B保持データの設定
     * @param pinB 暗証番号B
     * @throws ENinshoAgentApException セッション情報が存在しない場合、遷移コードが条件に一致しない場合、暗証番号B値不正の場合にスローされます。
     */
    public void setAuthPinB(String pinB){
        // Requires the pins holder, which only the session initialization can provide.
        if(context() == null || context().info == null || (CustomTabSession) context().info.pins == null){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // 遷移コードの取り出し
        String estCodeStr = null;
        // The flow code's characters at index 2 and 3 select the rule; for example flowCode "0011"
        // gives "11". A null or empty flowCode leaves estCodeStr null, which never equals "11". A
        // non-empty flowCode shorter than 4 characters makes substring throw.
        if(context().info.flowCode == null || "".equals(context().info.flowCode)){
        }else{
            estCodeStr = context().info.flowCode.substring(2, 4);
        }
        // Outside flow "11" only an empty pinB is accepted, so clearing is always allowed; any
        // other value gives AW030025.
        if( !"11".equals(estCodeStr) && !"".equals(pinB)){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030025);
        }

        // Format rules live in CommonUtil.validatePinB; the empty value skips them so it can clear
        // the stored PIN.
        if(!"".equals(pinB)){
            CommonUtil.validatePinB(pinB);
        }

        ((CustomTabSession) context().info.pins).pinB = pinB;
    }

    /**
     * マイナンバーカードの読み取り
     * <p>
     * 券面情報を読み取り、サーバーで照合した結果を返却します。
     * </p>
     * @param intent インテントクラス
     * @param authPinD 暗証番号(14桁)
     * @return マイナンバーカード照合情報
     * @throws ENinshoAgentApException 入力値不正、セッション不在、暗証番号ロック等の場合にスローされます。
     */
    public MynoCardVerifiedInfo readMynoCard(Intent intent, String authPinD){
        // A 14-digit PIN: null or empty gives AW030083, a length other than 14 gives AW030084, and
        // non-digits give AW030085.
        if(authPinD == null || authPinD.isEmpty()){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030083);
        }else if(authPinD.length() != 14){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030084);
        }else if( !authPinD.matches("[0-9]*") ){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030085);
        }

        // セッション情報の存在チェック
        if(context() == null
                || context().session == null
                || context().info == null
                || (AssetLoader) context().info.attachments == null){
            // attachments must exist because its images are read and sent further down.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // 券面事項入力補助APの読み取り
        NfcFaceAppOutDto nfcFaceAppDto;
        try {
            // First read: the face-entry assistance data, which supplies the face info data, the
            // certificate and the name, address and face images returned to the caller.
            nfcFaceAppDto = cardReader.readFaceAppData(intent, authPinD);

        } catch (ENinshoCardException e) {
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }

        // 共通鍵取得までの読み取り
        NfcFaceOutDto nfcFaceOutDto;
        try {
            // Second read, with the same intent and PIN, up to the key material the server needs,
            // as in readFaceInfo.
            nfcFaceOutDto = cardReader.readFaceDataAlt(intent, authPinD);
        } catch (ENinshoCardException e) {
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }

        // セッションコピー
        AccountSwitchCallback current = context().session;
        // The session copy supplies the URL and cookie for the first POST.
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        ConvertLogic cogen = new ConvertLogic();
        // Key-exchange step identical to readFaceInfo: the three card values are Base64-encoded
        // and posted with the ctt.
        String swKeyID = cogen.convertByte(nfcFaceOutDto.getSwKeyId());
        String certKey = cogen.convertByte(nfcFaceOutDto.getCertKey());
        String shKeywk = cogen.convertByte(nfcFaceOutDto.getInnerKey());

        StringBuilder builder = new StringBuilder("");
        builder.append((String) context().session.ctt).append("").append(swKeyID).append("");
        ENBW010101030WebOutDto enbw010101030OutDto = cogen.parse(ENBW010101030WebOutDto.class,
                TaggedHolder.sendRequest(DialogArgs.appendAllToString(builder, certKey, "", shKeywk),
                        StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                        (String) sessionCopy.cookie, "POST"));

        // Stores the rotated ctt and ms2 before the status is evaluated, so both are kept even
        // when a status below throws.
        context().session.ctt = enbw010101030OutDto.getCtt();
        context().info.ms2 = enbw010101030OutDto.getMs2();

        // Same status handling as readFaceInfo: "00" continues, "27"/"28"/"29" store the code and
        // throw AE010001 to AE010003, and other values continue unchanged.
        if ("00".equals(enbw010101030OutDto.getShs())) {
            context().info.resultCode = enbw010101030OutDto.getShs();
        } else if ("27".equals(enbw010101030OutDto.getShs())) {
            context().info.resultCode = enbw010101030OutDto.getShs();
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010001);
        } else if ("28".equals(enbw010101030OutDto.getShs())) {
            context().info.resultCode = enbw010101030OutDto.getShs();
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010002);
        } else if ("29".equals(enbw010101030OutDto.getShs())) {
            context().info.resultCode = enbw010101030OutDto.getShs();
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010003);
        }

        cogen.convertBase64URL(enbw010101030OutDto.getSky());
        // cik and cvv unlock the card for the next read.
        byte[] cik = cogen.convertBase64URL(enbw010101030OutDto.getCik());
        byte[] cvv = cogen.convertBase64URL(enbw010101030OutDto.getCvv());

        // 四情報の読み取り
        NfcFaceHojoOutDto nfcFaceHojoOutDto;
        try {
            // Reads the signed basic data (basicDataBinary, mnBasicSignBinary) and the four face
            // items.
            nfcFaceHojoOutDto = cardReader.readFaceHojo(cik, cvv);
        } catch (ENinshoCardException e) {
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }

        // セッションコピー
        AccountSwitchCallback current2 = context().session;
        // A fresh copy is taken because the first reply changed the ctt; URL and cookie are copied
        // again from the live session.
        AccountSwitchCallback sessionCopy2 = new AccountSwitchCallback(19);
        sessionCopy2.cookie = (String) current2.cookie;
        sessionCopy2.ctt = (String) current2.ctt;
        sessionCopy2.connectUrl = (String) current2.connectUrl;

        // Every binary value is Base64-encoded by convertByte before going into the form body.
        String faceInfoData = cogen.convertByte(nfcFaceAppDto.getNfcFaceInfoData());
        String pkCertificate = cogen.convertByte(nfcFaceAppDto.getPkCertificate());
        String basicDataBinary = cogen.convertByte(nfcFaceHojoOutDto.getBasicDataBinary());
        String mnBasicSignBinary = cogen.convertByte(nfcFaceHojoOutDto.getMnBasicSignBinary());
        String attachedData;
        // Attached images are encoded twice: each image is converted to a string, the strings are
        // joined with single spaces, and the joined text is converted again. Two images give "x y"
        // before the outer encoding, and no image list gives "".
        if( ((AssetLoader) context().info.attachments).images != null ){
            List itemList = ((AssetLoader) context().info.attachments).images;
            List<String> itemStrList = new ArrayList<>();
            for(byte[] item: (List<byte[]>) itemList){
                itemStrList.add(cogen.convertByte(item));
            }
            // 添付画像を空白区切りで連結しBase64化
            attachedData = cogen.convertByte(TextUtils.join(" ", itemStrList).getBytes(StandardCharsets.UTF_8));
        }else{
            // With no image list the field is sent empty; an empty list instead goes through the
            // join and is encoded from zero bytes.
            attachedData = "";
        }

        // The verification request carries the ctt, the face info, the certificate, both signed
        // data values and the attachments.
        StringBuilder builder2 = new StringBuilder("");
        builder2.append((String) context().session.ctt).append("").append(faceInfoData).append("");
        builder2.append(pkCertificate).append("&basicDataBinaryEncoded=").append(basicDataBinary).append("&mnBasicSignBinaryEncoded=");
        // Posted to the endpoint whose reply is ENBW050101030WebOutDto; it carries the receipt
        // number, check time and certificate validity result.
        ENBW050101030WebOutDto dto = cogen.parse(ENBW050101030WebOutDto.class,
                TaggedHolder.sendRequest(DialogArgs.appendAllToString(builder2, mnBasicSignBinary, "", attachedData),
                        StringHasher.appendToString(new StringBuilder(), (String) sessionCopy2.connectUrl, ""),
                        (String) sessionCopy2.cookie, "POST"));

        // Rotated ctt from this reply, used by the GET below.
        context().session.ctt = dto.getCtt();
        // 申請受付番号
        String eub = "";
        if(dto.getEub() != null){
            eub = dto.getEub();
        }
        // 確認日時
        String vtm = "";
        if(dto.getVtm() != null){
            vtm = dto.getVtm();
        }
        // 電子証明書の有効性確認結果
        boolean checkFlg = false;
        // null reply fields become "", so the result object never receives null for eub, vtm, krs
        // or hos.
        String krs = "";
        if(dto.getKrs() != null){
            krs = dto.getKrs();
            // checkFlg is true only for a krs of exactly "00"; null or any other code leaves it
            // false.
            checkFlg = krs.equals("00");
        }
        String hos = "";
        if(dto.getHos() != null){
            hos = dto.getHos();
        }

        SaitoKanSetsuzokuData saitoKan = new SaitoKanSetsuzokuData();
        // A third copy, taken after the latest ctt update.
        AccountSwitchCallback current3 = context().session;
        AccountSwitchCallback sessionCopy3 = new AccountSwitchCallback(19);
        sessionCopy3.cookie = (String) current3.cookie;
        sessionCopy3.ctt = (String) current3.ctt;
        sessionCopy3.connectUrl = (String) current3.connectUrl;
        try {
            // GET with no body returns the connection data as JSON. getString throws for any
            // absent key, which the catch turns into AE030008.
            JSONObject obj = new JSONObject(TaggedHolder.sendRequest(null, (String) sessionCopy3.connectUrl + "",
                    (String) sessionCopy3.cookie, "GET"));
            // "setuzokusakiurl" is read the same way in every method here that builds connection
            // data.
            saitoKan.setSetuzokusakiurl(obj.getString("setuzokusakiurl"));
            saitoKan.setEpr(obj.getString(""));
            saitoKan.setHav(obj.getString(""));
            saitoKan.setItv(obj.getString(""));
            saitoKan.setKed(obj.getString(""));
            saitoKan.setRic(obj.getString(""));
            saitoKan.setSfn(obj.getString(""));
            saitoKan.setSpm(obj.getString(""));
            // shs of the connection data is set to the certificate validity code krs, not to a
            // status from this GET.
            saitoKan.setShs(krs);
        } catch (JSONException e) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
        }

        // The result combines three sources: the face-entry read (birth date, sex, validity date,
        // images), the four face items from the second read, and the server replies.
        MynoCardVerifiedInfo mynoCardVerifiedInfo = new MynoCardVerifiedInfo();
        mynoCardVerifiedInfo.setBirthSeireki(nfcFaceAppDto.getBirthSeireki());
        mynoCardVerifiedInfo.setSeibetsu(nfcFaceAppDto.getSeibetsu());
        mynoCardVerifiedInfo.setValiPeriodSeireki(nfcFaceAppDto.getValiPeriodSeireki());
        mynoCardVerifiedInfo.setNamePic(nfcFaceAppDto.getNamePic());
        mynoCardVerifiedInfo.setAddressPic(nfcFaceAppDto.getAddressPic());
        mynoCardVerifiedInfo.setFacePic(nfcFaceAppDto.getFacePic());
        // The connection data fetched just above.
        mynoCardVerifiedInfo.setSaitoData(saitoKan);
        mynoCardVerifiedInfo.setKmShimei(nfcFaceHojoOutDto.getKenmenJikoKihonYonJoho().getKmShimei());
        mynoCardVerifiedInfo.setKmJusho(nfcFaceHojoOutDto.getKenmenJikoKihonYonJoho().getKmJusho());
        mynoCardVerifiedInfo.setKmSeinenYmd(nfcFaceHojoOutDto.getKenmenJikoKihonYonJoho().getKmSeinenYmd());
        mynoCardVerifiedInfo.setKmSeibetsu(nfcFaceHojoOutDto.getKenmenJikoKihonYonJoho().getKmSeibetsu());
        mynoCardVerifiedInfo.setCheckFlg(checkFlg);
        mynoCardVerifiedInfo.setUketukeNumber(eub);
        mynoCardVerifiedInfo.setCheckDate(vtm);
        mynoCardVerifiedInfo.setHos(hos);

        //セッション情報のクリア
        caccInfoClear();
        // caccInfoClear runs just before this return and only on success. Every exception path
        // leaves the session intact, with any resultCode set on the way.
        return mynoCardVerifiedInfo;
    }

    /**
     * 結果コードセット
     * @param successCode 結果コード
     */
    public void setResultCode(String successCode)
    {
        // No null checks: this needs context().info to exist, and the code stored here drives the
        // branch taken by processSaitoKanFlow and processSaitoKanFlowFace.
        context().info.resultCode = successCode;
    }

    /**
     * CTD取得
     * @return CTD
     * @throws ENinshoAgentApException セッション情報がない場合にスローされます。
     */
    public String fetchCtd()
    {
        // Needs only the session; info is not used.
        if(context() == null || context().session == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // The body carries only the current ctt.
        String body = "" + (String) context().session.ctt;
        // セッションコピー
        AccountSwitchCallback current = context().session;
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        // The reply supplies both the next ctt and the ctd returned to the caller.
        ENBW000101070WebOutDto dto = new ConvertLogic().parse(ENBW000101070WebOutDto.class,
                TaggedHolder.sendRequest(body, StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                        (String) sessionCopy.cookie, "POST"));

        // The ctt is rotated before returning, so the caller gets the ctd and the session moves on
        // in one step.
        context().session.ctt = dto.getCtt();
        return dto.getCtd();
    }

    /**
     * 暗証番号D保持データの設定
     * @param pinD 暗証番号D
     * @throws ENinshoAgentApException セッション情報が存在しない場合、遷移コードが条件に一致しない場合にスローされます。
     */
    public void setAuthPinD(String pinD){
        // Same structure as setAuthPinB: a non-empty value is allowed only in flow "11" (otherwise
        // AW030027) and is checked by CommonUtil.validatePinD.
        if(context() == null || context().info == null || (CustomTabSession) context().info.pins == null){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // 遷移コードの取り出し
        String estCodeStr = null;
        if(context().info.flowCode == null || "".equals(context().info.flowCode)){
        }else{
            estCodeStr = context().info.flowCode.substring(2, 4);
        }
        // The flow code digits are taken from index 2 and 3 as in the other PIN setters; an empty
        // pinD is accepted in every flow.
        if( !"11".equals(estCodeStr) && !"".equals(pinD)){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030027);
        }
        if(!"".equals(pinD)){
            CommonUtil.validatePinD(pinD);
        }

        ((CustomTabSession) context().info.pins).pinD = pinD;
    }

    /**
     * 券面事項とJPKI証明書の照合
     * @param intent インテントクラス
     * @param pinB 暗証番号
     * @return 券面事項の照合結果
     * @throws ENinshoAgentApException 入力値不正、セッション不在、暗証番号ロック等の場合にスローされます。
     */
    public KenmenJikoVerifiedInfo verifyFaceInfo(
            Intent intent, //インテントクラス
            String pinB //暗証番号
    )
    {
        // The same 4-digit rules and codes as readFaceInfo.
        if( (pinB == null) || "".equals(pinB) ){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030001);
        }
        else if (pinB.length() != 4) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030003);
        }
        else if (!pinB.matches("[0-9]*")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030004);
        }

        // セッション情報の存在チェック
        if(context() == null || context().session == null || context().info == null) {
            // Checked after the PIN checks; the PIN error takes precedence.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // カード読み取り(共通鍵取得まで)
        NfcFaceOutDto nfcFaceOutDto;
        try {
            // First card phase, the same as in readFaceInfo and readFaceSignedData.
            nfcFaceOutDto = cardReader.readFaceData(intent, pinB);
        }catch (ENinshoCardException e) {
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }

        // セッションコピー
        AccountSwitchCallback current = context().session;
        // This single copy supplies URL and cookie for both POSTs below; the ctt is read live each
        // time.
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        ConvertLogic cogen = new ConvertLogic();
        String swKeyID = cogen.convertByte(nfcFaceOutDto.getSwKeyId());
        String certKey = cogen.convertByte(nfcFaceOutDto.getCertKey());
        String shKeywk = cogen.convertByte(nfcFaceOutDto.getInnerKey());

        StringBuilder builder = new StringBuilder("");
        builder.append((String) context().session.ctt).append("").append(swKeyID).append("");
        // Key exchange, the same as in readFaceInfo.
        ENBW010101030WebOutDto outDto = cogen.parse(ENBW010101030WebOutDto.class,
                TaggedHolder.sendRequest(DialogArgs.appendAllToString(builder, certKey, "", shKeywk),
                        StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                        (String) sessionCopy.cookie, "POST"));

        // Stored before the status check so the rotated ctt survives the throws below.
        context().session.ctt = outDto.getCtt();
        context().info.ms2 = outDto.getMs2();

        if ("00".equals(outDto.getShs())) {
            context().info.resultCode = outDto.getShs();
        } else if ("27".equals(outDto.getShs())) {
            context().info.resultCode = outDto.getShs();
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010001);
        } else if ("28".equals(outDto.getShs())) {
            context().info.resultCode = outDto.getShs();
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010002);
        } else if ("29".equals(outDto.getShs())) {
            context().info.resultCode = outDto.getShs();
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010003);
        }

        cogen.convertBase64URL(outDto.getSky());
        // cik and cvv come from this reply and unlock the second card phase.
        byte[] cik = cogen.convertBase64URL(outDto.getCik());
        byte[] cvv = cogen.convertBase64URL(outDto.getCvv());

        // カード読み取り(基本四情報取得)
        NfcFaceHojoOutDto nfcFaceHojooutDto;
        try {
            // Second phase: signed basic data plus the four face items.
            nfcFaceHojooutDto = cardReader.readFaceHojo(cik, cvv);
        } catch (ENinshoCardException e) {
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }

        // Filled by the GET below and handed to the result.
        SaitoKanSetsuzokuData saitoKan = new SaitoKanSetsuzokuData();

        String basicDataBinary = cogen.convertByte(nfcFaceHojooutDto.getBasicDataBinary());
        String mnBasicSignBinary = cogen.convertByte(nfcFaceHojooutDto.getMnBasicSignBinary());

        // Unlike readMynoCard, only the two signed basic-data values are sent, to the endpoint
        // whose reply is ENBW050101040WebOutDto.
        StringBuilder builder2 = new StringBuilder("");
        builder2.append((String) context().session.ctt).append("&basicDataBinaryEncoded=").append(basicDataBinary).append("&mnBasicSignBinaryEncoded=");
        ENBW050101040WebOutDto dto = cogen.parse(ENBW050101040WebOutDto.class,
                TaggedHolder.sendRequest(builder2.append(mnBasicSignBinary).toString(),
                        StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                        (String) sessionCopy.cookie, "POST"));

        // Rotated ctt for the following GET.
        context().session.ctt = dto.getCtt();

        // 申請受付番号
        String eub = "";
        if(dto.getEub() != null){
            eub = dto.getEub();
        }
        // 確認日時
        String vtm = "";
        if(dto.getVtm() != null){
            vtm = dto.getVtm();
        }
        // 電子証明書の有効性確認結果
        boolean checkFlg = false;
        // checkFlg becomes true only for a krs of "00"; krs itself is copied separately and
        // defaults to "".
        String krs = "";
        if(dto.getKrs() != null){
            checkFlg = dto.getKrs().equals("00");
        }
        if(dto.getKrs() != null){
            krs = dto.getKrs();
        }

        try {
            // The session is checked again before the GET. The AE030001 thrown here leaves the
            // method through the second catch, which rethrows it unchanged.
            if(context() == null || context().session == null || context().info == null){
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
            }

            // セッションコピー
            AccountSwitchCallback current3 = context().session;
            // Copy taken after the latest ctt rotation.
            AccountSwitchCallback sessionCopy3 = new AccountSwitchCallback(19);
            sessionCopy3.cookie = (String) current3.cookie;
            sessionCopy3.ctt = (String) current3.ctt;
            sessionCopy3.connectUrl = (String) current3.connectUrl;

            // Connection-data GET; any absent key ends in AE030008.
            JSONObject obj = new JSONObject(TaggedHolder.sendRequest(null, (String) sessionCopy3.connectUrl + "",
                    (String) sessionCopy3.cookie, "GET"));
            saitoKan.setSetuzokusakiurl(obj.getString("setuzokusakiurl"));
            saitoKan.setEpr(obj.getString(""));
            saitoKan.setHav(obj.getString(""));
            saitoKan.setItv(obj.getString(""));
            saitoKan.setKed(obj.getString(""));
            saitoKan.setRic(obj.getString(""));
            saitoKan.setSfn(obj.getString(""));
            saitoKan.setSpm(obj.getString(""));
            saitoKan.setShs(krs);
        } catch (JSONException e) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
        } catch (ENinshoAgentApException e) {
            // This catch only rethrows; the exception type is not changed.
            throw e;
        }

        // 戻り値のセット
        KenmenJikoVerifiedInfo kenment = new KenmenJikoVerifiedInfo(
                nfcFaceHojooutDto.getKenmenJikoKihonYonJoho().getKmShimei(),
                nfcFaceHojooutDto.getKenmenJikoKihonYonJoho().getKmJusho(),
                nfcFaceHojooutDto.getKenmenJikoKihonYonJoho().getKmSeinenYmd(),
                nfcFaceHojooutDto.getKenmenJikoKihonYonJoho().getKmSeibetsu(),
                saitoKan,
                eub,
                vtm,
                checkFlg);

        // セッション情報のクリア
        caccInfoClear();
        // The returned value already holds everything; state was cleared on the line before.
        return kenment;
    }

    /**
     * セッション情報の格納(4項目)
     * @param ctt CTT
     * @param ctd 暗号化されたセッションCookie
     * @param connectUrl 接続URL
     * @param requestId 申請ID
     * @throws ENinshoAgentApException 必須値が未指定の場合にスローされます。
     */
    public void setSessionInfo(
            String ctt,
            String ctd,
            String connectUrl,
            String requestId
    ) {
        // 入力チェック
        if(ctt == null || "".equals(ctt) ){
            // Each required value has its own code: ctt AE050011, ctd AE050012, connectUrl
            // AE050013. requestId is not checked and may be null.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050011);
        }
        if(ctd == null || "".equals(ctd) ){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050012);
        }
        if(connectUrl == null || "".equals(connectUrl) ){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050013);
        }

        // Needed for decryptdata below.
        ConvertLogic cogen = new ConvertLogic();

        //内部変数の初期化
        caccInfoInitialize();

        // The values are written only if session and info exist after initialization. flowCode is
        // not set here; use storeSessionInfo when flow-specific rules such as the PIN setters'
        // "11" case matter.
        if(context().session != null && context().info != null){
            context().session.ctt = ctt;
            // ctd is the encrypted cookie, as returned by fetchCtd; decryptdata turns it into the
            // cookie used by later requests.
            context().session.cookie = cogen.decryptdata(ctd);
            context().session.connectUrl = connectUrl;
            context().info.requestId = requestId;
        }
    }

    /**
     * 基本四情報の取得と電子署名
     * @param intent インテントクラス
     * @param pinB 暗証番号
     * @param returnFlag メソッド戻り値判別
     * @return returnFlag==1 基本四情報、それ以外 null
     */
    public KihonYonJoho readBasicInfoSigned(
            Intent intent, //インテントクラス
            String pinB, //暗証番号
            int returnFlag //メソッド戻り値判別
    ) {
        // The same 6 to 16 character PIN rules and codes as signBulkDocuments.
        if( (pinB == null) || "".equals(pinB) ){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030002);
        }
        else if (pinB.length() > 16 || pinB.length() < 6) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030005);
        }
        else if (!pinB.matches("")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030006);
        }

        // セッション情報の存在チェック
        if(context() == null || context().session == null || context().info == null
                || (PersonalInfo) context().info.faceData == null
                || (PersonalInfo) context().info.jpkiData == null
                || (KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail == null ) {
            // jpkiData.detail must exist because the basic info is written into it in place.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // text, detail, payload and trailer of faceData are set together by readFaceSignedData; if
        // any is null, that step has not run and AW030011 is thrown.
        if( (String) ((PersonalInfo) context().info.faceData).text == null
                || (byte[]) ((PersonalInfo) context().info.faceData).detail == null
                || (byte[]) ((PersonalInfo) context().info.faceData).payload == null
                || (byte[]) ((PersonalInfo) context().info.faceData).trailer == null ) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030011);
        }

        try {
            // The MN data bytes and the face four items from readFaceSignedData are handed to the
            // card as the certificate and signing input.
            byte[] certificate = (byte[]) ((PersonalInfo) context().info.faceData).primaryData;
            byte[] signingData = (byte[]) ((PersonalInfo) context().info.faceData).secondaryData;

            // One card session returns certificate, issuer certificate, data to sign, signature
            // and basic data; the four byte values fill the same jpkiData slots that hasSignData
            // checks.
            NfcJpkiOutDto nfcJpkiOutDto = cardReader.readJpkiMn(intent,
                    pinB, certificate, signingData);

            // JPKI証明書
            ((PersonalInfo) context().info.jpkiData).primaryData = nfcJpkiOutDto.getCertificate();
            // JPKI発行者証明書
            ((PersonalInfo) context().info.jpkiData).secondaryData = nfcJpkiOutDto.getIssuerCertificate();
            // JPKI署名対象
            ((PersonalInfo) context().info.jpkiData).payload = nfcJpkiOutDto.getDataToSign();
            // JPKI署名
            ((PersonalInfo) context().info.jpkiData).trailer = nfcJpkiOutDto.getSignature();
            // 基本四情報
            BasicDataDto basicDataDto = nfcJpkiOutDto.getBasicDataDto();
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmJusho(basicDataDto.getAddress());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmSeibetsu(basicDataDto.getGender());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmSeinenYmd(basicDataDto.getDateOfBirth());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmShimei(basicDataDto.getName());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmKwJusho(basicDataDto.getSubstituteCharacterOfAddress());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmKwShimei(basicDataDto.getSubstituteCharacterOfName());
        } catch (ENinshoCardException e) {
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }

        // Success marks the session for the data-sending branch of processSaitoKanFlow.
        context().info.resultCode = "00";

        // returnFlag only selects the return value; jpkiData is updated either way.
        if (returnFlag == 1) {
            return (KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail;
        } else {
            return null;
        }
    }

    /**
     * セッション情報の格納(5項目)
     * @param ctt CTT
     * @param ctd 暗号化されたセッションCookie
     * @param connectUrl 接続URL
     * @param requestId 申請ID
     * @param flowCode 遷移コード
     * @throws ENinshoAgentApException 必須値が未指定の場合にスローされます。
     */
    public void storeSessionInfo(
            String ctt,
            String ctd,
            String connectUrl,
            String requestId,
            String flowCode
    ) {
        // 入力チェック
        if(ctt == null || "".equals(ctt) ){
            // The same required checks as setSessionInfo, with the same codes.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050011);
        }
        if(ctd == null || "".equals(ctd) ){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050012);
        }
        if(connectUrl == null || "".equals(connectUrl) ){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050013);
        }

        ConvertLogic cogen = new ConvertLogic();

        //内部変数の初期化
        caccInfoInitialize();

        // Adds flowCode, which the PIN setters and processSaitoKanFlow read; it is not validated,
        // and a non-empty value shorter than 4 characters makes their substring(2, 4) throw.
        if(context().session != null && context().info != null){
            context().session.ctt = ctt;
            context().session.cookie = cogen.decryptdata(ctd);
            context().session.connectUrl = connectUrl;
            context().info.requestId = requestId;
            // requestId and flowCode may be null; both are stored as given.
            context().info.flowCode = flowCode;
        }
    }

    /**
     * NFCディスパッチ開始
     * @param activity 呼び出し元Activity
     */
    public void startNfcDispatch(Activity activity) {
        // Same call as enableNfcDispatch.
        NfcCardReader.enableNfcForeground(activity);
    }

    /**
     * 券面事項の読み取りと署名用データの取得
     * @param intent インテントクラス
     * @param pinB 暗証番号
     * @param returnFlag メソッド戻り値判別
     * @return returnFlag==1 MNデータ、それ以外 null
     */
    public String readFaceSignedData(
            Intent intent, //インテントクラス
            String pinB, //暗証番号
            int returnFlag //メソッド戻り値判別
    )
    {
        // The 4-digit PIN rules, as in readFaceInfo.
        if( (pinB == null) || "".equals(pinB) ){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030001);
        }
        else if (pinB.length() != 4) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030003);
        }
        else if (!pinB.matches("[0-9]*")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030004);
        }

        // セッション情報の存在チェック
        if(context() == null || context().session == null || context().info == null
                || (PersonalInfo) context().info.faceData == null) {
            // faceData must exist because this method fills its slots.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // カード読み取り(共通鍵取得まで)
        NfcFaceOutDto nfcFaceOutDto;
        try {
            // First card phase, the same as in readFaceInfo.
            nfcFaceOutDto = cardReader.readFaceData(intent, pinB);
        }catch (ENinshoCardException e) {
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }

        // セッションコピー
        AccountSwitchCallback current = context().session;
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        ConvertLogic cogen = new ConvertLogic();
        String swKeyID = cogen.convertByte(nfcFaceOutDto.getSwKeyId());
        String certKey = cogen.convertByte(nfcFaceOutDto.getCertKey());
        String shKeywk = cogen.convertByte(nfcFaceOutDto.getInnerKey());

        StringBuilder builder = new StringBuilder("");
        builder.append((String) context().session.ctt).append("").append(swKeyID).append("");
        // Key exchange with the server, as in readFaceInfo.
        ENBW010101030WebOutDto outDto = cogen.parse(ENBW010101030WebOutDto.class,
                TaggedHolder.sendRequest(DialogArgs.appendAllToString(builder, certKey, "", shKeywk),
                        StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                        (String) sessionCopy.cookie, "POST"));

        // ctt and ms2 are stored before the status is evaluated.
        context().session.ctt = outDto.getCtt();
        context().info.ms2 = outDto.getMs2();

        if ("00".equals(outDto.getShs())) {
            context().info.resultCode = outDto.getShs();
        } else if ("27".equals(outDto.getShs())) {
            context().info.resultCode = outDto.getShs();
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010001);
        } else if ("28".equals(outDto.getShs())) {
            context().info.resultCode = outDto.getShs();
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010002);
        } else if ("29".equals(outDto.getShs())) {
            context().info.resultCode = outDto.getShs();
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010003);
        }

        // Unlike readFaceInfo, sky is kept: it becomes info.sessionKey, from which later submits
        // derive their AES key.
        byte[] sky = cogen.convertBase64URL(outDto.getSky());
        byte[] cik = cogen.convertBase64URL(outDto.getCik());
        byte[] cvv = cogen.convertBase64URL(outDto.getCvv());

        NfcFaceAfterOutDto nfcFaceAfterOutDto;
        try {
            // The cookie is passed to the reader together with the three server values.
            String cookie = (String) context().session.cookie;
            // Returns the MN data, the face four items and three encrypted values, all stored in
            // faceData just below.
            nfcFaceAfterOutDto = cardReader.readFaceAfter(cookie, sky, cik, cvv);
        } catch (ENinshoCardException e) {
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }

        ((PersonalInfo) context().info.faceData).text = nfcFaceAfterOutDto.getMnData();
        ((PersonalInfo) context().info.faceData).primaryData = nfcFaceAfterOutDto.getMnDataByte();
        ((PersonalInfo) context().info.faceData).secondaryData = nfcFaceAfterOutDto.getKenmenJikoKihonYonJoho();
        ((PersonalInfo) context().info.faceData).trailer = nfcFaceAfterOutDto.getEncryptedMn();
        ((PersonalInfo) context().info.faceData).payload = nfcFaceAfterOutDto.getEncryptedBasicData();
        ((PersonalInfo) context().info.faceData).detail = nfcFaceAfterOutDto.getEncryptedMnBasicCert();

        // Set only on success. The slot mapping above is relied on elsewhere: primaryData and
        // secondaryData feed the JPKI signing calls, detail is the encrypted certificate that the
        // submits require, and text is what getSignedDataString returns.
        context().info.resultCode = "00";
        // Stored only on this success path, so a session that never completes this method has no
        // sessionKey and the submits fall back to empty encrypted data.
        context().info.sessionKey = sky;
        // With returnFlag 1 the MN data string is returned; any other value returns null.
        if (returnFlag == 1) {
            return (String) ((PersonalInfo) context().info.faceData).text;
        } else {
            return null;
        }
    }

    /**
     * 基本四情報と任意データの署名
     * @param intent インテントクラス
     * @param pinB 暗証番号
     * @param returnFlag メソッド戻り値判別
     * @param dataToSign 署名対象データ
     * @param dataToSignType 署名対象データ利用用途
     * @return returnFlag==1 基本四情報、それ以外 null
     */
    public KihonYonJoho signBasicInfoWithCert(Intent intent,
                                              String pinB,
                                              int returnFlag,
                                              byte[] dataToSign,
                                              String dataToSignType) {

        //入力チェック
        if (pinB == null || "".equals(pinB)) {
            // Checks run in order: PIN rules, then session objects, then the face results from
            // readFaceSignedData. The caller gets the first failing code.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030002);
        }else if (pinB.length() > 16 || pinB.length() < 6) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030005);
        } else if (!pinB.matches("")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030006);
        }else if (context() == null
                || context().session == null
                || context().info == null
                || (PersonalInfo) context().info.faceData == null
                || (PersonalInfo) context().info.jpkiData == null
                || (KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail == null) {
            // jpkiData.detail must exist; the basic info is written into it.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }else if ((String) ((PersonalInfo) context().info.faceData).text == null
                || (byte[]) ((PersonalInfo) context().info.faceData).detail == null
                || (byte[]) ((PersonalInfo) context().info.faceData).payload == null
                || (byte[]) ((PersonalInfo) context().info.faceData).trailer == null) {
            // AW030011 here means readFaceSignedData has not filled faceData.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030011);
        }

        // dataToSignのチェック
        if (!ValidationUtil.validateRequired(dataToSign) || !ValidationUtil.validateSizeForBytes(dataToSign)) {
            // Free data to sign: required and checked by validateSizeForBytes, else AW030029.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030029);
        }
        // dataToSignTypeのチェック
        if (!ValidationUtil.validateRequired(dataToSignType) || !ValidationUtil.validateTypeForBytes(dataToSignType)) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030030);
        }

        // The card signs the basic data together with the caller's data and type in a single
        // session.
        try {
            byte[] certificate = (byte[]) ((PersonalInfo) context().info.faceData).primaryData;
            byte[] signingData = (byte[]) ((PersonalInfo) context().info.faceData).secondaryData;
            // The face-derived certificate and signing data come first, then the caller's data and
            // its type.
            NfcJpkiOutDto nfcJpkiOutDto = cardReader.readJpkiMnAdd(intent, pinB, certificate, signingData, dataToSign, dataToSignType);
            // JPKI証明書
            ((PersonalInfo) context().info.jpkiData).primaryData = nfcJpkiOutDto.getCertificate();
            // JPKI発行者証明書
            ((PersonalInfo) context().info.jpkiData).secondaryData = nfcJpkiOutDto.getIssuerCertificate();
            // JPKI署名対象
            ((PersonalInfo) context().info.jpkiData).payload = nfcJpkiOutDto.getDataToSign();
            // JPKI署名
            ((PersonalInfo) context().info.jpkiData).trailer = nfcJpkiOutDto.getSignature();
            // 基本四情報
            BasicDataDto basicDataDto = nfcJpkiOutDto.getBasicDataDto();
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmJusho(basicDataDto.getAddress());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmSeibetsu(basicDataDto.getGender());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmSeinenYmd(basicDataDto.getDateOfBirth());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmShimei(basicDataDto.getName());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmKwJusho(basicDataDto.getSubstituteCharacterOfAddress());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmKwShimei(basicDataDto.getSubstituteCharacterOfName());
        } catch (ENinshoCardException e) {
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }
        // Reached only when the card call succeeded.
        context().info.resultCode = "00";
        if (returnFlag == 1) {
            return (KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail;
        } else {
            return null;
        }
    }

    /**
     * 基本四情報と任意データの署名(券面事項なし)
     * @param intent インテントクラス
     * @param pinB 暗証番号
     * @param returnFlag メソッド戻り値判別
     * @param dataToSign 署名対象データ
     * @param dataToSignType 署名対象データ利用用途
     * @return returnFlag==1 基本四情報、それ以外 null
     */
    public KihonYonJoho signBasicInfo(Intent intent,
                                      String pinB,
                                      int returnFlag,
                                      byte[] dataToSign,
                                      String dataToSignType) {
        // Same PIN rules as the other 6 to 16 character operations. This variant needs no face
        // data: only jpkiData with its detail.
        if (pinB == null || "".equals(pinB)) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030002);
        }else if (pinB.length() > 16 || pinB.length() < 6) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030005);
        } else if (!pinB.matches("")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030006);
        }else if (context() == null
                || context().session == null
                || context().info == null
                || (PersonalInfo) context().info.jpkiData == null
                || (KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail == null) {
            // faceData is not required here, unlike signBasicInfoWithCert.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // The same data and type checks and codes as signBasicInfoWithCert.
        if (!ValidationUtil.validateRequired(dataToSign) || !ValidationUtil.validateSizeForBytes(dataToSign)) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030029);
        }
        if (!ValidationUtil.validateRequired(dataToSignType) || !ValidationUtil.validateTypeForBytes(dataToSignType)) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030030);
        }

        try {
            // Signs only the caller's data with its type; the returned basic data still refreshes
            // jpkiData.detail.
            NfcJpkiOutDto nfcJpkiOutDto = cardReader.readJpkiSign(intent, pinB, dataToSign, dataToSignType);
            ((PersonalInfo) context().info.jpkiData).primaryData = nfcJpkiOutDto.getCertificate();
            ((PersonalInfo) context().info.jpkiData).secondaryData = nfcJpkiOutDto.getIssuerCertificate();
            ((PersonalInfo) context().info.jpkiData).payload = nfcJpkiOutDto.getDataToSign();
            ((PersonalInfo) context().info.jpkiData).trailer = nfcJpkiOutDto.getSignature();
            BasicDataDto basicDataDto = nfcJpkiOutDto.getBasicDataDto();
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmJusho(basicDataDto.getAddress());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmSeibetsu(basicDataDto.getGender());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmSeinenYmd(basicDataDto.getDateOfBirth());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmShimei(basicDataDto.getName());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmKwJusho(basicDataDto.getSubstituteCharacterOfAddress());
            ((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail).setSmKwShimei(basicDataDto.getSubstituteCharacterOfName());
        } catch (ENinshoCardException e) {
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }
        // Reached only on card success.
        context().info.resultCode = "00";
        if (returnFlag == 1) {
            return (KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail;
        } else {
            return null;
        }
    }

    /**
     * 暗証番号C保持データの設定
     * @param pinC 暗証番号C
     * @throws ENinshoAgentApException セッション情報が存在しない場合、遷移コードが条件に一致しない場合、暗証番号C値不正の場合にスローされます。
     */
    public void setAuthPinC(String pinC){
        // Needs the pins holder created by the session initialization.
        if(context() == null || context().info == null || (CustomTabSession) context().info.pins == null){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // 遷移コードの取り出し
        String estCodeStr = null;
        if(context().info.flowCode == null || "".equals(context().info.flowCode)){
        }else{
            // Flow digits are taken from index 2 and 3, as in the other setters.
            estCodeStr = context().info.flowCode.substring(2, 4);
        }
        // The rule is the reverse of the other PIN setters: in flow "11" pinC is mandatory, and an
        // empty value gives AW030021 before CommonUtil.validatePinC runs.
        if("11".equals(estCodeStr)) {
            if ("".equals(pinC)) {
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030021);
            }
            CommonUtil.validatePinC(pinC);
        }else if( !"".equals(pinC)){
            // Outside flow "11" only an empty pinC is accepted; anything else gives AW030026.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030026);
        }

        ((CustomTabSession) context().info.pins).pinC = pinC;
    }

    /**
     * 運転免許証の読み取りと照合
     * @param intent インテントクラス
     * @param pinA 暗証番号1
     * @param pinB 暗証番号2
     * @param certCheck 電子証明書の有効性確認可否
     * @return 運転免許証の照合結果
     */
    public UntenMenkyoVerifiedInfo verifyDriverLicense(Intent intent,
                                                       String pinA,
                                                       String pinB,
                                                       ENinshoTaChkClassification certCheck){
        // Both PINs use the same 4-digit rules and the same three codes, so an error does not say
        // whether pinA or pinB failed. pinA is checked first.
        if(pinA == null || "".equals(pinA) ){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030001);
        }else if (pinA.length() != 4) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030003);
        } else if (!pinA.matches("[0-9]*")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030004);
        }else if( (pinB == null) || "".equals(pinB) ){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030001);
        }else if (pinB.length() != 4) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030003);
        }else if (!pinB.matches("[0-9]*")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030004);
        }

        // セッション情報の存在チェック
        if(context() == null || context().session == null || context().info == null) {
            // Checked after both PINs.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // カード読み取り
        LicenseDto licenseDto;
        try {
            // One call reads the whole licence, including the raw file contents and the JPKI
            // certificate used by the server check.
            licenseDto = cardReader.readLicense(intent, pinA, pinB);
        } catch (ENinshoCardException e) {
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }

        // Stays empty unless the certificate check runs; the defaults below are what a check-off
        // call returns.
        SaitoKanSetsuzokuData saitoKan = new SaitoKanSetsuzokuData();

        // 申請受付番号
        String eub = "";
        // 確認日時
        String vtm = "";
        // 電子証明書の有効性確認結果
        boolean checkFlg = false;
        String krs = "";

        // Only ENINSHO_CHECK_ON contacts the server; any other value returns the card data with
        // empty eub and vtm and checkFlg false.
        if (certCheck == ENinshoTaChkClassification.ENINSHO_CHECK_ON) {
            // セッションコピー
            AccountSwitchCallback current = context().session;
            AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
            sessionCopy.cookie = (String) current.cookie;
            sessionCopy.ctt = (String) current.ctt;
            sessionCopy.connectUrl = (String) current.connectUrl;

            ConvertLogic cogen = new ConvertLogic();
            // Each raw licence file and the certificate are Base64-encoded for the form body.
            String cidrSky = cogen.convertByte(licenseDto.df1Ef1);
            String cidrCik = cogen.convertByte(licenseDto.df1Ef2);
            String cidrCvv = cogen.convertByte(licenseDto.df2Ef1);
            String cidrJpkiCert = cogen.convertByte(licenseDto.jpkiCert);
            // cDiv is the decimal text of certCheck.getInt() encoded by convertByte; for example a
            // getInt() of 1 sends the encoding of the single character "1".
            String cDiv = cogen.convertByte(String.valueOf(certCheck.getInt()).getBytes());

            StringBuilder builder = new StringBuilder("");
            builder.append((String) context().session.ctt).append("").append(cidrSky).append("");
            builder.append(cidrCik).append("").append(cidrCvv).append("");
            // The last two fields are appended through appendAllToString with "&cDiv=" between
            // them.
            ENBW050101011WebOutDto dto = cogen.parse(ENBW050101011WebOutDto.class,
                    TaggedHolder.sendRequest(DialogArgs.appendAllToString(builder, cidrJpkiCert, "&cDiv=", cDiv),
                            StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                            (String) sessionCopy.cookie, "POST"));

            // ctt is rotated before the result fields are read.
            context().session.ctt = dto.getCtt();
            eub = dto.getEub() != null ? dto.getEub() : "";
            vtm = dto.getVtm() != null ? dto.getVtm() : "";
            // checkFlg requires a krs of exactly "00"; krs is kept separately for the connection
            // data.
            if (dto.getKrs() != null && dto.getKrs().equals("00")) {
                checkFlg = true;
            }
            if (dto.getKrs() != null) {
                krs = dto.getKrs();
            }

            try {
                // Rechecked before the GET; the AE030001 leaves unchanged through the second
                // catch.
                if(context() == null || context().session == null || context().info == null){
                    throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
                }

                // セッションコピー
                AccountSwitchCallback current2 = context().session;
                AccountSwitchCallback sessionCopy2 = new AccountSwitchCallback(19);
                sessionCopy2.cookie = (String) current2.cookie;
                sessionCopy2.ctt = (String) current2.ctt;
                sessionCopy2.connectUrl = (String) current2.connectUrl;

                // Connection-data GET after the ctt rotation; absent keys end in AE030008.
                JSONObject obj = new JSONObject(TaggedHolder.sendRequest(null, (String) sessionCopy2.connectUrl + "",
                        (String) sessionCopy2.cookie, "GET"));
                saitoKan.setSetuzokusakiurl(obj.getString("setuzokusakiurl"));
                saitoKan.setEpr(obj.getString(""));
                saitoKan.setHav(obj.getString(""));
                saitoKan.setItv(obj.getString(""));
                saitoKan.setKed(obj.getString(""));
                saitoKan.setRic(obj.getString(""));
                saitoKan.setSfn(obj.getString(""));
                saitoKan.setSpm(obj.getString(""));
                // As in readMynoCard, shs carries the certificate validity code krs.
                saitoKan.setShs(krs);
            } catch (JSONException e) {
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
            } catch (ENinshoAgentApException e) {
                throw e;
            }
        }

        // 戻り値のセット
        UntenMenkyoVerifiedInfo menkyo = createUntenMenkyoVerifiedInfo(licenseDto, saitoKan, eub, vtm, checkFlg);

        // セッション情報のクリア
        caccInfoClear();

        // The session was cleared just before, so this method ends the session whether or not the
        // server check ran.
        return menkyo;
    }

    /**
     * 運転免許証の照合結果の作成
     * @param licenseDto 読み取り結果
     * @param sk 接続データ
     * @param eubnumber 申請受付番号
     * @param vtm 検証日時
     * @param checkFlg 証明書検証状態
     * @return 運転免許証の照合結果
     */
    private UntenMenkyoVerifiedInfo createUntenMenkyoVerifiedInfo(LicenseDto licenseDto, SaitoKanSetsuzokuData sk, String eubnumber, String vtm, boolean checkFlg ){

        // The fields are copied straight from the card, and both dates are also converted with
        // CommonUtil.toSeireki.
        UntenMenkyoVerifiedInfo dOut = new UntenMenkyoVerifiedInfo();
        dOut.setName(licenseDto.name);
        dOut.setCallNameKana(licenseDto.callNameKana);
        dOut.setNormalName(licenseDto.normalName);
        dOut.setUnityNameKana(licenseDto.unityNameKana);
        dOut.setBirthDate(licenseDto.birthDate);
        // birthDate and valiPeriod keep their card form; only the extra fields hold the converted
        // value.
        dOut.setBirthDateSeireki(CommonUtil.toSeireki(licenseDto.birthDate));
        dOut.setAddress(licenseDto.address);
        dOut.setValiPeriod(licenseDto.valiPeriod);
        dOut.setValiPeriodSeireki(CommonUtil.toSeireki(licenseDto.valiPeriod));
        dOut.setSafeComName(licenseDto.safeComName);
        dOut.setLicenseNumber(licenseDto.licenseNumber);
        dOut.setPicture(licenseDto.picture);
        dOut.setSaitoData(sk);

        // 公安委員会の変更履歴(最新の非空値)
        List<SignatureItem> safeComList = licenseDto.safeComHistory;
        // Scans from the last entry backwards and stops at the first non-empty value, so the
        // latest recorded change wins. With history ["A", "", ""], indexes 2 and 1 are skipped and
        // newSafeCom becomes "A".
        for(int idx = safeComList.size() - 1 ; idx >= 0 ; idx--){
            if(!safeComList.get(idx).value.isEmpty()){
                dOut.setNewSafeCom(safeComList.get(idx).value);
                break;
            }
        }
        // The flag is set only when the list is non-empty and the entry
        // StringHasher.elementFromEnd returns for argument 1 has a value.
        if(safeComList.size() >= 1 && !((SignatureItem) StringHasher.elementFromEnd(safeComList, 1)).value.isEmpty()){
            dOut.setSafeComFlg(true);
        }
        // When the history gave no value, the base field becomes the "new" value, so callers can
        // read newSafeCom without checking the flag.
        if(dOut.getNewSafeCom().isEmpty()){
            dOut.setNewSafeCom(dOut.getSafeComName());
        }
        // 氏名
        List<ContentItem> nameList = licenseDto.nameHistory;
        // The same latest non-empty scan for names.
        for(int idx = nameList.size() - 1 ; idx >= 0 ; idx--){
            if(!nameList.get(idx).value.isEmpty()){
                dOut.setNewName(nameList.get(idx).value);
                break;
            }
        }
        // The name flag follows the same rule as the committee flag.
        if(nameList.size() >= 1 && !((ContentItem) StringHasher.elementFromEnd(nameList, 1)).value.isEmpty()){
            dOut.setNameFlg(true);
        }
        // The fallback is the base name.
        if(dOut.getNewName().isEmpty()){
            dOut.setNewName(dOut.getName());
        }
        // 呼び名
        List<ContentItem> callNameList = licenseDto.callNameHistory;
        // The call-name scan; its fallback below is callNameKana.
        for(int idx = callNameList.size() - 1 ; idx >= 0 ; idx--){
            if(!callNameList.get(idx).value.isEmpty()){
                dOut.setNewCallName(callNameList.get(idx).value);
                break;
            }
        }
        if(callNameList.size() >= 1 && !((ContentItem) StringHasher.elementFromEnd(callNameList, 1)).value.isEmpty()){
            dOut.setCallNameFlg(true);
        }
        // The fallback is the kana call name, not the plain call name.
        if(dOut.getNewCallName().isEmpty()){
            dOut.setNewCallName(dOut.getCallNameKana());
        }
        // 住所
        List<ContentItem> addressList = licenseDto.addressHistory;
        // Address scan, with the base address as fallback.
        for(int idx = addressList.size() - 1 ; idx >= 0 ; idx--){
            if(!addressList.get(idx).value.isEmpty()){
                dOut.setNewAddress(addressList.get(idx).value);
                break;
            }
        }
        if(addressList.size() >= 1 && !((ContentItem) StringHasher.elementFromEnd(addressList, 1)).value.isEmpty()){
            dOut.setAddressFlg(true);
        }
        // As with the other fields, an empty result falls back to the base value.
        if(dOut.getNewAddress().isEmpty()){
            dOut.setNewAddress(dOut.getAddress());
        }
        // The raw file contents are also returned, the same bytes the server check received.
        dOut.setDf1Ef1(licenseDto.df1Ef1);
        dOut.setDf1Ef2(licenseDto.df1Ef2);
        dOut.setDf2Ef1(licenseDto.df2Ef1);

        // 申請受付番号
        dOut.setUketukeNumber(eubnumber);

        // 検証日時
        dOut.setCheckDate(vtm);

        // 検証状態
        dOut.setCheckFlg(checkFlg);

        // The server-side fields come from the caller: empty strings and false when the check was
        // off.
        return dOut;

    }

    /**
     * 基本四情報の取得
     * @param intent Intentデータ
     * @param pinB 暗証番号
     * @return 基本四情報
     */
    public KihonYonJoho readBasicInfo(Intent intent,
                                      String pinB){
        //入力チェック
        if (pinB == null || "".equals(pinB)) {
            // Works directly on the card without any session check; the context is neither read
            // nor changed.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030002);
        }else if (pinB.length() > 16 || pinB.length() < 6) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030005);
        } else if (!pinB.matches("")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030006);
        }

        // A local alias for the shared static reader.
        NfcCardReader nfcCardReader = cardReader;
        byte[] emptyDataBytes = {};    // トークン比較用

        // カードとの接続
        Tag tag = NfcCardReader.extractTag(intent);
        // IsoDep.get runs inside try so that a throwing tag lookup surfaces as
        // CARD_NFC_TAGGETERROR. The result is also stored in the static activeIsoDep that every
        // transceive below uses.
        IsoDep isoDep;
        try {
            isoDep = NfcCardReader.activeIsoDep = IsoDep.get(tag);
        } catch (Exception e) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
        }
        // Connects only if the shared connection is not already open.
        NfcCardReader.connectIfNeeded(isoDep);
        // IsoDep timeouts are in milliseconds, so 20000 allows 20 seconds per command.
        NfcCardReader.activeIsoDep.setTimeout(20000);
        // JPKI AP の選択
        byte[] responseData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.jpkiAid);
        // Every command's status word is checked by CardUtil.checkStatus, which throws the given
        // card error type on failure.
        CardUtil.checkStatus(responseData, ENinshoCardExceptionType.CARD_JPKI_AIDERROR);
        // トークン情報ファイルの選択
        responseData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 6));
        // The token file's selection status; its first 32 bytes are read next and compared in the
        // check below.
        CardUtil.checkStatus(responseData, ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR);
        // トークン情報の読み込み
        responseData = nfcCardReader.readBinary(NfcCardReader.activeIsoDep, NfcCardReader.defaultFile, 32, ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR, 1);

        // トークンチェック
        int count = 0;
        for (byte each : responseData) {
            if (each != emptyDataBytes[count]) {
                throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_TOKENERROR);
            }
            count++;
        }

        // 暗証番号の照合
        CardUtil.checkStatus(NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 27)),
                ENinshoCardExceptionType.CARD_JPKI_SELECTPWERROR);
        // Sends the PIN verify command built from pinB.
        responseData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.buildPinVerifyApdu(pinB));
        // On a failed verify the shared connection is closed first, then checkJpkiStatus turns the
        // status word into the matching card exception.
        if (!CardUtil.isSuccess(responseData)) {
            // Closing before mapping the error makes sure the failed PIN attempt does not leave
            // the shared connection open.
            NfcCardReader.closeQuietly(NfcCardReader.activeIsoDep);
            CardUtil.checkJpkiStatus(responseData);
            throw null;
        }
        // 証明書の選択
        CardUtil.checkStatus(NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 1)),
                ENinshoCardExceptionType.CARD_JPKI_SELECTCERTERROR);

        // 証明書の読み込み(先頭5バイトから長さを求めて全体を読む)
        byte[] header = nfcCardReader.readBinary(NfcCardReader.activeIsoDep, NfcCardReader.defaultFile, 5, ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);
        // The certificate is read in two passes: five bytes of header, then the full length
        // computed from them. The total adds one byte for the byte before the length field, the
        // size of the length field and the content length; for example certLen 1296 and lengthCert
        // 3 give 1300 bytes.
        int certLen = CardUtil.readLength(1, header);
        int lengthCert = CardUtil.lengthFieldSize(1, header);
        // The second read starts at the file start again and takes the whole computed length.
        byte[] responseByte = nfcCardReader.readBinary(NfcCardReader.activeIsoDep, NfcCardReader.defaultFile, certLen + 1 + lengthCert, ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);

        BasicDataDto basicDataDto;
        try {
            if (false) {
                throw (CertificateException) null;
            }
            if (false) {
                throw (IOException) null;
            }
            // The certificate is parsed and its basic data extracted; CertificateException or
            // IOException become CARD_JPKI_GETBASICDATAERROR.
            basicDataDto = CardDataUtil.parseBasicData(CardDataUtil.parseCertificate(responseByte));
        } catch (CertificateException | IOException e) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_GETBASICDATAERROR);
        }

        // Argument order is name, address, gender, date of birth, substitute name, substitute
        // address.
        KihonYonJoho returnData=new KihonYonJoho(basicDataDto.getName(), basicDataDto.getAddress(), basicDataDto.getGender(),
                basicDataDto.getDateOfBirth(), basicDataDto.getSubstituteCharacterOfName(), basicDataDto.getSubstituteCharacterOfAddress());
        return returnData;
    }

    /**
     * 基本四情報と署名の取得
     * @param intent Intentデータ
     * @param pinA 暗証番号
     * @param staticDataToSign 署名対象データ
     * @return 証明書、署名、基本四情報
     */
   public SignCertInfo readSignCert(Intent intent,
                              String pinA,
                              byte[] staticDataToSign
   ){
       //入力チェック
       if (pinA == null || "".equals(pinA)) {
           // The PIN uses the 6 to 16 character rules; like readBasicInfo, no session is needed.
           throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030002);
       }else if (pinA.length() > 16 || pinA.length() < 6) {
           throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030005);
       } else if (!pinA.matches("")) {
           throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030006);
       }

       NfcCardReader nfcCardReader = cardReader;
       byte[] emptyDataBytes = {};    // トークン比較用

       // カードとの接続
       Tag tag = NfcCardReader.extractTag(intent);
       IsoDep isoDep;
       try {
           // Same connection setup as readBasicInfo: the new IsoDep becomes the shared
           // activeIsoDep.
           isoDep = NfcCardReader.activeIsoDep = IsoDep.get(tag);
       } catch (Exception e) {
           throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
       }
       NfcCardReader.connectIfNeeded(isoDep);
       NfcCardReader.activeIsoDep.setTimeout(20000);
       // JPKI AP の選択
       byte[] responseData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.jpkiAid);
       // The steps up to the certificate parse match readBasicInfo.
       CardUtil.checkStatus(responseData, ENinshoCardExceptionType.CARD_JPKI_AIDERROR);
       // トークン情報ファイルの選択
       CardUtil.checkStatus(NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 6)),
               ENinshoCardExceptionType.CARD_JPKI_SELECTPWERROR);
       // トークン情報の読み込み
       responseData = nfcCardReader.readBinary(NfcCardReader.activeIsoDep, NfcCardReader.defaultFile, 32, ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR, 1);

       // トークンチェック
       int count = 0;
       for (byte each : responseData) {
           if (each != emptyDataBytes[count]) {
               throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_TOKENERROR);
           }
           count++;
       }

       // 暗証番号の照合
       CardUtil.checkStatus(NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 27)),
               ENinshoCardExceptionType.CARD_JPKI_SELECTPWERROR);
       // Verifies pinA; a failure closes the connection and maps the status through
       // checkJpkiStatus.
       responseData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.buildPinVerifyApdu(pinA));
       if (!CardUtil.isSuccess(responseData)) {
           NfcCardReader.closeQuietly(NfcCardReader.activeIsoDep);
           CardUtil.checkJpkiStatus(responseData);
           throw null;
       }
       // 証明書の選択
       CardUtil.checkStatus(NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 1)),
               ENinshoCardExceptionType.CARD_JPKI_SELECTCERTERROR);

       // 証明書の読み込み(先頭5バイトから長さを求めて全体を読む)
       byte[] header = nfcCardReader.readBinary(NfcCardReader.activeIsoDep, NfcCardReader.defaultFile, 5, ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);
       // The two-pass certificate read: header first, then the total computed from it.
       int certLen = CardUtil.readLength(1, header);
       int lengthCert = CardUtil.lengthFieldSize(1, header);
       byte[] responseByte = nfcCardReader.readBinary(NfcCardReader.activeIsoDep, NfcCardReader.defaultFile, certLen + 1 + lengthCert, ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);

       BasicDataDto basicDataDto;
       try {
           if (false) {
               throw (CertificateException) null;
           }
           if (false) {
               throw (IOException) null;
           }
           basicDataDto = CardDataUtil.parseBasicData(CardDataUtil.parseCertificate(responseByte));
       } catch (CertificateException | IOException e) {
           throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_GETBASICDATAERROR);
       }

       // 署名(末尾2バイトのステータスを除く)
       byte[] pukcsByte = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, nfcCardReader.wrapSecureMessageAlt(staticDataToSign));
       // The status is checked before the copy, so an error reply never reaches the trimming
       // below.
       CardUtil.checkStatus(pukcsByte, ENinshoCardExceptionType.CARD_JPKI_CERTIFICATEERROR);
       // The reply ends with the two status bytes, which are cut off; a 258-byte reply yields a
       // 256-byte signature.
       int sendSize = pukcsByte.length - 2;
       byte[] returnByte = new byte[sendSize];
       System.arraycopy(pukcsByte, 0, returnByte, 0, sendSize);

       // Returns the full certificate, the bare signature and the basic data; createUserAgreeForm
       // calls this to sign its prefixed digest.
       return new SignCertInfo(responseByte, returnByte, new KihonYonJoho(basicDataDto.getName(), basicDataDto.getAddress(), basicDataDto.getGender(),
               basicDataDto.getDateOfBirth(), basicDataDto.getSubstituteCharacterOfName(), basicDataDto.getSubstituteCharacterOfAddress()));
   }

    /**
     * 暗証番号A保持データの設定
     * @param pinA 暗証番号A
     * @throws ENinshoAgentApException セッション情報が存在しない場合、遷移コードが条件に一致しない場合、暗証番号A値不正の場合にスローされます。
     */
    public void setAuthPinA(String pinA){
        // Same pattern as setAuthPinB: a non-empty pinA is allowed only in flow "11" (else
        // AW030024) and is checked by CommonUtil.validatePinA.
        if(context() == null || context().info == null || (CustomTabSession) context().info.pins == null){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }
        // 遷移コードの取り出し
        String estCodeStr = null;
        if(context().info.flowCode == null || "".equals(context().info.flowCode)){
        }else{
            estCodeStr = context().info.flowCode.substring(2, 4);
        }
        // An empty pinA is accepted in every flow.
        if( !"11".equals(estCodeStr) && !"".equals(pinA)){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030024);
        }

        // Validation is skipped for the empty value so the stored PIN can be cleared.
        if(!"".equals(pinA)){
            CommonUtil.validatePinA(pinA);
        }

        ((CustomTabSession) context().info.pins).pinA = pinA;
    }

    /**
     * 暗証番号の残り試行回数の取得
     * @param intent Intentデータ
     * @param cardInfoType カード情報種別
     * @return 残り試行回数
     */
    public int readCardVersion(Intent intent, ENinshoCardInfoType cardInfoType) {
        // Returns the remaining PIN tries for the card area picked by cardInfoType.ordinal():
        // ordinal 0 uses the face application, 1 and 2 use JPKI with two different PIN files, and
        // any other ordinal returns 0. Because the choice goes by ordinal, reordering
        // ENinshoCardInfoType changes which PIN is queried.
        NfcCardReader reader = cardReader;

        // カードとの接続
        Tag tag = NfcCardReader.extractTag(intent);
        IsoDep isoDep;
        try {
            isoDep = NfcCardReader.activeIsoDep = IsoDep.get(tag);
        } catch (Exception e) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
        }
        NfcCardReader.connectIfNeeded(isoDep);
        // The same 20-second timeout as the other direct reads.
        NfcCardReader.activeIsoDep.setTimeout(20000);

        // Stays 0 only for the default case; case 0 overwrites it after the switch.
        int apVersion = 0;
        byte remainCount;
        switch (cardInfoType.ordinal()) {
            case 0: {
                // Face case: select the face application, then select the file whose first 31
                // bytes must pass isFaceCertificate.
                byte[] responseData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.faceAid);
                CardUtil.checkStatus(responseData, ENinshoCardExceptionType.CARD_FACE_AIDERROR);
                CardUtil.checkStatus(NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 5)),
                        ENinshoCardExceptionType.CARD_FACE_SELECTAPBASICERROR);
                // A card whose data fails isFaceCertificate is closed and rejected with
                // CARD_FACE_VERSIONERROR before any PIN file is touched.
                if (!CardUtil.isFaceCertificate(reader.readBinary(NfcCardReader.activeIsoDep, NfcCardReader.defaultFile, 31,
                        ENinshoCardExceptionType.CARD_FACE_READAPBASICERROR, 3))) {
                    NfcCardReader.closeQuietly(NfcCardReader.activeIsoDep);
                    throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_VERSIONERROR);
                }
                // Selects the face PIN file.
                CardUtil.checkStatus(NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 17)),
                        ENinshoCardExceptionType.CARD_FACE_SELECTPWERROR);
                // The command sent here carries no bytes; only the status word of the reply is
                // used.
                byte[] statusData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, new byte[]{});
                // The connection is closed before the status is decoded, so both outcomes leave it
                // closed.
                NfcCardReader.closeQuietly(NfcCardReader.activeIsoDep);
                // SW1=0x63, SW2=0xCX の場合、Xが残り回数
                if (statusData[statusData.length - 2] != 99 || (statusData[statusData.length - 1] & 0xf0) != 192) {
                    // A status other than 0x63 0xCX is handed to checkFaceStatus for mapping to an
                    // exception.
                    CardUtil.checkFaceStatus(statusData);
                    throw null;
                }
                // The count is the low nibble of the last status byte. For 0x63 0xC3 the byte is
                // -61 as a Java byte; -61 & 0xf is 3, and the sign extension does not reach the
                // low four bits.
                remainCount = statusData[statusData.length - 1];
                break;
            }
            // JPKI case using the PIN file selected with 24, the same file readJpkiUserCert
            // selects before its PIN verify; errors map through checkJpkiUserStatus.
            case 2: {
                byte[] emptyDataBytes = {};
                byte[] responseData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.jpkiAid);
                CardUtil.checkStatus(responseData, ENinshoCardExceptionType.CARD_JPKI_AIDERROR);
                responseData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 6));
                CardUtil.checkStatus(responseData, ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR);
                responseData = reader.readBinary(NfcCardReader.activeIsoDep, NfcCardReader.defaultFile, 32, ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR, 1);
                int count = 0;
                for (byte each : responseData) {
                    if (each != emptyDataBytes[count]) {
                        throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_TOKENERROR);
                    }
                    count++;
                }
                // Selects the PIN file whose retry counter is read next.
                CardUtil.checkStatus(NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 24)),
                        ENinshoCardExceptionType.CARD_JPKI_SELECTPWERROR);
                byte[] statusData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, new byte[]{});
                NfcCardReader.closeQuietly(NfcCardReader.activeIsoDep);
                if (statusData[statusData.length - 2] != 99 || (statusData[statusData.length - 1] & 0xf0) != 192) {
                    CardUtil.checkJpkiUserStatus(statusData);
                    throw null;
                }
                remainCount = statusData[statusData.length - 1];
                // This case and case 1 return directly, while case 0 breaks out to the shared
                // computation after the switch.
                return remainCount & 0xf;
            }
            // JPKI case using the PIN file selected with 27, the one readBasicInfo and
            // readSignCert verify; errors map through checkJpkiStatus.
            case 1: {
                byte[] emptyDataBytes = {};
                byte[] responseData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.jpkiAid);
                CardUtil.checkStatus(responseData, ENinshoCardExceptionType.CARD_JPKI_AIDERROR);
                responseData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 6));
                CardUtil.checkStatus(responseData, ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR);
                responseData = reader.readBinary(NfcCardReader.activeIsoDep, NfcCardReader.defaultFile, 32, ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR, 1);
                int count = 0;
                for (byte each : responseData) {
                    if (each != emptyDataBytes[count]) {
                        NfcCardReader.closeQuietly(NfcCardReader.activeIsoDep);
                        throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_TOKENERROR);
                    }
                    count++;
                }
                // Selects the PIN file that readBasicInfo verifies.
                CardUtil.checkStatus(NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 27)),
                        ENinshoCardExceptionType.CARD_JPKI_SELECTPWERROR);
                byte[] statusData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, new byte[]{});
                NfcCardReader.closeQuietly(NfcCardReader.activeIsoDep);
                if (statusData[statusData.length - 2] != 99 || (statusData[statusData.length - 1] & 0xf0) != 192) {
                    CardUtil.checkJpkiStatus(statusData);
                    throw null;
                }
                remainCount = statusData[statusData.length - 1];
                // Low nibble, as in the worked example in the face case.
                return remainCount & 0xf;
            }
            // Unknown ordinals close the connection and report 0 tries without sending any
            // command.
            default:
                NfcCardReader.closeQuietly(NfcCardReader.activeIsoDep);
                return apVersion;
        }

        // Only case 0 reaches this point.
        apVersion = remainCount & 0xf;
        return apVersion;
    }

    /**
     * 利用者証明用証明書と署名の取得
     * @param intent Intentデータ
     * @param pinA 暗証番号
     * @param planText 署名対象データ
     * @return 証明書と署名
     * @throws ENinshoAgentApException 暗証番号の入力値不正の場合にスローされます。
     */
    public NfcJpkiUserOutDto readJpkiUserCert(Intent intent, String pinA, byte[] planText) {
        //入力チェック
        if (pinA == null || "".equals(pinA)) {
            // This operation uses the 4-digit PIN rules, not the 6 to 16 character ones, and needs
            // no session.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030001);
        }else if (pinA.length() != 4) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030003);
        } else if (!pinA.matches("[0-9]*")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030004);
        }

        // A local alias for the shared reader.
        NfcCardReader nfcCardReader = cardReader;
        byte[] emptyDataBytes = {};    // トークン比較用

        // カードとの接続
        Tag tag = NfcCardReader.extractTag(intent);
        IsoDep isoDep;
        try {
            isoDep = NfcCardReader.activeIsoDep = IsoDep.get(tag);
        } catch (Exception e) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_NFC_TAGGETERROR);
        }
        NfcCardReader.connectIfNeeded(isoDep);
        NfcCardReader.activeIsoDep.setTimeout(20000);
        // JPKI AP の選択
        byte[] responseData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.jpkiAid);
        CardUtil.checkStatus(responseData, ENinshoCardExceptionType.CARD_JPKI_AIDERROR);
        // トークン情報ファイルの選択
        responseData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 6));
        CardUtil.checkStatus(responseData, ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR);
        // トークン情報の読み込み
        responseData = nfcCardReader.readBinary(NfcCardReader.activeIsoDep, NfcCardReader.defaultFile, 32, ENinshoCardExceptionType.CARD_JPKI_READTOKENERROR, 1);

        // トークンチェック
        int count = 0;
        for (byte each : responseData) {
            if (each != emptyDataBytes[count]) {
                throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_TOKENERROR);
            }
            count++;
        }

        // 暗証番号の照合
        CardUtil.checkStatus(NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 24)),
                ENinshoCardExceptionType.CARD_JPKI_SELECTPWERROR);
        // After selecting the PIN file with 24, the PIN is verified; a failure closes the
        // connection and maps the status through checkJpkiUserStatus.
        responseData = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.buildPinVerifyApdu(pinA));
        if (!CardUtil.isSuccess(responseData)) {
            NfcCardReader.closeQuietly(NfcCardReader.activeIsoDep);
            CardUtil.checkJpkiUserStatus(responseData);
            throw null;
        }
        // 証明書の選択
        CardUtil.checkStatus(NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 10)),
                ENinshoCardExceptionType.CARD_JPKI_SELECTCERTERROR);

        // 証明書の読み込み(先頭5バイトから長さを求めて全体を読む)
        byte[] header = nfcCardReader.readBinary(NfcCardReader.activeIsoDep, NfcCardReader.defaultFile, 5, ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);
        // The two-pass certificate read, as in readBasicInfo, after selecting with 10.
        int certLen = CardUtil.readLength(1, header);
        int lengthCert = CardUtil.lengthFieldSize(1, header);
        // The second read takes the tag byte, the length field and the content in one go.
        byte[] responseByte = nfcCardReader.readBinary(NfcCardReader.activeIsoDep, NfcCardReader.defaultFile, certLen + 1 + lengthCert, ENinshoCardExceptionType.CARD_JPKI_READCERTERROR, 3);

        // 秘密鍵の選択
        CardUtil.checkStatus(NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, NfcCardReader.emptyApdu((byte) 23)),
                ENinshoCardExceptionType.CARD_JPKIUSER_SELECTSKEYERROR);

        // 署名(末尾2バイトのステータスを除く)
        byte[] pukcsByte = NfcCardReader.transceiveApdu(NfcCardReader.activeIsoDep, nfcCardReader.wrapSecureMessage(CardDataUtil.sha256WithPrefix(planText)));
        // The private key is selected first; then planText is hashed by
        // CardDataUtil.sha256WithPrefix and wrapped with wrapSecureMessage, not the Alt variant
        // readSignCert uses.
        CardUtil.checkStatus(pukcsByte, ENinshoCardExceptionType.CARD_JPKI_CERTIFICATEERROR);
        int sendSize = pukcsByte.length - 2;
        byte[] returnByte = new byte[sendSize];
        // The trailing two status bytes are dropped, as in readSignCert.
        System.arraycopy(pukcsByte, 0, returnByte, 0, sendSize);

        // Unlike readBasicInfo and readSignCert, this method closes the shared connection on
        // success.
        NfcCardReader.closeQuietly(NfcCardReader.activeIsoDep);
        // The second constructor argument is the UTF-8 bytes of a constant string; the original
        // planText is returned alongside the signature.
        return new NfcJpkiUserOutDto(responseByte, "".getBytes(StandardCharsets.UTF_8), planText, returnByte);
    }

    /**
     * 運転免許証の読み取り
     * @param intent インテントクラス
     * @param pinA 暗証番号1
     * @param pinB 暗証番号2
     * @param certCheck 電子証明書の有効性確認可否
     * @return 運転免許証情報
     */
    public UntenMenkyoInfo readDriverLicense(Intent intent,
                                             String pinA,
                                             String pinB,
                                             ENinshoTaChkClassification certCheck){
        // Same PIN rules as verifyDriverLicense; the codes do not say which PIN failed.
        if(pinA == null || "".equals(pinA) ){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030001);
        }else if (pinA.length() != 4) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030003);
        } else if (!pinA.matches("[0-9]*")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030004);
        }else if( (pinB == null) || "".equals(pinB) ){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030001);
        }else if (pinB.length() != 4) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030003);
        }else if (!pinB.matches("[0-9]*")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030004);
        }

        // セッション情報の存在チェック
        if(context() == null || context().session == null || context().info == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // カード読み取り
        LicenseDto licenseDto;
        try {
            // Same card read and status mapping as verifyDriverLicense.
            licenseDto = cardReader.readLicense(intent, pinA, pinB);
        } catch (ENinshoCardException e) {
            if ("00".equals(e.getStatusCode())) {
                context().info.resultCode = "00";
                throw e;
            } else if ("99".equals(e.getStatusCode())) {
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                } else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            } else {
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }

        // With the check off, the result is built from card data alone with empty receipt number
        // and time. checkFlg is passed as true, and the session is neither contacted nor cleared.
        if(certCheck == ENinshoTaChkClassification.ENINSHO_CHECK_OFF){
            // 証明書有効性確認なし
            UntenMenkyoInfo menkyo = createUntenMenkyoInfo(licenseDto, "", "", true);

            // This early return skips the caccInfoClear-free path below as well, so the session
            // stays usable.
            return menkyo;
        }

        // セッションコピー
        AccountSwitchCallback current = context().session;
        // Every certCheck value other than ENINSHO_CHECK_OFF, including null, reaches the server
        // request.
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        ConvertLogic cogen = new ConvertLogic();
        String cidrSky = cogen.convertByte(licenseDto.df1Ef1);
        String cidrCik = cogen.convertByte(licenseDto.df1Ef2);
        String cidrCvv = cogen.convertByte(licenseDto.df2Ef1);
        String cidrJpkiCert = cogen.convertByte(licenseDto.jpkiCert);
        // cDiv encodes the decimal text of certCheck.getInt(), as in verifyDriverLicense.
        String cDiv = cogen.convertByte(String.valueOf(certCheck.getInt()).getBytes());

        StringBuilder builder = new StringBuilder("");
        builder.append((String) context().session.ctt).append("").append(cidrSky).append("");
        builder.append(cidrCik).append("").append(cidrCvv).append("");
        // The body fields match verifyDriverLicense, but the request goes to the endpoint whose
        // reply is ENBW050101010WebOutDto.
        ENBW050101010WebOutDto dto = cogen.parse(ENBW050101010WebOutDto.class,
                TaggedHolder.sendRequest(DialogArgs.appendAllToString(builder, cidrJpkiCert, "&cDiv=", cDiv),
                        StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                        (String) sessionCopy.cookie, "POST"));

        // Rotated ctt. Unlike verifyDriverLicense, there is no connection-data GET and no session
        // clear here.
        context().session.ctt = dto.getCtt();

        // 戻り値のセット
        UntenMenkyoInfo menkyo = createUntenMenkyoInfo(licenseDto, dto.getEub(), dto.getVtm(), dto.getKrs() != null && dto.getKrs().equals("00"));

        // eub and vtm are passed through as received and may be null; checkFlg is true only for a
        // krs of "00".
        return menkyo;
    }

    /**
     * 運転免許証情報の作成
     * @param licenseDto 読み取り結果
     * @param eubnumber 申請受付番号
     * @param vtm 検証日時
     * @param checkFlg 証明書検証状態
     * @return 運転免許証情報
     */
    private UntenMenkyoInfo createUntenMenkyoInfo(LicenseDto licenseDto, String eubnumber, String vtm, boolean checkFlg ){

        // The same mapping as createUntenMenkyoVerifiedInfo, without connection data.
        UntenMenkyoInfo dOut = new UntenMenkyoInfo();
        dOut.setName(licenseDto.name);
        dOut.setCallNameKana(licenseDto.callNameKana);
        dOut.setNormalName(licenseDto.normalName);
        dOut.setUnityNameKana(licenseDto.unityNameKana);
        dOut.setBirthDate(licenseDto.birthDate);
        // Both dates are also converted with CommonUtil.toSeireki.
        dOut.setBirthDateSeireki(CommonUtil.toSeireki(licenseDto.birthDate));
        dOut.setAddress(licenseDto.address);
        dOut.setValiPeriod(licenseDto.valiPeriod);
        dOut.setValiPeriodSeireki(CommonUtil.toSeireki(licenseDto.valiPeriod));
        dOut.setSafeComName(licenseDto.safeComName);
        dOut.setLicenseNumber(licenseDto.licenseNumber);
        dOut.setPicture(licenseDto.picture);

        // 公安委員会の変更履歴(最新の非空値)
        List<SignatureItem> safeComList = licenseDto.safeComHistory;
        // Latest non-empty history value, scanned from the end: for ["A", "B", ""], index 2 is
        // skipped and "B" wins.
        for(int idx = safeComList.size() - 1 ; idx >= 0 ; idx--){
            if(!safeComList.get(idx).value.isEmpty()){
                dOut.setNewSafeCom(safeComList.get(idx).value);
                break;
            }
        }
        // The flag rule follows the verified variant: a non-empty list whose entry from
        // StringHasher.elementFromEnd(list, 1) has a value.
        if(safeComList.size() >= 1 && !((SignatureItem) StringHasher.elementFromEnd(safeComList, 1)).value.isEmpty()){
            dOut.setSafeComFlg(true);
        }
        // The base committee name is the fallback when no history value was found.
        if(dOut.getNewSafeCom().isEmpty()){
            dOut.setNewSafeCom(dOut.getSafeComName());
        }
        // 氏名
        List<ContentItem> nameList = licenseDto.nameHistory;
        for(int idx = nameList.size() - 1 ; idx >= 0 ; idx--){
            if(!nameList.get(idx).value.isEmpty()){
                dOut.setNewName(nameList.get(idx).value);
                break;
            }
        }
        if(nameList.size() >= 1 && !((ContentItem) StringHasher.elementFromEnd(nameList, 1)).value.isEmpty()){
            dOut.setNameFlg(true);
        }
        if(dOut.getNewName().isEmpty()){
            dOut.setNewName(dOut.getName());
        }
        // 呼び名
        List<ContentItem> callNameList = licenseDto.callNameHistory;
        for(int idx = callNameList.size() - 1 ; idx >= 0 ; idx--){
            if(!callNameList.get(idx).value.isEmpty()){
                dOut.setNewCallName(callNameList.get(idx).value);
                break;
            }
        }
        if(callNameList.size() >= 1 && !((ContentItem) StringHasher.elementFromEnd(callNameList, 1)).value.isEmpty()){
            dOut.setCallNameFlg(true);
        }
        if(dOut.getNewCallName().isEmpty()){
            dOut.setNewCallName(dOut.getCallNameKana());
        }
        // 住所
        List<ContentItem> addressList = licenseDto.addressHistory;
        // Address scan, falling back to the base address.
        for(int idx = addressList.size() - 1 ; idx >= 0 ; idx--){
            if(!addressList.get(idx).value.isEmpty()){
                dOut.setNewAddress(addressList.get(idx).value);
                break;
            }
        }
        if(addressList.size() >= 1 && !((ContentItem) StringHasher.elementFromEnd(addressList, 1)).value.isEmpty()){
            dOut.setAddressFlg(true);
        }
        if(dOut.getNewAddress().isEmpty()){
            dOut.setNewAddress(dOut.getAddress());
        }

        // The raw file contents are returned unchanged.
        dOut.setDf1Ef1(licenseDto.df1Ef1);
        dOut.setDf1Ef2(licenseDto.df1Ef2);
        dOut.setDf2Ef1(licenseDto.df2Ef1);

        // 申請受付番号
        dOut.setUketukeNumber(eubnumber);

        // 検証日時
        dOut.setCheckDate(vtm);

        // 検証状態
        dOut.setCheckFlg(checkFlg);

        // All server-side fields come from the caller.
        return dOut;

    }

    /**
     * 在留カードの読み取りと照合
     * @param intent インテントクラス
     * @param cInput カード番号(12桁)
     * @param certCheck 電子証明書の有効性確認可否
     * @return 在留カードの照合結果
     */
    public ZairyuCardVerifiedInfo readResidenceCard(Intent intent,
                                               String cInput,
                                               ENinshoTaChkClassification certCheck){
        // The card number must be exactly 12 characters: null or empty gives AW030031, a wrong
        // length gives AW030032, and the pattern check after that gives AW030033.
        if(cInput == null || "".equals(cInput) ){
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030031);
        }else if (cInput.length() != 12) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030032);
        } else if (!cInput.matches("")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030033);
        }

        // セッション情報の存在チェック
        if(context() == null || context().session == null || context().info == null) {
            // The session is required even when the certificate check is off, because the method
            // clears it at the end.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // カード読み取り
        ResidenceDto residenceDto;
        try {
            // The card number is passed to the reader with the intent.
            residenceDto = cardReader.readResidenceCard(intent, cInput);
        } catch (ENinshoCardException e) {
            if ("00".equals(e.getStatusCode())){
                context().info.resultCode = "00";
                throw e;
            }else if("99".equals(e.getStatusCode())){
                AuthErrorType getAuthErrorType = new AuthErrorType(context().session);
                if ("".equals(e.getDetail())) {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode()));
                }else {
                    getAuthErrorType.execute(String.valueOf(e.getErrorCode() + "-" + e.getDetail()));
                }
                throw e;

            }else{
                context().info.resultCode = e.getStatusCode();
                throw e;
            }
        }

        // 申請受付番号
        String eub = "";
        // 確認日時
        String vtm = "";
        // 電子証明書の有効性確認結果
        boolean checkFlg = false;
        String krs = "";
        SaitoKanSetsuzokuData saitoKan = new SaitoKanSetsuzokuData();

        // As in verifyDriverLicense, only ENINSHO_CHECK_ON triggers the server check.
        if(certCheck == ENinshoTaChkClassification.ENINSHO_CHECK_ON){
            // セッションコピー
            AccountSwitchCallback current = context().session;
            AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
            sessionCopy.cookie = (String) current.cookie;
            sessionCopy.ctt = (String) current.ctt;
            sessionCopy.connectUrl = (String) current.connectUrl;

            ConvertLogic cogen = new ConvertLogic();
            // The face image, picture and signature are Base64-encoded for the form body.
            String skySdk = cogen.convertByte(residenceDto.kenmen);
            String sifSdk = cogen.convertByte(residenceDto.picture);
            String jpkiCertSdk = cogen.convertByte(residenceDto.signature);
            // cDiv encodes the decimal text of certCheck.getInt().
            String cDiv = cogen.convertByte(String.valueOf(certCheck.getInt()).getBytes());

            // The body ends with "&cDiv=" followed by the encoded value appended in the call
            // below.
            StringBuilder builder = new StringBuilder("");
            builder.append((String) context().session.ctt).append("").append(skySdk).append("");
            builder.append(sifSdk).append("").append(jpkiCertSdk).append("&cDiv=");
            // The reply is parsed into ENBW050101020WebOutDto.
            ENBW050101020WebOutDto dto = cogen.parse(ENBW050101020WebOutDto.class,
                    TaggedHolder.sendRequest(builder.append(cDiv).toString(),
                            StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                            (String) sessionCopy.cookie, "POST"));

            // The rotated ctt must be stored before the GET below reads the session.
            context().session.ctt = dto.getCtt();
            eub = dto.getEub() != null ? dto.getEub() : "";
            vtm = dto.getVtm() != null ? dto.getVtm() : "";
            // checkFlg is true only for a krs of "00"; null fields default to "".
            if (dto.getKrs() != null && dto.getKrs().equals("00")) {
                checkFlg = true;
            }
            if (dto.getKrs() != null) {
                krs = dto.getKrs();
            }

            try {
                // The AE030001 thrown here passes unchanged through the second catch.
                if (context() == null || context().session == null || context().info == null) {
                    throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
                }

                // セッションコピー
                AccountSwitchCallback current2 = context().session;
                AccountSwitchCallback sessionCopy2 = new AccountSwitchCallback(19);
                sessionCopy2.cookie = (String) current2.cookie;
                sessionCopy2.ctt = (String) current2.ctt;
                sessionCopy2.connectUrl = (String) current2.connectUrl;

                // Connection-data GET; absent keys end in AE030008.
                JSONObject obj = new JSONObject(TaggedHolder.sendRequest(null, (String) sessionCopy2.connectUrl + "",
                        (String) sessionCopy2.cookie, "GET"));
                saitoKan.setSetuzokusakiurl(obj.getString("setuzokusakiurl"));
                saitoKan.setEpr(obj.getString(""));
                saitoKan.setHav(obj.getString(""));
                saitoKan.setItv(obj.getString(""));
                saitoKan.setKed(obj.getString(""));
                saitoKan.setRic(obj.getString(""));
                saitoKan.setSfn(obj.getString(""));
                saitoKan.setSpm(obj.getString(""));
                // shs carries krs, as in the other verification flows.
                saitoKan.setShs(krs);
            } catch (JSONException e) {
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
            } catch (ENinshoAgentApException e) {
                throw e;
            }
        }

        // 戻り値のセット
        ZairyuCardVerifiedInfo residence = createZairyuCardVerifiedInfo(residenceDto, saitoKan, eub, vtm, checkFlg);

        // セッション情報のクリア
        caccInfoClear();

        // The session was cleared just before this return, whether or not the check ran.
        return residence;
    }

    /**
     * 在留カードの照合結果の作成
     * @param residenceDto 読み取り結果
     * @param sk 接続データ
     * @param eubnumber 申請受付番号
     * @param vtm 検証日時
     * @param checkFlg 証明書検証状態
     * @return 在留カードの照合結果
     */
    private ZairyuCardVerifiedInfo createZairyuCardVerifiedInfo(ResidenceDto residenceDto, SaitoKanSetsuzokuData sk, String eubnumber, String vtm, boolean checkFlg ){

        // The card fields are copied unchanged, plus the server results passed in.
        ZairyuCardVerifiedInfo dOut = new ZairyuCardVerifiedInfo();
        dOut.setKenmen(residenceDto.kenmen);
        dOut.setPicture(residenceDto.picture);
        dOut.setAddDate(residenceDto.addDate);
        dOut.setAddDate(residenceDto.addDate);
        dOut.setAddress(residenceDto.address);
        dOut.setPermAppStatusCode(residenceDto.permAppStatusCode);
        dOut.setSignature(residenceDto.signature);

        // With the check off, sk is the empty object created by the caller and eub and vtm are "".
        dOut.setSaitoData(sk);

        // 申請受付番号
        dOut.setUketukeNumber(eubnumber);

        // 検証日時
        dOut.setCheckDate(vtm);

        // 検証状態
        dOut.setCheckFlg(checkFlg);

        // The returned object carries no session reference.
        return dOut;

    }

    /**
     * 接続先情報の取得を省略するかを設定します。
     * @param skip trueの場合は接続先情報を取得しない
     * @throws ENinshoAgentApException セッション情報が存在しない場合にスローされます。
     */
    public void setSkipStatus(boolean skip) {
        // Only context().info is needed; session is not checked.
        if (context() == null || context().info == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }
        // Read only by processSaitoKanFlow, where true skips the connection-data request;
        // processSaitoKanFlowFace always makes that request.
        context().info.statusSkipped = skip;
    }

    /**
     * 署名用証明書による署名アクティビティを起動します。
     * @param activity 呼び出し元Activity
     * @param returnFlag 結果受領時の戻り値判別
     * @param dataToSignCert 署名対象データ
     * @param dataToSignType 署名対象データ利用用途
     */
    public void setSpCertShomeishoInfo(Activity activity, int returnFlag, byte[] dataToSignCert, String dataToSignType) {
        // A null activity gives AE050002, checked before the session.
        if (activity == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050002);
        }
        // The result handler later reads jpkiData.detail, so it must exist before launch.
        if (context() == null || context().session == null || context().info == null
                || (PersonalInfo) context().info.jpkiData == null
                || (KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }
        // This data uses validateSpSizeForBytes, a separate rule from the validateSizeForBytes
        // used by the on-card signing methods.
        if (!ValidationUtil.validateRequired(dataToSignCert) || !ValidationUtil.validateSpSizeForBytes(dataToSignCert)) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030029);
        }
        // Same type check and code as the other signing methods.
        if (!ValidationUtil.validateRequired(dataToSignType) || !ValidationUtil.validateTypeForBytes(dataToSignType)) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030030);
        }
        // Stored before the launch and kept even if startActivityForResult throws.
        pendingSignMode = returnFlag;
        try {
            // The activity receives the type, mode "01" and the data to sign.
            Intent intent = new Intent(activity, KotekiKojinNinshoInfoHandlerActivity.class);
            intent.putExtra("dataToSignType", dataToSignType);
            intent.putExtra("activityMode", "01");
            intent.putExtra("dataToSignCert", dataToSignCert);
            // Request code 1 matches modeFirst; the outcome is expected in
            // onSetSpCertShomeishoInfoResult.
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            // Any failure while building or starting the activity becomes AE030015.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030015);
        }
    }

    /**
     * 署名用証明書による署名アクティビティの結果処理
     * @param requestCode 要求コード
     * @param resultCode 結果コード
     * @param intent 結果データ
     * @param args 結果通知先
     */
    public void onSetSpCertShomeishoInfoResult(int requestCode, int resultCode, Intent intent, SetSpCertShomeishoInfoResultArgs args) {
        // -1 and 0 are Android's RESULT_OK and RESULT_CANCELED. requestCode is not looked at.
        // RESULT_OK with a null intent, or any other result code, returns without calling args.
        if (resultCode == -1 && intent != null) {
            // pendingSignMode 1, stored when the activity was launched, returns the session's
            // basic info; any other value reports completion with null.
            if (pendingSignMode == 1) {
                args.onComplete((KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail);
            } else {
                args.onComplete(null);
            }
        } else if (resultCode == 0 && intent == null) {
            // A cancelled result without data is reported as MYNAPO_RECEIVEINTENTERROR.
            args.onError(new ENinshoActivityException(ENinshoActivityExceptionType.MYNAPO_RECEIVEINTENTERROR));
        } else if (resultCode == 0) {
            // The default is 0 when the extra is absent, which sends control into the string-code
            // branch.
            int mynapoErrorCode = intent.getIntExtra("mynapoErrorCode", 0);
            if (mynapoErrorCode == 0) {
                // getByCode maps the "ErrorCode" extra to an enum constant, and String.valueOf
                // turns a null result into "null", which matches no case.
                String name = String.valueOf(ENinshoActivityExceptionType.getByCode(intent.getStringExtra("ErrorCode")));
                ENinshoActivityExceptionType type;
                // Only the five names listed produce an error; an unknown or absent code leaves
                // type null, and no callback is made.
                switch (name) {
                    case "MYNAPO_RECEIVEINTENTERROR":
                        type = ENinshoActivityExceptionType.MYNAPO_RECEIVEINTENTERROR;
                        break;
                    case "MYNAPO_ACCESSDENYERROR":
                        type = ENinshoActivityExceptionType.MYNAPO_ACCESSDENYERROR;
                        break;
                    case "MYNAPO_INTENTERROR":
                        type = ENinshoActivityExceptionType.MYNAPO_INTENTERROR;
                        break;
                    case "MYNAPOAPP_STARTERROR":
                        type = ENinshoActivityExceptionType.MYNAPOAPP_STARTERROR;
                        break;
                    case "MYNAPOAPP_NOTINSTALLERROR":
                        type = ENinshoActivityExceptionType.MYNAPOAPP_NOTINSTALLERROR;
                        break;
                    default:
                        type = null;
                        break;
                }
                // With type null the method returns without calling args.
                if (type != null) {
                    args.onError(new ENinshoActivityException(type));
                }
            } else if (mynapoErrorCode != -4 && mynapoErrorCode != -5 && mynapoErrorCode != -8 && mynapoErrorCode != -9) {
                // Any non-zero code other than -4, -5, -8 and -9 maps to MYNAPO_RESULTINTENTERROR;
                // those four map to the _W variant in the last branch.
                ENinshoActivityExceptionType type = ENinshoActivityExceptionType.MYNAPO_RESULTINTENTERROR;
                // The sub-code is the decimal text of the code, for example -7 becomes "-7". It is
                // stored on the enum constant, a single shared instance, so it stays until the
                // next call overwrites it.
                type.setMynapoSubCode(Integer.toString(mynapoErrorCode));
                args.onError(new ENinshoActivityException(type));
            } else {
                // The four listed codes give MYNAPO_RESULTINTENTERROR_W with the code as sub-code.
                ENinshoActivityExceptionType type = ENinshoActivityExceptionType.MYNAPO_RESULTINTENTERROR_W;
                type.setMynapoSubCode(Integer.toString(mynapoErrorCode));
                args.onError(new ENinshoActivityException(type));
            }
        }
    }

    /**
     * 利用者証明用の署名アクティビティの結果処理
     * @param requestCode 要求コード
     * @param resultCode 結果コード
     * @param intent 結果データ
     * @param args 結果通知先
     */
    public void onSetSpUserShomeishoInfoResult(int requestCode, int resultCode, Intent intent, SetSpUserShomeishoInfoResultArgs args) {
        // The same dispatch as onSetSpCertShomeishoInfoResult, except that success calls
        // onComplete with no value and pendingSignMode is not read.
        if (resultCode == -1 && intent != null) {
            // Completion carries no data; the signature is handled by the launched activity.
            args.onComplete();
        } else if (resultCode == 0 && intent == null) {
            // A cancelled result without data gives MYNAPO_RECEIVEINTENTERROR.
            args.onError(new ENinshoActivityException(ENinshoActivityExceptionType.MYNAPO_RECEIVEINTENTERROR));
        } else if (resultCode == 0) {
            // An absent extra gives 0 and the string-code branch.
            int mynapoErrorCode = intent.getIntExtra("mynapoErrorCode", 0);
            if (mynapoErrorCode == 0) {
                String name = String.valueOf(ENinshoActivityExceptionType.getByCode(intent.getStringExtra("ErrorCode")));
                ENinshoActivityExceptionType type;
                switch (name) {
                    case "MYNAPO_RECEIVEINTENTERROR":
                        type = ENinshoActivityExceptionType.MYNAPO_RECEIVEINTENTERROR;
                        break;
                    case "MYNAPO_ACCESSDENYERROR":
                        type = ENinshoActivityExceptionType.MYNAPO_ACCESSDENYERROR;
                        break;
                    case "MYNAPO_INTENTERROR":
                        type = ENinshoActivityExceptionType.MYNAPO_INTENTERROR;
                        break;
                    case "MYNAPOAPP_STARTERROR":
                        type = ENinshoActivityExceptionType.MYNAPOAPP_STARTERROR;
                        break;
                    case "MYNAPOAPP_NOTINSTALLERROR":
                        type = ENinshoActivityExceptionType.MYNAPOAPP_NOTINSTALLERROR;
                        break;
                    default:
                        type = null;
                        break;
                }
                if (type != null) {
                    args.onError(new ENinshoActivityException(type));
                }
            } else if (mynapoErrorCode != -4 && mynapoErrorCode != -5 && mynapoErrorCode != -8 && mynapoErrorCode != -9) {
                // Non-zero codes outside -4, -5, -8 and -9 get MYNAPO_RESULTINTENTERROR with the
                // code stored on the shared enum constant.
                ENinshoActivityExceptionType type = ENinshoActivityExceptionType.MYNAPO_RESULTINTENTERROR;
                type.setMynapoSubCode(Integer.toString(mynapoErrorCode));
                args.onError(new ENinshoActivityException(type));
            } else {
                ENinshoActivityExceptionType type = ENinshoActivityExceptionType.MYNAPO_RESULTINTENTERROR_W;
                type.setMynapoSubCode(Integer.toString(mynapoErrorCode));
                args.onError(new ENinshoActivityException(type));
            }
        }
    }

    /**
     * 任意データの署名アクティビティを起動します。
     * @param activity 呼び出し元Activity
     * @param dataToSign 署名対象データ
     */
    public void getSpSignCertInfo(Activity activity, byte[] dataToSign) {
        // No session is required for this launch, only a non-null activity.
        if (activity == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE050002);
        }
        // The same size rule as setSpCertShomeishoInfo: required and validateSpSizeForBytes, else
        // AW030029.
        if (!ValidationUtil.validateRequired(dataToSign) || !ValidationUtil.validateSpSizeForBytes(dataToSign)) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030029);
        }
        try {
            // Mode "03" and request code 3, matching modeThird; the result goes through
            // onGetSpSignCertInfoResult.
            Intent intent = new Intent(activity, KotekiKojinNinshoInfoHandlerActivity.class);
            intent.putExtra("dataToSign", dataToSign);
            intent.putExtra("activityMode", "03");
            // Any failure starting the activity becomes AE030015.
            activity.startActivityForResult(intent, 3);
        } catch (Exception e) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030015);
        }
    }

    /**
     * 任意データの署名アクティビティの結果処理
     * @param requestCode 要求コード
     * @param resultCode 結果コード
     * @param intent 結果データ
     * @param args 結果通知先
     */
    public void onGetSpSignCertInfoResult(int requestCode, int resultCode, Intent intent, GetSpSignCertInfoResultArgs args) {
        // On success the certificate and signature extras are wrapped in a SignCertInfo with no
        // basic info; Intent.getByteArrayExtra gives null for an absent extra, so either value may
        // be null.
        if (resultCode == -1 && intent != null) {
            args.onComplete(new SignCertInfo(intent.getByteArrayExtra("certificate"),
                    intent.getByteArrayExtra("signature"), null));
        } else if (resultCode == 0 && intent == null) {
            // The remaining branches follow the same rules as the other result handlers.
            args.onError(new ENinshoActivityException(ENinshoActivityExceptionType.MYNAPO_RECEIVEINTENTERROR));
        } else if (resultCode == 0) {
            // An absent mynapoErrorCode extra gives 0.
            int mynapoErrorCode = intent.getIntExtra("mynapoErrorCode", 0);
            if (mynapoErrorCode == 0) {
                String name = String.valueOf(ENinshoActivityExceptionType.getByCode(intent.getStringExtra("ErrorCode")));
                ENinshoActivityExceptionType type;
                switch (name) {
                    case "MYNAPO_RECEIVEINTENTERROR":
                        type = ENinshoActivityExceptionType.MYNAPO_RECEIVEINTENTERROR;
                        break;
                    case "MYNAPO_ACCESSDENYERROR":
                        type = ENinshoActivityExceptionType.MYNAPO_ACCESSDENYERROR;
                        break;
                    case "MYNAPO_INTENTERROR":
                        type = ENinshoActivityExceptionType.MYNAPO_INTENTERROR;
                        break;
                    case "MYNAPOAPP_STARTERROR":
                        type = ENinshoActivityExceptionType.MYNAPOAPP_STARTERROR;
                        break;
                    case "MYNAPOAPP_NOTINSTALLERROR":
                        type = ENinshoActivityExceptionType.MYNAPOAPP_NOTINSTALLERROR;
                        break;
                    default:
                        type = null;
                        break;
                }
                if (type != null) {
                    args.onError(new ENinshoActivityException(type));
                }
            } else if (mynapoErrorCode != -4 && mynapoErrorCode != -5 && mynapoErrorCode != -8 && mynapoErrorCode != -9) {
                ENinshoActivityExceptionType type = ENinshoActivityExceptionType.MYNAPO_RESULTINTENTERROR;
                type.setMynapoSubCode(Integer.toString(mynapoErrorCode));
                args.onError(new ENinshoActivityException(type));
            } else {
                ENinshoActivityExceptionType type = ENinshoActivityExceptionType.MYNAPO_RESULTINTENTERROR_W;
                type.setMynapoSubCode(Integer.toString(mynapoErrorCode));
                args.onError(new ENinshoActivityException(type));
            }
        }
    }

    /**
     * JPKI署名データの設定
     * @param basicInfo 基本四情報(nullの場合は更新しない)
     * @param signature 署名
     * @param certificate 証明書
     * @param text 付加データ
     * @param dataToSign 署名対象データ
     */
    public void setJpkiData(KihonYonJoho basicInfo, byte[] signature, byte[] certificate, String text, byte[] dataToSign) {
        // No session checks: context().info.jpkiData must exist. A null basicInfo keeps the stored
        // detail. secondaryData, the issuer certificate, is not touched, so hasSignData still
        // depends on whatever was stored there before.
        if (basicInfo != null) {
            ((PersonalInfo) context().info.jpkiData).detail = basicInfo;
        }
        ((PersonalInfo) context().info.jpkiData).primaryData = certificate;
        ((PersonalInfo) context().info.jpkiData).trailer = signature;
        ((PersonalInfo) context().info.jpkiData).text = text;
        ((PersonalInfo) context().info.jpkiData).payload = dataToSign;
    }

    /**
     * 利用者同意申請書の作成と署名
     * @param intent インテントクラス
     * @param pin 暗証番号
     * @param form 同意内容
     * @return 申請書内容
     */
    public UserAgreeFormContents createUserAgreeForm(Intent intent, String pin, ENinshoUserAgreeForm form) {
        // The PIN follows the 6 to 16 character rules, since readSignCert uses it below.
        if (pin == null || "".equals(pin)) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030002);
        } else if (pin.length() > 16 || pin.length() < 6) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030005);
        } else if (!pin.matches("")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030006);
        }
        // agreement must exist because the signed form is stored in agreement.shinseisho.
        if (context() == null || context().session == null || context().info == null || context().agreement == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }
        // A null form gives AW030086 and a null form type gives AW030087.
        if (form == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030086);
        }
        if (form.geteNinshoShinseishoType() == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030087);
        }
        // All four consent items must be set, else AW030088.
        if (form.getShimeiJohoTeikyoDoiUmu() == null || form.getJushoJohoTeikyoDoiUmu() == null
                || form.getSeinenYmdJohoTeikyoDoiUmu() == null || form.getSeibetsuJohoTeikyoDoiUmu() == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030088);
        }
        // The two checks below apply only to the DOI_SHINSEI form type.
        ENinshoShinseishoType doiShinsei = ENinshoShinseishoType.ENINSHO_DOI_SHINSEI;
        // For that type no item may be ENINSHO_DOI_NOT_EXIST; one such item gives AW030088.
        if (form.geteNinshoShinseishoType() == doiShinsei) {
            ENinshoSaishinRiyoshaJohoTeikyoDoiUmu notExist = ENinshoSaishinRiyoshaJohoTeikyoDoiUmu.ENINSHO_DOI_NOT_EXIST;
            if (form.getShimeiJohoTeikyoDoiUmu() == notExist || form.getJushoJohoTeikyoDoiUmu() == notExist
                    || form.getSeinenYmdJohoTeikyoDoiUmu() == notExist || form.getSeibetsuJohoTeikyoDoiUmu() == notExist) {
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030088);
            }
        }
        // Refusing all four items is rejected with AW030089; three ENINSHO_NOT_DOI items and one
        // other value pass.
        if (form.geteNinshoShinseishoType() == doiShinsei) {
            ENinshoSaishinRiyoshaJohoTeikyoDoiUmu notDoi = ENinshoSaishinRiyoshaJohoTeikyoDoiUmu.ENINSHO_NOT_DOI;
            if (form.getShimeiJohoTeikyoDoiUmu() == notDoi && form.getJushoJohoTeikyoDoiUmu() == notDoi
                    && form.getSeinenYmdJohoTeikyoDoiUmu() == notDoi && form.getSeibetsuJohoTeikyoDoiUmu() == notDoi) {
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030089);
            }
        }

        // The form type's id is always sent; the item ids are sent only for DOI_SHINSEI.
        String typeId = form.geteNinshoShinseishoType().getId();
        String shimeiId = "";
        String jushoId;
        String seinenYmdId;
        String seibetsuId;
        // For DOI_SHINSEI the four item ids are sent; for other types the item fields stay empty.
        if (form.geteNinshoShinseishoType() == doiShinsei) {
            shimeiId = form.getShimeiJohoTeikyoDoiUmu().getId();
            jushoId = form.getJushoJohoTeikyoDoiUmu().getId();
            seinenYmdId = form.getSeinenYmdJohoTeikyoDoiUmu().getId();
            seibetsuId = form.getSeibetsuJohoTeikyoDoiUmu().getId();
        } else {
            seibetsuId = "";
            jushoId = "";
            seinenYmdId = "";
        }
        StringBuilder builder = new StringBuilder("");
        builder.append((String) context().session.ctt).append("").append(typeId).append("");
        builder.append(shimeiId).append("").append(jushoId).append("");
        // Body layout: ctt, type id, then the four item ids.
        String body = DialogArgs.appendAllToString(builder, seinenYmdId, "", seibetsuId);

        // セッションコピー
        AccountSwitchCallback current = context().session;
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        // The reply carries the next ctt, the two form parts, a digest and the form details.
        ENBW060101020WebOutDto dto = new ConvertLogic().parse(ENBW060101020WebOutDto.class,
                TaggedHolder.sendRequest(body, StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                        (String) sessionCopy.cookie, "POST"));
        // ctt is rotated before the card signing, so a card failure below leaves the session on
        // the new ctt.
        context().session.ctt = dto.getCtt();

        // ダイジェスト情報の接頭辞(19バイト)を付けて署名する
        ConvertLogic cogen = new ConvertLogic();
        // The digest is Base64URL-decoded and put after a 19-byte prefix.
        byte[] digest = cogen.convertBase64URL(dto.getShinseishoPart2Md());
        byte[] prefix = CardDataUtil.DIGEST_PREFIX;
        // The buffer is the digest length plus 19; a 32-byte digest gives 51 bytes to sign.
        // CardDataUtil.DIGEST_PREFIX must hold at least 19 bytes, or arraycopy throws.
        byte[] signTarget = new byte[digest.length + 19];
        System.arraycopy(prefix, 0, signTarget, 0, 19);
        System.arraycopy(digest, 0, signTarget, 19, digest.length);
        // readSignCert opens its own card connection with the same PIN. Its card exceptions reach
        // the caller directly and do not change resultCode.
        SignCertInfo signCertInfo = readSignCert(intent, pin, signTarget);

        // The form type is stored from the server's reply, not from the caller's form.
        ENinshoShinseishoType shinseishoType = ENinshoShinseishoType.getType(dto.getShinseishoType());
        ((PersonalInfo) context().agreement.shinseisho).primaryData = shinseishoType;
        ((PersonalInfo) context().agreement.shinseisho).text = dto.getShinseishoPart1();
        ((PersonalInfo) context().agreement.shinseisho).secondaryData = dto.getShinseishoPart2();
        ((PersonalInfo) context().agreement.shinseisho).detail = signCertInfo.getJsDensiSmDataDssm();
        ((PersonalInfo) context().agreement.shinseisho).payload = signCertInfo.getMsJsDensiSms();
        ((PersonalInfo) context().agreement.shinseisho).trailer = "001";

        // The stored pieces are exactly those submitUserAgreement requires; the trailer holds the
        // constant "001" sent as the version.
        UserAgreeFormContents contents = new UserAgreeFormContents();
        contents.seteNinshoShinseishoType(shinseishoType);
        // The date arrives Base64URL-encoded and is decoded into a String with the platform
        // default charset.
        contents.setShinseiDate(new String(cogen.convertBase64URL(dto.getShinseiDate())));
        contents.setShinseiTime(dto.getShinseiTime());
        contents.setServiceId(dto.getServiceId());
        contents.setServiceJigyoshaId(dto.getServiceJigyoshaId());
        // Each consent code in the reply is mapped back to its enum through getType.
        contents.setShimeiJohoTeikyoDoiUmu(ENinshoSaishinRiyoshaJohoTeikyoDoiUmu.getType(dto.getShimeiJohoTeikyoDoiCode()));
        contents.setJushoJohoTeikyoDoiUmu(ENinshoSaishinRiyoshaJohoTeikyoDoiUmu.getType(dto.getJushoJohoTeikyoDoiCode()));
        contents.setSeinenYmdJohoTeikyoDoiUmu(ENinshoSaishinRiyoshaJohoTeikyoDoiUmu.getType(dto.getSeinenYmdJohoTeikyoDoiCode()));
        contents.setSeibetsuJohoTeikyoDoiUmu(ENinshoSaishinRiyoshaJohoTeikyoDoiUmu.getType(dto.getSeibetsuJohoTeikyoDoiCode()));
        return contents;
    }

    /**
     * 添付画像の設定(最大2件)
     * @param list 画像データのリスト
     */
    public void setAttachedImages(List list) {
        // Requires the attachments holder; the images are later read by readMynoCard.
        if (context() == null || context().info == null || (AssetLoader) context().info.attachments == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }
        // Built locally and assigned only at the end, so a rejected image leaves the previous
        // images unchanged.
        ArrayList<byte[]> images = new ArrayList<>();
        // A null list stores an empty list, which clears earlier images.
        if (list != null) {
            // More than two images give AW030095 before any image is inspected.
            if (list.size() > 2) {
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030095);
            }
            for (byte[] image : (List<byte[]>) list) {
                // Every image must be recognized by ImageFormat.detect, else AW030092.
                if (ImageFormat.detect(image) == null) {
                    throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030092);
                }
                // Images are stored compressed with CommonUtil.compressImage, not as given.
                images.add(CommonUtil.compressImage(image, 512, 85));
            }
        }
        ((AssetLoader) context().info.attachments).images = images;
    }

    /**
     * 参照画像の送信
     * @param image 画像データ
     * @return 参照番号
     */
    public String registerReferImage(byte[] image) {
        // Only session is needed; info is not used.
        if (context() == null || context().session == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }
        // A null or zero-length image gives AW030094 before format detection.
        if (image == null || image.length == 0) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030094);
        }
        // An unrecognized format gives AW030092.
        if (ImageFormat.detect(image) == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030092);
        }
        ConvertLogic cogen = new ConvertLogic();
        // Compressed with different arguments than setAttachedImages uses.
        byte[] compressed = CommonUtil.compressImage(image, 1024, 90);
        // The body holds the ctt and the Base64 text of the compressed image.
        String body = "" + (String) context().session.ctt + "" + cogen.convertByte(compressed);

        // セッションコピー
        AccountSwitchCallback current = context().session;
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        // The reply carries the next ctt, an optional rejection code and the reference number.
        ENBW050101060WebOutDto dto = cogen.parse(ENBW050101060WebOutDto.class,
                TaggedHolder.sendRequest(body, StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                        (String) sessionCopy.cookie, "POST"));
        // ctt is rotated before the code check, so the session advances even when the image is
        // rejected.
        context().session.ctt = dto.getCtt();
        if (dto.getCode() != null) {
            // Codes "201040" to "201044" map in order to AE010011 to AE010015; a null or any other
            // code returns the reference number.
            switch (dto.getCode()) {
                case "201040":
                    throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010011);
                case "201041":
                    throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010012);
                case "201042":
                    throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010013);
                case "201043":
                    throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010014);
                case "201044":
                    throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE010015);
                default:
                    break;
            }
        }
        // The reference number comes from this reply; nothing is stored in the session.
        return dto.getReferNumberB();
    }

    /**
     * インスタンス取得
     *
     * @return 新しいインスタンス
     */
    public static NinshoAgentClient newInstance() {
        // Each call makes a new instance, but cardReader and pendingSignMode stay shared across
        // all of them.
        return new NinshoAgentClient();
    }

    /**
     * 基本四情報の取得
     * @return 基本四情報(セッション情報がない場合はnull)
     */
    public KihonYonJoho getBasicInfo() {
        // jpkiData.detail is filled by the JPKI read methods and by setJpkiData.
        if(context() != null && context().info != null && (PersonalInfo) context().info.jpkiData != null){
            return (KihonYonJoho) ((PersonalInfo) context().info.jpkiData).detail;
        }
        return null;
    }

    /**
     * 券面事項から取得したMNデータの取得
     * @return MNデータ(セッション情報がない場合はnull)
     */
    public String getSignedDataString() {
        // Returns the MN data string stored by readFaceSignedData.
        if(context() != null && context().info != null && (PersonalInfo) context().info.faceData != null){
            return (String) ((PersonalInfo) context().info.faceData).text;
        }
        return null;
    }

    /**
     * 暗証番号C保持データの取得
     * @return 暗証番号C保持値(セッション情報がない場合はnull)
     */
    public String getAuthPinC(){
        // Null when the session or its pins holder is absent.
        if(context() != null && context().info != null && (CustomTabSession) context().info.pins != null){
            return ((CustomTabSession) context().info.pins).pinC;
        }
        return null;
    }

    /**
     * 暗証番号D保持データの取得
     * @return 暗証番号D保持値(セッション情報がない場合はnull)
     */
    public String getAuthPinD(){
        // Null when the session or its pins holder is absent.
        if(context() != null && context().info != null && (CustomTabSession) context().info.pins != null){
            return ((CustomTabSession) context().info.pins).pinD;
        }
        return null;
    }

    /**
     * メッセージ2の取得
     * @return メッセージ2(セッション情報がない場合はnull)
     */
    public String getSecondaryResult() {
        // ms2 is set by the key-exchange step of the face reads and by the error-code submits.
        if(context() != null && context().info != null){
            return context().info.ms2;
        }
        return null;
    }

    /**
     * 最新利用者情報の確認
     * @return 最新利用者情報の確認結果
     */
    public SaishinRiyoshaJohoConfirmResult confirmLatestUserInfo(){
        // agreement must exist because its confirmed flag is set at the end.
        if(context() == null || context().session == null || context().info == null
                || context().agreement == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // The body carries only the current ctt.
        String body = "" + (String) context().session.ctt;
        // セッションコピー
        AccountSwitchCallback current = context().session;
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        // The reply holds both the status fields and the latest four items.
        ENBW060101050WebOutDto dto = new ConvertLogic().parse(ENBW060101050WebOutDto.class,
                TaggedHolder.sendRequest(body, StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                        (String) sessionCopy.cookie, "POST"));

        // ctt is rotated before the reply is mapped.
        context().session.ctt = dto.getCtt();

        // 最新の基本四情報
        new ConvertLogic();
        // The latest four items, with their substitute-character forms, as returned by the server.
        KihonYonJoho kihon = new KihonYonJoho();
        kihon.setSmShimei(dto.getSmShimei());
        kihon.setSmJusho(dto.getSmJusho());
        kihon.setSmSeinenYmd(dto.getSmSeinenYmd());
        kihon.setSmSeibetsu(dto.getSmSeibetsu());
        kihon.setSmKwShimei(dto.getSmKwShimei());
        kihon.setSmKwJusho(dto.getSmKwJusho());

        // 最新利用者情報の確認結果
        SaishinRiyoshaJohoConfirmResult result = new SaishinRiyoshaJohoConfirmResult();
        // The status fields are copied one to one from the reply.
        result.setShs(dto.getShs());
        result.setSignCertificateType(dto.getSignCertificateType());
        result.setGenkyoConfirmCode(dto.getGenkyoConfirmCode());
        result.setYukoKigenGireType(dto.getYukoKigenGireType());
        result.setGenkyoConfirmDateTime(dto.getGenkyoConfirmDateTime());
        result.setjLisVerificationDateTime(dto.getjLisVerificationDateTime());
        result.setjLisTsVerificationDateTime(dto.getjLisTsVerificationDateTime());
        result.setjLisErrCode(dto.getjLisErrCode());
        result.setShoriKeizokuKigenDate(dto.getShoriKeizokuKigenDate());
        result.setKihonYonJohoUpdateType(dto.getKihonYonJohoUpdateType());
        result.setSignCertificateSerialUpdateType(dto.getSignCertificateSerialUpdateType());
        result.setUserCertificateSerialUpdateType(dto.getUserCertificateSerialUpdateType());
        result.setKihonYonJoho(kihon);
        result.setEub(dto.getEub());
        result.setUrd(dto.getUrd());

        // 確認済みフラグをセット
        context().agreement.confirmed = true;

        // Before this return agreement.confirmed was set to true for any parsed reply, whatever
        // its shs; commitLatestUserInfo refuses to run until that flag is set.
        return result;
    }

    /**
     * 暗証番号B保持データの取得
     * @return 暗証番号B保持値(セッション情報がない場合はnull)
     */
    public String getAuthPinB(){
        // Null when the session or its pins holder is absent.
        if(context() != null && context().info != null && (CustomTabSession) context().info.pins != null){
            return ((CustomTabSession) context().info.pins).pinB;
        }
        return null;
    }

    /**
     * 利用者同意結果の取得
     * @return 利用者同意結果
     * @throws ENinshoAgentApException セッション情報が存在しない場合にスローされます。
     */
    public UserAgreeInfo getUserAgreeInfo() {
        // The same session requirements as confirmLatestUserInfo, but nothing is stored in
        // agreement.
        if(context() == null || context().session == null || context().info == null
                || context().agreement == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        String body = "" + (String) context().session.ctt;
        // セッションコピー
        AccountSwitchCallback current = context().session;
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        // Only the ctt is posted.
        ENBW060101070WebOutDto dto = new ConvertLogic().parse(ENBW060101070WebOutDto.class,
                TaggedHolder.sendRequest(body, StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                        (String) sessionCopy.cookie, "POST"));

        // Stored before the reply is mapped.
        context().session.ctt = dto.getCtt();

        ConvertLogic convertLogic = new ConvertLogic();

        // The three date values arrive Base64URL-encoded and are decoded with the platform default
        // charset; the codes are mapped to enums through getType.
        UserAgreeInfo result = new UserAgreeInfo();

        // 主処理結果
        result.setShs(dto.getShs());

        // 利用者同意照会受付日時
        result.setRiyoshaDoiShokaiUketsukeDateTime(new String(convertLogic.convertBase64URL(dto.getRiyoshaDoiShokaiUketsukeDateTime())));

        // サービスID
        result.setServiceId(dto.getServiceId());

        // デジタル証明書種類
        result.setDigitalCertificateType(dto.getDigitalCertificateType());

        // 氏名情報提供同意の状態
        result.setShimeiJohoTeikyoDoiStatus(ENinshoSaishinRiyoshaJohoTeikyoDoiUmu.getType(dto.getShimeiJohoTeikyoDoiStatusCode()));

        // 住所情報提供同意の状態
        result.setJushoJohoTeikyoDoiStatus(ENinshoSaishinRiyoshaJohoTeikyoDoiUmu.getType(dto.getJushoJohoTeikyoDoiStatusCode()));

        // 生年月日情報提供同意の状態
        result.setSeinenYmdJohoTeikyoDoiStatus(ENinshoSaishinRiyoshaJohoTeikyoDoiUmu.getType(dto.getSeinenYmdJohoTeikyoDoiStatusCode()));

        // 性別情報提供同意の状態
        result.setSeibetsuJohoTeikyoDoiStatus(ENinshoSaishinRiyoshaJohoTeikyoDoiUmu.getType(dto.getSeibetsuJohoTeikyoDoiStatusCode()));

        // 最終申請日時
        result.setSaishuShinseiDateTime(new String(convertLogic.convertBase64URL(dto.getSaishuShinseiDateTime())));

        // 利用者同意取消分岐
        result.setRiyoshaDoiTorikeshiType(RiyoshaDoiTorikeshiType.getType(dto.getRiyoshaDoiTorikeshiTypeCode()));

        // 利用者同意の有効期限
        result.setRiyoshaDoiYukoKigen(new String(convertLogic.convertBase64URL(dto.getRiyoshaDoiYukoKigen())));

        // 有効期限状態
        result.setYukoKigenStatus(DoiShokaiYukoKigenStatus.getType(dto.getYukoKigenStatus()));

        // The result is built fresh; the session keeps only the new ctt.
        return result;
    }

    /**
     * JPKI署名データがそろっているかを返します。
     * @return 署名データが存在する場合true
     */
    public boolean hasSignData() {
        // Without a context the answer is false rather than an exception.
        if(context() == null){
            return false;
        }
        //JPKI署名対象
        if((byte[]) ((PersonalInfo) context().info.jpkiData).payload == null) {
            // The four checks match the four slots the JPKI signing methods fill together: data to
            // sign, certificate, issuer certificate and signature. All must be non-null for true.
            return false;
        }
        //JPKI証明書
        if((byte[]) ((PersonalInfo) context().info.jpkiData).primaryData == null) {
            return false;
        }
        //JPKI発行者証明書
        if((byte[]) ((PersonalInfo) context().info.jpkiData).secondaryData == null){
            return false;
        }
        //JPKI署名
        return (byte[]) ((PersonalInfo) context().info.jpkiData).trailer != null;
    }

    /**
     * 読み取り結果の送信と接続先情報の取得
     * <p>
     * 遷移コードに応じて読み取り結果をサーバーへ送信し、接続先情報を返却します。
     * </p>
     * @return 接続先情報
     * @throws ENinshoAgentApException セッション情報が存在しない場合、送信データ不足の場合にスローされます。
     */
    public SaitoKanSetsuzokuData processSaitoKanFlow(){
        // AP側セッションのチェック
        if(context() == null || context().session == null || context().info == null
                || (PersonalInfo) context().info.jpkiData == null
                || (PersonalInfo) context().info.faceData == null
                || (CustomTabSession) context().info.pins == null
                ) {
            // jpkiData, faceData and pins are all needed because the branches below read the
            // signature, the encrypted certificate and the stored PINs.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // Filled by whichever branch runs and by the connection-data request; a null flowCode
        // leaves only the latter.
        SaitoKanSetsuzokuData saitoKan = new SaitoKanSetsuzokuData();

        // enConnection wraps the live session; the branches below read its session field or call
        // its helper requests.
        TaggedHolder enConnection = new TaggedHolder(context().session);

        // flowCode selects among three sending branches: one that encrypts the data to sign with a
        // key derived from a server random value, one that posts to one of three ENBW0301010x0
        // endpoints, and a default that posts to requestEnbw010101041.
        String raid = context().info.flowCode;

        // A null flowCode skips all sending and goes straight to the connection-data step.
        if (raid != null) {
            String dataToSignKind = "";
            if (!"".equals(raid)) {
                if (!"".equals(raid) && !"".equals(raid) && !"".equals(raid) && !"".equals(raid)
                        && !"".equals(raid) && !"".equals(raid)) {
                    if ("".equals(raid)) {
                        // Encrypting branch: the data to sign is taken only when a certificate is
                        // present, otherwise an empty array is used.
                        ConvertLogic cogen = new ConvertLogic();
                        byte[] tmpHihu = new byte[0];
                        if ((byte[]) ((PersonalInfo) context().info.jpkiData).primaryData != null) {
                            tmpHihu = (byte[]) ((PersonalInfo) context().info.jpkiData).payload;
                        }

                        // 暗号鍵生成用の乱数取得
                        AccountSwitchCallback connSession = (AccountSwitchCallback) enConnection.session;
                        // The random value request uses the ctt read through enConnection's
                        // session.
                        String ssidData = (String) connSession.ctt;
                        // rad comes from the ENBW020101040 reply and feeds key generation.
                        String rad = (cogen.parse(ENBW020101040WebOutDto.class,
                                TaggedHolder.sendRequest("" + ssidData,
                                        StringHasher.appendToString(new StringBuilder(), (String) connSession.connectUrl, ""),
                                        (String) connSession.cookie, "POST"))).getRad();

                        String jsesionidData = (String) context().session.cookie;
                        // The 40 characters after "JSESSIONID=" in the cookie, the same extraction
                        // as the challenge methods.
                        jsesionidData = jsesionidData.substring(jsesionidData.indexOf("JSESSIONID=") + 11, jsesionidData.indexOf("JSESSIONID=") + 51);

                        new NfcCardReader();

                        byte[] encrypted = new byte[0];
                        try {
                            // The key comes from makeKey over rad and the Base64 text of the
                            // session id, and encryptdata applies it to the data to sign.
                            encrypted = cogen.encryptdata(cogen.makeKey(rad, cogen.convertByte(jsesionidData.getBytes())), tmpHihu);
                        } catch (NoSuchAlgorithmException e) {
                        }

                        // Base64 text of the encrypted data, sent as the basic data field.
                        String plainBasicDataEnc = cogen.convertByte(encrypted);

                        // Only a "00" result sends the certificate, encrypted data and signature;
                        // any other stored code is reported through postEnbw000101010 instead.
                        if ("00".equals(context().info.resultCode)) {
                            String dtcitc;
                            if ((byte[]) ((PersonalInfo) context().info.jpkiData).primaryData != null) {
                                dtcitc = cogen.convertByte((byte[]) ((PersonalInfo) context().info.jpkiData).primaryData);
                            } else {
                                dtcitc = "";
                            }
                            if ((byte[]) ((PersonalInfo) context().info.jpkiData).secondaryData != null) {
                                cogen.convertByte((byte[]) ((PersonalInfo) context().info.jpkiData).secondaryData);
                            }
                            if ((byte[]) ((PersonalInfo) context().info.jpkiData).payload != null) {
                                cogen.convertByte((byte[]) ((PersonalInfo) context().info.jpkiData).payload);
                            }
                            String dtpinclearenc;
                            if ((byte[]) ((PersonalInfo) context().info.jpkiData).trailer != null) {
                                dtpinclearenc = cogen.convertByte((byte[]) ((PersonalInfo) context().info.jpkiData).trailer);
                            } else {
                                dtpinclearenc = "";
                            }
                            String attachedData = (String) ((PersonalInfo) context().info.jpkiData).text != null
                                    ? (String) ((PersonalInfo) context().info.jpkiData).text : "";
                            // 入力チェック
                            if ("".equals(dtcitc) || dtcitc == null || "".equals(plainBasicDataEnc) || plainBasicDataEnc == null
                                    || "".equals(dtpinclearenc) || dtpinclearenc == null) {
                                // The certificate, the encrypted data and the signature must all
                                // be non-empty, else AW030014.
                                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030014);
                            }
                            // Body: ctt, certificate, encrypted data, signature, then the jpkiData
                            // text or "" and "&code=1".
                            StringBuilder builder = new StringBuilder("");
                            builder.append((String) context().session.ctt).append("").append(dtcitc).append("");
                            builder.append(plainBasicDataEnc).append("").append(dtpinclearenc).append("");
                            // The jpkiData text is placed before the closing "&code=1".
                            String postData = StringHasher.appendToString(builder, attachedData, "&code=1");
                            AccountSwitchCallback connSession2 = (AccountSwitchCallback) enConnection.session;
                            // Posts through the connection session's URL and cookie.
                            ENBW020101030WebOutDto outDto = cogen.parse(ENBW020101030WebOutDto.class,
                                    TaggedHolder.sendRequest(postData,
                                            StringHasher.appendToString(new StringBuilder(), (String) connSession2.connectUrl, ""),
                                            (String) connSession2.cookie, "POST"));
                            // The reply's status and three messages go into the result.
                            saitoKan.setShs(outDto.getShs());
                            saitoKan.setMs1(outDto.getMs1());
                            saitoKan.setMs2(outDto.getMs2());
                            saitoKan.setMs3(outDto.getMs3());
                            // The rotated ctt is stored after the reply is read.
                            context().session.ctt = outDto.getCtt();
                        } else {
                            // 保持エラーコードの送信
                            String shs = context().info.resultCode;
                            // Error path: the held result code is posted, and the reply's ms2 goes
                            // into both info and the result.
                            StringBuilder builder = new StringBuilder("");
                            builder.append((String) context().session.ctt).append("").append(shs).append("");
                            // The request goes through the TaggedHolder helper.
                            ENBW000101010WebOutDto outDto2 = enConnection.postEnbw000101010(builder.append(shs).toString());
                            context().session.ctt = outDto2.getCtt();
                            context().info.ms2 = outDto2.getMs2();
                            saitoKan.setMs2(outDto2.getMs2());
                            // shs reports the locally held code, not a server status.
                            saitoKan.setShs(context().info.resultCode);
                        }
                    } else if ("".equals(raid) || "".equals(raid) || "".equals(raid)) {
                        // Three-endpoint branch: same fields as the encrypting branch, but the
                        // data to sign is sent as plain Base64.
                        if ("00".equals(context().info.resultCode)) {
                            // The certificate, data to sign and signature are encoded, and all
                            // three must be non-empty, else AW030014.
                            ConvertLogic cogen = new ConvertLogic();
                            String dtcitc;
                            if ((byte[]) ((PersonalInfo) context().info.jpkiData).primaryData != null) {
                                dtcitc = cogen.convertByte((byte[]) ((PersonalInfo) context().info.jpkiData).primaryData);
                            } else {
                                dtcitc = "";
                            }
                            if ((byte[]) ((PersonalInfo) context().info.jpkiData).secondaryData != null) {
                                cogen.convertByte((byte[]) ((PersonalInfo) context().info.jpkiData).secondaryData);
                            }
                            String dtphihuhugo;
                            if ((byte[]) ((PersonalInfo) context().info.jpkiData).payload != null) {
                                dtphihuhugo = cogen.convertByte((byte[]) ((PersonalInfo) context().info.jpkiData).payload);
                            } else {
                                dtphihuhugo = "";
                            }
                            String dtpinclearenc;
                            if ((byte[]) ((PersonalInfo) context().info.jpkiData).trailer != null) {
                                dtpinclearenc = cogen.convertByte((byte[]) ((PersonalInfo) context().info.jpkiData).trailer);
                            } else {
                                dtpinclearenc = "";
                            }
                            // 入力チェック
                            if ("".equals(dtcitc) || dtcitc == null || "".equals(dtphihuhugo) || dtphihuhugo == null
                                    || "".equals(dtpinclearenc) || dtpinclearenc == null) {
                                // Thrown before any request is built.
                                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030014);
                            }
                            String attachedData = (String) ((PersonalInfo) context().info.jpkiData).text != null
                                    ? (String) ((PersonalInfo) context().info.jpkiData).text : dataToSignKind;
                            // Body: ctt, certificate, data to sign, signature, then the jpkiData
                            // text or the default attached value.
                            StringBuilder builder = new StringBuilder("");
                            builder.append((String) context().session.ctt).append("").append(dtcitc).append("");
                            builder.append(dtphihuhugo).append("").append(dtpinclearenc).append("");
                            // The same body goes to whichever of the three endpoints flowCode
                            // selects.
                            String postData = builder.append(attachedData).toString();
                            if ("".equals(raid)) {
                                AccountSwitchCallback connSession = (AccountSwitchCallback) enConnection.session;
                                // Each endpoint's reply fills shs, ms1, ms2 and ms3 the same way.
                                ENBW030101030WebOutDto outDto3 = cogen.parse(ENBW030101030WebOutDto.class,
                                        TaggedHolder.sendRequest(postData,
                                                StringHasher.appendToString(new StringBuilder(), (String) connSession.connectUrl, ""),
                                                (String) connSession.cookie, "POST"));
                                saitoKan.setShs(outDto3.getShs());
                                saitoKan.setMs1(outDto3.getMs1());
                                saitoKan.setMs2(outDto3.getMs2());
                                saitoKan.setMs3(outDto3.getMs3());
                                // Each sub-branch stores its own reply's ctt.
                                context().session.ctt = outDto3.getCtt();
                            } else if ("".equals(raid)) {
                                AccountSwitchCallback connSession = (AccountSwitchCallback) enConnection.session;
                                ENBW030101060WebOutDto outDto = cogen.parse(ENBW030101060WebOutDto.class,
                                        TaggedHolder.sendRequest(postData,
                                                StringHasher.appendToString(new StringBuilder(), (String) connSession.connectUrl, ""),
                                                (String) connSession.cookie, "POST"));
                                saitoKan.setShs(outDto.getShs());
                                saitoKan.setMs1(outDto.getMs1());
                                saitoKan.setMs2(outDto.getMs2());
                                saitoKan.setMs3(outDto.getMs3());
                                context().session.ctt = outDto.getCtt();
                            } else if ("".equals(raid)) {
                                AccountSwitchCallback connSession = (AccountSwitchCallback) enConnection.session;
                                ENBW030101070WebOutDto outDto = cogen.parse(ENBW030101070WebOutDto.class,
                                        TaggedHolder.sendRequest(postData,
                                                StringHasher.appendToString(new StringBuilder(), (String) connSession.connectUrl, ""),
                                                (String) connSession.cookie, "POST"));
                                saitoKan.setShs(outDto.getShs());
                                saitoKan.setMs1(outDto.getMs1());
                                saitoKan.setMs2(outDto.getMs2());
                                saitoKan.setMs3(outDto.getMs3());
                                context().session.ctt = outDto.getCtt();
                            }
                        } else {
                            // 保持エラーコードの送信
                            String shs = context().info.resultCode;
                            // Error path identical to the one in the encrypting branch.
                            StringBuilder builder = new StringBuilder("");
                            builder.append((String) context().session.ctt).append("").append(shs).append("");
                            ENBW000101010WebOutDto outDto2 = enConnection.postEnbw000101010(builder.append(shs).toString());
                            context().session.ctt = outDto2.getCtt();
                            context().info.ms2 = outDto2.getMs2();
                            saitoKan.setMs2(outDto2.getMs2());
                            saitoKan.setShs(context().info.resultCode);
                        }
                    }
                } else if ("00".equals(context().info.resultCode)) {
                    // Default branch with a "00" result: the data to sign is encrypted with
                    // AES-GCM under a key derived from the stored sessionKey and the session id.
                    ConvertLogic cogen = new ConvertLogic();
                    // 署名対象データをセッション鍵で暗号化
                    String encryptedData;
                    // Without data to sign, or below without a sessionKey, the encrypted field is
                    // "".
                    if ((byte[]) ((PersonalInfo) context().info.jpkiData).payload != null
                            && !"".equals((byte[]) ((PersonalInfo) context().info.jpkiData).payload)) {
                        byte[] signTarget = (byte[]) ((PersonalInfo) context().info.jpkiData).payload;
                        // The session id is the 40 characters after "JSESSIONID=".
                        String sessionStr = (String) context().session.cookie;
                        sessionStr = sessionStr.substring(sessionStr.indexOf("JSESSIONID=") + 11, sessionStr.indexOf("JSESSIONID=") + 51);
                        if ((byte[]) context().info.sessionKey != null && !"".equals((byte[]) context().info.sessionKey)) {
                            // The key is derived from the sky value that readFaceSignedData kept
                            // as sessionKey.
                            SecretKeySpec aesKey = CardUtil.deriveAesKey((byte[]) context().info.sessionKey, sessionStr);
                            // The ciphertext is sent as Base64 text.
                            encryptedData = cogen.convertByte(CardUtil.aesGcmEncrypt(aesKey, signTarget));
                        } else {
                            encryptedData = "";
                        }
                    } else {
                        encryptedData = "";
                    }
                    // The four stored PINs are read for the flow check and, in flow "11", for the
                    // body.
                    String pinA = ((CustomTabSession) context().info.pins).pinA;
                    String pinB = ((CustomTabSession) context().info.pins).pinB;
                    String pinC = ((CustomTabSession) context().info.pins).pinC;
                    String pinD = ((CustomTabSession) context().info.pins).pinD;
                    // The certificate, data to sign and signature are encoded as in the other
                    // branches.
                    String dtcitc;
                    if ((byte[]) ((PersonalInfo) context().info.jpkiData).primaryData != null) {
                        dtcitc = cogen.convertByte((byte[]) ((PersonalInfo) context().info.jpkiData).primaryData);
                    } else {
                        dtcitc = "";
                    }
                    if ((byte[]) ((PersonalInfo) context().info.jpkiData).secondaryData != null) {
                        cogen.convertByte((byte[]) ((PersonalInfo) context().info.jpkiData).secondaryData);
                    }
                    String dtphihuhugo;
                    if ((byte[]) ((PersonalInfo) context().info.jpkiData).payload != null) {
                        dtphihuhugo = cogen.convertByte((byte[]) ((PersonalInfo) context().info.jpkiData).payload);
                    } else {
                        dtphihuhugo = "";
                    }
                    String dtpinclearenc;
                    if ((byte[]) ((PersonalInfo) context().info.jpkiData).trailer != null) {
                        dtpinclearenc = cogen.convertByte((byte[]) ((PersonalInfo) context().info.jpkiData).trailer);
                    } else {
                        dtpinclearenc = "";
                    }
                    String mnBasicCert;
                    // faceData.detail is the encrypted certificate stored by readFaceSignedData.
                    if ((byte[]) ((PersonalInfo) context().info.faceData).detail != null) {
                        mnBasicCert = cogen.convertByte((byte[]) ((PersonalInfo) context().info.faceData).detail);
                    } else {
                        mnBasicCert = "";
                    }
                    // It is checked first, so its absence gives AW030013 even when the signature
                    // fields are also empty.
                    if ("".equals(mnBasicCert) || mnBasicCert == null) {
                        throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030013);
                    }
                    // The same three-field rule as the other branches: AW030014.
                    if ("".equals(dtcitc) || dtcitc == null || "".equals(dtphihuhugo) || dtphihuhugo == null
                            || "".equals(dtpinclearenc) || dtpinclearenc == null) {
                        throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030014);
                    }
                    // 遷移コードの取り出し
                    String estCodeStr;
                    // Flow digits are taken from index 2 and 3; a null or empty flowCode skips the
                    // PIN rules.
                    if (context().info.flowCode != null && !"".equals(context().info.flowCode)) {
                        estCodeStr = context().info.flowCode.substring(2, 4);
                    } else {
                        estCodeStr = null;
                    }
                    // In flow "11" pinC is mandatory, else AW030021.
                    if (estCodeStr != null && !"".equals(estCodeStr)) {
                        if ("11".equals(estCodeStr)) {
                            if (pinC == null || "".equals(pinC)) {
                                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030021);
                            }
                        } else if (pinA != null && !"".equals(pinA) || pinB != null && !"".equals(pinB)
                                || pinC != null && !"".equals(pinC) || pinD != null && !"".equals(pinD)) {
                            // In any other flow a non-empty stored PIN of any kind gives AW030028;
                            // for example flowCode "0012" with pinA "1234" is rejected.
                            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030028);
                        }
                    }
                    new ENBW010101041WebOutDto();
                    // The data to sign is read as UTF-8 text to set the kind field.
                    byte[] signTarget = (byte[]) ((PersonalInfo) context().info.jpkiData).payload;
                    try {
                        // The kind becomes "0" when the text contains "dataToSignType" and "1"
                        // otherwise; for empty text it keeps its earlier value. For example a
                        // payload holding a "dataToSignType" key gives "0".
                        String signText = new String(signTarget, "UTF-8");
                        if (!"".equals(signText)) {
                            // The decision is made on the plain text, not the encrypted form.
                            dataToSignKind = signText.contains("dataToSignType") ? "0" : "1";
                        }
                    } catch (UnsupportedEncodingException e) {
                    }
                    ENBW010101041WebOutDto outDto;
                    // In flow "11" the PINs go along as a Base64 JSON object in the tokuteikey
                    // field.
                    if ("11".equals(estCodeStr)) {
                        // The map is turned into a JSONObject, serialized, and Base64-encoded.
                        HashMap<String, String> bodyMap = new HashMap<>();
                        bodyMap.put("", pinA);
                        bodyMap.put("", pinB);
                        bodyMap.put("", pinC);
                        bodyMap.put("", pinD);
                        // getBytes uses the platform default charset.
                        String bodyStr = cogen.convertByte(new JSONObject(bodyMap).toString().getBytes());
                        StringBuilder builder = new StringBuilder("");
                        builder.append((String) context().session.ctt).append("").append(dtcitc).append("");
                        builder.append(encryptedData).append("").append(dtpinclearenc).append("");
                        builder.append(mnBasicCert).append("&tokuteikey=").append(bodyStr).append("");
                        // The body ends with the kind and "&code=1".
                        outDto = enConnection.requestEnbw010101041(builder.append(dataToSignKind).append("&code=1").toString());
                    } else {
                        // Other flows send the same fields without the PIN object.
                        StringBuilder builder = new StringBuilder("");
                        builder.append((String) context().session.ctt).append("").append(dtcitc).append("");
                        builder.append(encryptedData).append("").append(dtpinclearenc).append("");
                        outDto = enConnection.requestEnbw010101041(builder.append(mnBasicCert).append("").append(dataToSignKind)
                                .append("&code=1").toString());
                    }
                    // The reply fills shs, ms1, ms2 and ms3.
                    saitoKan.setShs(outDto.getShs());
                    saitoKan.setMs1(outDto.getMs1());
                    saitoKan.setMs2(outDto.getMs2());
                    saitoKan.setMs3(outDto.getMs3());
                    // ctt is rotated from this reply.
                    context().session.ctt = outDto.getCtt();
                } else if (!"00".equals(context().info.resultCode)
                        && !"27".equals(context().info.resultCode)
                        && !"28".equals(context().info.resultCode)
                        && !"29".equals(context().info.resultCode)) {
                    // 保持エラーコードの送信
                    String shs = context().info.resultCode;
                    // Codes other than "00", "27", "28" and "29" are reported to the server
                    // through postEnbw000101010.
                    StringBuilder builder = new StringBuilder("");
                    builder.append((String) context().session.ctt).append("").append(shs).append("");
                    ENBW000101010WebOutDto outDto2 = enConnection.postEnbw000101010(builder.append(shs).toString());
                    context().session.ctt = outDto2.getCtt();
                    context().info.ms2 = outDto2.getMs2();
                    saitoKan.setMs2(outDto2.getMs2());
                    saitoKan.setShs(context().info.resultCode);
                } else {
                    // Codes "27", "28" and "29" come from the key exchange, whose reply already
                    // carried ms2, so they are returned locally without another request.
                    saitoKan.setShs(context().info.resultCode);
                    saitoKan.setMs2(context().info.ms2);
                }
            }
        }

        // 接続先情報の取得
        if (!"".equals(raid) && !"".equals(raid) && !"".equals(raid) && !context().info.statusSkipped) {
            // Skipped when setSkipStatus(true) was called.
            try {
                // requestEnbwStatus returns JSON text; any absent key gives AE030008.
                JSONObject obj = new JSONObject(enConnection.requestEnbwStatus());
                saitoKan.setSetuzokusakiurl(obj.getString("setuzokusakiurl"));
                saitoKan.setEpr(obj.getString(""));
                saitoKan.setHav(obj.getString(""));
                saitoKan.setItv(obj.getString(""));
                saitoKan.setKed(obj.getString(""));
                saitoKan.setRic(obj.getString(""));
                saitoKan.setSfn(obj.getString(""));
                saitoKan.setSpm(obj.getString(""));
            } catch (JSONException e) {
                // Thrown before the session is cleared, so the state survives a failed status
                // read.
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
            }
        }

        //セッション情報のクリア
        caccInfoClear();

        // Reached only after the session is cleared.
        return saitoKan;
    }

    /**
     * 複数ドキュメント署名結果の送信と接続先情報の取得
     * @return 接続先情報
     */
    public SaitoKanSetsuzokuData processSaitoKanFlowFace() {
        // 入力チェック
        if(context() == null
                || context().session == null || context().info == null
                || (BulkSignData) context().info.bulkData == null
                || (PersonalInfo) context().info.faceData == null) {
            // The bulk results from signBulkDocuments and the face results from readFaceSignedData
            // are both needed.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }

        // Filled by the selected branch and by the connection-data GET.
        SaitoKanSetsuzokuData saitoKan = new SaitoKanSetsuzokuData();

        // セッションコピー
        AccountSwitchCallback current = context().session;
        // This one copy supplies URL and cookie for every request in the method; ctt is read live.
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        // The stored code selects the branch: "00" sends the signatures, "27", "28" and "29"
        // return locally, and anything else is reported to the server.
        String resultCode = context().info.resultCode;
        // Success branch: the signature list is encrypted and sent with the certificate.
        if("00".equals(resultCode)) {
            ConvertLogic cogen = new ConvertLogic();
            BulkSignData bd = (BulkSignData) context().info.bulkData;
            PersonalInfo faceData = (PersonalInfo) context().info.faceData;

            // 署名データをセッション鍵で暗号化
            String mnBasicCert = "";
            String attachedData;
            // sessionKey is the sky value kept by readFaceSignedData.
            byte[] sampleId = (byte[]) context().info.sessionKey;
            List listByte;
            // Encryption runs only when a sessionKey exists and bd.listener holds a non-empty
            // list; otherwise attachedData stays empty and the check below throws.
            if (sampleId != null && (listByte = (List) bd.listener) != null && !listByte.isEmpty()) {
                // ConvertLogic.convert turns the signature list into one string, which is encoded
                // as UTF-8.
                byte[] attachedSource = cogen.convert((List) bd.listener).getBytes(StandardCharsets.UTF_8);
                String sessionStr = (String) context().session.cookie;
                // fromIndex is computed once and reused for both substring bounds.
                int fromIndex = sessionStr.indexOf("JSESSIONID=");
                // The 40 characters after "JSESSIONID=".
                sessionStr = sessionStr.substring(fromIndex + 11, fromIndex + 51);
                // The AES key comes from sessionKey and the session id, the same derivation as
                // processSaitoKanFlow.
                SecretKeySpec aesKey = CardUtil.deriveAesKey((byte[]) context().info.sessionKey, sessionStr);
                // AES-GCM ciphertext sent as Base64 text.
                attachedData = cogen.convertByte(CardUtil.aesGcmEncrypt(aesKey, attachedSource));
            } else {
                // An empty value here leads to AW030014 below.
                attachedData = "";
            }
            // JPKI証明書
            byte[] certificate = (byte[]) bd.context;
            // bd.context holds the JPKI certificate stored by signBulkDocuments.
            String certificateStr;
            if (certificate != null) {
                certificateStr = cogen.convertByte(certificate);
            } else {
                certificateStr = "";
            }
            // faceData.detail is the encrypted certificate from readFaceSignedData.
            byte[] signingBase = (byte[]) faceData.detail;
            if (signingBase != null) {
                mnBasicCert = cogen.convertByte(signingBase);
            }
            // 入力チェック
            if(TextUtils.isEmpty(mnBasicCert)) {
                // Checked before the other fields, so its absence always gives AW030013 first.
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030013);
            }
            // Both the certificate and the encrypted signatures must be non-empty, else AW030014.
            if(TextUtils.isEmpty(certificateStr)
                    || TextUtils.isEmpty(attachedData)) {
                throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030014);
            }

            // Body: ctt, certificate, "&signingData=" with the encrypted list, then the encrypted
            // face certificate.
            StringBuilder builder = new StringBuilder("");
            builder.append((String) context().session.ctt).append("").append(certificateStr).append("&signingData=");
            // The reply is parsed into ENBW070101020WebOutDto.
            ENBW070101020WebOutDto enbw070101020OutDto = cogen.parse(ENBW070101020WebOutDto.class,
                    TaggedHolder.sendRequest(DialogArgs.appendAllToString(builder, attachedData, "", mnBasicCert),
                            StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                            (String) sessionCopy.cookie, "POST"));

            // Status and messages come from the reply.
            saitoKan.setShs(enbw070101020OutDto.getShs());
            saitoKan.setMs1(enbw070101020OutDto.getMs1());
            saitoKan.setMs2(enbw070101020OutDto.getMs2());
            saitoKan.setMs3(enbw070101020OutDto.getMs3());
            // ctt is rotated from this reply.
            context().session.ctt = enbw070101020OutDto.getCtt();

        } else if(!"27".equals(resultCode) && !"28".equals(resultCode) && !"29".equals(resultCode)) {

            // 保持エラーコードの送信
            StringBuilder builder = new StringBuilder("");
            // The held code is posted to the error endpoint.
            builder.append((String) context().session.ctt).append("").append(resultCode).append("");
            // Parsed directly here rather than through the TaggedHolder helper used in
            // processSaitoKanFlow.
            ENBW000101010WebOutDto outDto2 = new ConvertLogic().parse(ENBW000101010WebOutDto.class,
                    TaggedHolder.sendRequest(builder.append(resultCode).toString(),
                            StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                            (String) sessionCopy.cookie, "POST"));
            // ctt and ms2 are stored, and shs reports the held code.
            context().session.ctt = outDto2.getCtt();
            context().info.ms2 = outDto2.getMs2();
            saitoKan.setMs2(outDto2.getMs2());
            saitoKan.setShs(resultCode);

        } else {

            // The key-exchange codes come back with the ms2 already stored, without a request.
            saitoKan.setShs(resultCode);
            saitoKan.setMs2(context().info.ms2);
        }

        // 接続先情報の取得
        try {
            // The connection-data GET always runs here; statusSkipped is not consulted.
            JSONObject obj = new JSONObject(TaggedHolder.sendRequest(null, (String) sessionCopy.connectUrl + "",
                    (String) sessionCopy.cookie, "GET"));
            saitoKan.setSetuzokusakiurl(obj.getString("setuzokusakiurl"));
            saitoKan.setEpr(obj.getString(""));
            saitoKan.setHav(obj.getString(""));
            saitoKan.setItv(obj.getString(""));
            saitoKan.setKed(obj.getString(""));
            saitoKan.setRic(obj.getString(""));
            saitoKan.setSfn(obj.getString(""));
            saitoKan.setSpm(obj.getString(""));
        } catch (JSONException e) {
            // A JSON failure is thrown before the session is cleared.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
        }

        // セッション情報のクリア
        caccInfoClear();

        // Reached only after the session is cleared.
        return saitoKan;
    }

    /**
     * 最新利用者情報の確定と接続先情報の取得
     * @return 接続先情報
     * @throws ENinshoAgentApException セッション情報が存在しない場合、確認が未実施の場合にスローされます。
     */
    public SaitoKanSetsuzokuData commitLatestUserInfo() {
        // agreement must exist because its confirmed flag gates this call.
        if (context() == null || context().session == null || context().info == null || context().agreement == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }
        // confirmLatestUserInfo must have run first in this session; otherwise AW030091.
        if (!context().agreement.confirmed) {
            // Thrown before any request.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030091);
        }
        // The commit body carries only the ctt.
        String body = "" + (String) context().session.ctt;

        // セッションコピー
        AccountSwitchCallback current = context().session;
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        // The reply's shs becomes the result status below.
        ENBW060101060WebOutDto dto = new ConvertLogic().parse(ENBW060101060WebOutDto.class,
                TaggedHolder.sendRequest(body, StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                        (String) sessionCopy.cookie, "POST"));
        // ctt is rotated before the GET.
        context().session.ctt = dto.getCtt();

        // Filled from the connection-data GET.
        SaitoKanSetsuzokuData saitoKan = new SaitoKanSetsuzokuData();
        try {
            // The copy's URL and cookie are reused; absent keys give AE030008.
            JSONObject obj = new JSONObject(TaggedHolder.sendRequest(null, (String) sessionCopy.connectUrl + "",
                    (String) sessionCopy.cookie, "GET"));
            saitoKan.setSetuzokusakiurl(obj.getString("setuzokusakiurl"));
            saitoKan.setEpr(obj.getString(""));
            saitoKan.setHav(obj.getString(""));
            saitoKan.setItv(obj.getString(""));
            saitoKan.setKed(obj.getString(""));
            saitoKan.setRic(obj.getString(""));
            saitoKan.setSfn(obj.getString(""));
            saitoKan.setSpm(obj.getString(""));
            // shs comes from the commit reply, not from the GET.
            saitoKan.setShs(dto.getShs());
        } catch (JSONException e) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
        }

        // セッション情報のクリア
        caccInfoClear();

        // Reached only after the session is cleared.
        return saitoKan;
    }

    /**
     * 署名済み利用者同意申請書の送信と接続先情報の取得
     * @return 接続先情報
     * @throws ENinshoAgentApException セッション情報が存在しない場合、申請書が未作成の場合にスローされます。
     */
    public SaitoKanSetsuzokuData submitUserAgreement() {
        // The same session requirements as commitLatestUserInfo.
        if (context() == null || context().session == null || context().info == null || context().agreement == null) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030001);
        }
        // Every piece stored by createUserAgreeForm must be present; any null gives AW030090.
        if ((PersonalInfo) context().agreement.shinseisho == null
                || (ENinshoShinseishoType) ((PersonalInfo) context().agreement.shinseisho).primaryData == null
                || (String) ((PersonalInfo) context().agreement.shinseisho).text == null
                || (String) ((PersonalInfo) context().agreement.shinseisho).secondaryData == null
                || (byte[]) ((PersonalInfo) context().agreement.shinseisho).detail == null
                || (byte[]) ((PersonalInfo) context().agreement.shinseisho).payload == null
                || (String) ((PersonalInfo) context().agreement.shinseisho).trailer == null) {
            // Thrown before any request, so the session is untouched.
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030090);
        }
        // Used to Base64-encode the signed data and the signature.
        ConvertLogic cogen = new ConvertLogic();
        // The form type stored by createUserAgreeForm gives its id.
        String typeId = ((ENinshoShinseishoType) ((PersonalInfo) context().agreement.shinseisho).primaryData).getId();
        String part1 = (String) ((PersonalInfo) context().agreement.shinseisho).text;
        String part2 = (String) ((PersonalInfo) context().agreement.shinseisho).secondaryData;
        // detail and payload hold the two byte values from readSignCert and are sent as Base64
        // text.
        String signedData = cogen.convertByte((byte[]) ((PersonalInfo) context().agreement.shinseisho).detail);
        String signature = cogen.convertByte((byte[]) ((PersonalInfo) context().agreement.shinseisho).payload);
        // The version is the trailer string stored with the form.
        String version = (String) ((PersonalInfo) context().agreement.shinseisho).trailer;

        // Body: ctt, type id, both form parts, the signed data, the signature and the version.
        StringBuilder builder = new StringBuilder("");
        builder.append((String) context().session.ctt).append("").append(typeId).append("");
        builder.append(part1).append("").append(part2).append("");
        builder.append(signedData).append("").append(signature).append("");
        // The version closes the body.
        String body = builder.append(version).toString();

        // セッションコピー
        AccountSwitchCallback current = context().session;
        AccountSwitchCallback sessionCopy = new AccountSwitchCallback(19);
        sessionCopy.cookie = (String) current.cookie;
        sessionCopy.ctt = (String) current.ctt;
        sessionCopy.connectUrl = (String) current.connectUrl;

        // The reply is parsed into ENBW060101030WebOutDto.
        ENBW060101030WebOutDto dto = cogen.parse(ENBW060101030WebOutDto.class,
                TaggedHolder.sendRequest(body, StringHasher.appendToString(new StringBuilder(), (String) sessionCopy.connectUrl, ""),
                        (String) sessionCopy.cookie, "POST"));
        // ctt is rotated before the GET.
        context().session.ctt = dto.getCtt();

        SaitoKanSetsuzokuData saitoKan = new SaitoKanSetsuzokuData();
        try {
            // Connection-data GET; absent keys give AE030008.
            JSONObject obj = new JSONObject(TaggedHolder.sendRequest(null, (String) sessionCopy.connectUrl + "",
                    (String) sessionCopy.cookie, "GET"));
            saitoKan.setSetuzokusakiurl(obj.getString("setuzokusakiurl"));
            saitoKan.setEpr(obj.getString(""));
            saitoKan.setHav(obj.getString(""));
            saitoKan.setItv(obj.getString(""));
            saitoKan.setKed(obj.getString(""));
            saitoKan.setRic(obj.getString(""));
            saitoKan.setSfn(obj.getString(""));
            saitoKan.setSpm(obj.getString(""));
            // The status comes from the submit reply.
            saitoKan.setShs(dto.getShs());
        } catch (JSONException e) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AE030008);
        }

        // セッション情報のクリア
        caccInfoClear();

        // The session was cleared before this return; the next operation needs new session
        // information.
        return saitoKan;
    }
}

/*
 * Callback pair for signing with the signing certificate: onComplete gets the KihonYonJoho, or
 * null when there is none; onError gets the exception.
 */
package jp.co.pelvaza.en.ap.mynapointerface;

import jp.co.pelvaza.en.ap.error.ENinshoActivityException;
import jp.co.pelvaza.en.ap.model.KihonYonJoho;

/**
 * スマホ用署名用電子証明書による署名結果の通知先(基本四情報、なければnull)
 */
public interface SetSpCertShomeishoInfoResultArgs {
    void onComplete(KihonYonJoho kihonYonJoho);

    void onError(ENinshoActivityException e);
}

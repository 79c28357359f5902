/*
 * Callback pair for fetching a signing certificate: onComplete receives the SignCertInfo, and
 * onError receives the ENinshoActivityException.
 */
package jp.co.pelvaza.en.ap.mynapointerface;

import jp.co.pelvaza.en.ap.error.ENinshoActivityException;
import jp.co.pelvaza.en.ap.model.SignCertInfo;

/**
 * スマホ用署名用電子証明書の取得結果の通知先
 */
public interface GetSpSignCertInfoResultArgs {
    void onComplete(SignCertInfo signCertInfo);

    void onError(ENinshoActivityException e);
}

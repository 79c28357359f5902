/*
 * Callback pair for a user-certificate signature: onComplete carries no data, and onError gets the
 * exception.
 */
package jp.co.pelvaza.en.ap.mynapointerface;

import jp.co.pelvaza.en.ap.error.ENinshoActivityException;

/**
 * スマホ用利用者証明用電子証明書による署名結果の通知先
 */
public interface SetSpUserShomeishoInfoResultArgs {
    void onComplete();

    void onError(ENinshoActivityException e);
}

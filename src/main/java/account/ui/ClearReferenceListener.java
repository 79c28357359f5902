/*
 * Clears WebViewFragment.authFragment when the dialog reporting a result is the one the host
 * holds. Both mode values run the same identity check, so a result from any other dialog leaves
 * the reference untouched.
 */
package account.ui;

/**
 * ダイアログが終了した時に {@link WebViewFragment} が保持する参照をクリアするリスナー。
 */
public final class ClearReferenceListener implements ResultCallback {
    /** モード。 */
    public final int mode;
    /** 自身のホストとなるフラグメント（{@link WebViewFragment}）。  */
    public final WebViewFragment host;

    /**
     * コンストラクタ。
     *
     * @param host ホストとなるフラグメント。
     * @param mode モード。
     */
    public ClearReferenceListener(WebViewFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onResult(BaseDialogFragment result) {
        switch (mode) {
            case 0:
                // Compared by reference, so only the exact instance stored in the host is
                // released.
                if (this.host.authFragment == result) {
                    // 参照を破棄する。
                    this.host.authFragment = null;
                }
                break;
            default:
                if (this.host.authFragment == result) {
                    // 参照を破棄する。
                    this.host.authFragment = null;
                }
        }
    }
}

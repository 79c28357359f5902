package account.ui;

/**
 * ダイアログ呼び出し元への結果通知
 */
public interface ResultCallback {

    /**
     * 処理結果通知
     */
    void onResult(BaseDialogFragment fragment);
}

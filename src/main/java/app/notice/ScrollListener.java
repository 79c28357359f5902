package app.notice;

/**
 * スクロールリスナー
 */
public interface ScrollListener {

    /**
     * スクロール時処理
     */
    void onScrollChanged();
}

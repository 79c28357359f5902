package app.notice;

/**
 * リスト項目の基底クラス
 */
public abstract class ListItem {

    public final String title;

    /**
     * コンストラクタ
     *
     * @param title 表示文字列
     */
    public ListItem(String title) {
        // The title is fixed at construction and cannot change afterwards.
        this.title = title;
    }
}

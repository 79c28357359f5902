package app.ui;

import android.widget.TextView;

/**
 * リスト項目のビューホルダークラス。
 */
public final class ItemViewHolder {
    /**
     * 選択肢名称。
     */
    public TextView label;
}

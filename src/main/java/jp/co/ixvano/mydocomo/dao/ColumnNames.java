package jp.co.ixvano.mydocomo.dao;

/**
 * カラム名の定義クラス
 *
 */
public abstract class ColumnNames {

	/* アカウントテーブルのカラム名 */
	public static final String[] accountColumns = new String[] {
			"id",
			"widget_id",
			"account_id",
			"account_sort",
			"account_flag",
			"display_data",
			"account_failure"
	};

	/* ウィジェットスタイルテーブルのカラム名 */
	public static final String[] widgetStyleColumns = new String[] {
			"id",
			"widget_id",
			"color",
			"size",
			"transparent",
			"state"
	};

	/* ウィジェットテーブルのカラム名 */
	public static final String[] widgetColumns = new String[] {
			"id",
			"widget_id",
			"account_id",
			"label",
			"data1",
			"data2",
			"color",
			"size",
			"transparent",
			"data_color",
			"label_color",
			"account_failure",
			"update_time_display",
			"nickname_display",
			"setting_screen_hide"
	};

}

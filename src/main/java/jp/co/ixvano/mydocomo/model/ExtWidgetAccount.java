package jp.co.ixvano.mydocomo.model;

import java.util.ArrayList;

/**
 * One row of the ExtWidgetAccounts table (ColumnNames.accountColumns): an account of the big
 * widget, whether it is the selected one (account_flag) and its items (display_data).
 */
public final class ExtWidgetAccount {

    public long accountId;

    // 1 for the account the widget shows.
    public int selected;

    public ArrayList<NumberPair> items = new ArrayList<>();
}

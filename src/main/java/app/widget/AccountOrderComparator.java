/*
 * Orders accounts by ascending failureCount, which AccountManager.saveAccountList sets to each
 * account's index in the saved list.
 */
package app.widget;

import java.util.Comparator;

import jp.co.ixvano.mydocomo.model.AccountStorage;
import kotlin.comparisons.ComparisonsKt;

public final class AccountOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((AccountStorage) first).failureCount, ((AccountStorage) second).failureCount);
    }
}

package app.widget;

import java.util.Comparator;

import jp.co.ixvano.mydocomo.model.AccountStorage;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders accounts by ascending failureCount, which saveAccountList sets to each account's list
 * position.
 */
public final class AccountOrderComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((AccountStorage) obj).failureCount, ((AccountStorage) obj2).failureCount);
    }
}

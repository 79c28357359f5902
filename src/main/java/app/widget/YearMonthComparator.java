/*
 * Orders month strings by the dates that PushNotices.parseNoticeMonth gives for them, using the
 * held AccountStorage.
 */
package app.widget;

import java.util.Comparator;
import java.util.Date;

import jp.co.ixvano.mydocomo.model.AccountStorage;

public final class YearMonthComparator implements Comparator {
    public final AccountStorage userInfo;

    public YearMonthComparator(AccountStorage accountStorage) {
        this.userInfo = accountStorage;
    }

    // Unparsable months compare as equal.
    @Override
    public final int compare(Object first, Object second) {
        // Elements are cast without checks, so non-String elements throw ClassCastException.
        String firstMonth = (String) first;
        String secondMonth = (String) second;
        AccountStorage accountStorage = this.userInfo;
        Date firstDate = PushNotices.parseNoticeMonth(accountStorage, firstMonth);
        if (firstDate == null) {
            return 0;
        }
        // The second month is parsed only after the first parses successfully.
        Date secondDate = PushNotices.parseNoticeMonth(accountStorage, secondMonth);
        if (secondDate == null) {
            return 0;
        }
        // Earlier dates sort first: an earlier first month returns a negative value.
        return firstDate.compareTo(secondDate);
    }
}

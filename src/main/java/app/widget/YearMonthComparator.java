package app.widget;

import java.util.Comparator;
import java.util.Date;

import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * Orders month strings by the date PushNotices.parseNoticeMonth parses with the given storage.
 * Both elements must be Strings.
 */
public final class YearMonthComparator implements Comparator {
    public final AccountStorage userInfo;

    public YearMonthComparator(AccountStorage accountStorage) {
        this.userInfo = accountStorage;
    }

    // Unparsable months compare as equal.
    @Override
    public final int compare(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        AccountStorage accountStorage = this.userInfo;
        Date parseNoticeMonth = PushNotices.parseNoticeMonth(accountStorage, str);
        if (parseNoticeMonth == null) {
            return 0;
        }
        // The second string is parsed only if the first one parsed.
        Date parseNoticeMonth2 = PushNotices.parseNoticeMonth(accountStorage, str2);
        if (parseNoticeMonth2 == null) {
            return 0;
        }
        return parseNoticeMonth.compareTo(parseNoticeMonth2);
    }
}

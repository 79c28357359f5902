package internal.app.base.core.notice;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import app.core.lib.common.AccountRepository;
import internal.app.core.main.util.NoticeSettingStore;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionCommon;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

/**
 * The web-view notice the old home shows for an account: the first item of the screen data's
 * web-view notice list that is flagged for display ("1") and that the account did not choose to
 * hide. Open point: the accounts still updating, the basic data and the month data the callers
 * pass are not read (what they select is not in the tree).
 */
public final class NoticeHelper {
    private NoticeHelper() {
    }

    public static ScreenConstructionCommon.Common.WebviewNotice.WebviewNoticeItem findWebviewNotice(
            Context context, long accountId, List<AccountStorage> pendingAccounts, BasicData basicData,
            AccountRepository repository, List<?> monthDataList) {
        AccountStorage account = repository.findAccount(accountId);
        Object screen = ScreenJsonLoader.loadScreen(context, ScreenConstructionCommon.class);
        if (account == null || !(screen instanceof ScreenConstructionCommon)) {
            return null;
        }
        ScreenConstructionCommon.Common common = ((ScreenConstructionCommon) screen).getCommon();
        if (common == null || common.mWebviewNotice == null || common.mWebviewNotice.getList() == null) {
            return null;
        }
        for (ScreenConstructionCommon.Common.WebviewNotice.WebviewNoticeItem item : common.mWebviewNotice.getList()) {
            if (TextUtils.equals("1", item.getDisplayFlag()) && !TextUtils.isEmpty(item.getUrl())
                    && !NoticeSettingStore.isNotShowAgain(context, account, item.getPageId())) {
                return item;
            }
        }
        return null;
    }
}

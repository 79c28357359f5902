package app.accounts;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * 回線一覧のグループ分け。同じグループキー(dPtClubNo)を持つ回線を一つのグループにまとめる。
 */
public final class AccountGrouper {

    private AccountGrouper() {
    }

    /**
     * Accounts with an empty dPtClubNo each form a group of their own. Any other account joins
     * the group whose first member has the same dPtClubNo, or starts a new group. Groups keep the
     * order of their first members, e.g. [A(x), B(), C(x)] gives [[A, C], [B]].
     *
     * @param accounts list of AccountStorage
     * @return list of groups (List of AccountStorage)
     */
    public static ArrayList group(List accounts) {
        ArrayList groups = new ArrayList();
        for (Object item : accounts) {
            AccountStorage account = (AccountStorage) item;
            List target = null;
            if (account.dPtClubNo != null && account.dPtClubNo.length() != 0) {
                for (Object g : groups) {
                    List list = (List) g;
                    if (Objects.equals(((AccountStorage) list.get(0)).dPtClubNo, account.dPtClubNo)) {
                        target = list;
                        break;
                    }
                }
            }
            if (target == null) {
                target = new ArrayList();
                groups.add(target);
            }
            target.add(account);
        }
        return groups;
    }
}

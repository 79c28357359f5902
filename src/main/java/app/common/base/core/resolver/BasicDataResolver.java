package app.common.base.core.resolver;

import android.content.Context;

import app.client.main.core.text.StringUtils;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.UserDataCache;

/** The value a big-widget row shows for one item of the account's stored data. */
public abstract class BasicDataResolver {

    /**
     * The held points (item R.string.point) are the stored "point" value, at most seven
     * characters, as WidgetService reads them; blank data gives the empty placeholder. Open point:
     * which stored value each other item id shows is not in the tree, so those rows show the
     * empty placeholder.
     */
    public static String getBasicData(AccountStorage plan, UserDataCache storage, Context context, int itemId,
            BasicData basicData) {
        if (String.valueOf(itemId).equals(context.getString(R.string.point))) {
            storage.hasData(plan.getId());
            return StringUtils.format(storage.loadValue("point"), 7);
        }
        return context.getString(R.string.empty_value);
    }
}

package app.common.base.core.resolver;

import android.content.Context;

import app.client.main.core.text.StringUtils;
import app.util4.AppUtils;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.UserDataCache;

/** The value a big-widget row shows for one item of the account's stored data. */
public abstract class BasicDataResolver {

    /**
     * The items of widget_big_data_item_ids: the data used this month (the same amount the data
     * widget shows), this month's fee, and the held points (item R.string.point: the stored
     * "dpoint" value, at most seven characters, as WidgetService reads it), each with its unit.
     * Any other item gives the empty placeholder.
     */
    public static String getBasicData(AccountStorage plan, UserDataCache storage, Context context, int itemId,
            BasicData basicData) {
        String[] itemIds = context.getResources().getStringArray(R.array.widget_big_data_item_ids);
        String value = null;
        int unit = 0;
        if (String.valueOf(itemId).equals(context.getString(R.string.point))) {
            storage.hasData(plan.getId());
            value = StringUtils.format(storage.loadValue("dpoint"), 7);
            unit = R.string.widget_item_unit_point;
        } else if (basicData != null && String.valueOf(itemId).equals(itemIds[0])) {
            value = AppUtils.formatAmountText(context, basicData.getAmountUsedDataGb(context), "9,999,999.99", null, null);
            unit = R.string.widget_item_unit_gb;
        } else if (basicData != null && String.valueOf(itemId).equals(itemIds[1])) {
            value = AppUtils.formatAmountText(context, basicData.getThisMonthFee(), "999,999", null, null);
            unit = R.string.widget_item_unit_yen;
        }
        if (value == null) {
            return context.getString(R.string.empty_value);
        }
        // Only an amount takes its unit; the placeholders ("-", "--") stay as they are.
        return value.matches(".*\\d") ? value + context.getString(unit) : value;
    }
}

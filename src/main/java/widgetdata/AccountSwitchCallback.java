package widgetdata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.util4.AppUtils;
import app.widget.DisplayText;
import app.widget.TrafficFormatter;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.WidgetInfo;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * What one widget shows for its account: the item codes the user picked (WidgetInfo's display
 * items, in their order) and one DisplayText per code, at the same index, plus the title line
 * (the details link MyDocomoWidgetProvider sizes for widget_detail_text). The data items (codes 1
 * to 3, one per plan kind) show the month's use, code 3 over the plan's amount, as TrafficFormatter
 * fills them; the fee (4) and the held points (6) show the fetched amounts. Other codes, and an
 * account without stored data, show the title only.
 */
public final class AccountSwitchCallback {
    public final String title;
    public final List<Integer> itemCodes;
    public final ArrayList<DisplayText> displayTexts;

    public AccountSwitchCallback(Context context, AccountStorage account, WidgetInfo widgetInfo, BasicData basicData) {
        List<Integer> codes = widgetInfo.getDisplayItemList();
        this.itemCodes = codes == null ? new ArrayList<>() : new ArrayList<>(codes);
        this.displayTexts = new ArrayList<>(itemCodes.size());
        for (int i = 0; i < itemCodes.size(); i++) {
            DisplayText text = new DisplayText();
            if (basicData != null) {
                fill(text, context, itemCodes.get(i), basicData);
            }
            displayTexts.add(text);
        }
        this.title = context.getString(R.string.widget_detail_text);
    }

    private static void fill(DisplayText text, Context context, int code, BasicData data) {
        if (code >= 1 && code <= 3) {
            TrafficFormatter.fillFomaTrafficTotal(text, context, data);
            if (code == 3) {
                TrafficFormatter.fillTrafficSum(text, context, data, true);
            }
        } else if (code == 4 || code == 6) {
            text.primaryText = AppUtils.formatAmountText(context, code == 4 ? data.getThisMonthFee() : data.getDPoint(), "999,999", null, null);
            text.label = context.getString(code == 4 ? R.string.widget_item_unit_yen : R.string.widget_item_unit_point);
        }
    }
}

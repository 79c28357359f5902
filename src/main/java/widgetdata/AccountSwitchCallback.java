package widgetdata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.widget.DisplayText;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.WidgetInfo;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * What one widget shows for its account: the item codes the user picked (WidgetInfo's display
 * items, in their order) and one DisplayText per code, at the same index, plus the title line.
 * Open points: which TrafficFormatter fill each item code takes, and what the title line shows,
 * are not known from the app; the texts start empty and the title null until they are.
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
            displayTexts.add(new DisplayText());
        }
        this.title = null;
    }
}

/*
 * Static lookup tables keyed by integer item type, plus four fill methods that write a formatted
 * data amount and a label into a DisplayText. Three of the fill methods take the Xi value when the
 * line is Xi or 5G/ahamo and the FOMA value otherwise; fillTrafficSum reads the total sum
 * directly. Each passes its value through AppUtils.formatAmountText with a pattern string and sets
 * label from a string resource. fillTrafficSum and fillTrafficRemaining take an isFoma flag that
 * sends the text to secondaryText instead of primaryText, while the other two always write
 * primaryText. The tables are built once in the static initializer and none of the methods here
 * reads them.
 */
package app.widget;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import java.util.HashMap;
import app.util4.AppUtils;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;

/** Formats derived traffic text for widget rendering. */
public abstract class TrafficFormatter {
    /**
     * Item types 0 to 17 mapped to string resource ids; wrapped read-only, so any put on it throws
     * UnsupportedOperationException.
     */
    @NonNull
    public static final Map<Integer, Integer> displayTextIds;

    /**
     * Item types mapped to label codes, with several types sharing one code. Type 0 maps to null,
     * so get(0) and get for an absent key both return null and only containsKey tells them apart.
     * Unlike the other tables, this one stays a plain HashMap.
     */
    @NonNull
    public static final HashMap<Integer, String> labelCodes;

    /**
     * Item types mapped to button indices, where several types map to null; built on TypedListMap
     * with 16 as its constructor argument and then wrapped read-only.
     */
    @NonNull
    public static final Map<Integer, Integer> labelCodeButtonIds;

    /**
     * Five-entry read-only item type sequences; tertiaryOrder and quaternaryOrder hold the same
     * values, and fallbackOrder lists 0 twice.
     */
    @NonNull
    public static final List<Integer> primaryOrder;

    @NonNull
    public static final List<Integer> secondaryOrder;

    @NonNull
    public static final List<Integer> tertiaryOrder;

    @NonNull
    public static final List<Integer> quaternaryOrder;

    @NonNull
    public static final List<Integer> fallbackOrder;

    static {
        final Map<Integer, Integer> ids = new HashMap<>();
        ids.put(1, 2131823337);
        ids.put(2, 2131823335);
        ids.put(3, 2131823339);
        ids.put(4, 2131823347);
        ids.put(5, 2131823322);
        ids.put(6, 2131823320);
        ids.put(7, 2131823331);
        ids.put(8, 2131823318);
        ids.put(9, 2131823328);
        ids.put(10, 2131823345);
        ids.put(11, 2131823326);
        ids.put(12, 2131823341);
        ids.put(13, 2131823343);
        ids.put(14, 2131823333);
        ids.put(15, 2131823351);
        ids.put(16, 2131823349);
        ids.put(17, 2131823324);
        ids.put(0, 2131823356);
        displayTextIds = Collections.unmodifiableMap(ids);

        final HashMap<Integer, String> codes = new HashMap<>();
        codes.put(1, "home");
        codes.put(2, "home");
        codes.put(3, "amount_data");
        codes.put(4, "usage_fee");
        codes.put(5, "usage_fee");
        codes.put(6, "home");
        codes.put(7, "home");
        codes.put(8, "usage_fee");
        codes.put(9, "usage_fee");
        codes.put(10, "amount_data");
        codes.put(11, "home");
        codes.put(12, "amount_data");
        codes.put(13, "amount_data");
        codes.put(14, "home");
        codes.put(15, "amount_data");
        codes.put(16, "amount_data");
        codes.put(17, "home");
        codes.put(0, null);
        labelCodes = codes;

        final Map<Integer, Integer> buttonIds = new TypedListMap(16);
        buttonIds.put(1, 5);
        buttonIds.put(2, null);
        buttonIds.put(3, null);
        buttonIds.put(4, 0);
        buttonIds.put(5, null);
        buttonIds.put(6, 10);
        buttonIds.put(7, null);
        buttonIds.put(8, 6);
        buttonIds.put(9, 1);
        buttonIds.put(10, 2);
        buttonIds.put(11, 7);
        buttonIds.put(12, null);
        buttonIds.put(13, 8);
        buttonIds.put(14, 9);
        buttonIds.put(15, 12);
        buttonIds.put(16, 13);
        buttonIds.put(17, 11);
        buttonIds.put(0, 4);
        labelCodeButtonIds = Collections.unmodifiableMap(buttonIds);

        primaryOrder = Collections.unmodifiableList(Arrays.asList(3, 4, 5, 6, 7));

        secondaryOrder = Collections.unmodifiableList(Arrays.asList(2, 4, 5, 6, 7));

        tertiaryOrder = Collections.unmodifiableList(Arrays.asList(1, 4, 5, 6, 7));

        quaternaryOrder = Collections.unmodifiableList(Arrays.asList(1, 4, 5, 6, 7));

        fallbackOrder = Collections.unmodifiableList(Arrays.asList(6, 7, 17, 0, 0));
    }

    /** Fills the traffic sum text into the primary or secondary field. */
    public static void fillTrafficSum(
            @NonNull final DisplayText output,
            @NonNull final Context context,
            @NonNull final BasicData basicData,
            final boolean isFoma
    ) {
        final String baseValue = basicData.getTrafficSumGb();
        // When the plan counts as unlimited, or the stored sum already equals that resource
        // string, the resource string is shown as is and never passed through formatAmountText.
        final String text = MappingTableUtils.isUnlimitedPlan(context, basicData, Boolean.FALSE)
                || TextUtils.equals(baseValue, context.getString(2131822373))
                ? context.getString(2131822373)
                : AppUtils.formatAmountText(context, baseValue, "9,999,999.99", null, null);

        // isFoma false writes primaryText and true writes secondaryText; the other field keeps
        // whatever it held, so a reused DisplayText carries its earlier value there.
        if (!isFoma) {
            output.primaryText = text;
        } else {
            output.secondaryText = text;
        }

        // The same label resource is set whichever field got the text.
        output.label = context.getString(2131823441);
    }

    /** Fills the traffic-remaining row from the current remaining value. */
    public static void fillTrafficRemaining(
            @NonNull final DisplayText output,
            @NonNull final Context context,
            @NonNull final BasicData basicData,
            final boolean isFoma
    ) {
        // Xi and 5G/ahamo lines read the Xi remaining value; every other line falls back to the
        // FOMA value.
        final String base = basicData.isXi() || basicData.is5GAndAhamo()
                ? basicData.getXiTrafficRemainingGb()
                : basicData.getFomaTrafficRemainingGb();
        final String text = AppUtils.formatAmountText(context, base, "9,999,999.99", null, null);

        if (!isFoma) {
            output.primaryText = text;
        } else {
            output.secondaryText = text;
        }

        output.label = context.getString(2131823441);
    }

    /** Fills the total-traffic line for FOMA or Xi data. */
    public static void fillFomaTrafficTotal(
            @NonNull final DisplayText output,
            @NonNull final Context context,
            @NonNull final BasicData basicData
    ) {
        final String text;
        final String currencyLimit;
        final int labelId;

        // Three cases: Xi or 5G/ahamo takes the Xi GB total; otherwise a non-empty FOMA GB total
        // is used; only when that is null or empty does it fall back to the raw FOMA total,
        // formatted with the whole-number pattern 99,999,999 and given a different label resource.
        if (basicData.isXi() || basicData.is5GAndAhamo()) {
            text = basicData.getXiTrafficTotalGb();
            currencyLimit = "9,999,999.99";
            labelId = 2131823441;
        } else if (!TextUtils.isEmpty(basicData.getFomaTrafficTotalGb())) {
            text = basicData.getFomaTrafficTotalGb();
            currencyLimit = "9,999,999.99";
            labelId = 2131823441;
        } else {
            text = basicData.getFomaTrafficTotal();
            currencyLimit = "99,999,999";
            labelId = 2131823444;
        }

        // Always writes primaryText whatever the line type, leaving secondaryText untouched.
        output.primaryText = AppUtils.formatAmountText(context, text, currencyLimit, null, null);
        output.label = context.getString(labelId);
    }

    /** Fills the packet-pack line. */
    public static void fillPacketPack(
            @NonNull final DisplayText output,
            @NonNull final Context context,
            @NonNull final BasicData basicData
    ) {
        // Same Xi versus FOMA choice as fillTrafficRemaining, but these getters also take the
        // context.
        final String text = basicData.isXi() || basicData.is5GAndAhamo()
                ? basicData.getXiTrafficPacketPackGb(context)
                : basicData.getFomaTrafficPacketPackGb(context);

        output.primaryText = AppUtils.formatAmountText(context, text, "9,999,999.99", null, null);
        output.label = context.getString(2131823441);
    }
}

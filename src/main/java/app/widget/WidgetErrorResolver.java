/*
 * Picks the single error type a widget should show, or 0 for none, by walking a fixed list of
 * conditions in priority order and returning the first one that both holds and can be rendered.
 * Two tables serve display types 0 and 1 and a third serves display type 2, and hasDisplayMessage
 * consults them to decide whether a type has a message. displayOrder ranks the types;
 * isVisibleInOrder uses it so that a condition only wins if it ranks no lower than the
 * account-update error carried in WidgetInfo. That account error is the result when no condition
 * wins.
 */
package app.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import java.util.HashMap;
import app.prefs.AppPreferences;
import app.prefs.StringList;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.TermsOfUseActivity;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.WidgetInfo;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.UserDataCache;

/** Resolves widget error and message display decisions. */
public abstract class WidgetErrorResolver {
    /**
     * Message ids for display types 0 and 1; a null value or an absent key such as 14 counts as no
     * message here, but the type can still render if errorMessageIds has an id for it.
     */
    @NonNull
    public static final Map<Integer, Integer> tenChoMessageIds;

    /**
     * Second lookup for display types 0 and 1; a type is accepted if either this map or
     * tenChoMessageIds has a non-null id, so type 2 renders through this map alone while 16
     * renders only through tenChoMessageIds.
     */
    @NonNull
    public static final Map<Integer, Integer> errorMessageIds;

    /**
     * Message id lists for display type 2, where only a non-null entry matters. Types 3, 4, 5, 16
     * and 19 map to null and 14 is absent, so these never render on display type 2.
     */
    @NonNull
    public static final Map<Integer, List<Integer>> detailedErrorMessageIds;

    /**
     * Priority ranking, highest first, where a lower index means higher priority. 0 sits last, so
     * when there is no account error every listed type ranks at or above it; 14, 17 and 18 are not
     * in the list.
     */
    @NonNull
    public static final List<Integer> displayOrder;

    static {
        final Map<Integer, Integer> tenCho = new HashMap<>();
        tenCho.put(1, 2131823277);
        tenCho.put(2, null);
        tenCho.put(3, null);
        tenCho.put(4, null);
        tenCho.put(5, null);
        tenCho.put(6, 2131823272);
        tenCho.put(7, 2131823275);
        tenCho.put(8, 2131823276);
        tenCho.put(9, null);
        tenCho.put(10, 2131823287);
        tenCho.put(11, null);
        tenCho.put(12, null);
        tenCho.put(13, null);
        tenCho.put(15, null);
        tenCho.put(17, null);
        tenCho.put(16, 2131823280);
        tenCho.put(18, null);
        tenCho.put(19, 2131823283);
        tenCho.put(20, 2131823311);
        tenCho.put(21, 2131823282);
        tenCho.put(22, 2131823282);
        tenChoMessageIds = Collections.unmodifiableMap(tenCho);

        final Map<Integer, Integer> errors = new HashMap<>();
        errors.put(1, 2131823277);
        errors.put(2, 2131823278);
        errors.put(3, null);
        errors.put(4, null);
        errors.put(5, null);
        errors.put(6, 2131823272);
        errors.put(7, 2131823274);
        errors.put(8, 2131823276);
        errors.put(9, 2131823279);
        errors.put(10, 2131823286);
        errors.put(11, 2131823271);
        errors.put(12, 2131823281);
        errors.put(13, 2131823284);
        errors.put(15, 2131823285);
        errors.put(17, null);
        errors.put(16, null);
        errors.put(18, 2131823278);
        errors.put(19, 2131823283);
        errors.put(20, 2131823311);
        errors.put(21, 2131823282);
        errors.put(22, 2131823282);
        errorMessageIds = Collections.unmodifiableMap(errors);

        final Map<Integer, List<Integer>> detailed = new HashMap<>();
        detailed.put(1, new ArrayList<>(Arrays.asList(2131823304)));
        detailed.put(2, new ArrayList<>(Arrays.asList(2131823305)));
        detailed.put(3, null);
        detailed.put(4, null);
        detailed.put(5, null);
        detailed.put(6, new ArrayList<>(Arrays.asList(2131823300)));
        detailed.put(7, new ArrayList<>(Arrays.asList(2131823302)));
        detailed.put(8, new ArrayList<>(Arrays.asList(2131823303)));
        detailed.put(9, new ArrayList<>(Arrays.asList(2131823306)));
        detailed.put(10, new ArrayList<>(Arrays.asList(2131823317)));
        detailed.put(11, new ArrayList<>(Arrays.asList(2131823298)));
        detailed.put(12, new ArrayList<>(Arrays.asList(2131823307)));
        detailed.put(13, new ArrayList<>(Arrays.asList(2131823314)));
        detailed.put(15,
                new ArrayList<>(Arrays.asList(2131823315, 2131823316)));
        detailed.put(17, new ArrayList<>(Arrays.asList(2131823299)));
        detailed.put(16, null);
        detailed.put(18, new ArrayList<>(Arrays.asList(2131823305)));
        detailed.put(19, null);
        detailed.put(20,
                new ArrayList<>(Arrays.asList(2131823311, 2131823312)));
        detailed.put(21, new ArrayList<>(Arrays.asList(2131823309)));
        detailed.put(22, new ArrayList<>(Arrays.asList(2131823309)));
        detailedErrorMessageIds = Collections.unmodifiableMap(detailed);

        // The order of these add calls is the priority order that the ranking compares by index.
        final StringList order = new StringList();
        order.add(1);
        order.add(20);
        order.add(2);
        order.add(3);
        order.add(4);
        order.add(21);
        order.add(22);
        order.add(5);
        order.add(6);
        order.add(7);
        order.add(8);
        order.add(9);
        order.add(10);
        order.add(11);
        order.add(12);
        order.add(13);
        order.add(15);
        order.add(19);
        order.add(16);
        order.add(0);
        displayOrder = Collections.unmodifiableList(order);
    }

    /**
     * Resolves the error to show for the widget from the request result, the app state and the widget data;
     * returns 0 when none applies.
     */
    public static int resolveDisplayType(
            @Nullable final Context context,
            @Nullable final AccountStorage accountStorage,
            final int requestError,
            final int displayType,
            @Nullable final WidgetInfo widgetInfo,
            final boolean shouldShowReadMore
    ) {
        // Without a context nothing can be looked up, so no error is shown.
        if (context == null) {
            return 0;
        }

        // The stored account-update error is kept only if it has a message for this display type;
        // otherwise it stays 0, the lowest-ranked entry, and then limits none of the checks below.
        int accountUpdateError = 0;
        if (widgetInfo != null) {
            final int candidate = widgetInfo.getAccountUpdateErrorId();
            if (hasDisplayMessage(candidate, displayType)) {
                accountUpdateError = candidate;
            }
        }

        // The application context is cast to MyDocomoApplication to reach its settings and
        // keyManager, which the service-abolished and app-lock checks read.
        final MyDocomoApplication app = (MyDocomoApplication) context.getApplicationContext();
        final AppPreferences preferences = app.getSettings();

        // User data comes from the cache file for this account's dHash; with no account, basicData
        // stays null, the disaster-recovery check is skipped and PlanStatus receives null.
        BasicData basicData = null;
        if (accountStorage != null) {
            final UserDataCache userDataCache = new UserDataCache(context.getApplicationContext());
            userDataCache.loadFromFile(accountStorage.dHash);
            basicData = BasicData.fromJson(userDataCache.toJsonString());
        }

        // Checks run in a fixed order and the first that holds and passes isVisibleInOrder wins,
        // so a later condition is reached only when every earlier one is false or ranks below the
        // account error.
        if ((requestError == 90003 || preferences.isServiceAbolished())
                && isVisibleInOrder(1, accountUpdateError, displayType)) {
            return 1;
        }
        if (!TermsOfUseActivity.checkTermsUpdate(context, false)
                && isVisibleInOrder(20, accountUpdateError, displayType)) {
            return 20;
        }
        if ((requestError == 90005 || app.keyManager.getAppLock())
                && isVisibleInOrder(2, accountUpdateError, displayType)) {
            return 2;
        }
        // A missing account maps to 6, except that request errors 90002 and 90030 skip it and so
        // can reach 10 further down.
        if (accountStorage == null
                && requestError != 90002
                && requestError != 90030
                && isVisibleInOrder(6, accountUpdateError, displayType)) {
            return 6;
        }
        if (basicData != null
                && basicData.isDisasterRecoveryFlag()
                && isVisibleInOrder(7, accountUpdateError, displayType)) {
            return 7;
        }
        // Only display types 0 and 1 consider the display item list, and a null list counts as
        // having nothing to show.
        if (widgetInfo != null && (displayType == 0 || displayType == 1)) {
            // Error 8 applies when the display item list holds nothing but 0
            boolean hasDisplayItem = false;
            final List<Integer> displayItemList = widgetInfo.getDisplayItemList();
            if (displayItemList != null) {
                for (final int item : displayItemList) {
                    if (item != 0) {
                        hasDisplayItem = true;
                        break;
                    }
                }
            }

            if (!hasDisplayItem && isVisibleInOrder(8, accountUpdateError, displayType)) {
                return 8;
            }
        }

        if (requestError == 90001 && isVisibleInOrder(9, accountUpdateError, displayType)) {
            return 9;
        }
        if ((requestError == 90002 || requestError == 90030)
                && isVisibleInOrder(10, accountUpdateError, displayType)) {
            return 10;
        }
        if (requestError == 90038 && isVisibleInOrder(21, accountUpdateError, displayType)) {
            return 21;
        }
        if (requestError == 90039 && isVisibleInOrder(22, accountUpdateError, displayType)) {
            return 22;
        }
        // 17 is only considered for display type 2. It is absent from displayOrder, so its indexOf
        // is -1 and it passes the ranking against any account error, leaving hasDisplayMessage as
        // the only gate.
        if (displayType == 2 && (requestError == 90016 || requestError == 90047)
                && isVisibleInOrder(17, accountUpdateError, displayType)) {
            return 17;
        }
        // Any request result other than 20000 that gets this far becomes the generic 15.
        if (requestError != 20000 && isVisibleInOrder(15, accountUpdateError, displayType)) {
            return 15;
        }
        if (PlanStatus.isCarrierFreeSetting1NoData(context, basicData) && isVisibleInOrder(19, accountUpdateError, displayType)) {
            return 19;
        }
        if (shouldShowReadMore && isVisibleInOrder(16, accountUpdateError, displayType)) {
            return 16;
        }
        // No check won, so the account error itself is returned; it was already reset to 0 if it
        // had no message.
        if (accountUpdateError != 0) {
            return accountUpdateError;
        }
        return 0;
    }

    /** Returns whether the error has a message and does not rank below the current error. */
    public static boolean isVisibleInOrder(final int itemType, final int higherPriority, final int displayType) {
        // A type with no message never wins, even when it equals higherPriority.
        if (!hasDisplayMessage(itemType, displayType)) {
            return false;
        }
        // Equal types pass at once; the index comparison below would give the same answer.
        if (itemType == higherPriority) {
            return true;
        }
        // Example: with account error 9 (index 11), type 7 (index 9) passes and type 10 (index 12)
        // fails; with account error 0 (index 19) every listed type passes. A type missing from the
        // list gets -1 and always passes.
        return displayOrder.indexOf(itemType) <= displayOrder.indexOf(higherPriority);
    }

    /** Returns whether the error type has a renderable message. */
    public static boolean hasDisplayMessage(final int itemType, final int displayType) {
        // Display types 0 and 1 check the two short-message maps and display type 2 checks the
        // detailed map.
        if (displayType != 0 && displayType != 1) {
            if (displayType != 2) {
                // Any other display type is always allowed
                return true;
            }
            // Example: type 16 on display type 2 finds null and is rejected, though on display
            // type 0 it is accepted through tenChoMessageIds.
            return detailedErrorMessageIds.get(itemType) != null;
        }
        return tenChoMessageIds.get(itemType) != null
                || errorMessageIds.get(itemType) != null;
    }
}

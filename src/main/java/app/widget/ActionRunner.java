/*
 * Runs one follow-up step, picked by an integer code, on a CardData whose context is the current
 * Activity and whose holder is an ApiRequest. Each branch first closes the current activity when
 * it is not the holder's own context. Most branches then report a fixed result number to the
 * holder through notifyResult. Codes 3 to 5 skip that report when the CardData helper is one of
 * four ConnectType data fetches. The constructor only stores the code and the data, and nothing
 * runs until run is called.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;

import api.ConnectType;
import app.core2.CardData;

public final class ActionRunner {

    /**
     * Picks the branch in run. Codes 0 to 5 each have their own case, and any other value takes
     * the same path as 1.
     */
    public final int action;
    /**
     * Supplies context (cast to Activity), holder (cast to ApiRequest) and, for codes 3 to 5,
     * helper (cast to ConnectType).
     */
    public final CardData state;

    public ActionRunner(CardData cardData, int action) {
        this.action = action;
        this.state = cardData;
    }

    public void run() {
        // Every branch casts context to Activity and holder to ApiRequest, and any other
        // type throws ClassCastException.
        switch (this.action) {
            // Code 0 is the only branch that clears the account flag, and it does so before the
            // activity check. It closes with a plain finish rather than finishWithReset, then
            // reports 0 whether or not it closed anything.
            case 0:
                CardData cardData = this.state;
                ((ApiRequest) cardData.holder).account.flagSet = false;
                Context context = (Context) cardData.context;
                Activity activity = (Activity) context;
                ApiRequest accountErrorHandler = (ApiRequest) cardData.holder;
                // When the holder's context is this same activity, the activity stays open and
                // only the report follows.
                if (!activity.equals(accountErrorHandler.context)) {
                    ((Activity) context).finish();
                }
                accountErrorHandler.notifyResult(0);
                return;
            // Code 1 and any unlisted code only close an activity other than the holder's context,
            // using finishWithReset(false, true). They report nothing.
            case 1:
            default:
                CardData cardData2 = this.state;
                Context context2 = (Context) cardData2.context;
                Activity activity2 = (Activity) context2;
                ApiRequest accountErrorHandler2 = (ApiRequest) cardData2.holder;
                if (!activity2.equals(accountErrorHandler2.context)) {
                    ApiRequest.finishWithReset((Activity) context2, false, true);
                    return;
                }
                return;
            // Code 2 reports 7 in both cases, after the activity has or has not been closed.
            case 2:
                CardData cardData3 = this.state;
                Context context3 = (Context) cardData3.context;
                Activity activity3 = (Activity) context3;
                ApiRequest accountErrorHandler3 = (ApiRequest) cardData3.holder;
                if (!activity3.equals(accountErrorHandler3.context)) {
                    ApiRequest.finishWithReset((Activity) context3, false, true);
                }
                accountErrorHandler3.notifyResult(7);
                return;
            // Code 3 reports 6 only for connect types outside the home, home reload, amount-data
            // and usage-fee fetches. For example, CONNECT_GET_DATA_HOME_RELOAD ends silently after
            // the possible finish.
            case 3:
                CardData cardData4 = this.state;
                Context context4 = (Context) cardData4.context;
                Activity activity4 = (Activity) context4;
                ApiRequest accountErrorHandler4 = (ApiRequest) cardData4.holder;
                if (!activity4.equals(accountErrorHandler4.context)) {
                    ApiRequest.finishWithReset((Activity) context4, false, true);
                }
                ConnectType connectType = (ConnectType) cardData4.helper;
                // A null helper equals none of the four constants, so it also leads to the report.
                if (connectType != ConnectType.CONNECT_GET_DATA_HOME && connectType != ConnectType.CONNECT_GET_DATA_HOME_RELOAD && connectType != ConnectType.CONNECT_GET_DATA_AMOUNT_DATA && connectType != ConnectType.CONNECT_GET_DATA_USAGE_FEE) {
                    accountErrorHandler4.notifyResult(6);
                    return;
                }
                return;
            // Code 4 runs the same close-and-test sequence as code 3 but reports 14.
            case 4:
                CardData cardData5 = this.state;
                Context context5 = (Context) cardData5.context;
                Activity activity5 = (Activity) context5;
                ApiRequest accountErrorHandler5 = (ApiRequest) cardData5.holder;
                if (!activity5.equals(accountErrorHandler5.context)) {
                    ApiRequest.finishWithReset((Activity) context5, false, true);
                }
                ConnectType connectType2 = (ConnectType) cardData5.helper;
                if (connectType2 != ConnectType.CONNECT_GET_DATA_HOME && connectType2 != ConnectType.CONNECT_GET_DATA_HOME_RELOAD && connectType2 != ConnectType.CONNECT_GET_DATA_AMOUNT_DATA && connectType2 != ConnectType.CONNECT_GET_DATA_USAGE_FEE) {
                    accountErrorHandler5.notifyResult(14);
                    return;
                }
                return;
            // Code 5 runs the same sequence again and reports 15.
            case 5:
                CardData cardData6 = this.state;
                Context context6 = (Context) cardData6.context;
                Activity activity6 = (Activity) context6;
                ApiRequest accountErrorHandler6 = (ApiRequest) cardData6.holder;
                if (!activity6.equals(accountErrorHandler6.context)) {
                    ApiRequest.finishWithReset((Activity) context6, false, true);
                }
                ConnectType connectType3 = (ConnectType) cardData6.helper;
                if (connectType3 != ConnectType.CONNECT_GET_DATA_HOME && connectType3 != ConnectType.CONNECT_GET_DATA_HOME_RELOAD && connectType3 != ConnectType.CONNECT_GET_DATA_AMOUNT_DATA && connectType3 != ConnectType.CONNECT_GET_DATA_USAGE_FEE) {
                    accountErrorHandler6.notifyResult(15);
                    return;
                }
                return;
        }
    }
}

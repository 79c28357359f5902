package app.common.core.base.model;

import android.os.Parcel;

import jp.co.ixvano.mydocomo.gson.ScreenConstructionToolTipData;

/**
 * Help entry of one customer-info field (name, post number, phone number, d account, nick name):
 * a tool tip (title, text, button) as ScreenConstructionCommon's CheaperApproachInfoHelp is.
 */
public class AccountInfoHelp extends ScreenConstructionToolTipData {

    public AccountInfoHelp(Parcel in) {
        super(in);
    }

    public static final Creator<AccountInfoHelp> CREATOR = new Creator<AccountInfoHelp>() {
        @Override
        public AccountInfoHelp createFromParcel(Parcel in) {
            return new AccountInfoHelp(in);
        }

        @Override
        public AccountInfoHelp[] newArray(int size) {
            return new AccountInfoHelp[size];
        }
    };
}

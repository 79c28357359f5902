/*
 * Models the customer info payload: fromJson uses Gson to parse a JSON string into an
 * ScCustomerInfo that wraps one CustomerInfo. CustomerInfo holds an address text block, five link
 * objects of type ScControlLinkPatternB and a chat bot entry. Every level is Parcelable, and each
 * Parcel constructor reads fields in exactly the order its matching writeToParcel writes them.
 */
package jp.co.ixvano.mydocomo.gson;

import com.google.gson.GsonBuilder;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ScCustomerInfo implements Parcelable {

    /**
     * Filled from the customer_info key. It is null when the key is missing, and a null value is
     * kept through parcelling.
     */
    @SerializedName("customer_info")
    private CustomerInfo mCustomerInfo;

    public static final Creator<ScCustomerInfo> CREATOR = new Creator<ScCustomerInfo>() {
        @Override
        public ScCustomerInfo createFromParcel(Parcel source) {
            return new ScCustomerInfo(source);
        }

        @Override
        public ScCustomerInfo[] newArray(int size) {
            return new ScCustomerInfo[size];
        }
    };

    /**
     * Mirrors the single writeParcelable in writeToParcel. Passing the class loader lets
     * CustomerInfo be resolved on unmarshalling.
     */
    public ScCustomerInfo(Parcel source) {
        mCustomerInfo = source.readParcelable(CustomerInfo.class.getClassLoader());
    }

    /**
     * Null or empty input returns null before Gson runs. Otherwise a new default Gson maps the
     * keys. For example, {"customer_info":{"address_info":{"text":"a"}}} makes
     * getCustomerInfo().getAddressInfo().getText() return a, with the five links and the chat bot
     * left null. Malformed JSON makes Gson throw.
     */
    public static ScCustomerInfo fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return new GsonBuilder().create().fromJson(jsonString, ScCustomerInfo.class);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public CustomerInfo getCustomerInfo() {
        return mCustomerInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mCustomerInfo, flags);
    }

    public static class CustomerInfo implements Parcelable {
        @SerializedName("address_info")
        private AddressInfo mAddressInfo;

        @SerializedName("conf_change_contract_link")
        private ScControlLinkPatternB mConfChangeContractLink;

        @SerializedName("change_nickname_link")
        private ScControlLinkPatternB mChangeNicknameLink;

        @SerializedName("manage_daccount_link")
        private ScControlLinkPatternB mManageDaccountLink;

        @SerializedName("change_login_omit_link")
        private ScControlLinkPatternB mChangeLoginOmitLink;

        @SerializedName("conf_manual_info_link")
        private ScControlLinkPatternB mConfManualInfoLink;

        @SerializedName("chat_bot")
        private ScChatBot mScChatBot;


        public static final Creator<CustomerInfo> CREATOR = new Creator<CustomerInfo>() {
            @Override
            public CustomerInfo createFromParcel(Parcel source) {
                return new CustomerInfo(source);
            }

            @Override
            public CustomerInfo[] newArray(int size) {
                return new CustomerInfo[size];
            }
        };

        /**
         * Five consecutive reads share the ScControlLinkPatternB type, so only their position
         * separates the contract, nickname, manage-daccount, login-omit and manual-info links.
         * This sequence must match writeToParcel entry for entry, or links end up under the wrong
         * getter without any error.
         */
        public CustomerInfo(Parcel source) {
            mAddressInfo = source.readParcelable(AddressInfo.class.getClassLoader());
            mConfChangeContractLink = source.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            mChangeNicknameLink = source.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            mManageDaccountLink = source.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            mChangeLoginOmitLink = source.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            mConfManualInfoLink = source.readParcelable(ScControlLinkPatternB.class.getClassLoader());
            mScChatBot = source.readParcelable(ScChatBot.class.getClassLoader());

        }

        @Override
        public int describeContents() {
            return 0;
        }

        public AddressInfo getAddressInfo() {
            return mAddressInfo;
        }

        public ScControlLinkPatternB getChangeLoginOmitLink() {
            return mChangeLoginOmitLink;
        }

        public ScControlLinkPatternB getChangeNicknameLink() {
            return mChangeNicknameLink;
        }

        public ScControlLinkPatternB getConfChangeContractLink() {
            return mConfChangeContractLink;
        }

        public ScControlLinkPatternB getConfManualInfoLink() {
            return mConfManualInfoLink;
        }

        public ScControlLinkPatternB getManageDaccountLink() {
            return mManageDaccountLink;
        }

        public ScChatBot getScChatBot() {
            return mScChatBot;
        }

        /**
         * Writes the address info first, then the five links in the order the constructor reads
         * them, then the chat bot. Flags are forwarded to each nested write.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mAddressInfo, flags);
            dest.writeParcelable(mConfChangeContractLink, flags);
            dest.writeParcelable(mChangeNicknameLink, flags);
            dest.writeParcelable(mManageDaccountLink, flags);
            dest.writeParcelable(mChangeLoginOmitLink, flags);
            dest.writeParcelable(mConfManualInfoLink, flags);
            dest.writeParcelable(mScChatBot, flags);

        }


        /**
         * Address block holding only the string from the text key. A null text is written and read
         * back as null.
         */
        public static class AddressInfo implements Parcelable {

            @SerializedName("text")
            private String mText;


            public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
                @Override
                public AddressInfo createFromParcel(Parcel source) {
                    return new AddressInfo(source);
                }

                @Override
                public AddressInfo[] newArray(int size) {
                    return new AddressInfo[size];
                }
            };

            public AddressInfo(Parcel source) {
                mText = source.readString();
            }


            @Override
            public int describeContents() {
                return 0;
            }

            public String getText() {
                return mText;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mText);
            }
        }
    }
}

/*
 * Represents a pattern A button parsed from JSON, adding no fields to
 * ScreenConstructionCommonField. The Parcel constructor hands the whole Parcel to the superclass,
 * and CREATOR lets Android rebuild the button through that constructor.
 */
package jp.co.ixvano.mydocomo.gson;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * パターンＡ構成用のボタンの JSON から Object 変換を行う Class.
 */
public class ScreenConstructionPatternAButton extends ScreenConstructionCommonField {

    public ScreenConstructionPatternAButton(Parcel in) {
        // All reading is left to the superclass constructor.
        super(in);
    }

    public static final Parcelable.Creator<ScreenConstructionPatternAButton> CREATOR =
            new Parcelable.Creator<ScreenConstructionPatternAButton>() {
                @Override
                public ScreenConstructionPatternAButton createFromParcel(Parcel in) {
                    return new ScreenConstructionPatternAButton(in);
                }

                @Override
                public ScreenConstructionPatternAButton[] newArray(int size) {
                    return new ScreenConstructionPatternAButton[size];
                }
            };

}

/*
 * Immutable set of six optional colours for the terms of use screen: header font, screen
 * background, preface font, button font, and the button background in its inactive and active
 * states. Builder gathers them through chained setters. Its build() passes them to the public
 * constructor with a null marker, which forwards to the private constructor that assigns the final
 * fields. Every value is a nullable Integer, and a value never set stays null in the result.
 */
package asia.liquidinc.ekyc.applicant.external;

import asia.liquidinc.ekyc.repackage.AbstractBase;

import java.io.Serializable;

/**
 * Serializable so instances can be written with Java serialization; every field is an Integer,
 * which is itself serializable.
 */
public final class TermsOfUseSettings implements Serializable {
    /**
     * Null here and in the other colour fields means the value was never set on the Builder;
     * nothing in this class substitutes a replacement.
     */
    private final Integer headerFontColor;
    private final Integer screenBgColor;
    private final Integer prefaceFontColor;
    private final Integer buttonInactiveBgColor;
    private final Integer buttonActiveBgColor;
    private final Integer buttonFontColor;

    // Accessor used by the Builder; the marker argument is ignored.
    public TermsOfUseSettings(Integer headerFontColor,
                              Integer screenBgColor,
                              Integer prefaceFontColor,
                              Integer buttonInactiveBgColor,
                              Integer buttonActiveBgColor,
                              Integer buttonFontColor,
                              AbstractBase marker
    ) {
        this(headerFontColor, screenBgColor, prefaceFontColor, buttonInactiveBgColor, buttonActiveBgColor,
                buttonFontColor);
    }

    /**
     * Assigns each final field once, in parameter order. All six share the type Integer, so
     * swapped arguments in the public constructor or in build() would still compile and silently
     * exchange colours.
     */
    private TermsOfUseSettings(final Integer headerFontColor,
                               final Integer screenBgColor,
                               final Integer prefaceFontColor,
                               final Integer buttonInactiveBgColor,
                               final Integer buttonActiveBgColor,
                               final Integer buttonFontColor
    ) {
        super();
        this.headerFontColor = headerFontColor;
        this.screenBgColor = screenBgColor;
        this.prefaceFontColor = prefaceFontColor;
        this.buttonInactiveBgColor = buttonInactiveBgColor;
        this.buttonActiveBgColor = buttonActiveBgColor;
        this.buttonFontColor = buttonFontColor;
    }

    public Integer getButtonActiveBgColor() {
        return buttonActiveBgColor;
    }

    public Integer getButtonFontColor() {
        return buttonFontColor;
    }

    public Integer getButtonInactiveBgColor() {
        return buttonInactiveBgColor;
    }

    public Integer getHeaderFontColor() {
        return headerFontColor;
    }

    public Integer getPrefaceFontColor() {
        return prefaceFontColor;
    }

    public Integer getScreenBgColor() {
        return screenBgColor;
    }

    @Override
    public String toString() {
        // Integers concatenate as decimal, so an Integer holding 0xFF000000 prints as -16777216
        // and an unset value prints as null.
        return "TermsOfUseSettings{" +
                "headerFontColor=" + headerFontColor +
                ", screenBgColor=" + screenBgColor +
                ", prefaceFontColor=" + prefaceFontColor +
                ", buttonInactiveBgColor=" + buttonInactiveBgColor +
                ", buttonActiveBgColor=" + buttonActiveBgColor +
                ", buttonFontColor=" + buttonFontColor +
                '}';
    }

    /**
     * Starts with all six values null. Each setter overwrites one field and returns this for
     * chaining, so the last call for a field wins and passing null clears that field. build() can
     * be called repeatedly, and each call copies the current values into a new instance.
     */
    public static final class Builder {
        private Integer buttonActiveBgColor;
        private Integer buttonFontColor;
        private Integer buttonInactiveBgColor;
        private Integer headerFontColor;
        private Integer prefaceFontColor;
        private Integer screenBgColor;

        public TermsOfUseSettings build() {
            // Arguments follow the constructor's order (header, screen, preface, inactive, active,
            // button font), which differs from the order of the fields above.
            return new TermsOfUseSettings(this.headerFontColor,
                    this.screenBgColor,
                    this.prefaceFontColor,
                    this.buttonInactiveBgColor,
                    this.buttonActiveBgColor,
                    this.buttonFontColor,
                    null);
        }

        public Builder setButtonActiveBgColor(final Integer buttonActiveBgColor) {
            this.buttonActiveBgColor = buttonActiveBgColor;
            return this;
        }

        public Builder setButtonFontColor(final Integer buttonFontColor) {
            this.buttonFontColor = buttonFontColor;
            return this;
        }

        public Builder setButtonInactiveBgColor(final Integer buttonInactiveBgColor) {
            this.buttonInactiveBgColor = buttonInactiveBgColor;
            return this;
        }

        public Builder setHeaderFontColor(final Integer headerFontColor) {
            this.headerFontColor = headerFontColor;
            return this;
        }

        public Builder setPrefaceFontColor(final Integer prefaceFontColor) {
            this.prefaceFontColor = prefaceFontColor;
            return this;
        }

        public Builder setScreenBgColor(final Integer screenBgColor) {
            this.screenBgColor = screenBgColor;
            return this;
        }
    }
}

/*
 * Maps a failed chip read to one of a fixed set of error screens, each constant holding title,
 * message, button, secondary and icon ids plus an optional NFC settings action. Two factories pick
 * the constant: fromStatus works from a ChipReadRequest and its PIN type, and fromResult works
 * from CallbackArgs and its card kind. Both switch on the ChipStatus ordinal and return null for
 * statuses they do not map. For status ordinal 4, each also copies the chip's retry count into
 * errorCode on the chosen constant.
 */
package asia.liquidinc.ekyc.repackage;

public enum ChipErrorType {
    FRONT_AND_DIAGONAL_NOT_MATCH(2131822010, 2131822009, 2131822498, 0, 2131231619, null),
    NETWORK_ERROR_INIT(2131822489, 2131822488, 2131822499, 2131822374, 2131231619, null),
    CHIP_PIN_FORMAT_ERROR(2131822860, 2131822859, 2131822491, 0, 2131231619, null),
    CHIP_PIN_ERROR_DRIVER_LOCKED(2131822862, 2131822861, 2131822491, 0, 2131231619, null),
    CHIP_PIN_ERROR_MY_NUMBER_LOCKED(2131822864, 2131822863, 2131822491, 0, 2131231619, null),
    CHIP_PIN_ERROR_MY_NUMBER_LOCKED_COLLATION_NUMBER_B(2131822495, 2131822492, 2131822491, 0, 2131231619, null),
    CHIP_PIN_ERROR_MY_NUMBER_LOCKED_12DIGIT_NUMBER(2131822496, 2131822493, 2131822491, 0, 2131231619, null),
    CHIP_PIN_ERROR_MY_NUMBER_LOCKED_UNSPECIFIED(2131822497, 2131822494, 2131822491, 0, 2131231619, null),
    CHIP_PIN_ERROR_RESIDENCE(2131822866, 2131822865, 2131822491, 0, 2131231619, null),
    CHIP_PIN_ERROR_PERMANENT(2131822545, 2131822544, 2131822491, 0, 2131231619, null),
    /**
     * Only this constant and WA_DISABLE_NFC carry a settings action; every other constant passes
     * null.
     */
    DISABLE_NFC(2131822870, 2131822869, 2131822499, 2131822374, 2131231619, NfcSettingAction.NFC_SETTING_ACTION),
    WA_DISABLE_NFC(2131822414, 2131822413, 2131822499, 2131822374, 2131231619, NfcSettingAction.WA_NFC_SETTING_ACTION),
    WA_CHIP_PIN_ERROR_WRONG_PASSWORD(2131822407, 2131822406, 2131822491, 0, 2131231619, null),
    WA_CHIP_PIN_ERROR_WRONG_SOME_CREDENTIALS(2131822460, 2131822406, 2131822491, 0, 2131231619, null),
    WA_MYNA_ERROR_20004_AUTHENTICATION_FAILED(2131822481, 2131822480, 2131822491, 0, 2131231619, null);

    public final int titleResId;
    public final int messageResId;
    public final int buttonResId;
    /**
     * Zero for every constant except NETWORK_ERROR_INIT, DISABLE_NFC and WA_DISABLE_NFC.
     */
    public final int secondaryResId;
    public final int iconResId;
    public final NfcSettingAction settingAction;
    /**
     * Starts at -1 and is written only in the status ordinal 4 branches below; an enum constant is
     * a single shared instance, so the written value stays on it until the next such write.
     */
    public int errorCode = -1;

    private ChipErrorType(final int titleResId, final int messageResId, final int buttonResId, final int secondaryResId, final int iconResId, final NfcSettingAction settingAction) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.buttonResId = buttonResId;
        this.secondaryResId = secondaryResId;
        this.iconResId = iconResId;
        this.settingAction = settingAction;
    }

    // Switches on ChipStatus and PinType ordinals.
    public static ChipErrorType fromStatus(final ChipReadRequest requester) {
        final ChipError error = requester.error;
        // Returns null when the request holds no error, and below also when its PIN type is null,
        // even for statuses whose mapping does not use the PIN type.
        if (error == null) {
            return null;
        }
        final MyNumberCardType pinType = requester.getPinType();
        if (pinType == null) {
            return null;
        }
        switch (error.status.ordinal()) {
            case 0: {
                return ChipErrorType.FRONT_AND_DIAGONAL_NOT_MATCH;
            }
            case 1:
            case 2:
            case 9: {
                return ChipErrorType.NETWORK_ERROR_INIT;
            }
            case 3: {
                // Status ordinal 3 gives WA_DISABLE_NFC here, while fromResult gives DISABLE_NFC
                // for the same ordinal.
                return ChipErrorType.WA_DISABLE_NFC;
            }
            case 4: {
                // The retry count is read before the constant is chosen; PIN type ordinals other
                // than 0 and 1 leave errorType null, so null is returned and no count is stored.
                final int n = error.retryCount;
                ChipErrorType errorType = null;
                switch (pinType.ordinal()) {
                    case 0: {
                        errorType = ChipErrorType.WA_CHIP_PIN_ERROR_WRONG_PASSWORD;
                        break;
                    }
                    case 1: {
                        errorType = ChipErrorType.WA_CHIP_PIN_ERROR_WRONG_SOME_CREDENTIALS;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                if (errorType != null) {
                    errorType.errorCode = n;
                }
                return errorType;
            }
            case 5: {
                return ChipErrorType.CHIP_PIN_ERROR_RESIDENCE;
            }
            case 6:
            case 7:
            case 36: {
                return ChipErrorType.CHIP_PIN_FORMAT_ERROR;
            }
            // Ordinal 80 is mapped only here; fromResult returns null for it.
            case 80: {
                return ChipErrorType.WA_MYNA_ERROR_20004_AUTHENTICATION_FAILED;
            }
            default: {
                return null;
            }
        }
    }

    // Switches on ChipStatus and ChipCardKind ordinals.
    public static ChipErrorType fromResult(final CallbackArgs result) {
        final ChipError error = result.error;
        if (error == null) {
            return null;
        }
        final ChipStatus chipStatus = error.status;
        final ChipCardKind documentType = result.cardKind;
        switch (chipStatus.ordinal()) {
            case 0: {
                return ChipErrorType.FRONT_AND_DIAGONAL_NOT_MATCH;
            }
            case 1:
            case 2:
            case 9: {
                return ChipErrorType.NETWORK_ERROR_INIT;
            }
            case 3: {
                return ChipErrorType.DISABLE_NFC;
            }
            case 4: {
                ChipErrorType chipErrorType = null;
                // The card kind must be non-null for status ordinals 4 and 5, because its ordinal
                // is read here.
                switch (documentType.ordinal()) {
                    case 0: {
                        chipErrorType = ChipErrorType.CHIP_PIN_ERROR_DRIVER_LOCKED;
                        break;
                    }
                    case 1: {
                        chipErrorType = ChipErrorType.CHIP_PIN_ERROR_MY_NUMBER_LOCKED;
                        break;
                    }
                    case 20: {
                        // For card kind ordinal 20 the target PIN decides. For example, target PIN
                        // ordinal 3 gives CHIP_PIN_ERROR_MY_NUMBER_LOCKED_12DIGIT_NUMBER, ordinal
                        // 1 gives CHIP_PIN_ERROR_MY_NUMBER_LOCKED_COLLATION_NUMBER_B, and any
                        // other ordinal gives the UNSPECIFIED constant.
                        final int n = error.getTargetPin().ordinal();
                        switch (n) {
                            case 1: {
                                chipErrorType = ChipErrorType.CHIP_PIN_ERROR_MY_NUMBER_LOCKED_COLLATION_NUMBER_B;
                                break;
                            }
                            case 3: {
                                chipErrorType = ChipErrorType.CHIP_PIN_ERROR_MY_NUMBER_LOCKED_12DIGIT_NUMBER;
                                break;
                            }
                            default: {
                                chipErrorType = ChipErrorType.CHIP_PIN_ERROR_MY_NUMBER_LOCKED_UNSPECIFIED;
                                break;
                            }
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // Card kinds other than 0, 1 and 20 leave chipErrorType null, so nothing is
                // written and null is returned.
                if (chipErrorType != null) {
                    chipErrorType.errorCode = error.retryCount;
                }
                return chipErrorType;
            }
            case 5: {
                // Status ordinal 5 depends on the card kind: 2 gives CHIP_PIN_ERROR_RESIDENCE, 19
                // gives CHIP_PIN_ERROR_PERMANENT and any other kind gives null, while fromStatus
                // returns CHIP_PIN_ERROR_RESIDENCE for this ordinal.
                switch (documentType.ordinal()) {
                    case 2: {
                        return ChipErrorType.CHIP_PIN_ERROR_RESIDENCE;
                    }
                    case 19: {
                        return ChipErrorType.CHIP_PIN_ERROR_PERMANENT;
                    }
                    default: {
                        return null;
                    }
                }
            }
            case 6:
            case 7:
            case 36: {
                return ChipErrorType.CHIP_PIN_FORMAT_ERROR;
            }
            default: {
                return null;
            }
        }
    }
}

package asia.liquidinc.ekyc.repackage;

/**
 * Keys of the arguments the SDK's document and face screens are started with (inside the
 * "liquid_function_arguments" bundle) and hand on to their fragments.
 */
public enum FragmentArgument {
    DOCUMENT_TYPE,
    VERIFICATION_METHOD,
    IS_SHOW_REVIEW_SCREEN,
    IS_USE_ID_DOCUMENT_VERIFICATION,
    FACE_VERIFICATION_TYPE,
    SPECIAL_CUSTOMER_TYPE;

    public final String key = FragmentArgument.class.getName() + "." + name();
}

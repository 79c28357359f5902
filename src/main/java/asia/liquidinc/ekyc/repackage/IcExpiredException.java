package asia.liquidinc.ekyc.repackage;

/**
 * The IC card's expiry date has passed; ExceptionMapper reports it as ChipStatus.IC_EXPIRED_DATE.
 */
public final class IcExpiredException extends Exception {
}

/*
 * Maps an exception to a ChipStatus by checking its type in a fixed order. The first match wins,
 * and anything unmatched, including null, becomes NETWORK_ERROR.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class ExceptionMapper {
   public static ChipStatus toErrorType(Exception e) {
      return e instanceof ChipException2 ? ChipStatus.TOKEN_EXPIRED : (e instanceof CodedException ? ChipStatus.MAINTENANCE : (e instanceof InvalidRequestException ? ChipStatus.SERVER_INVALID_REQUEST : (e instanceof ApiErrorException ? ChipStatus.MAINTENANCE_INVALID_BODY : (e instanceof IcExpiredException ? ChipStatus.IC_EXPIRED_DATE : ChipStatus.NETWORK_ERROR))));
   }
}

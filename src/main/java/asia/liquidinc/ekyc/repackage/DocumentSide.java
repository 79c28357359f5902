/*
 * Maps each document side to a string resource id; front and back of the same document share one
 * id, so resId alone cannot tell the sides apart.
 */
package asia.liquidinc.ekyc.repackage;

public enum DocumentSide {
  DRIVER_LICENSE_FRONT(2131822053),
  DRIVER_LICENSE_BACK(2131822053),

  MY_NUMBER_CARD_FRONT(2131822661),

  RESIDENCE_CARD_FRONT(2131822858),
  RESIDENCE_CARD_BACK(2131822858),
  PERMANENT_FRONT(2131822858),
  PERMANENT_BACK(2131822858),

  DRIVING_HISTORY_CARD_FRONT(2131822057),
  DRIVING_HISTORY_CARD_BACK(2131822057),;

  public final int resId;

  DocumentSide(int nameResId) {
    this.resId = nameResId;
  }
}

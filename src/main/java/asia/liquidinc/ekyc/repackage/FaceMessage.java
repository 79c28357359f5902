/*
 * Pairs each face-guidance message with a text resource id and a View visibility; every entry has
 * visibility 0 (View.VISIBLE) except NOTHING, which uses View.GONE.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

public enum FaceMessage {
  FACE_TOO_SMALL(2131822094, 0),
  FACE_SMALL(2131822092, 0),
  FACE_TOO_LARGE(2131822093, 0),
  FACE_LARGE(2131822083, 0),
  FACE_LOOKING_AWAY(2131822084, 0),
  MULTIPLE_FACES(2131822095, 0),
  DEFAULT_MESSAGE(2131822080, 0),
  NOTHING(2131822383, View.GONE),

  ;

  public final int messageResId;
  public final int visibility;

  FaceMessage(int messageResId, int visibility) {
    this.messageResId = messageResId;
    this.visibility = visibility;
  }
}

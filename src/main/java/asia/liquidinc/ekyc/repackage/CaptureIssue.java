/*
 * Pairs each capture issue with a string label and the FaceCheckError that reports it, so a label
 * can be tied to a typed error. The labels of the passive-check issues carry an "i_" prefix, while
 * SUN_GLASSES, MASK and LIVENESS use bare words. UNDEFINED is the catch-all and maps to
 * UNDEFINED_OTHER.
 */
package asia.liquidinc.ekyc.repackage;

public enum CaptureIssue {
  SUN_GLASSES("sunglasses", FaceCheckError.HAS_SUNGLASSES_CHECK_ERROR),
  MASK("mask", FaceCheckError.HAS_MASK_CHECK_ERROR),
  LIVENESS("liveness", FaceCheckError.LIVENESS_ERROR),
  CLOSE("i_close", FaceCheckError.PASSIVE_ERROR_CLOSE),
  CROPPED("i_cropped", FaceCheckError.PASSIVE_ERROR_CROPPED),
  CLOSE_TO_BORDER("i_close_to_border", FaceCheckError.PASSIVE_ERROR_CLOSE_TO_BORDER),
  SMALL("i_small", FaceCheckError.PASSIVE_ERROR_SMALL),
  OCCLUDED("i_occluded", FaceCheckError.PASSIVE_ERROR_OCCLUDED),
  MANY_FACES("i_many_faces", FaceCheckError.PASSIVE_ERROR_MANY_FACES),
  ANGLE_TOO_LARGE("i_angle_too_large", FaceCheckError.PASSIVE_ERROR_ANGLE_TOO_LARGE),
  LOW_QUALITY("i_low_quality", FaceCheckError.PASSIVE_ERROR_LOW_QUALITY),
  UNDEFINED("i_undefined", FaceCheckError.UNDEFINED_OTHER);

  public final String label;
  public final FaceCheckError error;

  CaptureIssue(String input, FaceCheckError output) {
    this.label = input;
    this.error = output;
  }
}

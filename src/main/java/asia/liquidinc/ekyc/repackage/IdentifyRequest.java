/*
 * Immutable holder for the parameters of an identify request: function type, numeric document type
 * and verification method, target data, forgot-PIN flag and credentials. The integer fields are
 * kept raw and are only converted to typed values when asked for, and each conversion fails loudly
 * on an unknown value. toBundle writes every field under its ArgumentKey name into an Android
 * Bundle.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Bundle;

import text.StringHasher;

public final class IdentifyRequest {
  public final FunctionType functionType;
  public final int documentType;
  public final int verificationMethod;
  public final String targetData;
  public final boolean forgotPinEnabled;
  public final CredentialSet credentials;

  public IdentifyRequest(
    FunctionType functionType,
    int documentType,
    int verificationMethod,
    String targetData,
    boolean forgotPinEnabled,
    CredentialSet credentials)
  {
    this.functionType = functionType;
    this.documentType = documentType;
    this.verificationMethod = verificationMethod;
    this.targetData = targetData;
    this.forgotPinEnabled = forgotPinEnabled;
    this.credentials = credentials;
  }

  /**
   * Searches JpkiDocumentType linearly for the constant whose code equals documentType; an unknown
   * code throws IllegalStateException rather than returning null.
   */
  public final JpkiDocumentType toDocumentType() {
    int documentType = this.documentType;
    for (JpkiDocumentType type : JpkiDocumentType.values()) {
      if (type.code == documentType) {
        return type;
      }
    }
    throw new IllegalStateException(StringHasher.concat("Unexpected value: ", documentType));
  }

  // the stored value is an ordinal into the verification method values
  public final int toVerificationMethod() {
    int verificationMethod = this.verificationMethod;
    try {
      // A negative index, or one at or past the array length, surfaces as IllegalStateException
      // instead of the array exception.
      return AuthStateStore.values(2)[verificationMethod];
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new IllegalStateException(StringHasher.concat("Unexpected ordinal: ", verificationMethod));
    }
  }

  public final boolean isChipNonInteractive() {
    return functionType == FunctionType.IDENTIFY_ID_CHIP_NON_INTERACTIVE;
  }

  /**
   * The Bundle keys are the qualifiedName strings of ArgumentKey, so any reader must look the
   * values up under the same keys.
   */
  public final Bundle toBundle() {
    Bundle b = new Bundle();
    b.putSerializable(ArgumentKey.FUNCTION_TYPE.qualifiedName, functionType);
    b.putInt(ArgumentKey.DOCUMENT_TYPE_JPKI.qualifiedName, documentType);
    b.putInt(ArgumentKey.VERIFICATION_METHOD_JPKI.qualifiedName, verificationMethod);
    b.putString(ArgumentKey.BASE64_TARGET_DATA.qualifiedName, targetData);
    b.putBoolean(ArgumentKey.ENABLED_CHIP_FORGOT_PIN.qualifiedName, forgotPinEnabled);
    b.putSerializable(ArgumentKey.CREDENTIALS.qualifiedName, credentials);
    return b;
  }
}

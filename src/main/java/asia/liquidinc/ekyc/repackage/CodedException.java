/*
 * Exception carrying a code and a message, exposed as the title and the description of an
 * ErrorDescriptor.
 */
package asia.liquidinc.ekyc.repackage;

public final class CodedException extends Exception implements ErrorDescriptor {
  public String code;
  public String message;

  @Override
  public final String getTitle() {
    return this.code;
  }

  @Override
  public final String getDescription() {
    return this.message;
  }
}

/*
 * Immutable integer code with a text label and the CodeSource it came from.
 */
package asia.liquidinc.ekyc.repackage;

public final class SourcedCode {
  public final int code;
  public final CodeSource source;
  public final String label;

  public SourcedCode(CodeSource source, int code, String label) {
    this.source = source;
    this.code = code;
    this.label = label;
  }
}

/*
 * Holds a single TaskRequest.
 */
package asia.liquidinc.ekyc.repackage;

public final class SourceWrapper {
  public final TaskRequest source;

  public SourceWrapper(TaskRequest source) {
    this.source = source;
  }
}

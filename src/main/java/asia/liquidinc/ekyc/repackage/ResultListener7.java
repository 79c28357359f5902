/*
 * Callback receiving a ResultHolder2 result.
 */
package asia.liquidinc.ekyc.repackage;

public interface ResultListener7 {
  void onResult(ResultHolder2 result);
}

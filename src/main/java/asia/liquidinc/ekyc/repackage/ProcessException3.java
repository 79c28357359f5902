/*
 * A checked exception that carries no message and no cause.
 */
package asia.liquidinc.ekyc.repackage;

public final class ProcessException3 extends Exception {

    public ProcessException3() {

        super();
    }
}

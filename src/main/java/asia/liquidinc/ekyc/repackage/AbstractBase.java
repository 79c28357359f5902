/*
 * Empty abstract base type with no members or behavior of its own.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class AbstractBase {}

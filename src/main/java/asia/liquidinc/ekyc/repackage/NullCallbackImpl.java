/*
 * Empty final implementation of Marker, with no state or methods.
 */
package asia.liquidinc.ekyc.repackage;

public final class NullCallbackImpl implements Marker {
}

/*
 * Exposes six elements of a shared Object array as a List, reading every second slot from an
 * offset.
 */
package app.interp;

public final class ArrayWindow extends ListBase {

  public final transient Object[] elements;
  public final transient int offset;
  public final transient int length;
  public ArrayWindow(int offset, Object[] elements) {
    this.elements = elements;
    this.offset = offset;
    this.length = 6;
  }

  @Override
  public final Object get(int index) {
    AnalyticsUtils.checkElementIndex(index, length);
    // Reads every second slot, starting at the offset.
    Object object = elements[(index << 1) + offset];
    // Throws NullPointerException on a null slot; offset 1, index 2 reads slot 5.
    object.getClass();
    return object;
  }

  @Override
  public final int size() {
    return length;
  }
}

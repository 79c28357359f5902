/*
 * Pairs a list item with its index.
 */
package asia.liquidinc.ekyc.repackage;

public final class IndexedItem {
  public final int index;
  public final ListItem item;

  public IndexedItem(int idx, ListItem item) {
    this.index = idx;
    this.item = item;
  }
}

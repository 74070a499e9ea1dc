/*
 * Builder for Item messages, started from Item's shared default instance.
 */
package app.icons;

public final class ItemBuilder extends g5.j0_2<Item, ItemBuilder> implements g5.u1_2 {
  public ItemBuilder() {
    super(Item.getDefaultInstance());
  }
}

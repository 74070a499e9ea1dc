/*
 * Builder for Entry messages, started from Entry's shared default instance.
 */
package app.icons;

public final class EntryBuilder extends g5.j0_2<Entry, EntryBuilder> implements g5.u1_2 {
  public EntryBuilder() {
    super(Entry.getDefaultInstance());
  }
}

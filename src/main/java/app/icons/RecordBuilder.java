/*
 * Builder for Record messages, started from Record's shared default instance.
 */
package app.icons;

public final class RecordBuilder extends g5.j0_2<Record, RecordBuilder> implements g5.u1_2 {
  public RecordBuilder() {
    super(Record.getDefaultInstance());
  }
}

/*
 * Builder for Options messages, started from Options's shared default instance.
 */
package app.icons;

public final class OptionsBuilder extends g5.j0_2<Options, OptionsBuilder> implements g5.u1_2 {
  public OptionsBuilder() {
    super(Options.getDefaultInstance());
  }
}

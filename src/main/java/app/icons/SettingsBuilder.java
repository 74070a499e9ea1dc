/*
 * Builder for Settings messages, started from Settings's shared default instance.
 */
package app.icons;

public final class SettingsBuilder extends g5.j0_2<Settings, SettingsBuilder> implements g5.u1_2 {
  public SettingsBuilder() {
    super(Settings.getDefaultInstance());
  }
}

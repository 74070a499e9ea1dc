/*
 * Builder for Header messages, started from Header's shared default instance.
 */
package app.icons;

public final class HeaderBuilder extends g5.j0_2<Header, HeaderBuilder> implements g5.u1_2 {
  public HeaderBuilder() {
    super(Header.getDefaultInstance());
  }
}

/*
 * Builder for Payload messages, started from Payload's shared default instance.
 */
package app.icons;

public final class PayloadBuilder extends g5.j0_2<Payload, PayloadBuilder> implements g5.u1_2 {
  public PayloadBuilder() {
    super(Payload.getDefaultInstance());
  }
}

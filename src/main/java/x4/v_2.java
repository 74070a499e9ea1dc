package x4;

/**
 * A Tink primitive type whose members were stripped from its implementers (see app.crypto); like
 * u_2 it declares no members.
 */
public interface v_2 {
}

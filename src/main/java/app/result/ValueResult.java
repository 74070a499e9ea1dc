/*
 * A Response that carries one value of any type, fixed at construction; null is accepted.
 */
package app.result;

import app.api.Response;

/** A response that holds a value. */
public class ValueResult extends Response {
    public final Object value;

    public ValueResult(Object value) {
        this.value = value;
    }
}

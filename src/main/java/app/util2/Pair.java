package app.util2;

/**
 * Container to ease passing around a tuple of two objects. This object
 * provides a sensible implementation of equals(), returning true if equals()
 * is true on each of the contained objects.
 */
public final class Pair<F, S> {

    public final F first;
    public final S second;

    /**
     * Constructor for a Pair.
     *
     * @param first  the first object in the Pair
     * @param second the second object in the pair
     */
    public Pair( F first, S second ) {
        this.first = first;
        this.second = second;
    }

    /**
     * Checks the two objects for equality by delegating to their respective
     * {@link Object#equals(Object)} methods.
     *
     * @param o the {@link Pair} to which this one is to be checked for equality
     * @return true if the underlying objects of the Pair are both considered
     * equal
     */
    @Override
    public final boolean equals( Object o ) {
        // Null and non-Pair arguments return false. Type arguments are erased, so pairs of
        // different declared types are equal when their contents are.
        if( !( o instanceof Pair<?, ?> ) ) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        return ( ObjectUtils.objectsEqual( p.first, first ) ) && ( ObjectUtils.objectsEqual( p.second, second ) );
    }

    @Override
    public final int hashCode() {
        // Null parts hash as 0. XOR makes Pair(a, b) and Pair(b, a) hash alike, and Pair(x, x)
        // hash to 0.
        return ( first == null ? 0 : first.hashCode() ) ^ ( second == null ? 0 : second.hashCode() );
    }

    @Override
    public final String toString() {
        // Null parts print as "null", e.g. "Pair{a null}".
        return "Pair{" + first + " " + second + "}";
    }
}

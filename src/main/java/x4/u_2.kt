package x4

/**
 * Marker type implemented by AsyncUtils and KeyParamsFactory; it declares no members.
 */
interface u_2

/*
 * Maps density bucket codes to a dpi and a folder name through two parallel arrays indexed by the
 * code minus one.
 */
package androidx.recyclerview.widget

/**
 * The asset density buckets, coded as the ints 1 (mdpi) to 5 (xxxhdpi) in ascending density; the
 * asset manifest keeps the images of each under "/Android/<folder name>/".
 */
object r_2 {
    /**
     * Both arrays keep the same order: bucket 3 gives 320 and "xhdpi". A code outside 1 to 5
     * throws an index exception.
     */
    private val dpis = intArrayOf(160, 240, 320, 480, 640)
    private val folders = arrayOf("mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi")

    /** Every bucket, lowest density first. */
    @JvmStatic
    fun _values(): IntArray = IntArray(dpis.size) { it + 1 }

    /** The bucket's density in dots per inch. */
    @JvmStatic
    fun a(bucket: Int): Int = dpis[bucket - 1]

    /** The bucket's folder name. */
    @JvmStatic
    fun b(bucket: Int): String = folders[bucket - 1]
}

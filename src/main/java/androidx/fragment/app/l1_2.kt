package androidx.fragment.app

/** The app's own helper under this package (see the README on obfuscated names). */
object l1_2 {
    /**
     * The whitelisted package names as one text (WhitelistManager drops it, as it drops the
     * toString() of what it handles elsewhere).
     */
    @JvmStatic
    fun b(packages: Collection<String>): String = packages.joinToString(", ")
}

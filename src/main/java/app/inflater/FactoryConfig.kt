/*
 * Holds a list of view inflaters plus two flags, both on by default.
 */
package app.inflater

class FactoryConfig {

    val factories: ArrayList<ViewInflater> = ArrayList()

    var allowOverride = true

    var allowCache = true
}

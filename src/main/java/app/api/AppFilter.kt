/*
 * Each constant carries the exact string sent to the store as the source.
 */
package app.api

/** The source a batch install names when it asks the store for its packages. */
enum class AppFilter(val value: String) {
    KIDS_RECOMMENDER("kids_recommender"),
    PREINSTALL("preinstall")
}

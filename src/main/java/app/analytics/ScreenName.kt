/*
 * Maps each screen to the fixed string the store receives as a request's source.
 */
package app.analytics

/** The screens that name themselves to the store as the source of a request. */
enum class ScreenName(private val screen: String) {
    APP_DETAIL("app_detail");

    fun getValue(): String = screen
}

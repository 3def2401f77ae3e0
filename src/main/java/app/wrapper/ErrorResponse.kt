/*
 * Holds a parsed error body; any field is null when the body omits it.
 */
package app.wrapper

/** An error body with a code and a detail object holding the texts to show (Gson fills the fields). */
class ErrorResponse(val code: Int?, val detail: Detail?) {
    class Detail(val title: String?, val message: String?, val description: String?)
}

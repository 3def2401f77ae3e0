/*
 * Rewrites backend base URLs when a system property names an override server.
 */
package app.api

/**
 * The backends' base URLs stay the code's placeholders unless the system property
 * `store.server` (e.g. `http://localhost:8080`) is set: then every base URL points at that server,
 * with the placeholder's host kept as the first path segment
 * (`https://channels.example/api/v1/atv/` -> `http://localhost:8080/channels.example/api/v1/atv/`),
 * which is how the stand-in server in stubs/server tells the backends apart.
 */
object BaseUrl {
    const val PROPERTY = "store.server"

    @JvmStatic
    fun resolve(url: String): String {
        // trimEnd removes trailing slashes so the join adds exactly one; with the property unset,
        // the URL comes back unchanged.
        val server = System.getProperty(PROPERTY)?.trimEnd('/') ?: return url
        // Only the scheme is dropped; a URL without "://" is appended whole.
        return server + "/" + url.substringAfter("://")
    }
}

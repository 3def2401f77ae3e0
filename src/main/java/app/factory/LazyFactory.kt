package app.factory

/** Request options as this package hands them to app.image.ImageLoader.toQueryMap: the options object itself. */
object LazyFactory {
    @JvmStatic
    fun create(options: Any?): Any? = options
}

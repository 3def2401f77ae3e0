package di

import android.content.Context

/** Holds the application context for code that has none at hand; the application sets it when it starts. */
object LazyFactory {
    lateinit var context: Context

    fun appContext(): Context = context
}

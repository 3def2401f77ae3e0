package prefs

import android.content.Context
import android.content.SharedPreferences
import di.LazyFactory

/** The user's preferences (user_shared_preferences), opened on first use. */
object AppPreferences {
    val preferences: Lazy<SharedPreferences> = lazy {
        LazyFactory.appContext().getSharedPreferences("user_shared_preferences", Context.MODE_PRIVATE)
    }
}
